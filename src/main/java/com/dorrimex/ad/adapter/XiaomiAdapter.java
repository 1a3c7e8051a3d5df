/*
 * Connects AdManager to the mediation SDK for six formats: banner, full-screen interstitial,
 * rewarded video, native card, floating card and splash. Each format follows the same cycle: a
 * load method builds an SDK request, and its listener stores the first ad and sets the inherited
 * loading and ready flags. The matching show method renders a stored ad, or starts a load when
 * none is held, and the hide paths tear the view down and start the next load. The SDK must be
 * initialised first, because every load returns early unless isInit is set. Full-screen ads save
 * the banner state while they play and restore it afterwards, and a Timer reloads the banner after
 * dismissals and failures.
 */
package com.dorrimex.ad.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorrimex.MOMUtil;
import com.dorrimex.ad.AdManager;
import com.squareup.picasso.Picasso;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * The inherited flags and callback fields are shared by all of the listeners below. The show
 * methods store the callback they receive in the matching field, and the listeners read that field
 * when they fire rather than a captured copy. As a result, they report to whichever callback was
 * stored most recently.
 */
public class XiaomiAdapter extends AdBaseAdapter {
    /**
     * Used as the log prefix and returned by adName, so it is also the name under which this
     * adapter identifies itself.
     */
    private final static String TAG = "Xiaomi";
    static {
        // Registers a single new instance with AdManager when the class is initialised, so the
        // adapter joins AdManager only once something causes this class to load.
        AdManager.ins().addAdapter(new XiaomiAdapter());
    }

    /**
     * Created once by loadBannerAds and handed to the SDK as the banner container, then attached
     * to the activity by showBanner. It is kept across loads, so each new banner renders into the
     * same view.
     */
    private ViewGroup mBannerView;
    /**
     * Holds the first ad from the latest successful banner load. It is null while a load runs,
     * because loadBannerAds destroys and clears it before requesting.
     */
    private MMBannerAd mBannerAd;

    /**
     * Set only by a successful interstitial load; loadInterAds destroys and clears it before each
     * new request.
     */
    private MMFullScreenInterstitialAd mInterstitialAd;

    /**
     * Set only by a successful rewarded load; loadRewardAds destroys and clears it before each new
     * request.
     */
    private MMRewardVideoAd mRewardVideoAd;
    /**
     * A full-screen overlay container that showNative fills with a hand-built card.
     */
    private ViewGroup mNativeView;
    /**
     * The feed ad behind the native card. It stays null after a failed or empty load.
     */
    private MMFeedAd mNativeAd;
    /**
     * A second feed ad, loaded from the float key and shown in the bottom strip.
     */
    private MMFeedAd mFloatAd;
    /**
     * The bottom-strip container for the float card, attached with a height of 730 after
     * MOMUtil.adjustPx.
     */
    private ViewGroup mFloatView;

    /**
     * Replaced by a new object on every splash load.
     */
    private MMAdSplash mSplashAd;
    /**
     * Receives the splash rendering. It is attached before the request and stays hidden until
     * onAdShow.
     */
    private ViewGroup mSplashView;

    /**
     * Non-null only while a refresh timer is running; stopRefreshBanner cancels it and sets it
     * back to null.
     */
    private Timer mBannerTimer;
    /**
     * A delay in milliseconds.
     */
    private static final int BANNER_REFRESH_GAP = 15000;
    private static final int BANNER_REFRESH_RETRY_GAP = 5000;
    /**
     * The wall-clock time in milliseconds of the last banner dismissal. The initial 0 makes now
     * minus 0 far larger than 30000, so showBanner is not blocked before any dismissal has
     * happened.
     */
    private long mBannerCloseTime = 0;

    /**
     * Recomputed from mBannerCloseTime before each use. It is true for 30000 ms after a dismissal
     * and blocks both showBanner and the refresh ticks.
     */
    private boolean isBannerClosing = false;
    /**
     * Each index is 0 or 1 and picks between the first two '|'-separated ids of its key. A load
     * error flips it; a native or float success resets it to 0.
     */
    private int mInterLoadIndex = 0,mNativeLoadIndex = 0,mFloatLoadIndex = 0;

    /**
     * Set by showFloat and cleared by hideFloat. While it is true, float load results either show
     * the card at once or trigger another attempt.
     */
    private boolean isTryShowFloat = false;

    /**
     * True from just before showAd until an error, completion or close. It makes a second
     * showVideo call return without showing anything.
     */
    private boolean isVideoShowing = false;
    /**
     * Records that a banner was wanted when a full-screen ad hid it. The close handler reads it,
     * shows the banner again and resets it.
     */
    private boolean isTryShowBannerTemp = false;
    /** The banner callback saved with it, as hideBanner clears adBannerCallBack. */
    private AdManager.AdCallBack adBannerCallBackTemp;

    @Override
    public void initAd(Activity activity) {
        // The base call runs before mActivity and mConfigValue are read below.
        super.initAd(activity);
        String appName = MOMUtil.getAppName(mActivity);
        if(isDebug){
            Log.i("AdManager", "["+TAG+"] Init Ad - "+ mConfigValue.toString()+" AppName:"+appName);
        }

        // The SDK is started only when both the app id and the app name are non-empty. Otherwise
        // the method ends here with no listener registered, so neither loadAllAds nor tryInitAd is
        // reached from this path.
        if( !TextUtils.isEmpty(mConfigValue.appId)&& !TextUtils.isEmpty(appName) ) {
            // Personalised ads are switched on before init, so the setting applies from the first
            // request.
            MiMoNewSdk.setPersonalizedAdEnabled(true);
            MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder()
                    .setDebug(isDebug).build();
            // Init is asynchronous. Success hands over to loadAllAds, and failure hands over to
            // tryInitAd; both are called from the SDK listener, not inline.
            MiMoNewSdk.init(mActivity, mConfigValue.appId, appName, config, new IMediationConfigInitListener() {
                @Override
                public void onSuccess() {
                    if(isDebug){
                        Log.i("AdManager", "["+TAG+" - Init] onSuccess");
                    }

                    loadAllAds();
                }

                @Override
                public void onFailed(int errorCode) {
                    if(isDebug){
                        Log.i("AdManager", "["+TAG+" - Init] onFailed errorCode: "+errorCode);
                    }
                    tryInitAd();
                }
            });
        }
    }

