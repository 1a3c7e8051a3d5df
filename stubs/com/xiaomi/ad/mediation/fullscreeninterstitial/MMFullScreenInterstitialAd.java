// Stand-in for the MiMo ad service's interstitial: a full-screen dialog with a Close button.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMFullScreenInterstitialAd {

    private final String mSlotId;
    private FullScreenInterstitialAdInteractionListener mListener;
    private Dialog mDialog;

    MMFullScreenInterstitialAd(String slotId) {
        mSlotId = slotId;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        mListener = listener;
    }

    public void showAd(Activity activity) {
        final FullScreenInterstitialAdInteractionListener listener = mListener;
        final MMFullScreenInterstitialAd ad = this;
        LinearLayout view = MiMoNewSdk.adView(activity, "Interstitial ad " + mSlotId, Color.rgb(106, 27, 154), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(ad);
            }
        });
        MiMoNewSdk.addButton(view, "Close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDestroy();
                listener.onAdClosed(ad);
            }
        });
        mDialog = MiMoNewSdk.showFullScreen(activity, view);
        MiMoNewSdk.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShown(ad);
            }
        });
    }

    public void onDestroy() {
        if(mDialog != null){
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg);
    }
}
