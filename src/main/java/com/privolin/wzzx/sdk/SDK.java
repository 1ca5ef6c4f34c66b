/*
 * Receives calls from the game script and routes them to the SDK implementation. init installs the
 * implementation and listens for game_ts_call events; each event's text is moved to the UI thread,
 * parsed as JSON, and its callType picks the BaseSDK method to run. Results flow back separately
 * through SDKNotify.
 */
package com.privolin.wzzx.sdk;

import android.util.Log;

import com.cocos.game.AppActivity;
import com.cocos.lib.JsbBridgeWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class SDK {

    private static final String TAG = "[mqw]";
    private static final String Game2NativeEvent = "game_ts_call";
    private static SDK instance;

    public static SDK getInstance() {
        if(instance == null) {
            instance = new SDK();
        }
        return instance;
    }


    public void init() {
        // The implementation is assigned before the listener is registered, so no event can reach
        // callOnUiThread while sdkImpl is still null.
        sdkImpl = new MQWSdk();
        JsbBridgeWrapper.getInstance().addScriptEventListener(Game2NativeEvent, new JsbBridgeWrapper.OnScriptEventListener()  {
            @Override
            public void onScriptEvent(String arg) {
                Log.d(TAG, "onScriptEvent: " + arg);
                // Each message is handed to the UI thread, so every BaseSDK call runs there
                // regardless of the thread the script event arrives on.
                AppActivity.instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callOnUiThread(arg);
                    }
                });
            }
        });
    }

    private BaseSDK sdkImpl = null;
    private void callOnUiThread(String msg) {
        try {
            // Message shape: {"callType": n, "data": string}; e.g. {"callType":5,"data":"{...}"}
            // calls pay with the inner text, which pay parses again.
            JSONObject jsonObject = new JSONObject(msg);
            int callType = jsonObject.getInt("callType");
            // data defaults to the empty string when absent, so methods that parse it throw and
            // give up inside their own JSONException handler.
            String data = "";
            if(jsonObject.has("data")) {
                data = jsonObject.getString("data");
            }

            switch (callType) {
                case Game2NativeCallType.InitSdk:
                    sdkImpl.initSdk();
                    break;
                case Game2NativeCallType.Login:
                    sdkImpl.login();
                    break;
                case Game2NativeCallType.Logout:
                    sdkImpl.logout();
                    break;
                case Game2NativeCallType.SwitchAccount:
                    sdkImpl.switchAccount();
                    break;
                case Game2NativeCallType.CallPay:
                    sdkImpl.pay(data);
                    break;
                case Game2NativeCallType.UploadRoleInfo:
                    sdkImpl.uploadGameRoleInfo(data);
                    break;
                case Game2NativeCallType.CustomEventReport:
                    sdkImpl.postCustomEvent(data);
                    break;
                case Game2NativeCallType.Shared:
                    sdkImpl.share();
                    break;
                case Game2NativeCallType.AdInit:
                    sdkImpl.initAd();
                    break;
                case Game2NativeCallType.AdPlay:
                    sdkImpl.showAd();
                    break;
                case Game2NativeCallType.OpenUserCenter:
                    sdkImpl.openUserCenter();
                    break;
                case Game2NativeCallType.UserRealName:
                    sdkImpl.userRealName();
                    break;
                case Game2NativeCallType.UserPrivate:
                    sdkImpl.userAgreePrivate();
                    break;
                case Game2NativeCallType.GetChannelInfo:
                    sdkImpl.getChannelInfo();
                    break;
                case Game2NativeCallType.SdkExit:
                    sdkImpl.exitSdk();
                    break;
                // Unknown codes, including ExtCall, are ignored without any reply to the game.
                default:
                    break;
            }

        } catch (JSONException e) {
            // A message that is not JSON or lacks callType is dropped here.
            e.printStackTrace();
        }
    }
}
