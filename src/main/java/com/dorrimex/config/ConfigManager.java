/*
 * Passes remote config work to each registered adapter in registration order. initConfig and fetch
 * hand the same activity or callback to every adapter. getConfig asks the adapters in turn and
 * returns the first non-empty value.
 */
package com.dorrimex.config;

import android.app.Activity;
import android.text.TextUtils;

import com.dorrimex.config.adapter.ConfigBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Remote config for the game, served by the adapters that register themselves.
 */
public class ConfigManager {

    private static ConfigManager instance;

    /**
     * Filled by addAdapter. The order decides which adapter's value getConfig returns.
     */
    private final List<ConfigBaseAdapter> mAdapters = new ArrayList<>();

    public static synchronized ConfigManager ins() {
        if(instance == null){
            instance = new ConfigManager();
        }
        return instance;
    }

    public void addAdapter(ConfigBaseAdapter adapter) {
        mAdapters.add(adapter);
    }

    public void initConfig(Activity activity) {
        for(ConfigBaseAdapter adapter : mAdapters){
            adapter.initConfig(activity);
        }
    }

    public void fetch(ConfigCallBack callBack) {
        for(ConfigBaseAdapter adapter : mAdapters){
            adapter.fetch(callBack);
        }
    }

    /** The first adapter's non-empty value of the key, else "". */
    public String getConfig(String key) {
        for(ConfigBaseAdapter adapter : mAdapters){
            String value = adapter.getConfig(key);
            // An empty value counts as unset, so a later adapter can still supply the key. When
            // none does, the result is "".
            if(!TextUtils.isEmpty(value)){
                return value;
            }
        }
        return "";
    }

    public interface ConfigCallBack {
        void onComplete(JSONObject data);
    }
}
