/*
 * Page listener for the question pager. It compares pixel offsets between scroll callbacks to set
 * the activity's first-load flag, and it selects the tab for each newly selected page.
 */
package app.support.ui;

import com.jalverix.quarolor.activity.QuestionInfoActivity;
import com.jalverix.quarolor.view.LazyViewPager;

public class QuestionPageChangeListener implements LazyViewPager.OnPageChangeListener {
    public final QuestionInfoActivity activity;

    public QuestionPageChangeListener(QuestionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only mid-scroll calls compare offsets: a stored 100 followed by 150 sets the flag true,
        // and 150 followed by 100 sets it false. The new offset is stored on every call.
        if (positionOffset != 0) {
            if (QuestionInfoActivity.getScrollIndex(activity)>= positionOffsetPixels) {
                QuestionInfoActivity.setFirstLoad(activity,false);
            } else if (QuestionInfoActivity.getScrollIndex(activity) < positionOffsetPixels) {
                QuestionInfoActivity.setFirstLoad(activity,true);
            }
        }
        QuestionInfoActivity.setScrollIndex(activity,positionOffsetPixels);

    }

    @Override
    public void onPageSelected(int position) {
        QuestionInfoActivity.selectTab(activity,null,position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
