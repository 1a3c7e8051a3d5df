// Stand-in for the MiMo ad service's banner loader: one ad whose text names its slot.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {

    private final Context mContext;
    private final String mSlotId;

    public MMAdBanner(Context context, String slotId) {
        mContext = context;
        mSlotId = slotId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        final MMAdError error = MiMoNewSdk.loadError(mContext, mSlotId);
        MiMoNewSdk.post(new Runnable() {
            @Override
            public void run() {
                if(error != null){
                    listener.onBannerAdLoadError(error);
                }
                else {
                    listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config.bannerContainer, mSlotId)));
                }
            }
        });
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> list);

        void onBannerAdLoadError(MMAdError error);
    }
}
