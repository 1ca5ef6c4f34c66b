/*
 * Drives the platform SdkManager for the game script and reports results back through SDKNotify.
 * Init waits for privacy consent, then sets a logout listener and starts SDK init. A login
 * requested before init succeeds is remembered in isGLogin and replayed from the init success
 * callback. Role data uploaded by the game is kept in curRoleInfo and sent with each later
 * payment. Payloads arrive as JSON strings, and a parse error stops the request with only a stack
 * trace.
 */
package com.privolin.wzzx.sdk;

import android.util.Log;
import android.widget.Toast;

import com.cocos.game.AppActivity;
import com.mqaw.sdk.SdkManager;
import com.mqaw.sdk.entity.OrderInfo;
import com.mqaw.sdk.entity.RealNameInfo;
import com.mqaw.sdk.entity.RoleInfo;
import com.mqaw.sdk.entity.UserInfo;
import com.mqaw.sdk.listener.InitSdkListener;
import com.mqaw.sdk.listener.LoginListener;
import com.mqaw.sdk.listener.LogoutListener;
import com.mqaw.sdk.listener.PayResultListener;
import com.mqaw.sdk.listener.PrivacyListener;
import com.mqaw.sdk.listener.RealNameInfoListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MQWSdk implements BaseSDK {

    private static final String TAG = "[mqw]";

    private static MQWSdk instance;

    public static MQWSdk getInstance() {
        if (instance == null) {
            instance = new MQWSdk();
        }
        return instance;
    }

    /**
     * Becomes true only in the init success callback; until then login requests are held rather
     * than sent.
     */
    private volatile boolean isInit = false;

    /**
     * True while the game wants to be logged in: set by login, cleared when the SDK reports a
     * successful logout.
     */
    private volatile boolean isGLogin = false;

    /**
     * Last role parsed by uploadGameRoleInfo; static, so every MQWSdk instance shares it, and pay
     * sends it with each order.
     */
    private static RoleInfo curRoleInfo;

    @Override
    public void initSdk() {
        // SDK init runs only after the player agrees to the privacy terms; refusing ends the
        // process.
        SdkManager.getInstance().agreePrivacy(AppActivity.instance, new PrivacyListener() {
            @Override
            public void onAgree() {
                // 初始化sdk
                doSdkInit();
            }

            @Override
            public void onExit() {
                // 拒绝进入游戏，执行游戏退出
                System.exit(0);
            }
        });
    }

    /**
     * Sets the logout listener before starting init; logout() relies on this listener to report
     * its outcome to the game.
     */
    private void doSdkInit() {
        // 获取注销账号通知
        SdkManager.getInstance().setLogoutListener(new LogoutListener() {
            @Override
            public void onSuccess() {
                // Clearing the flag means a later init success will not log in again until the
                // game calls login.
                isGLogin = false;
                SDKNotify.notify2Game(Native2GameCallType.LogoutBack, 1, null, "SDK退出账号成功");
            }

            @Override
            public void onFailed(String s) {
                SDKNotify.notify2Game(Native2GameCallType.LogoutBack, 0, null, "SDK退出账号失败");
            }
        });

        SdkManager.getInstance().init(AppActivity.instance, new InitSdkListener() {
            @Override
            public void onSuccess() {
                SDKNotify.notify2Game(Native2GameCallType.SdkInitBack, 1, null, "SDK初始化成功");
                isInit = true;
                // Replays a login the game asked for before init finished, e.g. Login arrives,
                // then init succeeds, so sdkLogin runs here.
                if(isInit && isGLogin) {
                    sdkLogin();
                }
            }

            @Override
            public void onFailed(String s) {
                Toast.makeText(AppActivity.instance, "SDK初始化失败", Toast.LENGTH_SHORT).show();
                SDKNotify.notify2Game(Native2GameCallType.SdkInitBack, 0, null, "SDK初始化失败");
            }
        });
    }

    @Override
    public void login() {
        Log.i(TAG, "Call login");
        // The flag is set first so that, if init has not succeeded yet, the init success callback
        // performs the login.
        isGLogin = true;
        if(isInit && isGLogin) {
            sdkLogin();
        }
    }

    private void sdkLogin() {
        Log.i(TAG, "Call sdkLogin");
        // Each call replaces the login listener before starting login; success sends userId, token
        // and userName as a JSON string, failure sends the SDK's message with code 0.
        SdkManager.getInstance().setLoginListener(new LoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.d(TAG, "login onSuccess: " + userInfo.userId);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userId", userInfo.userId);
                    jsonObject.put("token", userInfo.token);
                    jsonObject.put("userName", userInfo.userName);
                    SDKNotify.notify2Game(Native2GameCallType.LoginBack, 1, jsonObject.toString(), "登录成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String s) {
                Log.d(TAG, "login onFailed: " + s);
                SDKNotify.notify2Game(Native2GameCallType.LoginBack, 0, null, s);
            }
        });
        // 调用登录功能
        SdkManager.getInstance().login(AppActivity.instance);
    }

    @Override
    public void logout() {
        Log.i(TAG, "Call logout");
        SdkManager.getInstance().logout(AppActivity.instance);
    }

    @Override
    public void switchAccount() {

    }

    @Override
    public void pay(String payInfo) {
        // payInfo shape: top-level productId, productName, ybCount, plus a tradeInfo object
        // holding amount and orderId; any missing key throws before pay is called.
        Log.d(TAG, "call pay: " + payInfo);
        try {
            JSONObject jsonObject = new JSONObject(payInfo);
            JSONObject tradeInfo = jsonObject.getJSONObject("tradeInfo");
            OrderInfo info = new OrderInfo();

            info.setGoodsID(jsonObject.getString("productId"));
            info.setGoodsName(jsonObject.getString("productName"));
            info.setCount(jsonObject.getInt("ybCount"));
            info.setAmount(tradeInfo.getDouble("amount"));
            info.setCpOrderID(tradeInfo.getString("orderId"));
            // The same orderId is set as the CP order ID and the callback info.
            info.setCallBackInfo(tradeInfo.getString("orderId"));

            // With no role uploaded yet an empty RoleInfo is created and stored, so later payments
            // reuse it until an upload replaces it.
            if(curRoleInfo == null) {
                curRoleInfo = new RoleInfo();
            }
            SdkManager.getInstance().pay(AppActivity.instance, info, curRoleInfo,
                    new PayResultListener() {
                        // Payment results are only logged; no PayBack message is sent to the game.
                        @Override
                        public void onSuccess(String msg) {
                            Log.d(TAG, " pay onSuccess: " + msg);
                        }

                        @Override
                        public void onFailed(String msg) {
                            Log.d(TAG, " pay onFailed: " + msg);
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadGameRoleInfo(String roleInfo) {
        Log.d(TAG, "call uploadGameRoleInfo: " + roleInfo);
        try {
            // roleInfo shape: an int type plus a roleInfo object with gameRoleId, gameRoleName,
            // gameRoleLevel, vipLevel, serverID and serverName, all read as strings.
            RoleInfo info = new RoleInfo();
            JSONObject jsonObject = new JSONObject(roleInfo);
            int type = jsonObject.getInt("type");
            JSONObject data = jsonObject.getJSONObject("roleInfo");
            info.setGameRoleID(data.getString("gameRoleId"));
            info.setGameRoleName(data.getString("gameRoleName"));
            info.setGameRoleLevel(data.getString("gameRoleLevel"));
            info.setVipLevel(data.getString("vipLevel"));
            info.setServerID(data.getString("serverID"));
            info.setServerName(data.getString("serverName"));
            // Stored before the type check, so type 4 or higher updates the role used by pay
            // without reporting it; a missing field throws earlier and keeps the previous role.
            curRoleInfo = info;
            if(type > 3) {
                return;
            }
            // enterType 参数表示这次调用的 setGameRoleInfo 方法是进入游戏调用还是创建角色调用，还是升级触发
            String enterType = RoleInfo.ENTER_SERVER;
            // Types 1 to 3 select the report kind; type 0 or a negative type keeps the
            // ENTER_SERVER default.
            if(type == 1) {
                /**
                 * 进入游戏 ENTER_SERVER
                 */
                enterType =  RoleInfo.ENTER_SERVER;
            } else if(type == 2) {
                /**
                 * 角色创建触发 CREATE_ROLE
                 */
                enterType =  RoleInfo.CREATE_ROLE;
            } else if(type == 3) {
                /**
                 * 等级升级触发 LEVEL_UP
                 */
                enterType =  RoleInfo.LEVEL_UP;
            }
            SdkManager.getInstance().setGameRoleInfo(AppActivity.instance, info, enterType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void postCustomEvent(String eventInfo) {

    }

    @Override
    public void share() {

    }

    @Override
    public void initAd() {

    }

    @Override
    public void showAd() {

    }

    @Override
    public void openUserCenter() {
        SdkManager.getInstance().openUserManagementCenter(AppActivity.instance);
    }

    @Override
    public void getChannelInfo() {

    }

    @Override
    public void exitSdk() {

    }

    @Override
    public void userAgreePrivate() {

    }

    @Override
    public void userRealName() {
        // Success sends code 1 with a JSON string holding only the player's age; failure sends
        // code 0 with the SDK's message.
        SdkManager.getInstance().realNameInfo(AppActivity.instance, new RealNameInfoListener() {
            @Override
            public void onSuccess(RealNameInfo realNameInfo) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("age", realNameInfo.age);
                    SDKNotify.notify2Game(Native2GameCallType.UserRealNameBack, 1, jsonObject.toString(), "实名认证成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String msg) {
                SDKNotify.notify2Game(Native2GameCallType.UserRealNameBack, 0, null, msg);
            }
        });
    }
}
