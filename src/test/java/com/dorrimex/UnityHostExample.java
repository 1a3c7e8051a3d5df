/*
 * Drives one scripted session through the app's public entry points and echoes the log lines
 * tagged "Unity" and "UMeng" that each call leaves, each batch followed by a "==" header naming
 * the next call. step() ties the run together: it calls idle(), prints the log entries added since
 * the previous step, then announces what comes next, so the lines above each header belong to the
 * action before it. The calls go in a fixed order: an optional game center install, start, init
 * and login, every ad kind, one config read, the age tip and its dialog, then Back and Exit. Ad
 * callbacks print at once through printer(), not at the next step.
 */
package com.dorrimex;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorrimex.ad.AdManager;
import com.dorrimex.config.ConfigManager;
import com.dorrimex.grc.GRCManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game's part for one run, as the README shows: Android starts MOMActivity, and the
 * game's scripts call MOM, AdManager, ConfigManager and GRCManager. It prints what the game gets
 * back. Input: -Dumeng.remote.config=FILE (remote values), -Dexample.account=NAME,
 * -Dexample.gameCenter=true|false, -Dexample.configKey=KEY.
 */
public class UnityHostExample extends AppTest {

    /**
     * Index of the first ShadowLog entry not yet looked at; it is kept across calls and only
     * grows, so each step() scans only the entries added since the previous one.
     */
    private int printed = 0;

    /** Lets the app answer what came before, prints it, then names the next step. */
    private void step(String next) {
        // Runs before the log scan so that the answers to the previous action are logged in this
        // batch; scanning first would push them under the next header.
        idle();
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for(; printed < logs.size(); printed++){
            ShadowLog.LogItem item = logs.get(printed);
            // Entries with other tags are skipped but still counted, because printed advances for
            // every entry.
            if(item.tag.equals("Unity") || item.tag.equals("UMeng")){
                System.out.println("   [" + item.tag + "] " + item.msg);
            }
        }
        System.out.println("== " + next);
    }

    /**
     * Prints each callback with the ad's label and the JSON it got, which may be null (an ad with
     * nothing to show starts with null, as the ad tests expect).
     */
    private AdManager.AdCallBack printer(final String ad) {
        return new AdManager.AdCallBack() {
            @Override
            public void onStart(JSONObject data) {
                System.out.println("   " + ad + " onStart " + data);
            }

            @Override
            public void onClick(JSONObject data) {
                System.out.println("   " + ad + " onClick " + data);
            }

            @Override
            public void onFinish(JSONObject data) {
                System.out.println("   " + ad + " onFinish " + data);
            }
        };
    }

    @Test
    public void run() throws Exception {
        // Boolean.getBoolean gives true only when the property is set to "true", ignoring case, so
        // by default no game center is installed; it is installed before start().
        if(Boolean.getBoolean("example.gameCenter")){
            installGameCenter();
        }
        start();
        // The message is built before step() runs, so getConfig() reports the value right after
        // start(), before idle().
        step("MOM.ins().getConfig(): " + MOM.ins().getConfig());

        step("MOM.ins().doInit(1)");
        MOM.ins().doInit(1);
        // An unset login mode reads as an empty string; sleeping 2500 ms leaves half a second
        // beyond the 2 s the header names before idle() runs.
        if(ConfigManager.ins().getConfig("login_mode").isEmpty()){
            step("login mode unset: decided 2 s later");
            Thread.sleep(2500);
        }
        idle();
        Dialog login = latestDialog();
        // The login form is filled only when the latest dialog exists and is showing; otherwise
        // the run goes straight on to the ads.
        if(login != null && login.isShowing()){
            step("login dialog: Login as " + System.getProperty("example.account", "Player"));
            ((EditText) withText(login.getWindow().getDecorView(), "Account name"))
                    .setText(System.getProperty("example.account", "Player"));
            click(login, "Login");
        }

        step("showBanner");
        AdManager.ins().showBanner(printer("banner"));
        step("hideBanner");
        AdManager.ins().hideBanner();
        step("showInter, then Close");
        AdManager.ins().showInter(printer("inter"));
        idle();
        click(latestDialog(), "Close");
        // isVideoReady() is read while the header text is built, so before this step's idle().
        step("isVideoReady: " + AdManager.ins().isVideoReady() + "; showVideo, then Close");
        AdManager.ins().showVideo(printer("video"));
        idle();
        click(latestDialog(), "Close");
        step("showNative");
        AdManager.ins().showNative(null, printer("native"));
        step("hideNative");
        AdManager.ins().hideNative();
        step("showFloat");
        AdManager.ins().showFloat(null, printer("float"));
        step("hideFloat");
        AdManager.ins().hideFloat();
        step("showSplash, then Skip");
        AdManager.ins().showSplash(printer("splash"));
        idle();
        // The splash is drawn in the content view rather than in a dialog, so Skip is found there.
        withText(content(), "Skip").performClick();

        // Without -Dexample.configKey this reads login_mode again, now after login.
        String key = System.getProperty("example.configKey", "login_mode");
        step("ConfigManager.ins().getConfig(\"" + key + "\"): \"" + ConfigManager.ins().getConfig(key) + "\"");

        GRCManager.showAgeTip(activity);
        ViewGroup content = (ViewGroup) content();
        // Takes the last child of the content view as the age tip, so it relies on showAgeTip
        // adding its view last and on nothing being added after it.
        content.getChildAt(content.getChildCount() - 1).performClick();
        step("age tip tapped: age dialog showing " + latestDialog().isShowing());
        click(latestDialog(), "确定");
        GRCManager.hideAgeTip();
        // True here means the age dialog is no longer showing after its 确定 button was clicked.
        step("age dialog closed: " + !latestDialog().isShowing() + ", tip hidden");

        // Back is sent straight to the activity's onKeyDown, with no key dispatch in between; an
        // exit dialog is expected to open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        step("Back pressed: exit dialog showing " + latestDialog().isShowing() + "; Exit");
        click(latestDialog(), "Exit");
        step("activity finishing: " + activity.isFinishing());
    }
}
