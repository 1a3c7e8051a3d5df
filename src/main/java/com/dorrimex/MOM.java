/*
 * Adapts the shared MOM layer to the MiCommplatform game center SDK. It reports fixed capability
 * flags, chooses between SDK account login and the inherited guest init, and sends exit through
 * the SDK. doInit picks the mode from network state, whether the SDK service package is installed,
 * and the login_mode config, sometimes after a two-second wait. It then hands off to doLogin,
 * which either delegates to the base class or runs miLogin. The miLogin listener returns LoginData
 * through doCallback with the same cb, or falls back to guest mode on any non-zero code.
 */
package com.dorrimex;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dorrimex.analytics.AnalyticsManager;
import com.dorrimex.config.ConfigManager;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MOM extends MOMBase {
    
    protected final static String TYPE_NAME = "xiaomi";    
    
    @Override
    public JSONObject getConfig() {
        // Only ad support (IAAEnable) is switched on; every other feature flag is false.
        JSONObject config = null;
        try {
            config = new JSONObject();
            config.put("TypeName", TYPE_NAME);
            config.put("IAPEnable", false);
            config.put("IAAEnable", true);
            config.put("LeaderboardEnable", false);
            config.put("CloudArchiveEnable", false);
            config.put("EmailEnable", false);
            config.put("FloatAdEnable", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return config;
    }
    
    @Override
    public void doInit(final int cb) {
        AnalyticsManager.ins().reportEvent("init", new HashMap<String, Object>());
        AnalyticsManager.ins().reportEvent("get_login_mode", new HashMap<String, Object>());
        boolean isServiceAvailable = MOMUtil.isNetWorkAvailable(UnityPlayer.currentActivity)
                && MOMUtil.checkAppInstalled(UnityPlayer.currentActivity, "com.xiaomi.gamecenter.sdk.service");
        // 0 means the SDK login may be tried; 1 forces guest mode, e.g. with no network or without
        // the service package.
        int loginType = isServiceAvailable ? 0 : 1;
        String loginMode = ConfigManager.ins().getConfig("login_mode");
        if(loginType == 0 && TextUtils.isEmpty(loginMode)) {
            // Login mode not known yet: wait for the config before deciding
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // The single task ends the Timer's thread.
                    timer.cancel();
                    doLogin(cb, ConfigManager.ins().getConfig("login_mode").equals("0"));
                }
            };
            // The task runs on the Timer's own thread after 2000 ms, so here doLogin is called off
            // the caller's thread; login_mode "0" selects guest mode.
            timer.schedule(task, 2000);
        }
        else {
            // With loginType 1 the || short-circuits, so a null loginMode is never read. Example:
            // service available and login_mode "1" gives isGuest false, so the SDK login runs.
            doLogin(cb, (loginType != 0 || loginMode.equals("0")));
        }
    }
    
    public void doLogin(final int cb, boolean isGuest) {
        HashMap<String, Object> params = new HashMap<>();
        // Analytics type 0 marks a guest attempt and 1 an SDK account attempt.
        params.put("type", isGuest ? 0 : 1);
        AnalyticsManager.ins().reportEvent("try_login", params);
        if(isGuest) {
            // Guest mode is handled by the inherited doInit with the same callback id.
            super.doInit(cb);
        }
        else {
            try {
                // Metadata is fetched before miLogin so the listener can read the app id from the
                // mi.app.id manifest entry.
                final ApplicationInfo appInfo = UnityPlayer.currentActivity.getPackageManager()
                        .getApplicationInfo(UnityPlayer.currentActivity.getPackageName(), PackageManager.GET_META_DATA);
                MiCommplatform.getInstance().miLogin(UnityPlayer.currentActivity, new OnLoginProcessListener() {
                    public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                        JSONObject data;
                        try {
                            data = new JSONObject().put("Config", getConfig());
                            // Only code 0 counts as success; the account's uid, session id and
                            // nickname become openid, token and name.
                            if(code == 0){
                                JSONObject loginData = new JSONObject();
                                loginData.put("type", TYPE_NAME);
                                loginData.put("appid", appInfo.metaData.get("mi.app.id").toString());
                                loginData.put("openid", accountInfo.getUid());
                                loginData.put("token", accountInfo.getSessionId());
                                loginData.put("name", accountInfo.getNikename());
                                data.put("LoginData", loginData);
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("userid", accountInfo.getUid());
                                AnalyticsManager.ins().reportEvent("login", params);
                                doCallback(cb, data);
                            }
                            else {
                                // Any non-zero code retries as a guest, so the caller's cb is
                                // passed on to the base init instead.
                                doLogin(cb, true);
                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } 
        }
    }
    
    @Override
    public void doExit() {
        MiCommplatform.getInstance().miAppExit(UnityPlayer.currentActivity, new OnExitListner() {
            public void onExit(int code) {
                // Only result code 10001 finishes the activity; any other code leaves the game
                // running.
                if (code == 10001) {
                    UnityPlayer.currentActivity.finish();
                }
            }
        });
    }
}
