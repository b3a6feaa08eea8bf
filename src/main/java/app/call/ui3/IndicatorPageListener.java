/*
 * Keeps the two indicator dots of a video conference view in step with its pager. The dots are
 * updated only while the indicator is on screen.
 */
package app.call.ui3;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.widget.VideoConfereingView;

public class IndicatorPageListener implements ViewPager.OnPageChangeListener {

    public final VideoConfereingView view;

    public IndicatorPageListener(VideoConfereingView vcv) {
        this.view = vcv;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page changes made while the indicator is hidden leave the dots unchanged.
        if (VideoConfereingView.getIndicatorView(view).isShown()) {
            ImageView dot1 = VideoConfereingView.getDot1(view);
            // Page 0 gives the first dot indicator_dot_n and the second indicator_dot_nu. Any
            // other page swaps them, so only two states exist.
            int dot1Res = position == 0 ? R.drawable.indicator_dot_n : R.drawable.indicator_dot_nu;
            dot1.setImageResource(dot1Res);
            ImageView dot2 = VideoConfereingView.getDot2(view);
            int dot2Res = position == 0 ? R.drawable.indicator_dot_nu : R.drawable.indicator_dot_n;
            dot2.setImageResource(dot2Res);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
