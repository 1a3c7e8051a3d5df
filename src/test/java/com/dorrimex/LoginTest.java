/*
 * Covers how doInit answers the game under different login setups. With the game center installed
 * and login_mode "1", a login dialog opens and its result joins the init callback. A cancel, or a
 * guest setup, gives only Config, and an unset mode is decided after a delay. The tests also check
 * that the back key and doExit open an exit dialog whose buttons either finish the activity or
 * keep it running. Each case starts its own app, so callbacks, logged events and dialogs come from
 * that case alone.
 */
package com.dorrimex;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** Init and login, and exit. */
public class LoginTest extends AppTest {

    /**
     * Runs doInit and idles, then expects a dialog that is still showing. The callback id is
     * checked by the caller.
     */
    private Dialog loginDialog(int cb) {
        MOM.ins().doInit(cb);
        idle();
        Dialog dialog = latestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void xiaomiLoginGivesConfigAndLoginData() throws Exception {
        remoteConfig("{\"login_mode\": \"1\"}");
        installGameCenter();
        start();
        Dialog dialog = loginDialog(7);
        ((EditText) withText(dialog.getWindow().getDecorView(), "Account name")).setText("Lily");
        click(dialog, "Login");

        // A single callback, sent when login finishes, carries both Config and LoginData under the
        // id given to doInit.
        List<JSONObject> callbacks = callbacks();
        assertEquals(1, callbacks.size());
        assertEquals(7, callbacks.get(0).getInt("cb"));
        JSONObject data = callbacks.get(0).getJSONObject("data");
        assertEquals("xiaomi", data.getJSONObject("Config").getString("TypeName"));
        JSONObject login = data.getJSONObject("LoginData");
        assertEquals("xiaomi", login.getString("type"));
        assertEquals("2882303761500000002", login.getString("appid"));
        assertEquals("Lily", login.getString("name"));
        // openid and token vary, so only their presence is checked.
        assertFalse(login.getString("openid").isEmpty());
        assertFalse(login.getString("token").isEmpty());
        // The exact order of UMeng events logged from start through login, each named by its first
        // word.
        assertEquals(Arrays.asList("init", "get_login_mode", "try_login", "login"), events());
    }

    @Test
    public void canceledLoginFallsBackToConfigOnly() throws Exception {
        remoteConfig("{\"login_mode\": \"1\"}");
        installGameCenter();
        start();
        click(loginDialog(3), "Cancel");

        List<JSONObject> callbacks = callbacks();
        assertEquals(1, callbacks.size());
        assertTrue(callbacks.get(0).getJSONObject("data").has("Config"));
        assertFalse(callbacks.get(0).getJSONObject("data").has("LoginData"));
        // On a cancel, the last event is a second try_login instead of login.
        assertEquals(Arrays.asList("init", "get_login_mode", "try_login", "try_login"), events());
    }

    @Test
    public void guestInitWithoutGameCenterOrWithLoginModeZero() throws Exception {
        remoteConfig("{\"login_mode\": \"0\"}");
        start();
        // The first doInit runs without the game center; the second runs with it but with
        // login_mode "0". Neither one opens a dialog.
        MOM.ins().doInit(1);
        installGameCenter();
        MOM.ins().doInit(2);
        // One idle lets both answers run. Two callbacks show that each doInit answered exactly
        // once.
        idle();

        List<JSONObject> callbacks = callbacks();
        assertEquals(2, callbacks.size());
        for(JSONObject callback : callbacks){
            assertTrue(callback.getJSONObject("data").has("Config"));
            assertFalse(callback.getJSONObject("data").has("LoginData"));
        }
        assertNull(latestDialog());
    }

    @Test
    public void unsetLoginModeIsDecidedTwoSecondsLater() throws Exception {
        installGameCenter();
        start();
        MOM.ins().doInit(1);
        idle();
        assertNull(latestDialog());
        // Nothing is shown and nothing is answered before the delay.
        assertTrue(callbacks().isEmpty());

        // Sleeps in real time rather than advancing the looper clock, then idles so the posted
        // decision runs. 2.5 s covers the two-second wait.
        Thread.sleep(2500);
        idle();
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void backKeyOpensExitDialogAndExitFinishes() {
        start();
        // Sends a back press to the activity's key handler. An exit dialog is expected instead of
        // an immediate finish.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        click(latestDialog(), "Exit");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void canceledExitLeavesTheGameRunning() {
        start();
        MOM.ins().doExit();
        idle();
        // Cancel closes the dialog and leaves the activity running.
        click(latestDialog(), "Cancel");
        assertFalse(activity.isFinishing());
    }
}
