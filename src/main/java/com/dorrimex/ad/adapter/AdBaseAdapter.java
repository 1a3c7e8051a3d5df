/*
 * Base class for each ad adapter. initAd keeps the activity and reads this adapter's block of
 * mom_config.json, keyed by adName, into a ConfigValue of app and slot ids. Subclasses supply the
 * load, show and hide methods and use the shared loading and ready flags and callback fields.
 * loadAllAds marks the adapter inited and starts each preload. A main-thread Handler runs retries
 * after RETRY_GAP: tryInitAd repeats initAd, and tryLoadInterAds repeats the interstitial load. At
 * most one interstitial retry is pending until it runs or finishTryLoadInterAds cancels it.
 */
package com.dorrimex.ad.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.dorrimex.MOMUtil;
import com.dorrimex.SheepMatch.BuildConfig;
import com.dorrimex.ad.AdManager;

import org.json.JSONObject;

/**
 * The state every ad adapter keeps, its settings from mom_config.json, and the retries.
 */
public abstract class AdBaseAdapter {

    /** Delay before a failed SDK init or interstitial load is tried again, in ms. */
    private static final int RETRY_GAP = 5000;

    protected Activity mActivity;
    /**
     * Set from the app's build type.
     */
    protected boolean isDebug = BuildConfig.DEBUG;
    protected boolean isInit = false;
    /**
     * An empty config until initAd runs, so every key reads as "" rather than null.
     */
    protected ConfigValue mConfigValue = new ConfigValue(new JSONObject());

    /**
     * One loading flag and one ready flag per ad type. Subclasses set them; this class only
     * declares them.
     */
    protected boolean isBannerLoading = false, isBannerReady = false;
    protected boolean isInterLoading = false, isInterReady = false;
    protected boolean isVideoLoading = false, isVideoReady = false;
    protected boolean isNativeLoading = false, isNativeReady = false;
    protected boolean isFloatLoading = false, isFloatReady = false;
    protected boolean isSplashLoading = false, isSplashReady = false;
    protected boolean isTryShowBanner = false;
    protected boolean isVideoPlayFinish = false;

    protected AdManager.AdCallBack adBannerCallBack, adInterCallBack, adVideoCallBack,
            adNativeCallBack, adFloatCallBack, adSplashCallBack;

    /**
     * Bound to the main looper, so retries run on the UI thread whichever thread scheduled them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The queued interstitial retry, or null. Its presence is the guard that allows only one retry
     * at a time.
     */
    private Runnable mTryLoadInter;

    /** Keeps the activity and reads this adapter's entry of mom_config.json. */
    public void initAd(Activity activity) {
        mActivity = activity;
        // When adName has no object entry in the config, an empty config is used, so every id
        // becomes "".
        JSONObject config = MOMUtil.getMOMConfig(activity).optJSONObject(adName());
        mConfigValue = new ConfigValue(config == null ? new JSONObject() : config);
    }

    /** Marks the adapter inited and loads every ad type but the splash, which loads when shown. */
    protected void loadAllAds() {
        isInit = true;
        loadBannerAds();
        loadInterAds();
        loadRewardAds();
        loadNativeAds();
        loadFloatAds();
    }

    protected void tryInitAd() {
        // Re-runs initAd with the stored activity, so initAd must already have run once.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initAd(mActivity);
            }
        }, RETRY_GAP);
    }

    /** Loads the interstitial again after a delay; one retry is pending at a time. */
    protected void tryLoadInterAds() {
        // A retry that is already queued absorbs this request. Example: three failures within 5 s
        // lead to a single load.
        if(mTryLoadInter != null){
            return;
        }
        mTryLoadInter = new Runnable() {
            @Override
            public void run() {
                // Cleared before loading, so a failure inside loadInterAds can queue the next
                // retry.
                mTryLoadInter = null;
                loadInterAds();
            }
        };
        mHandler.postDelayed(mTryLoadInter, RETRY_GAP);
    }

    protected void finishTryLoadInterAds() {
        if(mTryLoadInter != null){
            // Drops the queued retry, so no delayed load follows.
            mHandler.removeCallbacks(mTryLoadInter);
            mTryLoadInter = null;
        }
    }

    public abstract void loadBannerAds();

    public abstract void showBanner(AdManager.AdCallBack adCallBack);

    public abstract void hideBanner();

    public abstract void loadInterAds();

    public abstract void showInter(AdManager.AdCallBack adCallBack);

    public abstract void loadRewardAds();

    public abstract boolean isVideoReady();

    public abstract void showVideo(AdManager.AdCallBack adCallBack);

    public abstract void loadNativeAds();

    public abstract void showNative(ViewGroup group, AdManager.AdCallBack adCallBack);

    public abstract void hideNative();

    public abstract void loadFloatAds();

    public abstract void showFloat(ViewGroup group, AdManager.AdCallBack adCallBack);

    public abstract void hideFloat();

    public abstract void loadSplashAds();

    public abstract void showSplash(AdManager.AdCallBack adCallBack);

    public abstract void onDestroy();

    public abstract String adName();

    /** The ad app id and slot ids; a key may hold two ids "a|b". */
    public static class ConfigValue {
        /**
         * Each field holds the config's string for its key, or "" when that key is absent.
         */
        public String appId, bannerKey, interKey, videoKey, nativeKey, floatKey, splashKey;

        public ConfigValue(JSONObject config) {
            appId = config.optString("appId");
            bannerKey = config.optString("bannerKey");
            interKey = config.optString("interKey");
            videoKey = config.optString("videoKey");
            nativeKey = config.optString("nativeKey");
            floatKey = config.optString("floatKey");
            splashKey = config.optString("splashKey");
        }

        @Override
        public String toString() {
            // All seven values on one line, in field order.
            return "appId:" + appId + " banner:" + bannerKey + " inter:" + interKey + " video:" + videoKey
                    + " native:" + nativeKey + " float:" + floatKey + " splash:" + splashKey;
        }
    }
}
