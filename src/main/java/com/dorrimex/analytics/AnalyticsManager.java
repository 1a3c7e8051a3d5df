/*
 * Forwards game events and their parameter maps to UMeng through MobclickAgent, using the current
 * Unity activity as the context. The single instance is created on first use.
 */
package com.dorrimex.analytics;

import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

/**
 * Hands the game's events to UMeng analytics.
 */
public class AnalyticsManager {

    private static AnalyticsManager instance;

    public static synchronized AnalyticsManager ins() {
        if(instance == null){
            instance = new AnalyticsManager();
        }
        return instance;
    }

    public void reportEvent(String event, HashMap<String, Object> params) {
        MobclickAgent.onEventObject(UnityPlayer.currentActivity, event, params);
    }
}
