/*
 * Holds the single MOM instance and the start-up and answer logic shared by every channel.
 * doInitBase loads each adapter class named in the "adapters" array of assets/mom_config.json,
 * then inits remote config, then ads. doInit answers the game through doCallback, which wraps a
 * callback id and its data into one JSON string for the Unity object "MOM". The activity forwards
 * its lifecycle, result and key calls here, and most of them are empty hooks. doInitBase must run
 * before any ad call, because AdManager stores the activity it posts to only in initAd.
 */
package com.dorrimex;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.dorrimex.ad.AdManager;
import com.dorrimex.config.ConfigManager;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel-independent part of MOM: the one instance, the start, the calls the activity
 * forwards and the answers to the game.
 */
public abstract class MOMBase {

    private static final String TAG = "MOM";

    private static MOM instance;

    /**
     * Creates the instance on first call. Synchronized so that two threads asking at once still
     * get one object.
     */
    public static synchronized MOM ins() {
        if(instance == null){
            instance = new MOM();
        }
        return instance;
    }

    /**
     * Loads each adapter class that mom_config.json lists (their static blocks register them),
     * then inits remote config and ads.
     */
    public void doInitBase() {
        Activity activity = UnityPlayer.currentActivity;
        JSONArray adapters = MOMUtil.getMOMConfig(activity).optJSONArray("adapters");
        // A missing "adapters" array skips the loop. A name that fails to load skips only that
        // entry, so start-up goes on with the adapters that did load.
        for(int i = 0; adapters != null && i < adapters.length(); i++){
            try {
                Class.forName(adapters.optString(i));
            } catch (ClassNotFoundException e) {
                Log.i(TAG, "Adapter not found: " + adapters.optString(i));
            }
        }
        // Runs after the loop, so both managers see every adapter that was loaded.
        ConfigManager.ins().initConfig(activity);
        AdManager.ins().initAd(activity);
    }

    /**
     * Returns an empty object here. doInit sends whatever this returns under the key "Config".
     */
    public JSONObject getConfig() {
        return new JSONObject();
    }

    public void doInit(int cb) {
        try {
            // Example: doInit(7) sends {"cb":7,"data":{"Config":{}}} to the game.
            doCallback(cb, new JSONObject().put("Config", getConfig()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void doExit() {
        UnityPlayer.currentActivity.finish();
    }

    public void doCallback(int cb, JSONObject data) {
        try {
            JSONObject message = new JSONObject();
            message.put("cb", cb);
            message.put("data", data);
            // The game matches this answer to its request by cb. data travels as a nested object,
            // not as a string.
            UnityPlayer.UnitySendMessage("MOM", "OnCallback", message.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for back so the press is consumed after doExit. Every other key returns
        // false and keeps its default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            doExit();
            return true;
        }
        return false;
    }

    public void onDestroy() {
        AdManager.ins().onDestroy();
    }
}
