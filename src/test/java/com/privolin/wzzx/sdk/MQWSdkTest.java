/*
 * Robolectric tests that start AppActivity and reach the SDK layer only through the bridge, as the
 * game script would. Each test resets SdkManager's singleton and collects every native_call reply
 * in replies. Events and dialog answers go through ScriptSession.step, which idles the main
 * looper, so clicks have finished before assertions run. Requests are JSON with callType and data;
 * replies are JSON with callType, code, msg and a data string holding more JSON. Assertions read
 * the last reply or the lines SdkManager logged under MqawSdk.
 */
package com.privolin.wzzx.sdk;

import static com.cocos.game.ScriptSession.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.cocos.game.AppActivity;
import com.cocos.lib.JsbBridgeWrapper;
import com.mqaw.sdk.SdkManager;
import com.mqaw.sdk.entity.RoleInfo;
import com.privolin.wzzx.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Starts the app as Android does and plays script's side through the engine stand-in's bridge. */
@RunWith(RobolectricTestRunner.class)
public class MQWSdkTest {

    /**
     * A complete order: ybCount is the item count, and tradeInfo holds amount and orderId. The pay
     * test expects them logged as goods p1, x60, amount 6.0, with order-1 as both order and
     * callback.
     */
    private static final String ORDER = "{\"productId\":\"p1\",\"productName\":\"元宝\",\"ybCount\":60,"
            + "\"tradeInfo\":{\"amount\":6,\"orderId\":\"order-1\"}}";

    /**
     * Every native_call payload in arrival order; lastReply checks only the final one.
     */
    private final List<String> replies = new ArrayList<>();

    private AppActivity activity;

