/*
 * Shows schedule lists in a pager with Integer.MAX_VALUE pages, starting on the middle page so the
 * user can swipe either way from today. setupPages builds the adapter and stores the start of
 * today in fastInTime. scrollToTime compares a requested time with fastInTime to step one page
 * back or forward. A SchedulePageChangeListener built with this view receives page changes, and
 * the static accessors expose currentPage, the adapter and the selected listener.
 */
package com.jalverix.quarolor.oa.view.scheduleView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.crm.view.LoadMoreRecyclerView;

import oa.schedule.widget.ScheduleListAdapter;
import oa.schedule.widget.SchedulePageChangeListener;
import oa.schedule.widget.SchedulePagerAdapter;
import app.util.DateUtils;

/**
 * 日程ViewPager的内容
 */
public class ScheduleListViewPage extends ViewPager {

  public SchedulePagerAdapter pagerAdapter;
  /**
   * Index of the shown page as this view tracks it. setupPages sets it to the middle page and
   * setCurrentPage writes it, while scrollToTime reads it without writing it.
   */
  public int currentPage;
  public SchedulePageSelectedListener pageSelectedListener;
  /**
   * Time the shown page stands for. scrollToTime steps relative to it and then overwrites it, and
   * a value of zero or below makes scrollToTime skip paging.
   */
  public long fastInTime = 0L;

  public ScheduleListViewPage(Context context) {
    super(context);
    initPager(context);
  }

  public ScheduleListViewPage(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPager(context);
  }

  public ScheduleListAdapter getScheduleListAdapterAt(int position) {
    return pagerAdapter.getAdapterAt(position);
  }

  public ScheduleListAdapter getScheduleListAdapter() {
    return pagerAdapter.getAdapterAt(currentPage);
  }

  /**
   * 获取当前显示的recyclerView
   */
  public ScheduleRecyclerView getScheduleRecyclerView() {
    return pagerAdapter.getPageView(currentPage);
  }

  /**
   * 当前列表是否在最顶上,或者没有内容
   */
  public boolean isCurrentListAtTop() {
    ScheduleRecyclerView pageView = pagerAdapter.getPageView(currentPage);
    // An empty page counts as being at the top, so isAtTop is consulted only when the list has
    // rows.
    return pageView.getChildCount() == 0 || pageView.isAtTop();
  }

  public void setFastInTime(long fastInTime) {
    this.fastInTime = fastInTime;
  }

  public void setRvLoadMoreListener(LoadMoreRecyclerView.LoadMoreListener loadMoreListener) {
    pagerAdapter.setLoadMoreListener(loadMoreListener);
  }

  public void setSchedulePageSelectedListener(SchedulePageSelectedListener pageSelectedListener) {
    this.pageSelectedListener = pageSelectedListener;
  }

  /**
   * 初始化PageView
   */
  public final void initPager(Context context) {
    // pageChangeListener is already set here, because field initializers run after super() returns
    // and before the constructor body calls initPager.
    setupPages(context, Integer.MAX_VALUE);
    addOnPageChangeListener(pageChangeListener);
  }

  /**
   * 页面切换监听
   */
  public ViewPager.OnPageChangeListener pageChangeListener = new SchedulePageChangeListener(this);

  /**
   * 设置PageView的page
   */
  public void setupPages(Context context, int pageCount) {
    pagerAdapter = new SchedulePagerAdapter(context, pageCount);
    setAdapter(pagerAdapter);
    // Formatting and then parsing with a date-only pattern keeps just the calendar day, so
    // fastInTime holds today's date without the time of day.
    String format = DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
    fastInTime = DateUtils.parseTime(format, "yyyy-MM-dd");
    // With Integer.MAX_VALUE pages the middle index is 1073741823, which leaves about a billion
    // pages on each side.
    currentPage = pagerAdapter.getCount() / 2;
    setCurrentItem(pagerAdapter.getCount() / 2, false);
  }

  /**
   * scroll to spec time
   *
   * @param time 目标时间
   */
  public void scrollToTime(long time, boolean smoothScroll) {
    // Works on a local copy, so the field stays unchanged here. Only the sign of the difference
    // counts: with fastInTime at day D, a time three days later moves one page forward, an earlier
    // time moves one page back, and an equal time keeps the page.
    int currentPage = this.currentPage;
    if (fastInTime > 0) {
      long offset = fastInTime - time;
      if (offset < 0) {
        currentPage++;
        setCurrentItem(currentPage, smoothScroll);
      } else if (offset > 0) {
        currentPage--;
        setCurrentItem(currentPage, smoothScroll);
      }
    }
    // Recorded even when no page changed, so the next call compares against this time.
    fastInTime = time;
  }

  public interface SchedulePageSelectedListener {

    void onPageSelected(int position, int oldPosition, ScheduleListAdapter scheduleListAdapter);
  }

  /** Shows the list of the day at time (the schedule layout's calendar picked it). */
  public void loadSchedule(long time, boolean smoothScroll) {
    scrollToTime(time, smoothScroll);
  }

  public ScheduleListAdapter getListAdapterAt(int position) {
    return getScheduleListAdapterAt(position);
  }

  /**
   * These static accessors read or write the given page's fields. setCurrentPage changes only the
   * stored index, not the shown item.
   */
  public static SchedulePageSelectedListener getPageSelectedListener(ScheduleListViewPage page) { return page.pageSelectedListener; }
  public static int getCurrentPage(ScheduleListViewPage page) { return page.currentPage; }
  public static void setCurrentPage(ScheduleListViewPage page, int position) { page.currentPage = position; }
  public static SchedulePagerAdapter getPagerAdapter(ScheduleListViewPage page) { return page.pagerAdapter; }
}
