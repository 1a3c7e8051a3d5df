package com.dorrimex.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.dorrimex.ad.adapter.AdBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The game's ads, served by the adapters that register themselves. The game calls from its own
 * thread, so the work runs on the activity's UI thread.
 */
public class AdManager {

    private static AdManager instance;

    private final List<AdBaseAdapter> mAdapters = new ArrayList<>();
    private Activity mActivity;

    public static synchronized AdManager ins() {
        if(instance == null){
            instance = new AdManager();
        }
        return instance;
    }

    public void addAdapter(AdBaseAdapter adapter) {
        mAdapters.add(adapter);
    }

    public void initAd(Activity activity) {
        mActivity = activity;
        runOnAdapters(adapter -> adapter.initAd(activity));
    }

    public void showBanner(AdCallBack adCallBack) {
        runOnAdapters(adapter -> adapter.showBanner(adCallBack));
    }

    public void hideBanner() {
        runOnAdapters(adapter -> adapter.hideBanner());
    }

    public void showInter(AdCallBack adCallBack) {
        runOnAdapters(adapter -> adapter.showInter(adCallBack));
    }

    /** True when an adapter has a video ready. */
    public boolean isVideoReady() {
        for(AdBaseAdapter adapter : mAdapters){
            if(adapter.isVideoReady()){
                return true;
            }
        }
        return false;
    }

    public void showVideo(AdCallBack adCallBack) {
        runOnAdapters(adapter -> adapter.showVideo(adCallBack));
    }

    public void showNative(ViewGroup group, AdCallBack adCallBack) {
        runOnAdapters(adapter -> adapter.showNative(group, adCallBack));
    }

    public void hideNative() {
        runOnAdapters(adapter -> adapter.hideNative());
    }

    public void showFloat(ViewGroup group, AdCallBack adCallBack) {
        runOnAdapters(adapter -> adapter.showFloat(group, adCallBack));
    }

    public void hideFloat() {
        runOnAdapters(adapter -> adapter.hideFloat());
    }

    public void showSplash(AdCallBack adCallBack) {
        runOnAdapters(adapter -> adapter.showSplash(adCallBack));
    }

    public void onDestroy() {
        for(AdBaseAdapter adapter : mAdapters){
            adapter.onDestroy();
        }
    }

    private interface AdapterCall {
        void run(AdBaseAdapter adapter);
    }

    private void runOnAdapters(final AdapterCall call) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for(AdBaseAdapter adapter : mAdapters){
                    call.run(adapter);
                }
            }
        });
    }

    public interface AdCallBack {
        void onStart(JSONObject data);

        void onClick(JSONObject data);

        void onFinish(JSONObject data);
    }
}
