// Stand-in for UMeng remote config, which no registry serves. A fetch reads the server's values
// from the JSON file that the system property "umeng.remote.config" names (none set: no values);
// every answer is posted to the main looper.
package com.umeng.cconfig;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.cconfig.listener.OnConfigStatusChangedListener;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class UMRemoteConfig {

    private static UMRemoteConfig instance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RemoteConfigSettings mSettings = new RemoteConfigSettings.Builder().build();
    private OnConfigStatusChangedListener mListener;
    private Map<String, String> mFetched = new HashMap<>();
    private Map<String, String> mActive = new HashMap<>();

    public static synchronized UMRemoteConfig getInstance() {
        if(instance == null){
            instance = new UMRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(RemoteConfigSettings settings) {
        mSettings = settings;
    }

    public void init(Context context) {
        fetch();
    }

    public void setOnNewConfigfecthed(OnConfigStatusChangedListener listener) {
        mListener = listener;
        fetch();
    }

    public void activeFetchConfig() {
        mActive = mFetched;
        answer(false);
    }

    public String getConfigValue(String key) {
        return mActive.get(key);
    }

    private void fetch() {
        Map<String, String> values = new HashMap<>();
        String path = System.getProperty("umeng.remote.config");
        if(path != null && !path.isEmpty()){
            try {
                JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
                Iterator<String> keys = json.keys();
                while(keys.hasNext()){
                    String key = keys.next();
                    values.put(key, json.getString(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mFetched = values;
        if(mSettings.isAutoUpdateModeEnabled()){
            mActive = values;
        }
        answer(true);
    }

    private void answer(final boolean fetched) {
        final OnConfigStatusChangedListener listener = mListener;
        if(listener == null){
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(fetched){
                    listener.onFetchComplete();
                }
                else {
                    listener.onActiveComplete();
                }
            }
        });
    }
}
