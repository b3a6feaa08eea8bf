/*
 * Reacts when the month pager settles on a new page. It records the page, looks up its year-month
 * key, and updates the title. It then either asks the repository to load that month or refreshes
 * both calendar fragments.
 */
package app.oa.listener;

import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.oa.activity.OutPRecordActivity;
import com.jalverix.quarolor.oa.fragment.CalendarOutFragment;

import java.util.Calendar;

import app.attendance.AttendanceRepository;

public class OutPRecordPageChangeListener implements ViewPager.OnPageChangeListener {
    public final OutPRecordActivity activity;

    public OutPRecordPageChangeListener(OutPRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        int item = OutPRecordActivity.getViewPager(activity).getCurrentItem();
        // Work is done only in the idle state and only when the settled page differs from the
        // stored one. Repeated idle events on the same page do nothing.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // 0:滚动闲置状态 1:正在滚动  2:滚动完成但可能有惯性移动
            if (OutPRecordActivity.getCurrentYearMonth(activity) != item) {
                OutPRecordActivity.setCurrentYearMonth(activity, item);
                // Each month key packs year and month as 100 times the year plus the month, so
                // dividing by 100 gives the year and the remainder by 100 gives the month.
                OutPRecordActivity.setSelectedYearMonth(activity, OutPRecordActivity.getMonthKeys().get(item));
                activity.setTitle(String.format("%d年%d月", OutPRecordActivity.getSelectedYearMonth(activity) / 100, OutPRecordActivity.getSelectedYearMonth(activity) % 100));
                Calendar instance = Calendar.getInstance();
                boolean currentMonth = OutPRecordActivity.getSelectedYearMonth(activity) / 100 == instance.get(Calendar.YEAR)
                        && OutPRecordActivity.getSelectedYearMonth(activity) % 100 == instance.get(Calendar.MONTH) + 1;

                // A past or future month whose first day, formatted as "yyyy-MM-01", is missing
                // from the day cache is loaded from the repository. The current month, or a cached
                // one, refreshes both fragments directly, passing -1 for the current month and 1
                // otherwise.
                if (!currentMonth && !AttendanceRepository.getDayOutCache().containsKey(String.format("%d-%02d-%02d", OutPRecordActivity.getSelectedYearMonth(activity) / 100, OutPRecordActivity.getSelectedYearMonth(activity) % 100, 1))) {
                    AttendanceRepository.queryDayAttendanceRecordForCurrentUser(activity, OutPRecordActivity.getSelectedYearMonth(activity) / 100, OutPRecordActivity.getSelectedYearMonth(activity) % 100, 1, true);
                } else {
                    OutPRecordActivity.getOutRecordFragment(activity).refreshMonth(OutPRecordActivity.getSelectedYearMonth(activity) / 100, OutPRecordActivity.getSelectedYearMonth(activity) % 100, currentMonth ? -1 : 1);
                    CalendarOutFragment.refreshMonth(OutPRecordActivity.getSelectedYearMonth(activity) / 100, OutPRecordActivity.getSelectedYearMonth(activity) % 100, currentMonth ? -1 : 1);
                }
            }
        }
    }
}
