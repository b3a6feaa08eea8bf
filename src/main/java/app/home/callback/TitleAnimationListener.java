package app.home.callback;

import android.graphics.Color;
import android.view.animation.Animation;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.fragment.home.HomeTaxFragment;

/**
 * Restyles the title bar around the popup animation. The expanded style is applied at the start
 * and the collapsed style at the end, so the two never overlap.
 */
public class TitleAnimationListener implements Animation.AnimationListener {
    public final HomeTaxFragment fragment;

    public TitleAnimationListener(HomeTaxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Expanded means a white bar with grey text and an up arrow, so they stay visible over the
        // open list.
        if (HomeTaxFragment.getCompanyPopup(fragment).isExpanded()) {
            HomeTaxFragment.getTopTitleLayout(fragment).setBackgroundColor(Color.WHITE);
            HomeTaxFragment.getCompanySwitchLayout(fragment).setBackgroundResource(R.drawable.bg_tax_title2);
            HomeTaxFragment.getCompanyName(fragment).setTextColor(fragment.mainActivity.getResources().getColor(R.color.txt_hint_color));
            HomeTaxFragment.getMoreIcon(fragment).setImageResource(R.mipmap.arrow_up_gray);
            HomeTaxFragment.getQrIcon(fragment).setImageResource(R.mipmap.qr_code_icon3);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Collapsed returns to a transparent bar with white text and a down arrow.
        if (!HomeTaxFragment.getCompanyPopup(fragment).isExpanded()) {
            HomeTaxFragment.getTopTitleLayout(fragment).setBackgroundColor(Color.TRANSPARENT);
            HomeTaxFragment.getCompanySwitchLayout(fragment).setBackgroundResource(R.drawable.bg_tax_title);
            HomeTaxFragment.getCompanyName(fragment).setTextColor(fragment.mainActivity.getResources().getColor(R.color.white));
            HomeTaxFragment.getMoreIcon(fragment).setImageResource(R.mipmap.arrow_down_white);
            HomeTaxFragment.getQrIcon(fragment).setImageResource(R.mipmap.scan_white);
        }
    }
}
