/*
 * Reacts to the month calendar. A tapped date becomes the layout's selected date, and the month
 * view moves to another page if the date lies in a different month. The schedule list reloads only
 * when the date really changed and the change did not come from the list. The changedByList and
 * changedByCalendar flags on the layout stop the calendar and the list from echoing each other's
 * updates. While the month view is expanded, taps and page changes keep its six-row flag matched
 * to the shown month.
 */
package oa.schedule.widget;

import com.jalverix.quarolor.oa.view.scheduleView.ScheduleLayout;

import app.util.DateUtils;
import app.core.common.oa.schedule.widget.calendar.CalendarUtils;
import app.core.common.oa.schedule.widget.calendar.DateSelectListener;

public class MonthDateListener implements DateSelectListener {
    public final ScheduleLayout layout;

    public MonthDateListener(ScheduleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClickDate(int year, int month, int day) {
        //解绑月历上日期監聽
        ScheduleLayout.getMonthCalendar(this.layout).setOnOperationListener(null);
        //当前操作是否是修改月份
        int offsetPage = CalendarUtils.getMonthOffset(ScheduleLayout.getSelectedYear(this.layout), ScheduleLayout.getSelectedMonth(this.layout), year, month);
        // Copy of the old selection, taken before setSelectedDate overwrites it, so the reload
        // check below can tell a real change from a second tap on the same day.
        int[] lastDate = {ScheduleLayout.getSelectedYear(this.layout), ScheduleLayout.getSelectedMonth(this.layout), ScheduleLayout.getSelectedDay(this.layout)};

        ScheduleLayout.setSelectedDate(this.layout, year, month, day);
        if (offsetPage != 0) {
            int currentItem = ScheduleLayout.getMonthCalendar(this.layout).getCurrentItem() + offsetPage;
            //只有当page不在同一页面时,跳转视图
            ScheduleLayout.getMonthCalendar(this.layout).scrollToPage(currentItem, false);
        }

        ScheduleLayout.onMonthDateSelected(this.layout);

        // The listener stays detached until here so the page jump and selection calls above cannot
        // reach this method through it.
        ScheduleLayout.getMonthCalendar(this.layout).setOnOperationListener(ScheduleLayout.getMonthDateListener(this.layout));

        if (ScheduleLayout.isMonthExpanded(this.layout)) {
            ScheduleLayout.setSixRowMonth(this.layout, CalendarUtils.getMonthRows(year, month) == 6);
        }

        if (!ScheduleLayout.isChangedByList(this.layout)) {
            if (lastDate[0] != ScheduleLayout.getSelectedYear(this.layout) || ScheduleLayout.getSelectedMonth(this.layout) != lastDate[1] || ScheduleLayout.getSelectedDay(this.layout) != lastDate[2]) {
                //请求数据
                ScheduleLayout.setChangedByCalendar(this.layout, true);
                // Month is zero-based, so it is shifted by one before parsing: year Y, month 0,
                // day 5 gives "Y-1-5", read as yyyy-MM-dd.
                String currentY = String.format("%d-%d-%d", year, month + 1, day);
                long currentT = DateUtils.parseTime(currentY, "yyyy-MM-dd");
                ScheduleLayout.getListViewPage(this.layout).loadSchedule(currentT, true);
            } else {
                ScheduleLayout.setChangedByCalendar(this.layout, false);
            }
        }
        // Cleared on every tap, so a list-driven selection suppresses exactly one reload.
        ScheduleLayout.setChangedByList(this.layout, false);
    }

    @Override
    public void onPageChange(int year, int month, int day) {
        // Row count is rechecked only when a different month comes into view while the view is
        // expanded.
        if (ScheduleLayout.isMonthExpanded(this.layout)) {
            if (ScheduleLayout.getSelectedMonth(this.layout) != month) {
                ScheduleLayout.setSixRowMonth(this.layout, CalendarUtils.getMonthRows(year, month) == 6);
            }
        }
    }
}
