// Stand-in for the MQW channel SDK, which no registry serves. Privacy, sign-in and real-name checks
// are plain dialogs whose answers are computed from what is typed; billing always answers unpaid.
package com.mqaw.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.EditText;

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

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.UUID;

public class SdkManager {

    private static final String TAG = "MqawSdk";

    private static final DateTimeFormatter BIRTH_DATE =
            DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);

    private static SdkManager instance;

    private boolean privacyAgreed;

    private LoginListener loginListener;

    private LogoutListener logoutListener;

    private UserInfo user;

    public static SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    public void agreePrivacy(Activity activity, PrivacyListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("隐私政策")
                .setMessage("请阅读并同意用户协议和隐私政策后进入游戏")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    privacyAgreed = true;
                    listener.onAgree();
                })
                .setNegativeButton("退出", (dialog, which) -> listener.onExit())
                .show();
    }

    public void init(Activity activity, InitSdkListener listener) {
        Log.i(TAG, "init, privacy agreed: " + privacyAgreed);
        if (privacyAgreed) {
            listener.onSuccess();
        } else {
            listener.onFailed("未同意隐私政策");
        }
    }

    public void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    public void setLogoutListener(LogoutListener listener) {
        logoutListener = listener;
    }

    public void login(Activity activity) {
        EditText name = new EditText(activity);
        new AlertDialog.Builder(activity)
                .setTitle("登录")
                .setMessage("请输入账号")
                .setView(name)
                .setCancelable(false)
                .setPositiveButton("登录", (dialog, which) -> signIn(name.getText().toString().trim()))
                .setNegativeButton("取消", (dialog, which) -> loginListener.onFailed("取消登录"))
                .show();
    }

    private void signIn(String name) {
        if (name.isEmpty()) {
            loginListener.onFailed("账号不能为空");
            return;
        }
        user = new UserInfo();
        user.userName = name;
        user.userId = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
        user.token = UUID.randomUUID().toString();
        Log.i(TAG, "signed in: " + user.userId);
        loginListener.onSuccess(user);
    }

    public void logout(Activity activity) {
        if (user == null) {
            logoutListener.onFailed("未登录");
            return;
        }
        Log.i(TAG, "signed out: " + user.userId);
        user = null;
        logoutListener.onSuccess();
    }

    public void pay(Activity activity, OrderInfo order, RoleInfo role, PayResultListener listener) {
        Log.i(TAG, "pay: " + order + ", " + role);
        listener.onFailed("未支付: 订单 " + order.getCpOrderID() + ", 金额 " + order.getAmount()
                + ", 角色 " + role.getGameRoleName());
    }

    public void setGameRoleInfo(Activity activity, RoleInfo role, String enterType) {
        Log.i(TAG, "setGameRoleInfo " + enterType + ": " + role);
    }

    public void openUserManagementCenter(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("用户中心")
                .setMessage(user == null ? "未登录" : "账号: " + user.userName + "\nID: " + user.userId)
                .setPositiveButton("关闭", null)
                .show();
    }

    public void realNameInfo(Activity activity, RealNameInfoListener listener) {
        if (user == null) {
            listener.onFailed("未登录");
            return;
        }
        EditText idNumber = new EditText(activity);
        new AlertDialog.Builder(activity)
                .setTitle("实名认证")
                .setMessage("请输入18位身份证号")
                .setView(idNumber)
                .setCancelable(false)
                .setPositiveButton("提交", (dialog, which) -> checkIdNumber(idNumber.getText().toString().trim(), listener))
                .setNegativeButton("取消", (dialog, which) -> listener.onFailed("取消实名认证"))
                .show();
    }

    private void checkIdNumber(String idNumber, RealNameInfoListener listener) {
        try {
            LocalDate today = LocalDate.now();
            LocalDate birth = LocalDate.parse(idNumber.substring(6, 14), BIRTH_DATE);
            if (idNumber.length() == 18 && !birth.isAfter(today)) {
                RealNameInfo info = new RealNameInfo();
                info.age = Period.between(birth, today).getYears();
                Log.i(TAG, "real name checked, age " + info.age);
                listener.onSuccess(info);
                return;
            }
        } catch (IndexOutOfBoundsException | DateTimeParseException e) {
            // falls through to the failure below
        }
        listener.onFailed("身份证号无效");
    }
}
