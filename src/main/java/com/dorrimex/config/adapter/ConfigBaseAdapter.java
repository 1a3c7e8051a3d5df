/*
 * Base class for each remote config adapter. initConfig keeps the activity. Subclasses queue fetch
 * callbacks with addCallBack and deliver each result to all queued callbacks through onComplete.
 * The queue ignores null and repeated callbacks.
 */
package com.dorrimex.config.adapter;

import android.app.Activity;

import com.dorrimex.SheepMatch.BuildConfig;
import com.dorrimex.config.ConfigManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class ConfigBaseAdapter {

    protected Activity mActivity;
    protected boolean isDebug = BuildConfig.DEBUG;
    protected boolean isInit = false;

    private final List<ConfigManager.ConfigCallBack> mCallBacks = new ArrayList<>();

    public void initConfig(Activity activity) {
        mActivity = activity;
    }

    protected void addCallBack(ConfigManager.ConfigCallBack callBack) {
        // A callback that is already queued is not added twice, so it is answered once per
        // onComplete.
        if(callBack != null && !mCallBacks.contains(callBack)){
            mCallBacks.add(callBack);
        }
    }

    protected void removeCallBack(ConfigManager.ConfigCallBack callBack) {
        mCallBacks.remove(callBack);
    }

    /** Hands the data to each kept callback. */
    protected void onComplete(JSONObject data) {
        // Iterates over a copy, so a callback can call removeCallBack during the loop without
        // breaking the iteration.
        for(ConfigManager.ConfigCallBack callBack : new ArrayList<>(mCallBacks)){
            callBack.onComplete(data);
        }
    }

    public abstract void fetch(ConfigManager.ConfigCallBack callBack);

    public abstract String getConfig(String key);

    public abstract String configName();
}
