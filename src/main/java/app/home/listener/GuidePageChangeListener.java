/*
 * Keeps the guide pager's dot indicator in step with the selected page and wires up the start
 * button. On each selection the current dot gets the selected drawable and every other dot the
 * unselected one. On the last page the indicator row is hidden. The start button is looked up by
 * id each time, and a fresh click listener is attached only if the button is found.
 */
package app.home.listener;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.activity.GuideActivity;

public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    public final GuideActivity activity;

    public GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < GuideActivity.getDots(activity).length; i++) {
            if (position != i) {
                GuideActivity.getDots(activity)[i].setBackgroundResource(R.drawable.guide_oval_unselect);
            } else {
                GuideActivity.getDots(activity)[position].setBackgroundResource(R.drawable.guide_oval_select);
            }
        }
        // With 4 dots, position 3 hides the indicator container and positions 0 to 2 show it
        // again, so swiping back restores it.
        if (position == GuideActivity.getDots(activity).length - 1) {
            GuideActivity.getIndicatorContainer(activity).setVisibility(View.GONE);
        } else {
            GuideActivity.getIndicatorContainer(activity).setVisibility(View.VISIBLE);
        }
        Button start = activity.findViewById(R.id.comein);
        if (start != null) {
            // The new listener reaches the guide activity through this pager listener's activity
            // field.
            start.setOnClickListener(new GuideStartClickListener(this));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
