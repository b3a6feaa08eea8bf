/*
 * Handles the week calendar. A tapped date becomes the layout's selected date, the week view moves
 * by the week offset, and the new week position is saved on the layout. The schedule list reloads
 * only when the date changed and the list did not start the change, using the changedByList and
 * changedByCalendar flags. Page swipes are passed to the layout's onWeekPageChange.
 */
package oa.schedule.widget;

import com.jalverix.quarolor.oa.view.scheduleView.ScheduleLayout;

import app.util.DateUtils;
import app.core.common.oa.schedule.widget.calendar.CalendarUtils;
import app.core.common.oa.schedule.widget.calendar.DateSelectListener;

public class WeekDateListener implements DateSelectListener {
    public final ScheduleLayout layout;

    public WeekDateListener(ScheduleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClickDate(int year, int month, int day) {
        //解绑周历上日期監聽
        ScheduleLayout.getWeekCalendar(this.layout).setOnOperationListener(null);
        //滑动到对应周
        int offsetPage = CalendarUtils.getWeekOffset(ScheduleLayout.getSelectedYear(this.layout), ScheduleLayout.getSelectedMonth(this.layout), ScheduleLayout.getSelectedDay(this.layout), year, month, day);
        int[] lastDate = {ScheduleLayout.getSelectedYear(this.layout), ScheduleLayout.getSelectedMonth(this.layout), ScheduleLayout.getSelectedDay(this.layout)};

        ScheduleLayout.setSelectedDate(this.layout, year, month, day);
        // Computed even when the offset is zero, so the saved week position always matches the
        // current page.
        int currentItem = ScheduleLayout.getWeekCalendar(this.layout).getCurrentItem() + offsetPage;
        //只有当page不在同一页面时,跳转视图
        if (offsetPage != 0) {
            ScheduleLayout.getWeekCalendar(this.layout).scrollToPage(currentItem, false);
        }
        ScheduleLayout.setWeekPosition(this.layout, currentItem);

        // The listener was detached above so the page jump cannot reach this method through it; it
        // is attached again only now.
        ScheduleLayout.getWeekCalendar(this.layout).setOnOperationListener(ScheduleLayout.getWeekDateListener(this.layout));

        if (!ScheduleLayout.isChangedByList(this.layout)) {
            if (lastDate[0] != ScheduleLayout.getSelectedYear(this.layout) || ScheduleLayout.getSelectedMonth(this.layout) != lastDate[1] || ScheduleLayout.getSelectedDay(this.layout) != lastDate[2]) {
                //请求数据
                ScheduleLayout.setChangedByCalendar(this.layout, true);
                String currentY = String.format("%d-%d-%d", year, month + 1, day);
                long currentT = DateUtils.parseTime(currentY, "yyyy-MM-dd");
                ScheduleLayout.getListViewPage(this.layout).loadSchedule(currentT, true);
            } else {
                ScheduleLayout.setChangedByCalendar(this.layout, false);
            }
        }
        // Cleared after each tap, so a list-driven selection skips only one reload.
        ScheduleLayout.setChangedByList(this.layout, false);

    }

    @Override
    public void onPageChange(int year, int month, int day) {
        ScheduleLayout.onWeekPageChange(this.layout, year, month);
    }
}
