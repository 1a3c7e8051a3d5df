// Stand-in for the MiMo ad service's feed ad: texts that name its slot, and an image from the
// app's assets. The caller draws the ad; registerView makes its click views answer.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MMFeedAd {

    private static final String IMAGE_URL = "file:///android_asset/mimo_adlogo.png";

    private final String mSlotId;
    private final List<View> mClickViews = new ArrayList<>();

    MMFeedAd(String slotId) {
        mSlotId = slotId;
    }

    public String getTitle() {
        return "Feed ad " + mSlotId;
    }

    public String getDescription() {
        return "An ad of slot " + mSlotId;
    }

    public String getCTAText() {
        return "Open";
    }

    public MMAdImage getIcon() {
        return new MMAdImage(IMAGE_URL);
    }

    public List<MMAdImage> getImageList() {
        return Collections.singletonList(new MMAdImage(IMAGE_URL));
    }

    public String getVideoUrl() {
        return "";
    }

    public void registerView(Context context, ViewGroup adView, View customView, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams params,
                             final FeedAdInteractionListener listener, Object videoListener) {
        final MMFeedAd ad = this;
        destroy();
        for(View view : clickViews){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(ad);
                }
            });
            mClickViews.add(view);
        }
        MiMoNewSdk.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShown(ad);
            }
        });
    }

    public void destroy() {
        for(View view : mClickViews){
            view.setOnClickListener(null);
        }
        mClickViews.clear();
    }

    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }
}
