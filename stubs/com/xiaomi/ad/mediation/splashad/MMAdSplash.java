// Stand-in for the MiMo ad service's splash: its ad goes into the splash container that the app
// attaches, with a Skip control, and ends after the load's timeout.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMAdSplash {

    private final Context mContext;
    private final String mSlotId;
    private View mView;

    public MMAdSplash(Context context, String slotId) {
        mContext = context;
        mSlotId = slotId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        final MMAdError error = MiMoNewSdk.loadError(mContext, mSlotId);
        if(error != null){
            MiMoNewSdk.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(error);
                }
            });
            return;
        }
        ViewGroup container = config.splashContainer;
        final LinearLayout view = MiMoNewSdk.adView(mContext, "Splash ad " + mSlotId, Color.rgb(230, 81, 0), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        MiMoNewSdk.addButton(view, "Skip", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(end(view)){
                    listener.onAdSkip();
                    listener.onAdDismissed();
                }
            }
        });
        mView = view;
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        MiMoNewSdk.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
        MiMoNewSdk.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(end(view)){
                    listener.onAdDismissed();
                }
            }
        }, config.splashAdTimeOut);
    }

    /** Removes this splash's view; false when it has already ended. */
    private boolean end(View view) {
        if(mView != view){
            return false;
        }
        MiMoNewSdk.removeView(view);
        mView = null;
        return true;
    }

    public interface SplashAdInteractionListener {
        void onAdSkip();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