    @Override
    public void loadBannerAds() {
        // Drops the call when the SDK is not initialised, a banner load is already in flight, or
        // no banner key is configured. Repeated calls during a load therefore never start a second
        // request.
        if(!isInit || isBannerLoading || TextUtils.isEmpty(mConfigValue.bannerKey)){
            return;
        }
        if(isDebug){
            Log.i("AdManager", "["+TAG+"] loadBannerAds");
        }

        // The container is created hidden and only once. It is reused because the SDK renders into
        // it and showBanner reattaches it.
        if(mBannerView==null){
            mBannerView = new FrameLayout(mActivity);
            mBannerView.setVisibility(View.GONE);
        }

        // The old banner is destroyed before the new request. Until onBannerAdLoaded fires,
        // mBannerAd stays null, and a showBanner call in that window falls through to
        // loadBannerAds, which then returns at the loading guard.
        if(mBannerAd!=null){
            mBannerAd.destroy();
            mBannerAd = null;
        }
        // The flags are set before load is called, so the guard above is already closed when the
        // listener runs.
        isBannerLoading = true;
        isBannerReady = false;

        /**
         * 广告加载相关参数配置
         */
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageWidth = 640; // 广告图片宽度
        mmAdConfig.imageHeight = 320; // 广告图片高度
        mmAdConfig.viewWidth = 640; // 广告view的宽度
        mmAdConfig.viewHeight = 100; // 广告view的高度
        /**
         * Banner广告相关参数设置,加载banner广告时的广告view容器
         */
        mmAdConfig.setBannerContainer(mBannerView);
        mmAdConfig.setBannerActivity(mActivity);

        /**
         * 1：创建banner广告对象
         * 2：第二个参数传入广告位id
         */
        MMAdBanner mimoBanner = new MMAdBanner(mActivity.getApplicationContext(), mConfigValue.bannerKey);
        // onCreate is called on each SDK object here before load, and the same order is repeated
        // for every format.
        mimoBanner.onCreate();
        mimoBanner.load(mmAdConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - BannerAd] onBannerAdLoaded");
                }

                isBannerLoading = false;

                // Only the first banner of the list is kept. A null or empty list leaves mBannerAd
                // null, since it was cleared when the load started, so isBannerReady comes out
                // false.
                if(list!=null ){
                    if(list.size()>0){
                        mBannerAd = list.get(0);
                    }
                }
                isBannerReady = mBannerAd != null;
                // A successful load ends any refresh timer. After that, the next reload comes only
                // from a click, a hide, a new dismissal or a new failure.
                stopRefreshBanner();

