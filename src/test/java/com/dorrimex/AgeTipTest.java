/*
 * Checks that the age tip appears as an image on the activity's content view, that tapping it
 * opens a dialog with the full notice text, that the dialog's button closes it, and that
 * hideAgeTip removes the image.
 */
package com.dorrimex;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrimex.grc.GRCManager;

import org.junit.Test;

public class AgeTipTest extends AppTest {

    @Test
    public void ageTipOpensTheAgeDialog() {
        start();
        ViewGroup content = (ViewGroup) content();
        GRCManager.showAgeTip(activity);
        // The tip is expected to be the last child added to the content view.
        ImageView tip = (ImageView) content.getChildAt(content.getChildCount() - 1);
        assertNotNull(tip.getDrawable());

        tip.performClick();
        Dialog dialog = latestDialog();
        assertNotNull(withText(dialog.getWindow().getDecorView(), "（1）本游戏是一款玩法简单的休闲类游戏，适用于年满12周岁及上的用户，"
                + "建议未成年人在家长监护下使用游戏产品。\n（2）本游戏剧情简单且积极向上，没有基于真实历史和现实事件的改编内容。\n"
                + "（3）本游戏中有用户实名认证系统，认证为未成年人的用户将接受以下管理：未成年人用户仅可周五、周六、周日和法定节假日每日20时至21时体验游戏，其他时间段禁用。\n"
                + "（4）本游戏玩法简单、画面可爱，能够带给玩家积极愉悦的情绪体验，增强玩家的自信心。"));
        click(dialog, "确定");
        assertFalse(dialog.isShowing());

        GRCManager.hideAgeTip();
        // hideAgeTip must detach the tip view from its parent.
        assertNull(tip.getParent());
    }
}
