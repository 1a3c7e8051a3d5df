/*
 * Checks the start path end to end. The activity becomes Unity's current activity, remote config
 * and a ready video are available right after start, and the channel config carries its flags.
 * Destroying the activity removes a shown banner. The tests also check that a config fetch answers
 * only once the looper runs, and that an analytics event reaches UMeng with its parameters.
 */
package com.dorrimex;

import static org.junit.Assert.*;

import com.dorrimex.ad.AdManager;
import com.dorrimex.analytics.AnalyticsManager;
import com.dorrimex.config.ConfigManager;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Start, channel config, lifecycle, remote config and analytics. */
public class StartTest extends AppTest {

    @Test
    public void startRegistersAdaptersAndPreloadsAds() throws Exception {
        remoteConfig("{\"login_mode\": \"1\"}");
        start();
        assertSame(activity, UnityPlayer.currentActivity);
        assertEquals("1", ConfigManager.ins().getConfig("login_mode"));
        // A video ready right after start means the adapters registered and preloaded during
        // start's idle.
        assertTrue(AdManager.ins().isVideoReady());
    }

    @Test
    public void channelConfig() throws Exception {
        // Runs without start(), so getConfig must not depend on the activity.
        JSONObject config = MOM.ins().getConfig();
        assertEquals("xiaomi", config.getString("TypeName"));
        assertTrue(config.getBoolean("IAAEnable"));
        assertFalse(config.getBoolean("IAPEnable"));
    }

    @Test
    public void destroyReleasesTheAds() {
        start();
        AdManager.ins().showBanner(new Recorder());
        idle();
        assertNotNull(withText(content(), "Banner ad banner-0001"));
        // pause, stop and destroy run in lifecycle order. The banner must be gone right after
        // destroy, with no idle in between.
        controller.pause().stop().destroy();
        assertNull(withText(content(), "Banner ad banner-0001"));
    }

    @Test
    public void remoteConfigFetchAnswersAfterActivation() throws Exception {
        remoteConfig("{\"level_gap\": \"3\"}");
        start();
        assertEquals("3", ConfigManager.ins().getConfig("level_gap"));
        assertEquals("", ConfigManager.ins().getConfig("missing"));

        final List<JSONObject> answers = new ArrayList<>();
        ConfigManager.ins().fetch(new ConfigManager.ConfigCallBack() {
            @Override
            public void onComplete(JSONObject data) {
                answers.add(data);
            }
        });
        // The answer is posted rather than given inside fetch, so it arrives only after idle.
        assertTrue(answers.isEmpty());
        idle();
        assertEquals(1, answers.size());
    }

    @Test
    public void analyticsEventReachesUMeng() {
        start();
        HashMap<String, Object> params = new HashMap<>();
        params.put("level", 3);
        AnalyticsManager.ins().reportEvent("level_start", params);
        // The UMeng log line holds the event name followed by the parameter map's text.
        assertEquals("level_start {level=3}", ShadowLog.getLogsForTag("UMeng").get(0).msg);
    }
}
