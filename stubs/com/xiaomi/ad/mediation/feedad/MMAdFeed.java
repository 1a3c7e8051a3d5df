// Stand-in for the MiMo ad service's feed ad loader: one image ad whose texts name its slot.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import java.util.Collections;
import java.util.List;

public class MMAdFeed {

    private final Context mContext;
    private final String mSlotId;

    public MMAdFeed(Context context, String slotId) {
        mContext = context;
        mSlotId = slotId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final FeedAdListener listener) {
        final MMAdError error = MiMoNewSdk.loadError(mContext, mSlotId);
        MiMoNewSdk.post(new Runnable() {
            @Override
            public void run() {
                if(error != null){
                    listener.onFeedAdLoadError(error);
                }
                else {
                    listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd(mSlotId)));
                }
            }
        });
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> list);

        void onFeedAdLoadError(MMAdError error);
    }
}
