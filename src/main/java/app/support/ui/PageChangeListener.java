/*
 * Keeps the big-picture viewer's title showing the current page as "n/total" while the pager
 * scrolls; only onPageScrolled does any work.
 */
package app.support.ui;

import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.activity.ShowBigPicActivity;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final ShowBigPicActivity activity;

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
    }

    public PageChangeListener(ShowBigPicActivity showBigPicActivity) {
        this.activity = showBigPicActivity;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is zero-based, so the first of 5 images shows "1/5"; the total is the size of
        // the activity's image view list.
        ShowBigPicActivity.getTitleView(activity).setText((position + 1) + "/" + ShowBigPicActivity.getImageViews(activity).size());
    }
}
