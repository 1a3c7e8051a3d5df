/*
 * Base class for the app tests. start builds MOMActivity through its whole start-up under
 * Robolectric, then idles the main looper so work posted during start has run. Tests set remote
 * config through a system property that points at a temp JSON file, and can install the game
 * center package before starting. What the game and analytics receive is read back from logs:
 * callbacks parses the "Unity" log lines, and events takes the first word of each "UMeng" log
 * line. withText and click find and press views by their text, and Recorder collects ad callback
 * events.
 */
package com.dorrimex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrimex.ad.AdManager;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android and the game would, and reads what the game gets back. */
@RunWith(FreshAppRunner.class)
public abstract class AppTest {

    protected ActivityController<MOMActivity> controller;
    protected MOMActivity activity;

    /** The remote config values that the UMeng stand-in fetches, set before the start. */
    protected void remoteConfig(String json) throws Exception {
        // A temp file deleted when the JVM exits. The property carries its path, and
        // clearRemoteConfig removes the property after each test so values don't carry over.
        File file = File.createTempFile("remote", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("umeng.remote.config", file.getPath());
    }

    protected void installGameCenter() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.xiaomi.gamecenter.sdk.service";
        // Registers the package with the shadow package manager, so getPackageInfo succeeds for
        // that name.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    protected void start() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        controller = Robolectric.buildActivity(MOMActivity.class).setup();
        activity = controller.get();
        // Runs what start posted to the main looper, so each test begins after start-up work has
        // finished.
        idle();
    }

    @After
    public void clearRemoteConfig() {
        System.clearProperty("umeng.remote.config");
    }

    protected static void idle() {
        // Runs only tasks that are due now. Delayed ones, such as the 5 s ad retries, need
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The data of each MOM.OnCallback message that the game received. */
    protected static List<JSONObject> callbacks() throws Exception {
        List<JSONObject> data = new ArrayList<>();
        for(ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")){
            // Parses from the first '{' onward, dropping whatever text the log line starts with.
            data.add(new JSONObject(item.msg.substring(item.msg.indexOf('{'))));
        }
        return data;
    }

    protected static List<String> events() {
        List<String> events = new ArrayList<>();
        for(ShadowLog.LogItem item : ShadowLog.getLogsForTag("UMeng")){
            // Keeps the text before the first space. Example: "level_start {level=3}" gives
            // "level_start".
            events.add(item.msg.substring(0, item.msg.indexOf(' ')));
        }
        return events;
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The first view below root whose text or hint is the given one, or null. */
    protected static View withText(View root, String text) {
        // String.valueOf turns a null text or hint into "null", so a null never matches anything
        // except that literal text.
        if(root instanceof TextView && (text.equals(String.valueOf(((TextView) root).getText()))
                || text.equals(String.valueOf(((TextView) root).getHint())))){
            return root;
        }
        if(root instanceof ViewGroup){
            // Searches depth-first, children in index order, and returns the first match found.
            for(int i = 0; i < ((ViewGroup) root).getChildCount(); i++){
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if(found != null){
                    return found;
                }
            }
        }
        return null;
    }

    protected static void click(Dialog dialog, String text) {
        // Throws NullPointerException when no view has the text. idle then runs whatever the click
        // posted.
        withText(dialog.getWindow().getDecorView(), text).performClick();
        idle();
    }

    protected View content() {
        // The activity's content frame, where the tests look for the age tip and the banner.
        return activity.findViewById(android.R.id.content);
    }

    /** An AdCallBack as the game writes it: it records each event with its data. */
    public static class Recorder implements AdManager.AdCallBack {
        public final List<String> events = new ArrayList<>();

        @Override
        public void onStart(JSONObject data) {
            // Stores the event name plus the data's JSON text, so tests can compare whole strings.
            events.add("onStart " + data);
        }

        @Override
        public void onClick(JSONObject data) {
            events.add("onClick " + data);
        }

        @Override
        public void onFinish(JSONObject data) {
            events.add("onFinish " + data);
        }
    }
}
