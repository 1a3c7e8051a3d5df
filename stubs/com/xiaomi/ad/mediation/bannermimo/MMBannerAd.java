// Stand-in for the MiMo ad service's banner: a plain view with a close control in the container
// that the load named.
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMBannerAd {

    private final ViewGroup mContainer;
    private final String mSlotId;
    private View mView;

    MMBannerAd(ViewGroup container, String slotId) {
        mContainer = container;
        mSlotId = slotId;
    }

    public void show(final AdBannerActionListener listener) {
        destroy();
        LinearLayout view = MiMoNewSdk.adView(mContainer.getContext(), "Banner ad " + mSlotId, Color.rgb(21, 101, 192), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        MiMoNewSdk.addButton(view, "Close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroy();
                listener.onAdDismissed();
            }
        });
        mView = view;
        mContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        MiMoNewSdk.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
    }

    public void destroy() {
        MiMoNewSdk.removeView(mView);
        mView = null;
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String msg);
    }
}
