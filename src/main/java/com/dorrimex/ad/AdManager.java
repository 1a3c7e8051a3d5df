/*
 * Sends each ad request to every registered adapter. The game calls a show or hide method,
 * runOnAdapters posts one task to the activity's UI thread, and that task calls the same method on
 * each adapter in registration order with the game's AdCallBack. initAd must come first, because
 * it stores the activity that runOnAdapters posts to. isVideoReady and onDestroy work differently:
 * they call the adapters directly on the caller's thread.
 */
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

    /**
     * Adapters in the order they registered. Every posted request reaches all of them in this
     * order.
     */
    private final List<AdBaseAdapter> mAdapters = new ArrayList<>();
    /**
     * Set by initAd and used only to reach the UI thread.
     */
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

    public void initAd(final Activity activity) {
        // Stored before posting, because runOnAdapters needs the activity to post the init task
        // itself.
        mActivity = activity;
        runOnAdapters(new AdapterCall() {
            @Override
            public void run(AdBaseAdapter adapter) {
                adapter.initAd(activity);
            }
        });
    }

    public void showBanner(final AdCallBack adCallBack) {
        runOnAdapters(new AdapterCall() {
            @Override
            public void run(AdBaseAdapter adapter) {
                adapter.showBanner(adCallBack);
            }
        });
    }

    public void hideBanner() {
        runOnAdapters(new AdapterCall() {
            @Override
            public void run(AdBaseAdapter adapter) {
                adapter.hideBanner();
            }
        });
    }

    public void showInter(final AdCallBack adCallBack) {
        runOnAdapters(new AdapterCall() {
            @Override
            public void run(AdBaseAdapter adapter) {
                adapter.showInter(adCallBack);
            }
        });
    }

    /** True when an adapter has a video ready. */
    public boolean isVideoReady() {
        // Stops at the first adapter that reports ready. Returns false when no adapter is
        // registered.
        for(AdBaseAdapter adapter : mAdapters){
            if(adapter.isVideoReady()){
                return true;
            }
        }
        return false;
    }

    public void showVideo(final AdCallBack adCallBack) {
        runOnAdapters(new AdapterCall() {
            @Override
            public void run(AdBaseAdapter adapter) {
                adapter.showVideo(adCallBack);
            }
        });
    }

    public void showNative(final ViewGroup group, final AdCallBack adCallBack) {
        runOnAdapters(new AdapterCall() {
            @Override
            public void run(AdBaseAdapter adapter) {
                adapter.showNative(group, adCallBack);
            }
        });
    }

    public void hideNative() {
        runOnAdapters(new AdapterCall() {
            @Override
            public void run(AdBaseAdapter adapter) {
                adapter.hideNative();
            }
        });
    }

    public void showFloat(final ViewGroup group, final AdCallBack adCallBack) {
        runOnAdapters(new AdapterCall() {
            @Override
            public void run(AdBaseAdapter adapter) {
                adapter.showFloat(group, adCallBack);
            }
        });
    }

    public void hideFloat() {
        runOnAdapters(new AdapterCall() {
            @Override
            public void run(AdBaseAdapter adapter) {
                adapter.hideFloat();
            }
        });
    }

    public void showSplash(final AdCallBack adCallBack) {
        runOnAdapters(new AdapterCall() {
            @Override
            public void run(AdBaseAdapter adapter) {
                adapter.showSplash(adCallBack);
            }
        });
    }

    public void onDestroy() {
        // Called directly rather than posted, so the adapters release their ads within the destroy
        // call itself.
        for(AdBaseAdapter adapter : mAdapters){
            adapter.onDestroy();
        }
    }

    private interface AdapterCall {
        void run(AdBaseAdapter adapter);
    }

    /**
     * The loop runs inside the posted task, so all adapters get the call in one pass on the UI
     * thread, and the list is read on that thread.
     */
    private void runOnAdapters(final AdapterCall call) {
        // runOnUiThread runs the task at once when the caller is already on the UI thread;
        // otherwise it queues the task.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for(AdBaseAdapter adapter : mAdapters){
                    call.run(adapter);
                }
            }
        });
    }

    /**
     * How an adapter reports ad events back to the game. Each event carries a JSON object of
     * details.
     */
    public interface AdCallBack {
        void onStart(JSONObject data);

        void onClick(JSONObject data);

        void onFinish(JSONObject data);
    }
}
