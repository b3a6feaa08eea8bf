package com.jalverix.quarolor.oa.view.scheduleView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.crm.view.LoadMoreRecyclerView;
import com.jalverix.quarolor.oa.bean.ScheduleListItemBean;

import app.core.common.oa.schedule.widget.calendar.CalendarUtils;
import app.core.common.oa.schedule.widget.calendar.DateSelectListener;
import app.util.DateUtils;
import oa.schedule.widget.MonthDateListener;
import oa.schedule.widget.PageStartTimeListener;
import oa.schedule.widget.WeekDateListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The schedule screen's body: a month calendar (or, folded, a week calendar) over a pager of
 * day lists. Picking a day in either calendar moves the other calendar and the list to it; days
 * with schedules are marked. The host hears of picks through its DateSelectListener.
 */
public class ScheduleLayout extends LinearLayout {

    /** Pages either side of the current month / week. */
    public static final int PAGE_COUNT = 1200;

    public CalendarPager monthCalendar;
    public CalendarPager weekCalendar;
    public ScheduleListViewPage listViewPage;
    public DateSelectListener operationListener;
    public PageStartTimeListener pageStartTimeListener;
    public DateSelectListener monthDateListener;
    public DateSelectListener weekDateListener;
    public int selectedYear;
    /** 0-based, as Calendar. */
    public int selectedMonth;
    public int selectedDay;
    public boolean monthExpanded = true;
    public boolean sixRowMonth;
    public boolean changedByCalendar;
    public boolean changedByList;
    public int weekPosition;
    /** Days of the shown month that have schedules. */
    public List<Integer> taskHints = new ArrayList<>();
    /** The days (yyyyMMdd, month 0-based) whose marks were last asked for: the hints are days of this range. */
    public int hintsFrom;
    public int hintsTo;

    public ScheduleLayout(Context context) {
        super(context);
        init(context);
    }

