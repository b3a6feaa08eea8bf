package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmSeeDistanceAct;
import com.jalverix.quarolor.crm.bean.TDateEntity;
import com.jalverix.quarolor.crm.bean.TMonthEntity;

import java.util.Calendar;

import app.crm.widget.MonthAdapter;

/**
 * Picks a date range on the distance calendar: the first tap marks the start day, the second the
 * end day (in either order), and the months are rebuilt so only the days of the range show their
 * distances. A third tap starts a new range.
 */
public class SeeDistanceDayClickListener implements MonthAdapter.MonthDayClickListener {
    public final CrmSeeDistanceAct activity;

    public SeeDistanceDayClickListener(CrmSeeDistanceAct activity) {
        this.activity = activity;
    }

    @Override
    public void onDayClick(int monthPos, int dayPos) {
        // the adapter shows the months last first
        int realPos = activity.monthList.size() - 1 - monthPos;
        if (realPos < 0 || realPos >= activity.monthList.size()) {
            return;
        }
        TMonthEntity month = activity.monthList.get(realPos);
        TDateEntity day = month.getDayList().get(dayPos);
        // blank cells before the first day of the month
        if (day.getType() == 0) {
            return;
        }
        long millis = dayMillis(realPos, day.getDate());
        if (activity.startIndex == -1 || activity.endIndex != -1) {
            clearMarks();
            activity.startIndex = realPos * 100 + dayPos;
            activity.endIndex = -1;
            activity.startMillis = 0;
            activity.endMillis = millis;
            day.setClick(true);
            activity.calendarAdapter.notifyDataSetChanged();
        } else {
            activity.endIndex = realPos * 100 + dayPos;
            long first = activity.endMillis;
            activity.startMillis = Math.min(first, millis);
            activity.endMillis = Math.max(first, millis);
            day.setClick(true);
            activity.progressDialog.show();
            activity.new LoadMonthsTask().execute();
        }
    }

    /**
     * Midnight of the given day of the month at list index realPos (the list holds the current
     * month and the two before it).
     */
    private long dayMillis(int realPos, int date) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, realPos - (activity.monthList.size() - 1));
        calendar.set(Calendar.DAY_OF_MONTH, date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private void clearMarks() {
        for (TMonthEntity month : activity.monthList) {
            for (TDateEntity day : month.getDayList()) {
                day.setClick(false);
            }
        }
    }
}
