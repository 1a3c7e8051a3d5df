// Stand-in for the MiMo ad service's interstitial loader: one ad whose text names its slot.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMAdFullScreenInterstitial {

    private final Context mContext;
    private final String mSlotId;

    public MMAdFullScreenInterstitial(Context context, String slotId) {
        mContext = context;
        mSlotId = slotId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final FullScreenInterstitialAdListener listener) {
        final MMAdError error = MiMoNewSdk.loadError(mContext, mSlotId);
        MiMoNewSdk.post(new Runnable() {
            @Override
            public void run() {
                if(error != null){
                    listener.onFullScreenInterstitialAdLoadError(error);
                }
                else {
                    listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(mSlotId));
                }
            }
        });
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }
}
