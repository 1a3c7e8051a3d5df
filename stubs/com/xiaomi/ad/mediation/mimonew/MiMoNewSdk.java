// Stand-in for the MiMo ad service's SDK entry: the game brings the real SDK. Init succeeds when
// the device has a network. The public helpers below serve the other stand-in ad classes: the
// load check, posting answers to the main looper and the plain views that stand for the ads.
package com.xiaomi.ad.mediation.mimonew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {

    private static final int ERROR_NOT_INIT = 1;
    private static final int ERROR_NO_NETWORK = 2;
    private static final int ERROR_NO_SLOT = 3;

    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    private static boolean isInit = false;

    /** The stand-in's ads are the same either way. */
    public static void setPersonalizedAdEnabled(boolean enabled) {
    }

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        final boolean online = hasNetwork(context);
        isInit = isInit || online;
        post(new Runnable() {
            @Override
            public void run() {
                if(online){
                    listener.onSuccess();
                }
                else {
                    listener.onFailed(ERROR_NO_NETWORK);
                }
            }
        });
    }

    /** The error that a load of this slot answers, or null when the load can serve an ad. */
    public static MMAdError loadError(Context context, String slotId) {
        if(!isInit){
            return new MMAdError(ERROR_NOT_INIT, "sdk not initialised");
        }
        if(!hasNetwork(context)){
            return new MMAdError(ERROR_NO_NETWORK, "no network");
        }
        if(slotId == null || slotId.isEmpty()){
            return new MMAdError(ERROR_NO_SLOT, "empty slot id");
        }
        return null;
    }

    public static void post(Runnable answer) {
        mHandler.post(answer);
    }

    public static void postDelayed(Runnable answer, long delayMillis) {
        mHandler.postDelayed(answer, delayMillis);
    }

    /** A plain ad: white text on the given colour; a click on the text answers onAdClick. */
    public static LinearLayout adView(Context context, String text, int color, View.OnClickListener onAdClick) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(color);
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setOnClickListener(onAdClick);
        view.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return view;
    }

    /** Shows the view in a full-screen dialog, as interstitials and videos are shown. */
    public static Dialog showFullScreen(Activity activity, View view) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    public static void addButton(ViewGroup view, String text, View.OnClickListener onClick) {
        Button button = new Button(view.getContext());
        button.setText(text);
        button.setOnClickListener(onClick);
        view.addView(button);
    }

    public static void removeView(View view) {
        if(view != null && view.getParent() instanceof ViewGroup){
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private static boolean hasNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
