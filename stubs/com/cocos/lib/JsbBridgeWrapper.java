// Stand-in for the Cocos Creator engine's JS bridge, which no registry serves. Java's side and
// script's side each keep one listener an event; script's side is played by the start
// (ScriptSession) and the tests.
package com.cocos.lib;

import java.util.HashMap;
import java.util.Map;

public class JsbBridgeWrapper {

    public interface OnScriptEventListener {
        void onScriptEvent(String arg);
    }

    private static final JsbBridgeWrapper instance = new JsbBridgeWrapper();

    private final Map<String, OnScriptEventListener> javaListeners = new HashMap<>();

    private final Map<String, OnScriptEventListener> scriptListeners = new HashMap<>();

    public static JsbBridgeWrapper getInstance() {
        return instance;
    }

    public void addScriptEventListener(String event, OnScriptEventListener listener) {
        // A second listener for the same event replaces the first here, whereas the engine's
        // wrapper keeps every listener added.
        javaListeners.put(event, listener);
    }

    public void dispatchEventToScript(String event, String arg) {
        dispatch(scriptListeners.get(event), arg);
    }

    /** Script's side: registers a listener of script's that dispatchEventToScript calls. */
    public void addNativeEventListener(String event, OnScriptEventListener listener) {
        scriptListeners.put(event, listener);
    }

    /** Script's side: sends an event to Java's listener. */
    public void dispatchEventToNative(String event, String arg) {
        dispatch(javaListeners.get(event), arg);
    }

    private static void dispatch(OnScriptEventListener listener, String arg) {
        if (listener != null) {
            listener.onScriptEvent(arg);
        }
    }
}
