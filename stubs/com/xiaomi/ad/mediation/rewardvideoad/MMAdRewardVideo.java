// Stand-in for the MiMo ad service's reward video loader: one ad whose text names its slot.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMAdRewardVideo {

    private final Context mContext;
    private final String mSlotId;

    public MMAdRewardVideo(Context context, String slotId) {
        mContext = context;
        mSlotId = slotId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final RewardVideoAdListener listener) {
        final MMAdError error = MiMoNewSdk.loadError(mContext, mSlotId);
        MiMoNewSdk.post(new Runnable() {
            @Override
            public void run() {
                if(error != null){
                    listener.onRewardVideoAdLoadError(error);
                }
                else {
                    listener.onRewardVideoAdLoaded(new MMRewardVideoAd(mSlotId));
                }
            }
        });
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
