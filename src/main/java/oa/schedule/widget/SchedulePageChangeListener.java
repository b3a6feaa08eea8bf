/*
 * Passes ViewPager page selection to the list page's selected-page listener with the new position,
 * the previous position and the new page's list adapter. It then records the new position as
 * current. Scroll progress and scroll state changes are only logged.
 */
package oa.schedule.widget;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.oa.view.scheduleView.ScheduleListViewPage;

/**
 * viewpager 滑动监听
 */
public class SchedulePageChangeListener implements ViewPager.OnPageChangeListener{
    public final ScheduleListViewPage page;

    public SchedulePageChangeListener(ScheduleListViewPage page) {
        this.page = page;
    }

    @Override
    public void onPageSelected(int position) {
        //当前选择page
        if(ScheduleListViewPage.getPageSelectedListener(this.page) != null){
            ScheduleListViewPage.getPageSelectedListener(this.page).onPageSelected(position, ScheduleListViewPage.getCurrentPage(this.page),ScheduleListViewPage.getPagerAdapter(this.page).getAdapterAt(position));
        }
        // Updated after the callback, so during it getCurrentPage still returns the previous page,
        // which the listener receives as lastPosition.
        ScheduleListViewPage.setCurrentPage(this.page, position);
    }


    /**
     *
     * @param state 页面滑动状态
     *   SCROLL_STATE_DRAGGING = 1;//滑动中
     *   SCROLL_STATE_SETTLING = 2;//滑动后自然沉降的状态
     *   SCROLL_STATE_IDLE = 0;//滑动结束
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        Log.d("zpp", "onPageScrollStateChanged: "+state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.d("zpp", "onPageScrolled: "+position+" positionOffset:"+positionOffset+" positionOffsetPixels:"+positionOffsetPixels);
    }
}