                // If a show is still wanted, the banner appears at once with the stored callback.
                // Otherwise it waits for the next showBanner call.
                if(isTryShowBanner){
                    if(isBannerReady){
                        showBanner(adBannerCallBack);
                    }
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError adError) {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - BannerAd] onBannerAdLoadError : "+adError.errorCode+" external: "+adError.externalErrorCode+" msg:"+adError.errorMessage);
                }

                // With a show pending, a failure starts the timer. For example, a failure at time
                // t retries at t+15000, t+20000, t+25000 and so on, until a load succeeds and
                // stops the timer.
                isBannerLoading = false;
                isBannerReady = false;

                if(isTryShowBanner){
                    tryRefreshBanner();
                }
            }
        });
    }

    @Override
    public void showBanner(AdManager.AdCallBack adCallBack) {
        if(isDebug){
            Log.i("AdManager", "["+TAG+"] showBanner");
        }

        // Example: after a dismissal at time t, a call at t+20000 gives 20000 <= 30000 and returns
        // before isTryShowBanner or the callback is stored. A call at t+31000 goes ahead.
        isBannerClosing = (System.currentTimeMillis()-mBannerCloseTime)<=30000;
        if(isBannerClosing){
            return;
        }

        // The intent is recorded before the null check. A banner that finishes loading later is
        // then shown by onBannerAdLoaded without another call.
        isTryShowBanner = true;
        this.adBannerCallBack = adCallBack;

        // If either the ad or the container is missing, a load is started and the method returns.
        // The banner appears later through onBannerAdLoaded.
        if(mBannerAd==null||mBannerView==null){
            loadBannerAds();
            return;
        }

        // The container is emptied and detached before it is attached again. This keeps it from
        // being added to the content view twice, and it removes an earlier ad logo, so the scan in
        // onAdShow starts fresh.
        mBannerView.removeAllViews();
        MOMUtil.removeSelfFromParent(mBannerView);

        // The banner is full width, 200 after MOMUtil.adjustPx in height, and pinned to the bottom
        // centre.
        FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, MOMUtil.adjustPx(mActivity,200));
        bannerParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        mActivity.addContentView(mBannerView,bannerParams);
        mBannerView.setVisibility(View.VISIBLE);

        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - BannerAd] onAdShow");
                }

                if(adBannerCallBack!=null){
                    adBannerCallBack.onStart(new JSONObject());
                }

                // The scan keeps at most one logo in the container. If a child tagged mimo_adlogo
                // is already present, nothing is added.
                if(mBannerView==null) return;
                int count = mBannerView.getChildCount();
                for(int index=0;index<count;index++){
                    View view = mBannerView.getChildAt(index);
                    if(view.getTag()!=null && String.valueOf(view.getTag()).equals("mimo_adlogo")){
                        return;
                    }
                }
                ImageView adLogo = new ImageView(mActivity);
                adLogo.setTag("mimo_adlogo");
                adLogo.setImageBitmap(MOMUtil.getImageFromAssets(mActivity,"mimo_adlogo.png"));
                adLogo.setScaleType(ImageView.ScaleType.FIT_END);
                int iconSize = MOMUtil.adjustPx(mActivity, 50);
                // The logo is twice as wide as it is high, top-start. For example, if iconSize
                // comes out as 50, the logo is 100 by 50.
                FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(iconSize*2, iconSize);
                logoParams.gravity = Gravity.START | Gravity.TOP;
                mBannerView.addView(adLogo,logoParams);
            }

            @Override
            public void onAdClicked() {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - BannerAd] onAdClicked");
                }
                // The click is reported, then a new load begins. That load destroys the clicked
                // banner, and because isTryShowBanner is still true, the replacement shows as soon
                // as it loads.
                if(adBannerCallBack!=null){
                    adBannerCallBack.onClick(new JSONObject());
                }

                /**
                 * 这里需要重新调用load方法，加载广告
                 */
                loadBannerAds();
            }

            @Override
            public void onAdDismissed() {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - BannerAd] onAdDismissed");
                }

                // The timestamp blocks reshowing for 30000 ms, and the timer reloads once the
                // window has passed. Example: ticks at 15000, 20000, 25000 and 30000 ms after the
                // dismissal are all skipped (30000 <= 30000), and the tick at 35000 loads.
                mBannerCloseTime = System.currentTimeMillis();
                tryRefreshBanner();
            }

            @Override
            public void onAdRenderFail(int code, String msg) {
                // A render failure is only logged. It starts no reload and no timer.
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - BannerAd] onAdRenderFail : "+code+" "+msg);
                }
            }
        });
    }

    @Override
    public void hideBanner() {
        if(isDebug){
            Log.i("AdManager", "["+TAG+"] hideBanner");
        }

        // The intent is cleared first, so loads finishing from now on are kept but not shown.
        isTryShowBanner = false;

        if(mBannerView!=null){
            // The teardown runs only if the container is visible. In that case the callback is
            // finished and cleared, the view is detached, the timer is stopped and a fresh banner
            // is preloaded. When the container is hidden, only the intent flag changes.
            if(mBannerView!=null && mBannerView.getVisibility()==View.VISIBLE){
                if(adBannerCallBack!=null){
                    adBannerCallBack.onFinish(new JSONObject());
                    adBannerCallBack = null;
                }

                mBannerView.removeAllViews();
                MOMUtil.removeSelfFromParent(mBannerView);
                mBannerView.setVisibility(View.GONE);
                stopRefreshBanner();
                // Because isTryShowBanner is now false, this load only fills mBannerAd for the
                // next showBanner call.
                loadBannerAds();
            }
        }
    }

    /**
     * Restarts the refresh timer from zero, so each call pushes the first tick 15000 ms into the
     * future.
     */
    private void tryRefreshBanner(){
        if(isDebug){
            Log.i("AdManager", "["+TAG+"] tryRefreshBanner");
        }

        stopRefreshBanner();

        // The first tick comes after BANNER_REFRESH_GAP, and later ticks every
        // BANNER_REFRESH_RETRY_GAP. The timer keeps firing until stopRefreshBanner runs, on a
        // successful load, in hideBanner or in onDestroy. Any earlier timer was cancelled just
        // above, so at most one is active.
        mBannerTimer = new Timer();
        mBannerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on the timer's own thread. The work is posted to the UI thread
                // because loadBannerAds creates and touches views.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isBannerClosing = (System.currentTimeMillis()-mBannerCloseTime)<=30000;
                        if(isBannerClosing){
                            return;
                        }

                        // A tick that arrives while a load is in flight returns at the
                        // isBannerLoading guard, so overlapping ticks never stack requests.
                        loadBannerAds();
                    }
                });
            }
        }, BANNER_REFRESH_GAP, BANNER_REFRESH_RETRY_GAP);
    }

    /**
     * Safe to call repeatedly: when no timer exists, nothing happens.
     */
    private void stopRefreshBanner(){
        if(mBannerTimer!=null){
            mBannerTimer.cancel();
            mBannerTimer = null;
        }
    }

    @Override
    public void loadInterAds() {
        // Same guard shape as the banner: no SDK, a load in flight, or no interstitial key ends
        // the call.
        if(!isInit || isInterLoading || TextUtils.isEmpty(mConfigValue.interKey)){
            return;
        }
        if(isDebug){
            Log.i("AdManager", "["+TAG+"] loadInterAds");
        }

        // The held interstitial is released before the next request replaces it.
        if(mInterstitialAd!=null){
            mInterstitialAd.onDestroy();
            mInterstitialAd = null;
        }

        String id = mConfigValue.interKey;
        // The key is split on a literal '|'; the regex escape is needed because '|' alone means
        // alternation. For example, "A|B" gives [A, B], and index 0 picks A. A key without '|' is
        // used whole. With three or more ids, only the first two are ever reached, since the index
        // is only 0 or 1.
        String[] keys = id.split("\\|");
        if(keys.length>1){
            id = keys[mInterLoadIndex];
        }

        isInterLoading = true;
        isInterReady = false;

        MMAdFullScreenInterstitial interstitial = new MMAdFullScreenInterstitial(mActivity, id);
        interstitial.onCreate();

        MMAdConfig mmAdConfig = new MMAdConfig(); // 广告请求的一些广告配置
        mmAdConfig.supportDeeplink = true;
        // The image and view sizes are the full screen dimensions from MOMUtil.
        mmAdConfig.imageHeight = MOMUtil.getScreenHeight(mActivity);//广告图片的高
        mmAdConfig.imageWidth = MOMUtil.getScreenWidth(mActivity);//广告图片的宽
        mmAdConfig.viewHeight = MOMUtil.getScreenHeight(mActivity);//广告view像素的高
        mmAdConfig.viewWidth = MOMUtil.getScreenWidth(mActivity);//广告view像素的宽
        mmAdConfig.setInsertActivity(mActivity);
        interstitial.load(mmAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd adfull) {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - InterAd] onFullScreenInterstitialAdLoaded");
                }

                isInterLoading = false;

                // A success leaves mInterLoadIndex unchanged, so the next load asks for the same
                // id that just worked.
                mInterstitialAd = adfull;
                isInterReady = mInterstitialAd!=null;

                finishTryLoadInterAds();
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError adError) {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - InterAd] onFullScreenInterstitialAdLoadError : "+adError.errorCode+" external: "+adError.externalErrorCode+" msg:"+adError.errorMessage);
                }

                isInterLoading = false;
                isInterReady = false;

                // Example with "A|B": a failure on A flips the index to 1, so the next request
                // uses B, and another failure flips it back to A. tryLoadInterAds from the base
                // class is called after each failure.
                if(mInterLoadIndex==0){
                    mInterLoadIndex = 1;
                }else{
                    mInterLoadIndex = 0;
                }
                tryLoadInterAds();
            }
        });
    }

    @Override
    public void showInter(AdManager.AdCallBack adCallBack) {
        if(isDebug){
            Log.i("AdManager", "["+TAG+"] showInter");
        }

        // The callback is stored before the null check, so the no-ad branch can still report to
        // it.
        this.adInterCallBack = adCallBack;

        // With no ad held, onStart is sent with null, the same signal used for a render failure. A
        // load then starts, but a successful load does not show the ad, so this call displays
        // nothing.
        if(mInterstitialAd==null){
            if(adInterCallBack!=null){
                adInterCallBack.onStart(null);
            }
            loadInterAds();
            return;
        }

        // The listener is set on every show, so each interstitial reports to the callback current
        // at that moment.
        mInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdShown(MMFullScreenInterstitialAd adfull) {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - InterAd] onAdShow");
                }

                if(adInterCallBack!=null){
                    adInterCallBack.onStart(new JSONObject());
                }

                // The banner intent and callback are saved before hiding, because this adapter's
                // hideBanner clears isTryShowBanner and adBannerCallBack. onAdClosed uses the saved
                // values to bring the banner back.
                isTryShowBannerTemp = isTryShowBanner;
                adBannerCallBackTemp = adBannerCallBack;
                AdManager.ins().hideBanner();
            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd adfull) {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - InterAd] onAdClick");
                }

                if(adInterCallBack!=null){
                    adInterCallBack.onClick(new JSONObject());
                }
                // A click starts the next load immediately; the loading guard drops it if one is
                // already running.
                loadInterAds();
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd adfull) {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - InterAd] onAdVideoComplete");
                }
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd adfull) {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - InterAd] onAdClosed");
                }

                // The order is fixed: finish the caller, start the next load, then bring back the
                // banner that was hidden in onAdShown, with the callback saved there.
                if(adInterCallBack!=null){
                    adInterCallBack.onFinish(new JSONObject());
                    adInterCallBack = null;
                }
                loadInterAds();

                // The banner comes back only if it was wanted when the ad appeared. Resetting the
                // flag keeps a later close from showing it again.
                if(isTryShowBannerTemp){
                    AdManager.ins().showBanner(adBannerCallBackTemp);
                    isTryShowBannerTemp = false;
                }
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd adfull) {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - InterAd] onAdVideoSkipped");
                }
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd adfull, int code, String msg) {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - InterAd] onAdRenderFail : "+code+" "+msg);
                }

                // A render failure is reported the same way as having no ad: onStart with null,
                // followed by a reload.
                if(adInterCallBack!=null){
                    adInterCallBack.onStart(null);
                }
                loadInterAds();
            }
        });
        // The listener is attached before showAd, so no callback can fire before it is in place.
        mInterstitialAd.showAd(mActivity);
    }

    @Override
    public void loadRewardAds() {
        // No banner-style key splitting applies here: videoKey is used whole as one id.
        if(!isInit || isVideoLoading || TextUtils.isEmpty(mConfigValue.videoKey)){
            return;
        }
        if(isDebug){
            Log.i("AdManager", "["+TAG+"] loadRewardAds");
        }

        if(mRewardVideoAd!=null){
            mRewardVideoAd.destroy();
            mRewardVideoAd = null;
        }

        isVideoLoading = true;
        isVideoReady = false;

        MMAdRewardVideo rewardVideo = new MMAdRewardVideo(mActivity, mConfigValue.videoKey);
        rewardVideo.onCreate();

        /**
         * 广告请求的相关参数配置
         */
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.imageWidth = MOMUtil.getScreenWidth(mActivity); //广告图片的宽
        mmAdConfig.imageHeight = MOMUtil.getScreenHeight(mActivity); //广告图片的高
        mmAdConfig.viewHeight = MOMUtil.getScreenHeight(mActivity); //广告view像素的高
        mmAdConfig.viewWidth = MOMUtil.getScreenWidth(mActivity); //广告view像素的宽

        /**
        激励视频广告需要设置activity用作渲染
         */
        mmAdConfig.setRewardVideoActivity(mActivity);
        rewardVideo.load(mmAdConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - VideoAd] onAdLoadSuccess");
                }

                isVideoLoading = false;

                mRewardVideoAd = ad;
                // A failed load is not retried here. The next attempt comes from isVideoReady,
                // showVideo, or the error and close handlers.
                isVideoReady = mRewardVideoAd!=null;
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError adError) {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - VideoAd] onAdLoadFailed : "+adError.errorCode+" external: "+adError.externalErrorCode+" msg:"+adError.errorMessage);
                }

                isVideoLoading = false;
                isVideoReady = false;
            }
        });
    }

    @Override
    public boolean isVideoReady() {
        if(isDebug){
            Log.i("AdManager", "["+TAG+"] isVideoReady:"+isVideoReady);
        }

        // Polling isVideoReady also preloads: with nothing held, ready or loading, it starts a
        // load. It then returns the flag as it was, so that first call answers false.
        if(mRewardVideoAd==null
                && !isVideoReady
                && !isVideoLoading){
            loadRewardAds();
        }

        return isVideoReady;
    }

    @Override
    public void showVideo(AdManager.AdCallBack adCallBack) {
        if(isDebug){
            Log.i("AdManager", "["+TAG+"] showVideo");
        }

        this.adVideoCallBack = adCallBack;

        // With no ad, a load starts and the method returns without calling the callback, unlike
        // showInter. The caller has to call again once an ad is ready.
        if(mRewardVideoAd==null){
            loadRewardAds();
            return;
        }

        // Blocks a second playback while one is on screen or about to start.
        if(isVideoShowing){
            return;
        }

        mRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd adReward) {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - VideoAd] onAdShown");
                }

                isVideoShowing = true;
                // The finish flag is reset at the start of each playback, so a reward from an
                // earlier video cannot carry over.
                isVideoPlayFinish = false;

                if(adVideoCallBack!=null){
                    adVideoCallBack.onStart(new JSONObject());
                }

                // As for interstitials, the banner intent and callback are saved before hiding, so
                // onAdClosed can restore the banner.
                isTryShowBannerTemp = isTryShowBanner;
                adBannerCallBackTemp = adBannerCallBack;
                AdManager.ins().hideBanner();
            }

            @Override
            public void onAdClicked(MMRewardVideoAd adReward) {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - VideoAd] onAdClicked");
                }

                if(adVideoCallBack!=null){
                    adVideoCallBack.onClick(new JSONObject());
                }
            }

            @Override
            public void onAdError(MMRewardVideoAd adReward, MMAdError adError) {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - VideoAd] onAdError : "+adError.errorCode+" external: "+adError.externalErrorCode+" msg:"+adError.errorMessage);
                }

                // A playback error clears the showing flag, reports onStart with null and starts a
                // fresh load.
                isVideoShowing = false;

                if(adVideoCallBack!=null){
                    adVideoCallBack.onStart(null);
                }
                loadRewardAds();
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd adReward) {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - VideoAd] onVideoComplete");
                }
                // Completion counts as finished, in the same way as onAdReward.
                isVideoShowing = false;
                isVideoPlayFinish = true;
            }

            @Override
            public void onAdClosed(MMRewardVideoAd adReward) {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - VideoAd] onAdClosed");
                }

                isVideoShowing = false;

                if(adVideoCallBack!=null){
                    JSONObject object = new JSONObject();
                    try {
                        // Status is true if onAdReward or onAdVideoComplete fired during this
                        // playback. For example, closing after the reward yields {"Status":true},
                        // and closing before either yields {"Status":false}.
                        object.put("Status", isVideoPlayFinish);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    adVideoCallBack.onFinish(object);
                }

                loadRewardAds();

                if(isTryShowBannerTemp){
                    AdManager.ins().showBanner(adBannerCallBackTemp);
                    isTryShowBannerTemp = false;
                }
            }

            @Override
            public void onAdReward(MMRewardVideoAd adReward, MMAdReward reward) {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - VideoAd] onAdReward");
                }
                isVideoPlayFinish = true;
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd adReward) {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - VideoAd] onAdVideoSkipped");
                }
            }
        });
        // The flag is set before showAd, so a second call made before onAdShown returns at the
        // guard above.
        isVideoShowing = true;
        mRewardVideoAd.showAd(mActivity);
    }

    @Override
    public void loadNativeAds() {
        // Same guard as the other formats, applied to the native key.
        if(!isInit || isNativeLoading || TextUtils.isEmpty(mConfigValue.nativeKey)){
            return;
        }
        if(isDebug){
            Log.i("AdManager", "["+TAG+"] loadNativeAds");
        }

        if(mNativeView==null){
            mNativeView = new FrameLayout(mActivity);
            mNativeView.setVisibility(View.GONE);
        }

        if(mNativeAd!=null){
            mNativeAd.destroy();
            mNativeAd = null;
        }

        // Same '|' splitting as the interstitial key, here driven by mNativeLoadIndex.
        String id = mConfigValue.nativeKey;
        String[] keys = id.split("\\|");
        if(keys.length>1){
            id = keys[mNativeLoadIndex];
        }

        isNativeLoading = true;
        isNativeReady = false;

        MMAdFeed nativeAdFeed = new MMAdFeed(mActivity, id);
        nativeAdFeed.onCreate();

        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.imageWidth = 240;
        mmAdConfig.imageHeight = 240;
        mmAdConfig.adCount = 1;
        mmAdConfig.setFeedActivity(mActivity);

        nativeAdFeed.load(mmAdConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - NativeAd] onFeedAdLoaded");
                }

                // A success resets the index to 0, so the first id is preferred again on the next
                // load.
                mNativeLoadIndex = 0;

                if(list!=null ){
                    if(list.size()>0){
                        mNativeAd = list.get(0);
                    }
                }

                isNativeLoading = false;
                // Native has no pending-show flag, so a loaded ad waits for the next showNative
                // call.
                isNativeReady = mNativeAd!=null;
            }

            @Override
            public void onFeedAdLoadError(MMAdError adError) {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - NativeAd] onFeedAdLoadError code: "+adError.errorCode+" external: "+adError.externalErrorCode+" msg:"+adError.errorMessage);
                }

                isNativeLoading = false;
                isNativeReady = false;

                // A failure flips to the other id, but no retry starts here. The flipped id is
                // used on the next loadNativeAds call.
                if(mNativeLoadIndex==0){
                    mNativeLoadIndex = 1;
                }else{
                    mNativeLoadIndex = 0;
                }
            }
        });
    }

    @Override
    public void showNative(ViewGroup group, AdManager.AdCallBack adCallBack) {
        if(isDebug){
            Log.i("AdManager", "["+TAG+"] showNative");
        }

        this.adNativeCallBack = adCallBack;

        // With no ad held, a load starts and the call ends without a callback. A later showNative
        // call displays the ad.
        if(mNativeAd==null){
            loadNativeAds();
            return;
        }

        // The full-screen container is passed as both the click view and the creative view, so any
        // touch on the overlay counts as an ad click.
        List<View> clickList = new ArrayList<>();
        clickList.add(mNativeView);

        List<View> creativeList = new ArrayList<>();
        creativeList.add(mNativeView);

        // Earlier contents are cleared and the container detached before rebuilding, so a repeat
        // call does not stack cards or attach twice.
        mNativeView.removeAllViews();
        MOMUtil.removeSelfFromParent(mNativeView);

        FrameLayout adView = new FrameLayout(mActivity);
        // A non-empty video URL selects the video branch. The video starts muted and loops once
        // prepared. The error listener stops playback and returns true, which marks the error as
        // handled, so VideoView does not show its own error dialog.
        if (!mNativeAd.getVideoUrl().isEmpty()) {
            VideoView videoView = new VideoView(mActivity);
            videoView.setVideoURI(Uri.parse(mNativeAd.getVideoUrl()));
            videoView.setPadding(0, MOMUtil.adjustPx(mActivity, 150),0, MOMUtil.adjustPx(mActivity, 150));
            FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            videoParams.gravity = Gravity.CENTER_VERTICAL;
            adView.addView(videoView, videoParams);
            videoView.start();
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.setVolume(0, 0);
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    videoView.stopPlayback();
                    return true;
                }
            });
        } else {
            ImageView img = new ImageView(mActivity);
            // The first entry of the image list is used when there is one, and the icon otherwise.
            // Picasso resizes the result to 960 by 540 pixels.
            if (null != mNativeAd.getImageList() && !mNativeAd.getImageList().isEmpty()) {
                Picasso.get().load(mNativeAd.getImageList().get(0).mImageUrl).noFade().resize(960,540).into(img);
            } else {
                Picasso.get().load(mNativeAd.getIcon().mImageUrl).noFade().resize(960,540).into(img);
            }
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Vertical padding of 150 after MOMUtil.adjustPx keeps the media in the middle band,
            // clear of the title at the top and the text row at the bottom.
            img.setPadding(0, MOMUtil.adjustPx(mActivity, 150),0, MOMUtil.adjustPx(mActivity, 150));
            adView.addView(img);
        }

        TextView tv_title = new TextView(mActivity);
        tv_title.setText(mNativeAd.getTitle());
        tv_title.setTextSize(16);
        tv_title.setTypeface(Typeface.DEFAULT_BOLD);
        tv_title.setGravity(Gravity.CENTER);
        // Text is placed with padding rather than layout params. The bottom padding of 690 lifts
        // the title to the top of the 840-high card, and the top padding of 690 on the description
        // and the call-to-action leaves them the bottom 150. The call-to-action's left padding of
        // 760 puts it at the right end of that row.
        tv_title.setPadding(MOMUtil.adjustPx(mActivity, 90),0,MOMUtil.adjustPx(mActivity, 90), MOMUtil.adjustPx(mActivity, 690));
        adView.addView(tv_title);

        TextView tv_text = new TextView(mActivity);
        tv_text.setText(mNativeAd.getDescription());
        tv_text.setTextSize(16);
        tv_text.setTypeface(Typeface.DEFAULT_BOLD);
        tv_text.setGravity(Gravity.CENTER_VERTICAL);
        tv_text.setPadding(MOMUtil.adjustPx(mActivity, 30), MOMUtil.adjustPx(mActivity, 690), MOMUtil.adjustPx(mActivity, 200), 0);
        adView.addView(tv_text);

        ImageView imageClose = new ImageView(mActivity);
        imageClose.setClickable(true);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - NativeAd] onAdClose");
                }
                // The close icon goes through AdManager instead of calling hideNative directly.
                AdManager.ins().hideNative();
            }
        });
        imageClose.setImageBitmap(MOMUtil.getImageFromAssets(mActivity,"mimo_close.png"));
        imageClose.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int iconSize = MOMUtil.adjustPx(mActivity, 50);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        closeParams.gravity = Gravity.TOP | Gravity.END;
        adView.addView(imageClose, closeParams);

        TextView buttonText = new TextView(mActivity);
        buttonText.setText(mNativeAd.getCTAText());
        buttonText.setTextSize(15);
        buttonText.setTextColor(Color.parseColor("#0B84FF"));
        buttonText.setGravity(Gravity.CENTER);
        buttonText.setPadding(MOMUtil.adjustPx(mActivity, 760), MOMUtil.adjustPx(mActivity, 690), 0, 0);
        adView.addView(buttonText);

        ImageView adLogo = new ImageView(mActivity);
        adLogo.setImageBitmap(MOMUtil.getImageFromAssets(mActivity,"mimo_adlogo.png"));
        adLogo.setScaleType(ImageView.ScaleType.FIT_END);
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(iconSize*2, iconSize);
        logoParams.gravity = Gravity.START | Gravity.TOP;
        adView.addView(adLogo, logoParams);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setCornerRadius(MOMUtil.adjustPx(mActivity, 20));
        adView.setBackground(gradientDrawable);

        // The card is 960 by 840 after MOMUtil.adjustPx, centred inside the full-screen container.
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(MOMUtil.adjustPx(mActivity, 960),MOMUtil.adjustPx(mActivity, 840));
        adParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        mNativeView.addView(adView, adParams);

        FrameLayout.LayoutParams nativeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The container covers the whole content area on top of the app's own views.
        mActivity.addContentView(mNativeView,nativeParams);
        mNativeView.setVisibility(View.VISIBLE);

        /**
         * 开发者需要将广告View，可见的点击View传递进去
         */
        mNativeAd.registerView(mActivity, mNativeView, mNativeView,
                clickList,  creativeList,  nativeParams, new MMFeedAd.FeedAdInteractionListener() {
                    @Override
                    public void onAdShown(MMFeedAd adFeed) {
                        if(isDebug){
                            Log.i("AdManager", "["+TAG+" - NativeAd] onAdShown");
                        }
                        if(adNativeCallBack!=null){
                            adNativeCallBack.onStart(new JSONObject());
                        }
                    }

                    @Override
                    public void onAdClicked(MMFeedAd adFeed) {
                        if(isDebug){
                            Log.i("AdManager", "["+TAG+" - NativeAd] onAdClicked");
                        }
                        if(adNativeCallBack!=null){
                            adNativeCallBack.onClick(new JSONObject());
                        }
                        // After reporting the click, the card is closed. hideNative then sends
                        // onFinish and preloads the next ad.
                        AdManager.ins().hideNative();
                    }

                    @Override
                    public void onAdError(MMFeedAd adFeed, MMAdError mmError) {
                        if(isDebug){
                            Log.i("AdManager", "["+TAG+" - NativeAd] onAdError");
                        }
                        // A render error only closes the card; no onStart with null is sent for
                        // native.
                        AdManager.ins().hideNative();
                    }
                },null);
    }

    @Override
    public void hideNative() {
        if(isDebug){
            Log.i("AdManager", "["+TAG+"] hideNative");
        }

        // Unlike hideBanner, there is no visibility check. Whenever the container exists, the
        // callback is finished, the view is removed and a reload starts, even if nothing was
        // shown.
        if(mNativeView!=null){
            if(adNativeCallBack!=null){
                adNativeCallBack.onFinish(new JSONObject());
                adNativeCallBack = null;
            }

            mNativeView.setVisibility(View.GONE);
            mNativeView.removeAllViews();
            MOMUtil.removeSelfFromParent(mNativeView);
            // The reload destroys the ad that was just shown, so each showNative call uses a fresh
            // ad.
            loadNativeAds();
        }
    }

    @Override
    public void loadFloatAds() {
        // Same guard as the other formats, applied to the float key.
        if(!isInit || isFloatLoading || TextUtils.isEmpty(mConfigValue.floatKey)){
            return;
        }
        if(isDebug){
            Log.i("AdManager", "["+TAG+"] loadFloatAds");
        }

        if(mFloatView==null){
            mFloatView = new FrameLayout(mActivity);
            mFloatView.setVisibility(View.GONE);
        }

        if(mFloatAd!=null){
            mFloatAd.destroy();
            mFloatAd = null;
        }

        String id = mConfigValue.floatKey;
        String[] keys = id.split("\\|");
        if(keys.length>1){
            id = keys[mFloatLoadIndex];
        }

        isFloatLoading = true;
        isFloatReady = false;

        MMAdFeed floatAdFeed = new MMAdFeed(mActivity, id);
        floatAdFeed.onCreate();

        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.imageWidth = 240;
        mmAdConfig.imageHeight = 240;
        mmAdConfig.adCount = 1;
        mmAdConfig.setFeedActivity(mActivity);

        floatAdFeed.load(mmAdConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - FloatAd] onFeedAdLoaded");
                }

                // As with native, a success makes the first id preferred again.
                mFloatLoadIndex = 0;

                if(list!=null ){
                    if(list.size()>0){
                        mFloatAd = list.get(0);
                    }
                }

                isFloatLoading = false;
                isFloatReady = mFloatAd!=null;

                // A show that was requested during the load is completed here with the stored
                // callback.
                if(isTryShowFloat){
                    if(isFloatReady){
                        showFloat(null,adFloatCallBack);
                    }
                }
            }

            @Override
            public void onFeedAdLoadError(MMAdError adError) {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - FloatAd] onFeedAdLoadError code: "+adError.errorCode+" external: "+adError.externalErrorCode+" msg:"+adError.errorMessage);
                }

                isFloatLoading = false;
                isFloatReady = false;

                if(mFloatLoadIndex==0){
                    mFloatLoadIndex = 1;
                }else{
                    mFloatLoadIndex = 0;
                }

                // With a show pending, a failure calls showFloat again. mFloatAd is null, so that
                // starts loadFloatAds with the flipped id. Failures therefore alternate between
                // the two ids with no delay for as long as isTryShowFloat stays set.
                if(isTryShowFloat){
                    showFloat(null,adFloatCallBack);
                }
            }
        });
    }

    /**
     * The group argument is not used; the card always goes into mFloatView on the activity's
     * content view.
     */
    @Override
    public void showFloat(ViewGroup group, AdManager.AdCallBack adCallBack) {
        if(isDebug){
            Log.i("AdManager", "["+TAG+"] showFloat");
        }

        // The intent is set before the null check, so onFeedAdLoaded can finish the show once an
        // ad arrives.
        isTryShowFloat = true;
        this.adFloatCallBack = adCallBack;

        if(mFloatAd==null){
            loadFloatAds();
            return;
        }

        List<View> clickList = new ArrayList<>();
        clickList.add(mFloatView);

        List<View> creativeList = new ArrayList<>();
        creativeList.add(mFloatView);

        mFloatView.removeAllViews();
        MOMUtil.removeSelfFromParent(mFloatView);

        FrameLayout adView = new FrameLayout(mActivity);
        // Same media choice as the native card, with vertical padding of 120 to fit the smaller
        // card.
        if (!mFloatAd.getVideoUrl().isEmpty()) {
            VideoView videoView = new VideoView(mActivity);
            videoView.setVideoURI(Uri.parse(mFloatAd.getVideoUrl()));
            videoView.setPadding(0, MOMUtil.adjustPx(mActivity, 120),0, MOMUtil.adjustPx(mActivity, 120));
            FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            videoParams.gravity = Gravity.CENTER_VERTICAL;
            adView.addView(videoView, videoParams);
            videoView.start();
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.setVolume(0, 0);
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    videoView.stopPlayback();
                    return true;
                }
            });
        } else {
            ImageView img = new ImageView(mActivity);
            if (null != mFloatAd.getImageList() && !mFloatAd.getImageList().isEmpty()) {
                Picasso.get().load(mFloatAd.getImageList().get(0).mImageUrl).noFade().resize(960,540).into(img);
            } else {
                Picasso.get().load(mFloatAd.getIcon().mImageUrl).noFade().resize(960,540).into(img);
            }
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            img.setPadding(0, MOMUtil.adjustPx(mActivity, 120),0, MOMUtil.adjustPx(mActivity, 120));
            adView.addView(img);
        }

        TextView tv_title = new TextView(mActivity);
        tv_title.setText(mFloatAd.getTitle());
        tv_title.setTextSize(14);
        tv_title.setTypeface(Typeface.DEFAULT_BOLD);
        tv_title.setGravity(Gravity.CENTER);
        // The same padding layout as native, scaled to the 680-high card. Padding of 560 leaves
        // the bottom 120 for the description and the call-to-action, which is pushed right by 550.
        tv_title.setPadding(MOMUtil.adjustPx(mActivity, 100),0,MOMUtil.adjustPx(mActivity, 100), MOMUtil.adjustPx(mActivity, 560));
        adView.addView(tv_title);

        TextView tv_text = new TextView(mActivity);
        tv_text.setText(mFloatAd.getDescription());
        tv_text.setTextSize(14);
        tv_text.setTypeface(Typeface.DEFAULT_BOLD);
        tv_text.setGravity(Gravity.CENTER_VERTICAL);
        tv_text.setPadding(MOMUtil.adjustPx(mActivity, 30), MOMUtil.adjustPx(mActivity, 560), MOMUtil.adjustPx(mActivity, 250), 0);
        adView.addView(tv_text);

        ImageView imageClose = new ImageView(mActivity);
        imageClose.setClickable(true);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - FloatAd] onAdClose");
                }
                AdManager.ins().hideFloat();
            }
        });
        imageClose.setImageBitmap(MOMUtil.getImageFromAssets(mActivity,"mimo_close.png"));
        imageClose.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int iconSize = MOMUtil.adjustPx(mActivity, 50);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        closeParams.gravity = Gravity.TOP | Gravity.END;
        adView.addView(imageClose, closeParams);

        TextView buttonText = new TextView(mActivity);
        buttonText.setText(mFloatAd.getCTAText());
        buttonText.setTextSize(14);
        buttonText.setTextColor(Color.parseColor("#0B84FF"));
        buttonText.setGravity(Gravity.CENTER);
        buttonText.setPadding(MOMUtil.adjustPx(mActivity, 550), MOMUtil.adjustPx(mActivity, 560), 0, 0);
        adView.addView(buttonText);

        ImageView adLogo = new ImageView(mActivity);
        adLogo.setImageBitmap(MOMUtil.getImageFromAssets(mActivity,"mimo_adlogo.png"));
        adLogo.setScaleType(ImageView.ScaleType.FIT_END);
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(iconSize*2, iconSize);
        logoParams.gravity = Gravity.START | Gravity.TOP;
        adView.addView(adLogo, logoParams);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setCornerRadius(MOMUtil.adjustPx(mActivity, 20));
        // The later setColor call replaces the white set above, so the card is drawn in this
        // colour.
        gradientDrawable.setColor(Color.parseColor("#FDD100"));
        adView.setBackground(gradientDrawable);

        // The card is 800 by 680, bottom-centred inside the full-width strip of 730. For example,
        // if adjustPx left the numbers unchanged, the card would sit 50 below the strip's top
        // edge.
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(MOMUtil.adjustPx(mActivity, 800),MOMUtil.adjustPx(mActivity, 680));
        adParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        mFloatView.addView(adView, adParams);

        FrameLayout.LayoutParams floatParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, MOMUtil.adjustPx(mActivity, 730));
        floatParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        mActivity.addContentView(mFloatView,floatParams);
        mFloatView.setVisibility(View.VISIBLE);

        /**
         * 开发者需要将广告View，可见的点击View传递进去
         */
        mFloatAd.registerView(mActivity, mFloatView, mFloatView,
                clickList,  creativeList,  floatParams, new MMFeedAd.FeedAdInteractionListener() {
                    @Override
                    public void onAdShown(MMFeedAd adFeed) {
                        if(isDebug){
                            Log.i("AdManager", "["+TAG+" - FloatAd] onAdShown");
                        }
                        if(adFloatCallBack!=null){
                            adFloatCallBack.onStart(new JSONObject());
                        }
                    }

                    @Override
                    public void onAdClicked(MMFeedAd adFeed) {
                        if(isDebug){
                            Log.i("AdManager", "["+TAG+" - FloatAd] onAdClicked");
                        }
                        if(adFloatCallBack!=null){
                            adFloatCallBack.onClick(new JSONObject());
                        }
                        // After the click is reported, the float closes. Because hideFloat clears
                        // isTryShowFloat, the reload it starts does not pop the card up again.
                        AdManager.ins().hideFloat();
                    }

                    @Override
                    public void onAdError(MMFeedAd adFeed, MMAdError mmError) {
                        if(isDebug){
                            Log.i("AdManager", "["+TAG+" - FloatAd] onAdError code: "+mmError.errorCode+" external: "+mmError.externalErrorCode+" msg:"+mmError.errorMessage);
                        }
                        // An error closes the float the same way a click does, minus the onClick
                        // report.
                        AdManager.ins().hideFloat();
                    }
                },null);
    }

    @Override
    public void hideFloat() {
        if(isDebug){
            Log.i("AdManager", "["+TAG+"] hideFloat");
        }

        // Clearing the intent first keeps the reload at the end of this method from showing the
        // card again.
        isTryShowFloat = false;

        if(mFloatView!=null){
            if(adFloatCallBack!=null){
                adFloatCallBack.onFinish(new JSONObject());
                adFloatCallBack = null;
            }

            mFloatView.setVisibility(View.GONE);
            mFloatView.removeAllViews();
            MOMUtil.removeSelfFromParent(mFloatView);
            loadFloatAds();
        }
    }

    @Override
    public void loadSplashAds() {
        // When the SDK is not initialised, the call returns silently and the callback stays
        // stored. A splash load already in flight also returns here without finishing.
        if(!isInit || isSplashLoading || TextUtils.isEmpty(mConfigValue.splashKey)){
            // no splash key configured: finish the splash flow right away
            if(isInit && TextUtils.isEmpty(mConfigValue.splashKey) && adSplashCallBack!=null){
                adSplashCallBack.onFinish(null);
            }
            return;
        }
        if(isDebug){
            Log.i("AdManager", "["+TAG+"] loadSplashAds");
        }

        // The container is created hidden once and reused for later splash loads.
        if(mSplashView==null){
            mSplashView = new FrameLayout(mActivity);
            mSplashView.setVisibility(View.GONE);
        }
        // The container is attached on top of the content, as the SDK renders the splash into it.
        MOMUtil.removeSelfFromParent(mSplashView);
        // Attached full screen before the request, because the SDK needs the container to render
        // into. It becomes visible only in onAdShow.
        mActivity.addContentView(mSplashView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        mSplashAd = new MMAdSplash(mActivity, mConfigValue.splashKey);
        mSplashAd.onCreate();

        MMAdConfig mmAdConfig = new MMAdConfig(); // 广告请求的一些广告配置
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageHeight = 1920;//广告图片的高
        mmAdConfig.imageWidth = 1080;//广告图片的宽
        mmAdConfig.viewWidth = 1080;//广告view像素的宽
        mmAdConfig.viewHeight = 1920;//广告view像素的高
        mmAdConfig.splashAdTimeOut = 1000;//热启动闪屏广告超时时间

        /**
         * 开屏广告必传
         */
        mmAdConfig.setSplashActivity(mActivity); //必须
        mmAdConfig.setSplashContainer(mSplashView); //必须

        // Set only after the container and config are ready, just before the request.
        isSplashLoading = true;
        isSplashReady = false;

        mSplashAd.load(mmAdConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdSkip() {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - SplashAd] onAdSkip");
                }
            }

            @Override
            public void onError(MMAdError adError) {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - SplashAd] onError code: "+adError.errorCode+" external: "+adError.externalErrorCode+" msg:"+adError.errorMessage);
                }

                // The flags are reset, and the splash flow ends as it does without a splash key.
                isSplashLoading = false;
                isSplashReady = false;
                if(adSplashCallBack!=null){
                    adSplashCallBack.onFinish(null);
                    adSplashCallBack = null;
                }
            }

            @Override
            public void onAdShow() {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - SplashAd] onAdShow");
                }

                // Showing counts as a successful load, so the loading flag clears and the ready
                // flag sets at this point.
                isSplashLoading = false;
                isSplashReady = true;

                if(adSplashCallBack!=null){
                    adSplashCallBack.onStart(new JSONObject());
                }

                if(mSplashView!=null){
                    mSplashView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdClicked() {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - SplashAd] onAdClicked");
                }
                if(adSplashCallBack!=null){
                    adSplashCallBack.onClick(new JSONObject());
                }

                // A click hides the container but keeps the callback; onFinish arrives with the
                // dismissal.
                if(mSplashView!=null){
                    mSplashView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdDismissed() {
                if(isDebug){
                    Log.i("AdManager", "["+TAG+" - SplashAd] onAdDismissed");
                }
                // The callback is finished and cleared, so a later error cannot finish it a second
                // time.
                if(adSplashCallBack!=null){
                    adSplashCallBack.onFinish(new JSONObject());
                    adSplashCallBack = null;
                }

                if(mSplashView!=null){
                    mSplashView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void showSplash(AdManager.AdCallBack adCallBack) {
        if(isDebug){
            Log.i("AdManager", "["+TAG+"] showSplash");
        }

        // The callback is stored before loading, because loadSplashAds both requests and displays
        // the splash in one step and may finish the callback immediately when no key is set.
        this.adSplashCallBack = adCallBack;

        loadSplashAds();
    }

    @Override
    public void onDestroy() {
        if(isDebug){
            Log.i("AdManager", "["+TAG+"] onDestroy");
        }

        // The SDK ad objects are released and the timer cancelled. The fields keep their
        // references, and the containers stay wherever they were attached.
        if(mBannerAd!=null){
            mBannerAd.destroy();
        }
        stopRefreshBanner();
        if (mInterstitialAd != null) {
            mInterstitialAd.onDestroy();
        }
        if(mRewardVideoAd!=null){
            mRewardVideoAd.destroy();
        }
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
        if (mFloatAd != null) {
            mFloatAd.destroy();
        }
    }

    @Override
    public String adName() {
        // Returns the same value used as the log prefix.
        return TAG;
    }

}
