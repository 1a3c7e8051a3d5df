package com.dorrimex.ad.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.view.View;

import com.dorrimex.AppTest;
import com.dorrimex.ad.AdManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Banner, interstitial, reward video, native, float and splash through AdManager. */
public class AdTest extends AppTest {

    private static final String BANNER = "Banner ad banner-0001";

    /**
     * JUnit makes a new test instance for each test method, so these events come from one test
     * only; earlier shows that should not count are given a separate, throwaway Recorder.
     */
    private final Recorder recorder = new Recorder();

    /**
     * Takes the first entry of AdManager's private mAdapters list by reflection; the cast is
     * unchecked, and a renamed field fails with NoSuchFieldException.
     */
    private AdBaseAdapter xiaomi() throws Exception {
        Field adapters = AdManager.class.getDeclaredField("mAdapters");
        adapters.setAccessible(true);
        return ((List<AdBaseAdapter>) adapters.get(AdManager.ins())).get(0);
    }

    @Test
    public void bannerShowsAndHides() {
        start();
        AdManager.ins().showBanner(recorder);
        idle();
        assertNotNull(withText(content(), BANNER));
        // Besides the banner text, a view tagged mimo_adlogo must be present in the content view.
        assertNotNull(content().findViewWithTag("mimo_adlogo"));

        AdManager.ins().hideBanner();
        assertNull(withText(content(), BANNER));
        // Show gives onStart and hide gives onFinish, both with empty JSON; nothing was clicked,
        // so no onClick appears.
        assertEquals(Arrays.asList("onStart {}", "onFinish {}"), recorder.events);
    }

    @Test
    public void bannerIsQuietRightAfterADismissal() {
        start();
        AdManager.ins().showBanner(new Recorder());
        idle();
        withText(content(), "Close").performClick();
        idle();
        assertNull(withText(content(), BANNER));

        AdManager.ins().showBanner(recorder);
        idle();
        assertNull(withText(content(), BANNER));
        // A banner requested right after that dismissal neither appears nor calls back: not even
        // onStart.
        assertTrue(recorder.events.isEmpty());
    }

    @Test
    public void interstitialHidesTheBannerWhileShown() {
        start();
        AdManager.ins().showBanner(new Recorder());
        idle();
        AdManager.ins().showInter(recorder);
        idle();
        Dialog dialog = latestDialog();
        assertNotNull(withText(dialog.getWindow().getDecorView(), "Interstitial ad inter-0001"));
        // While the interstitial dialog shows, the banner is gone from the content view; the last
        // assertion expects it back after Close.
        assertNull(withText(content(), BANNER));

        click(dialog, "Close");
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("onStart {}", "onFinish {}"), recorder.events);
        assertNotNull(withText(content(), BANNER));
    }

    @Test
    public void interstitialWithoutAdStartsNullAndAFailedIdSwitchesToTheOther() throws Exception {
        start();
        xiaomi().mConfigValue.interKey = "|inter-0002";
        AdManager.ins().showInter(new Recorder());
        idle();
        click(latestDialog(), "Close");

        AdManager.ins().showInter(recorder);
        // Checked before idle(): with no interstitial ready, onStart arrives at once with null.
        assertEquals(Arrays.asList("onStart null"), recorder.events);
        idle();
        AdManager.ins().showInter(recorder);
        idle();
        assertNotNull(withText(latestDialog().getWindow().getDecorView(), "Interstitial ad inter-0002"));
    }

    @Test
    public void rewardVideoStatusTellsWatchedFromSkipped() {
        start();
        // Right after start() a reward video is already loaded.
        assertTrue(AdManager.ins().isVideoReady());
        AdManager.ins().showVideo(recorder);
        idle();
        click(latestDialog(), "Close");

        Recorder skipped = new Recorder();
        AdManager.ins().showVideo(skipped);
        idle();
        click(latestDialog(), "Skip");
        // Closing the video gives Status true and skipping it gives Status false; both Recorders
        // are checked after both runs.
        assertEquals(Arrays.asList("onStart {}", "onFinish {\"Status\":true}"), recorder.events);
        assertEquals(Arrays.asList("onStart {}", "onFinish {\"Status\":false}"), skipped.events);
    }

    @Test
    public void nativeCardShowsAndAClickHidesIt() {
        start();
        AdManager.ins().showNative(null, recorder);
        idle();
        View title = withText(content(), "Feed ad native-0001");
        assertNotNull(withText(content(), "An ad of slot native-0001"));
        assertNotNull(withText(content(), "Open"));

        ((View) title.getParent().getParent()).performClick();
        assertNull(withText(content(), "Feed ad native-0001"));
        assertEquals(Arrays.asList("onStart {}", "onClick {}", "onFinish {}"), recorder.events);
    }

    @Test
    public void floatShowsAndHides() {
        start();
        AdManager.ins().showFloat(null, recorder);
        idle();
        assertNotNull(withText(content(), "Feed ad float-0001"));

        AdManager.ins().hideFloat();
        assertNull(withText(content(), "Feed ad float-0001"));
        assertEquals(Arrays.asList("onStart {}", "onFinish {}"), recorder.events);
    }

    @Test
    public void splashShowsUntilSkipped() {
        start();
        AdManager.ins().showSplash(recorder);
        idle();
        assertNotNull(withText(content(), "Splash ad splash-0001"));

        withText(content(), "Skip").performClick();
        assertNull(withText(content(), "Splash ad splash-0001"));
        assertEquals(Arrays.asList("onStart {}", "onFinish {}"), recorder.events);
    }

    @Test
    public void splashWithoutKeyOrAdFinishes() throws Exception {
        start();
        xiaomi().mConfigValue.splashKey = "";
        AdManager.ins().showSplash(recorder);
        // Checked before idle(): with an empty splash key, onFinish with null comes at once and no
        // splash is loaded.
        assertEquals(Arrays.asList("onFinish null"), recorder.events);

        // A real key is restored so that the second case tests only the missing network.
        xiaomi().mConfigValue.splashKey = "splash-0001";
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AdManager.ins().showSplash(recorder);
        idle();
        assertEquals(Arrays.asList("onFinish null", "onFinish null"), recorder.events);
    }
}
