// Stand-in for the Cocos Creator engine's helper, which no registry serves.
package com.cocos.lib;

public class CocosHelper {

    /**
     * Without the engine there is no game thread, so the Runnable runs on the caller's thread.
     */
    public static void runOnGameThread(Runnable runnable) {
        runnable.run();
    }
}
