// Stand-in for UMeng analytics, whose served jar does not load on the JVM. Each event is logged
// with its parameters under the tag "UMeng".
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        Log.i("UMeng", eventId + " " + params);
    }
}
