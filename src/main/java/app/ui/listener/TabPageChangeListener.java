/*
 * Page change listener for the tab pager. Each time a page is selected, it cancels any search with
 * the flag set to false, where CancelSearchClickListener passes true. It then gives the activity
 * the fragment at that position from its pager adapter. Scroll and scroll-state callbacks are
 * ignored.
 */
package app.ui.listener;

import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.frame.activity.BaseTabSlipActivity;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    public final BaseTabSlipActivity activity;

    public TabPageChangeListener(BaseTabSlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.cancelSearch(false);
        activity.onFragmentSelected(BaseTabSlipActivity.getPagerAdapter(activity).getItem(position));
    }
}
