/*
 * Plugs the Umeng remote-config SDK into ConfigManager, registering one instance with the manager
 * as soon as the class is loaded. initConfig must run first: it sets up the SDK singleton and sets
 * isInit, which both fetch and getConfig check before touching the SDK. A fetch registers its
 * callback, then chains the SDK's fetch-complete event into activation and reports completion once
 * activation ends. getConfig reads straight from the activated values.
 */
package com.dorrimex.config.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.dorrimex.config.ConfigManager;
import com.umeng.cconfig.RemoteConfigSettings;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.cconfig.listener.OnConfigStatusChangedListener;
import com.umeng.commonsdk.UMConfigure;

import org.json.JSONObject;

public class UMengAdapter extends ConfigBaseAdapter {

    private static final String TAG = "UMeng";

    private UMRemoteConfig mRemoteConfig;

    static {
        // Registration happens in the static initializer, so the adapter is only known to
        // ConfigManager once something loads this class.
        ConfigManager.ins().addAdapter(new UMengAdapter());
    }

    @Override
    public void initConfig(Activity activity) {
        super.initConfig(activity);

        if (isDebug) {
            Log.i("ConfigManager", "[" + TAG + "] initConfig");
            UMConfigure.setLogEnabled(true);
        }

        mRemoteConfig = UMRemoteConfig.getInstance();
        RemoteConfigSettings settings = new RemoteConfigSettings.Builder()
                .setAutoUpdateModeEnabled(true)
                .build();

        mRemoteConfig.setConfigSettings(settings);
        // Only after init succeeds is isInit set, so fetch and getConfig stay inert if an
        // exception is thrown above.
        mRemoteConfig.init(mActivity);

        isInit = true;
    }

    @Override
    public void fetch(final ConfigManager.ConfigCallBack callBack) {
        if (isDebug) {
            Log.i("ConfigManager", "[" + TAG + "] fetch");
        }

        if (!isInit) {
            Log.i("ConfigManager", "[" + TAG + "] Not Init");
            return;
        }

        // The callback is added before the listener is set and removed only after onComplete, so
        // it receives that completion.
        addCallBack(callBack);

        mRemoteConfig.setOnNewConfigfecthed(new OnConfigStatusChangedListener() {
            @Override
            public void onFetchComplete() {
                if (isDebug) {
                    Log.i("ConfigManager", "[" + TAG + " - fetch] onFetchComplete");
                }

                // Fetched values must be activated before getConfig sees them; activation then
                // triggers onActiveComplete.
                mRemoteConfig.activeFetchConfig();
            }

            @Override
            public void onActiveComplete() {
                if (isDebug) {
                    Log.i("ConfigManager", "[" + TAG + " - fetch] onActiveComplete");
                }

                // An empty JSONObject is passed, so receivers get no config data here and must
                // read values through getConfig.
                onComplete(new JSONObject());
                removeCallBack(callBack);
            }
        });
    }

    @Override
    public String getConfig(String key) {
        if (isDebug) {
            Log.i("ConfigManager", "[" + TAG + "] getConfig: " + key);
        }

        if (!isInit) {
            Log.i("ConfigManager", "[" + TAG + "] Not Init");
            return "";
        }

        String value = mRemoteConfig.getConfigValue(key);
        // TextUtils.isEmpty covers both null and "", so callers always get a non-null string, with
        // "" meaning absent.
        if (TextUtils.isEmpty(value)) {
            if (isDebug) {
                Log.i("ConfigManager", "[" + TAG + " - getConfig] failed - " + key);
            }
            return "";
        }

        if (isDebug) {
            Log.i("ConfigManager", "[" + TAG + " - getConfig] success - " + key + " : " + value);
        }

        return value;
    }

    @Override
    public String configName() {
        return TAG;
    }

}