    @Before
    public void startApp() throws Exception {
        // The SDK stand-in keeps its signed-in account for the whole run, as one process would.
        Field manager = SdkManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        // Nulling the static field makes the next getInstance build a fresh manager, so no privacy
        // consent or signed-in user carries over between tests.
        manager.set(null, null);
        // Registered before the activity starts, so no reply is missed; the bridge keeps one
        // listener per event, so this replaces any listener left by an earlier test.
        JsbBridgeWrapper.getInstance().addNativeEventListener("native_call", replies::add);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void startBringsUpTheAppAndHandsEventsToMQWSdk() {
        assertTrue(activity.getApplication() instanceof MyApplication);
        assertSame(activity, AppActivity.instance);
        send(Game2NativeCallType.InitSdk, null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void initSdkRepliesOnceConsentIsGiven() throws JSONException {
        send(Game2NativeCallType.InitSdk, null);
        assertTrue(replies.isEmpty());
        step("press 同意");
        assertEquals(1, lastReply(Native2GameCallType.SdkInitBack).getInt("code"));
    }

    @Test
    public void loginRepliesTheSignedInAccount() throws JSONException {
        initSdk();
        login("张三");
        JSONObject reply = lastReply(Native2GameCallType.LoginBack);
        assertEquals(1, reply.getInt("code"));
        JSONObject data = new JSONObject(reply.getString("data"));
        assertEquals("张三", data.getString("userName"));
        // userId and token are generated by SdkManager, so only their presence is checked.
        assertFalse(data.getString("userId").isEmpty());
        assertFalse(data.getString("token").isEmpty());
    }

    @Test
    public void loginAskedBeforeInitStartsWhenInitSucceeds() throws JSONException {
        send(Game2NativeCallType.Login, null);
        // Login before init opens no dialog; the test expects the login dialog to appear once
        // initSdk's consent succeeds, which the next steps answer.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        initSdk();
        step("type 李四");
        step("press 登录");
        assertEquals(1, lastReply(Native2GameCallType.LoginBack).getInt("code"));
    }

    @Test
    public void cancelledLoginRepliesTheSdkMessageWithoutData() throws JSONException {
        initSdk();
        send(Game2NativeCallType.Login, null);
        step("press 取消");
        assertFailed(Native2GameCallType.LoginBack, "取消登录");
    }

    @Test
    public void logoutSignsTheAccountOut() throws JSONException {
        initSdk();
        login("张三");
        send(Game2NativeCallType.Logout, null);
        assertEquals(1, lastReply(Native2GameCallType.LogoutBack).getInt("code"));
    }

    @Test
    public void logoutWithNobodySignedInReplies0() throws JSONException {
        initSdk();
        send(Game2NativeCallType.Logout, null);
        // The expected msg is not SdkManager's 未登录, so the failure text is set by the layer
        // between the bridge and the SDK.
        assertFailed(Native2GameCallType.LogoutBack, "SDK退出账号失败");
    }

    @Test
    public void callPayHandsTheOrderAndLastRoleToTheSdk() {
        send(Game2NativeCallType.UploadRoleInfo, role(5, "剑客"));
        send(Game2NativeCallType.CallPay, ORDER);
        String log = sdkLog();
        assertTrue(log, log.contains("pay: order order-1 goods p1 元宝 x60 amount 6.0 callback order-1, role r1 剑客"));
        // No reply is expected, even though SdkManager always reports the payment as failed.
        assertTrue(replies.isEmpty());
    }

    @Test
    public void ordersWithAMissingFieldReachNoPay() {
        // The first order lacks ybCount and the second has no data at all; neither may show up in
        // the pay log.
        send(Game2NativeCallType.CallPay, ORDER.replace("\"ybCount\":60,", ""));
        send(Game2NativeCallType.CallPay, null);
        assertFalse(sdkLog().contains("pay"));
    }

    @Test
    public void uploadRoleInfoType1EntersTheServer() {
        send(Game2NativeCallType.UploadRoleInfo, role(1, "剑客"));
        // Type 1 maps to ENTER_SERVER, and the string roleInfo fields appear unchanged in the log.
        assertEquals("setGameRoleInfo " + RoleInfo.ENTER_SERVER + ": role r1 剑客 level 10 vip 2 server s1 一区", sdkLog());
    }

    @Test
    public void roleTypesAbove1ReportCreateAndLevelUpAndAbove3OnlyKeepTheRole() {
        send(Game2NativeCallType.UploadRoleInfo, role(2, "剑客"));
        send(Game2NativeCallType.UploadRoleInfo, role(3, "剑客"));
        send(Game2NativeCallType.UploadRoleInfo, role(4, "刺客"));
        send(Game2NativeCallType.CallPay, ORDER);
        String log = sdkLog();
        // Types 2 and 3 log CREATE_ROLE then LEVEL_UP; type 4 logs nothing but becomes the role
        // the next pay carries, seen as 刺客.
        assertTrue(log, log.startsWith("setGameRoleInfo " + RoleInfo.CREATE_ROLE + ": role r1 剑客"
                + " level 10 vip 2 server s1 一区\nsetGameRoleInfo " + RoleInfo.LEVEL_UP + ": role r1 剑客"));
        assertEquals(2, log.split("setGameRoleInfo").length - 1);
        assertTrue(log, log.contains("role r1 刺客"));
    }

    @Test
    public void openUserCenterShowsTheSdkUserCenter() {
        send(Game2NativeCallType.OpenUserCenter, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("用户中心", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void userRealNameRepliesTheAge() throws JSONException {
        initSdk();
        login("张三");
        send(Game2NativeCallType.UserRealName, null);
        // Puts a birth date exactly 20 years before today between six leading digits and four
        // trailing characters, 18 in all, so the age comes out as 20.
        step("type 110101" + LocalDate.now().minusYears(20).format(DateTimeFormatter.BASIC_ISO_DATE) + "123X");
        step("press 提交");
        JSONObject reply = lastReply(Native2GameCallType.UserRealNameBack);
        assertEquals(1, reply.getInt("code"));
        assertEquals(20, new JSONObject(reply.getString("data")).getInt("age"));
    }

    @Test
    public void failedRealNameCheckRepliesTheSdkMessageWithoutData() throws JSONException {
        initSdk();
        login("张三");
        send(Game2NativeCallType.UserRealName, null);
        // Positions 6 to 13 give 20001340, month 13 and day 40, which the strict date parse
        // rejects, so the invalid-ID failure is returned.
        step("type 11010120001340123X");
        step("press 提交");
        assertFailed(Native2GameCallType.UserRealNameBack, "身份证号无效");
    }

    @Test
    public void malformedUntypedAndUnknownEventsAreDropped() {
        // Sends unparsable JSON, an event with no callType, ExtCall and the unknown type 99; none
        // may produce a reply or a dialog.
        step("{\"callType\":");
        step("{\"data\":\"1\"}");
        send(Game2NativeCallType.ExtCall, null);
        send(99, null);
        assertTrue(replies.isEmpty());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Each arriving event may be logged under [mqw], but nothing else.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("[mqw]")) {
            assertTrue(item.msg, item.msg.startsWith("onScriptEvent"));
        }
    }

    private static void send(int callType, String data) {
        try {
            // JSONObject.put with a null value removes the key, so a null data leaves the field
            // out of the event.
            step(new JSONObject().put("callType", callType).put("data", data).toString());
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Leaves the SDK initialised by sending InitSdk and accepting the consent dialog.
     */
    private static void initSdk() {
        send(Game2NativeCallType.InitSdk, null);
        step("press 同意");
    }

    private static void login(String name) {
        send(Game2NativeCallType.Login, null);
        step("type " + name);
        step("press 登录");
    }

    /**
     * Builds an UploadRoleInfo payload: id r1, level 10, vip 2 and server s1 一区 are fixed; only
     * type and name vary.
     */
    private static String role(int type, String name) {
        return "{\"type\":" + type + ",\"roleInfo\":{\"gameRoleId\":\"r1\",\"gameRoleName\":\"" + name
                + "\",\"gameRoleLevel\":\"10\",\"vipLevel\":\"2\",\"serverID\":\"s1\",\"serverName\":\"一区\"}}";
    }

    private JSONObject lastReply(int callType) throws JSONException {
        JSONObject reply = new JSONObject(replies.get(replies.size() - 1));
        assertEquals(callType, reply.getInt("callType"));
        return reply;
    }

    private void assertFailed(int callType, String msg) throws JSONException {
        JSONObject reply = lastReply(callType);
        assertEquals(0, reply.getInt("code"));
        assertEquals(msg, reply.getString("msg"));
        assertFalse(reply.has("data"));
    }

    /** What the SDK stand-in received, one log line each. */
    private static String sdkLog() {
        // Joined with newlines, so tests can check call order by prefix and count calls by
        // splitting.
        return ShadowLog.getLogsForTag("MqawSdk").stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }
}
