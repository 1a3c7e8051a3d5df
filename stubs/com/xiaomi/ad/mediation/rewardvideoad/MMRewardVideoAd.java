// Stand-in for the MiMo ad service's reward video: a full-screen dialog. Close ends the video
// watched and rewarded; Skip ends it without a reward.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMRewardVideoAd {

    private final String mSlotId;
    private RewardVideoAdInteractionListener mListener;
    private Dialog mDialog;

    MMRewardVideoAd(String slotId) {
        mSlotId = slotId;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public void showAd(Activity activity) {
        final RewardVideoAdInteractionListener listener = mListener;
        final MMRewardVideoAd ad = this;
        LinearLayout view = MiMoNewSdk.adView(activity, "Reward video " + mSlotId, Color.rgb(46, 125, 50), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(ad);
            }
        });
        MiMoNewSdk.addButton(view, "Close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the MiMo SDK, which plays a video, this stub reports the video complete
                // and grants the reward as soon as Close is tapped.
                destroy();
                listener.onAdVideoComplete(ad);
                listener.onAdReward(ad, new MMAdReward());
                listener.onAdClosed(ad);
            }
        });
        MiMoNewSdk.addButton(view, "Skip", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroy();
                listener.onAdVideoSkipped(ad);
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

    public void destroy() {
        if(mDialog != null){
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }
}