    public ScheduleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        setOrientation(VERTICAL);
        Calendar today = Calendar.getInstance();
        selectedYear = today.get(Calendar.YEAR);
        selectedMonth = today.get(Calendar.MONTH);
        selectedDay = today.get(Calendar.DAY_OF_MONTH);
        monthDateListener = new MonthDateListener(this);
        weekDateListener = new WeekDateListener(this);
        monthCalendar = new CalendarPager(context, this, true);
        weekCalendar = new CalendarPager(context, this, false);
        weekCalendar.setVisibility(GONE);
        monthCalendar.setOnOperationListener(monthDateListener);
        weekCalendar.setOnOperationListener(weekDateListener);
        addView(monthCalendar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(6 * 44)));
        addView(weekCalendar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        listViewPage = new ScheduleListViewPage(context);
        addView(listViewPage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        listViewPage.setupPages(context, PAGE_COUNT);
        sixRowMonth = CalendarUtils.getMonthRows(selectedYear, selectedMonth) == 6;
    }

    public static int key(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    public final int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnOperationListener(DateSelectListener listener) {
        operationListener = listener;
    }

    public void setOnPageStartTimeListener(PageStartTimeListener listener) {
        pageStartTimeListener = listener;
        new CalendarPageListener(monthCalendar).onPageSelected(monthCalendar.getCurrentItem());
    }

    public void setOnListLoadMoreListener(LoadMoreRecyclerView.LoadMoreListener listener) {
        listViewPage.setRvLoadMoreListener(listener);
    }

    /** Marks the days of the shown month that have schedules. */
    public void setTaskHints(List<Integer> hints) {
        taskHints = hints == null ? new ArrayList<Integer>() : hints;
        monthCalendar.refresh();
        weekCalendar.refresh();
    }

    public void setScheduleList(List<ScheduleListItemBean> items, long selectTime, boolean hasMore) {
        ScheduleListAdapterHolder.set(listViewPage, items, selectTime);
    }

    public void showEmptySchedule(long selectTime) {
        ScheduleListAdapterHolder.set(listViewPage, new ArrayList<ScheduleListItemBean>(), selectTime);
    }

    /** Back to today: picked as if tapped in the month calendar, which turns to its page. */
    public void scrollToToday() {
        Calendar today = Calendar.getInstance();
        monthDateListener.onClickDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    public int getCurrentSelectYear() {
        return selectedYear;
    }

    public int getCurrentSelectMonth() {
        return selectedMonth;
    }

    public int getCurrentSelectDay() {
        return selectedDay;
    }

    /** A day was picked in the month calendar: the week calendar follows, and the host is told. */
    public static void onMonthDateSelected(ScheduleLayout layout) {
        layout.monthCalendar.refresh();
        layout.weekCalendar.refresh();
        if (layout.operationListener != null) {
            layout.operationListener.onClickDate(layout.selectedYear, layout.selectedMonth, layout.selectedDay);
        }
    }

    public static void onWeekPageChange(ScheduleLayout layout, int year, int month) {
        layout.monthCalendar.refresh();
        if (layout.operationListener != null) {
            layout.operationListener.onPageChange(year, month, layout.selectedDay);
        }
    }

    /** The fold / unfold animation ended: open shows the month, closed the week. */
    public static void onAnimationFinished(ScheduleLayout layout, boolean open) {
        layout.monthExpanded = open;
        layout.monthCalendar.setVisibility(open ? VISIBLE : GONE);
        layout.weekCalendar.setVisibility(open ? GONE : VISIBLE);
    }

    public static void setSelectedDate(ScheduleLayout layout, int year, int month, int day) {
        layout.selectedYear = year;
        layout.selectedMonth = month;
        layout.selectedDay = day;
    }

    public static CalendarPager getMonthCalendar(ScheduleLayout layout) {
        return layout.monthCalendar;
    }

    public static CalendarPager getWeekCalendar(ScheduleLayout layout) {
        return layout.weekCalendar;
    }

    public static ScheduleListViewPage getListViewPage(ScheduleLayout layout) {
        return layout.listViewPage;
    }

    public static DateSelectListener getMonthDateListener(ScheduleLayout layout) {
        return layout.monthDateListener;
    }

    public static DateSelectListener getWeekDateListener(ScheduleLayout layout) {
        return layout.weekDateListener;
    }

    public static PageStartTimeListener getPageStartTimeListener(ScheduleLayout layout) {
        return layout.pageStartTimeListener;
    }

    public static int getSelectedYear(ScheduleLayout layout) {
        return layout.selectedYear;
    }

    public static int getSelectedMonth(ScheduleLayout layout) {
        return layout.selectedMonth;
    }

    public static int getSelectedDay(ScheduleLayout layout) {
        return layout.selectedDay;
    }

    public static boolean isMonthExpanded(ScheduleLayout layout) {
        return layout.monthExpanded;
    }

    public static boolean setSixRowMonth(ScheduleLayout layout, boolean sixRows) {
        layout.sixRowMonth = sixRows;
        return sixRows;
    }

    public static boolean isChangedByCalendar(ScheduleLayout layout) {
        return layout.changedByCalendar;
    }

    public static boolean setChangedByCalendar(ScheduleLayout layout, boolean changed) {
        layout.changedByCalendar = changed;
        return changed;
    }

    public static boolean isChangedByList(ScheduleLayout layout) {
        return layout.changedByList;
    }

    public static boolean setChangedByList(ScheduleLayout layout, boolean changed) {
        layout.changedByList = changed;
        return changed;
    }

    public static int setWeekPosition(ScheduleLayout layout, int position) {
        layout.weekPosition = position;
        return position;
    }

    /** Fills the list of the day shown. */
    public static class ScheduleListAdapterHolder {
        public static void set(ScheduleListViewPage page, List<ScheduleListItemBean> items, long selectTime) {
            if (page.getScheduleListAdapter() != null) {
                page.getScheduleListAdapter().setItemsWithFastInTime(items, selectTime);
            }
            // The pager's live pages share one items list: the others are told too, or a shrunk list breaks their footer.
            for (int i = 0; i < page.pagerAdapter.pageViews.size(); i++) {
                page.pagerAdapter.pageViews.valueAt(i).getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * A pager of calendar pages: months (6 rows of 7 days) or weeks (one row). The middle page is
     * the month / week of today; page n is that many months / weeks away.
     */
    public static class CalendarPager extends ViewPager {
        public final ScheduleLayout layout;
        public final boolean month;
        public DateSelectListener listener;

        public CalendarPager(Context context, ScheduleLayout layout, boolean month) {
            super(context);
            this.layout = layout;
            this.month = month;
            setAdapter(new CalendarAdapter(this));
            setCurrentItem(PAGE_COUNT / 2, false);
            addOnPageChangeListener(new CalendarPageListener(this));
        }

        public void setOnOperationListener(DateSelectListener listener) {
            this.listener = listener;
        }

        public void scrollToPage(int page, boolean smooth) {
            setCurrentItem(page, smooth);
        }

        /** Shows the page and picks the day on it. */
        public void scrollToDate(int page, int year, int month, int day) {
            setCurrentItem(page, false);
            if (listener != null) {
                listener.onClickDate(year, month, day);
            }
        }

        public void refresh() {
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
        }

        /** The first day shown on a page. */
        public Calendar pageStart(int page) {
            Calendar calendar = Calendar.getInstance();
            int offset = page - PAGE_COUNT / 2;
            if (month) {
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.add(Calendar.MONTH, offset);
            } else {
                calendar.add(Calendar.WEEK_OF_YEAR, offset);
                calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
            }
            return calendar;
        }
    }

    public static class CalendarPageListener extends ViewPager.SimpleOnPageChangeListener {
        public final CalendarPager pager;

        public CalendarPageListener(CalendarPager pager) {
            this.pager = pager;
        }

        @Override
        public void onPageSelected(int position) {
            Calendar start = pager.pageStart(position);
            ScheduleLayout layout = pager.layout;
            int year = start.get(Calendar.YEAR);
            int month = start.get(Calendar.MONTH);
            if (pager.listener != null) {
                pager.listener.onPageChange(year, month, start.get(Calendar.DAY_OF_MONTH));
            }
            // A month swiped to by hand takes the selection along (the same day, or the month's last), as the
            // month listener counts a tapped day's page from the selected month.
            if (pager.month && pager.listener != null && (year != layout.selectedYear || month != layout.selectedMonth)) {
                int day = Math.min(layout.selectedDay, start.getActualMaximum(Calendar.DAY_OF_MONTH));
                layout.selectedYear = year;
                layout.selectedMonth = month;
                pager.listener.onClickDate(year, month, day);
            }
            Calendar end = (Calendar) start.clone();
            end.add(Calendar.DAY_OF_MONTH, pager.month ? start.getActualMaximum(Calendar.DAY_OF_MONTH) - 1 : 6);
            // The marks shown are this page's: the last page's go, and the answer for this range marks its days.
            layout.hintsFrom = key(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
            layout.hintsTo = key(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
            layout.setTaskHints(null);
            if (layout.pageStartTimeListener != null) {
                pager.layout.pageStartTimeListener.onPageStartTime(
                        DateUtils.formatTime(start.getTimeInMillis(), "yyyy-MM-dd"),
                        DateUtils.formatTime(end.getTimeInMillis(), "yyyy-MM-dd"));
            }
        }
    }

    public static class CalendarAdapter extends PagerAdapter {
        public final CalendarPager pager;

        public CalendarAdapter(CalendarPager pager) {
            this.pager = pager;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();
            GridLayout grid = new GridLayout(context);
            grid.setColumnCount(7);
            Calendar start = pager.pageStart(position);
            int shownMonth = start.get(Calendar.MONTH);
            Calendar day = (Calendar) start.clone();
            if (pager.month) {
                day.add(Calendar.DAY_OF_MONTH, -(day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
            }
            int cells = pager.month ? 42 : 7;
            int width = container.getResources().getDisplayMetrics().widthPixels / 7;
            for (int i = 0; i < cells; i++) {
                TextView cell = new TextView(context);
                int y = day.get(Calendar.YEAR);
                int m = day.get(Calendar.MONTH);
                int d = day.get(Calendar.DAY_OF_MONTH);
                boolean selected = y == pager.layout.selectedYear && m == pager.layout.selectedMonth && d == pager.layout.selectedDay;
                int key = key(y, m, d);
                boolean hint = key >= pager.layout.hintsFrom && key <= pager.layout.hintsTo && pager.layout.taskHints.contains(d);
                cell.setText(hint ? d + "·" : String.valueOf(d));
                cell.setGravity(Gravity.CENTER);
                cell.setTextColor(selected ? Color.parseColor("#FE8604")
                        : (!pager.month || m == shownMonth) ? Color.parseColor("#4A4A4A") : Color.LTGRAY);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = width;
                params.height = pager.layout.dp(44);
                cell.setOnClickListener(new DayClickListener(pager, y, m, d));
                grid.addView(cell, params);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public static class DayClickListener implements View.OnClickListener {
        public final CalendarPager pager;
        public final int year;
        public final int month;
        public final int day;

        public DayClickListener(CalendarPager pager, int year, int month, int day) {
            this.pager = pager;
            this.year = year;
            this.month = month;
            this.day = day;
        }

        @Override
        public void onClick(View v) {
            if (pager.listener != null) {
                pager.listener.onClickDate(year, month, day);
            }
            pager.refresh();
        }
    }

    /** Finger travel towards the next fold or unfold since the last one, in pixels (positive is upwards). */
    public float slideOffset;

    /** A drag of the list: far enough up folds the month to its week, far enough down unfolds it. */
    public void slideBy(float dy) {
        slideOffset += dy;
        if (monthExpanded ? slideOffset < 0 : slideOffset > 0) {
            slideOffset = 0;
        }
        int threshold = dp(40);
        if (slideOffset > threshold && monthExpanded) {
            slideOffset = 0;
            onAnimationFinished(this, false);
        } else if (slideOffset < -threshold && !monthExpanded) {
            slideOffset = 0;
            onAnimationFinished(this, true);
        }
    }
}
