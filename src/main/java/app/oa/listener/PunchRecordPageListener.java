/*
 * Reacts when the month pager settles on a new page: it stores the index, looks up the month key,
 * sets the title, then either requests attendance for an uncached month other than the current one
 * or refreshes the record and calendar views and broadcasts the day to show. The other two pager
 * callbacks are empty.
 */
package app.oa.listener;

import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.oa.activity.PunchRecordActivity;
import com.jalverix.quarolor.oa.fragment.CalendarFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import app.attendance.AttendanceRepository;
import app.oa.event.ConfirmResult;

public class PunchRecordPageListener implements ViewPager.OnPageChangeListener {
    public final PunchRecordActivity activity;

    public PunchRecordPageListener(PunchRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        int currentPos = PunchRecordActivity.getPager(activity).getCurrentItem();
        // Work runs only at SCROLL_STATE_IDLE and only when the index changed, so dragging or
        // settling back on the same page does nothing.
        if(state == ViewPager.SCROLL_STATE_IDLE && PunchRecordActivity.getMonthIndex(activity) != currentPos) {
            PunchRecordActivity.setMonthIndex(activity,currentPos);
            // Month keys hold year * 100 + month, so integer division gives the year and the
            // remainder the month.
            PunchRecordActivity.setSelectedMonth(activity,PunchRecordActivity.getMonthKeys().get(PunchRecordActivity.getMonthIndex(activity)));
            // The title puts the year and the unpadded month into the "%d年%d月" pattern.
            activity.setTitle(String.format("%d年%d月",PunchRecordActivity.getSelectedMonth(activity)/100,
                    PunchRecordActivity.getSelectedMonth(activity)%100));
            //非当前月份且无缓存时查询考勤记录，否则刷新数据
            Calendar calendar = Calendar.getInstance();
            // The current month comes from the device clock; Calendar.MONTH is zero-based, hence
            // the + 1.
            boolean isCurrentMonth = PunchRecordActivity.getSelectedMonth(activity) / 100 == calendar.get(Calendar.YEAR)
                    && PunchRecordActivity.getSelectedMonth(activity) % 100 == calendar.get(Calendar.MONTH) + 1;
            // The cache key is the first day of the month as "%d-%02d-%02d", so month and day are
            // zero-padded to two digits.
            if(!isCurrentMonth && !AttendanceRepository.getDayRecordCache().containsKey(String.format("%d-%02d-%02d",PunchRecordActivity.getSelectedMonth(activity) / 100,
                    PunchRecordActivity.getSelectedMonth(activity) % 100, 1))) {
                // The numeric query gets year, month and day 1 with the true flag, and the second
                // query gets the same day as a string.
                AttendanceRepository.queryDayAttendanceRecord(activity, PunchRecordActivity.getSelectedMonth(activity) / 100,
                            PunchRecordActivity.getSelectedMonth(activity) % 100, 1, true, PunchRecordActivity.getEmployeeInfo(activity));
                AttendanceRepository.queryDayAttendRecord(activity, String.format("%d-%02d-%02d", PunchRecordActivity.getSelectedMonth(activity) / 100,
                        PunchRecordActivity.getSelectedMonth(activity) % 100, 1), PunchRecordActivity.getEmployeeInfo(activity));

            } else {
                // direction is -1 for the current month and 1 for a cached other month; the record
                // fragment and the calendar event both receive it.
                int direction = isCurrentMonth ? -1 : 1;
                PunchRecordActivity.getRecordFragment(activity).refreshMonth(PunchRecordActivity.getSelectedMonth(activity) / 100,
                        PunchRecordActivity.getSelectedMonth(activity) % 100,  direction, PunchRecordActivity.getEmployeeInfo(activity));
                CalendarFragment.postCalendarEvent(PunchRecordActivity.getSelectedMonth(activity) / 100,
                        PunchRecordActivity.getSelectedMonth(activity) % 100,direction);
                // The current month uses today's date; any other month uses its first day,
                // formatted like the cache key.
                String today = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date());
                String day = isCurrentMonth ? today : String.format("%d-%02d-%02d",PunchRecordActivity.getSelectedMonth(activity) / 100,
                        PunchRecordActivity.getSelectedMonth(activity) % 100, 1);
                // The day is stored in stringCache before the broadcast, so receivers of the
                // ConfirmResult can read it under "yyyymmdd".
                AttendanceRepository.stringCache.put("yyyymmdd", day);
                EventBus.getDefault().post(new ConfirmResult("quarolor.oa.attend.record.broadcast"));
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }
}
