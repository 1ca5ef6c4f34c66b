/*
 * Plays a session file against the app and provides the step player that MQWSdkTest reuses. run
 * listens for native_call replies, builds AppActivity through its full Robolectric lifecycle, then
 * hands each line to step. After each step it prints new SDK log lines and names a dialog the
 * first time it is seen showing. type and press act on the newest AlertDialog, so an earlier step
 * must have opened one.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.cocos.lib.JsbBridgeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The start: `mvn -q test -Dtest=ScriptSession -Dsession=PATH` launches the app as Android does and
 * plays script's side from the session file, one step a line: a JSON game_ts_call event, `type TEXT`
 * into the showing dialog's text field, or `press LABEL` on its button.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptSession {

    /**
     * Count of ShadowLog entries already handled, so printLogs resumes there and never prints a
     * line twice, even when it is called from the native_call listener.
     */
    private int logsPrinted;

    @Test
    public void run() throws Exception {
        JsbBridgeWrapper.getInstance().addNativeEventListener("native_call", arg -> {
            // Flushes pending SDK logs first, so they print before the reply they led to.
            printLogs();
            System.out.println("native_call " + arg);
        });
        Robolectric.buildActivity(AppActivity.class).setup();
        AlertDialog shown = null;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("session")), StandardCharsets.UTF_8)) {
            step(line);
            printLogs();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog != shown && dialog.isShowing()) {
                shown = dialog;
                System.out.println("dialog " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
            }
        }
    }

    /** Plays one line of a session, then idles the main looper. */
    public static void step(String line) {
        // Taken before dispatching, so type and press act on the dialog a previous step left open;
        // with no dialog yet shown those steps fail.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (line.startsWith("{")) {
            JsbBridgeWrapper.getInstance().dispatchEventToNative("game_ts_call", line);
        } else if (line.startsWith("type ")) {
            ((EditText) shadowOf(dialog).getView()).setText(line.substring(5));
        } else if (line.startsWith("press ")) {
            press(dialog, line.substring(6));
        } else if (!line.isBlank()) {
            throw new IllegalArgumentException("not a session step: " + line);
        }
        // Dialog button listeners arrive as main-looper messages, so without idling a press would
        // not reach the SDK before the next line runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(AlertDialog dialog, String label) {
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            Button button = dialog.getButton(which);
            if (button != null && label.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        throw new IllegalArgumentException("no button " + label);
    }

    private void printLogs() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsPrinted < logs.size(); logsPrinted++) {
            ShadowLog.LogItem item = logs.get(logsPrinted);
            if (item.tag.equals("[mqw]") || item.tag.equals("MqawSdk")) {
                System.out.println(item.tag + " " + item.msg);
            }
        }
    }
}
