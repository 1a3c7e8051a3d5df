/*
 * Shows a tappable age-rating badge in the activity's top-right corner and removes it again.
 * showAgeTip reads the AGE_TIP manifest meta-data, strips "#", and uses the result both as the
 * asset name and inside the explanation dialog the badge opens. One static view is shared by both
 * methods: showAgeTip does nothing while it is set, and hideAgeTip clears it so the badge can be
 * shown again.
 */
package com.dorrimex.grc;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorrimex.MOMUtil;

public class GRCManager {

    /**
     * Static, so it holds a reference to the view, and through it the activity, until hideAgeTip
     * runs.
     */
    private static ImageView ageTipView;

    public static void showAgeTip(Activity activity) {
        if (ageTipView != null) {
            return;
        }

        try {
            ApplicationInfo appInfo = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // For meta-data "#12" this yields "12", which loads agetip/12.png and puts 12 into the
            // dialog text. A missing key throws and lands in the catch.
            final String ageIndex = appInfo.metaData.getString("AGE_TIP").replace("#", "");

            // Assigned before the remaining steps, so a failure after this line leaves the field
            // set and later showAgeTip calls return early.
            ageTipView = new ImageView(activity);
            ageTipView.setImageBitmap(MOMUtil.getImageFromAssets(activity, "agetip/" + ageIndex + ".png"));
            ageTipView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ageTipView.setClickable(true);

            ageTipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MOMUtil.showDialog(activity,
                            "适龄提示说明",
                            "（1）本游戏是一款玩法简单的休闲类游戏，适用于年满" + ageIndex + "周岁及上的用户，" +
                                    "建议未成年人在家长监护下使用游戏产品。\n" +
                                    "（2）本游戏剧情简单且积极向上，没有基于真实历史和现实事件的改编内容。\n" +
                                    "（3）本游戏中有用户实名认证系统，认证为未成年人的用户将接受以下管理：" +
                                    "未成年人用户仅可周五、周六、周日和法定节假日每日20时至21时体验游戏，其他时间段禁用。\n" +
                                    "（4）本游戏玩法简单、画面可爱，能够带给玩家积极愉悦的情绪体验，增强玩家的自信心。",
                            null,
                            Gravity.START,
                            "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MOMUtil.hideDialog();
                                }
                            }, "", null);
                }
            });

            // Square badge of 150 units converted by adjustPx, with a 20-unit top margin.
            int size = MOMUtil.adjustPx(activity, 150.0F);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            params.topMargin = MOMUtil.adjustPx(activity, 20.0F);
            params.gravity = Gravity.TOP | Gravity.END;
            // addContentView layers the badge over the existing content rather than replacing it.
            activity.addContentView(ageTipView, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideAgeTip() {
        if (ageTipView != null) {
            MOMUtil.removeSelfFromParent(ageTipView);
            ageTipView = null;
        }
    }

}
