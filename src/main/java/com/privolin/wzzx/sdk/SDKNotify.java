/*
 * Sends a result message to the game script as a native_call event, built as JSON and dispatched
 * on the game thread.
 */
package com.privolin.wzzx.sdk;

import android.util.Log;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.JsbBridgeWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKNotify {

    private static final String Native2GameEvent = "native_call";
    private static final String TAG = "[mqw]";
    public static void notify2Game(int callType, int code, String data, String msg) {
        // data may carry the login token, so it is kept out of the log
        Log.d(TAG, String.format("notify2Game: %d, %d, %s", callType, code, msg));

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("callType", callType);
            jsonObject.put("code", code);
            // msg is omitted when null; data is attached only on success, e.g. a failed login
            // yields {"callType":2,"code":0,"msg":"..."}.
            if(msg != null) {
                jsonObject.put("msg", msg);
            }
            if(code == 1 && data != null) {
                jsonObject.put("data", data);
            }

            final String backData = jsonObject.toString();
            // The JSON text is built on the calling thread and only the dispatch is posted to the
            // game thread.
            CocosHelper.runOnGameThread(new Runnable() {
                @Override
                public void run() {
                    JsbBridgeWrapper.getInstance().dispatchEventToScript(Native2GameEvent, backData);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
