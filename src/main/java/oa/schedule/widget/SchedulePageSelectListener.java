/*
 * Keeps the calendar in step when the schedule list is swiped to another day page. It first
 * empties the page being left. Unless the calendar caused the swipe, it moves the selected date
 * one day in the swipe direction and scrolls the month calendar there. It also sets changedByList
 * so the calendar's date callback skips its own reload. changedByCalendar is cleared at the end
 * either way, so it covers exactly one page change.
 */
package oa.schedule.widget;

import android.util.Log;

import com.jalverix.quarolor.oa.view.scheduleView.ScheduleLayout;
import com.jalverix.quarolor.oa.view.scheduleView.ScheduleListViewPage;

import app.util.DateUtils;
import app.ui.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SchedulePageSelectListener implements ScheduleListViewPage.SchedulePageSelectedListener {
    public final ScheduleLayout layout;

    public SchedulePageSelectListener(ScheduleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageSelected(int position, int lastPosition, ScheduleListAdapter scheduleAdapter) {
        Log.d("zpp", "onPageSelected: "+position+" lastPosition:"+lastPosition);
        //清除上一页数据
        BaseRecyclerAdapter lastAdapter = ScheduleLayout.getListViewPage(this.layout).getListAdapterAt(lastPosition);
        if(lastAdapter != null){
            // The page being left is emptied so it holds no entries from its old day.
            List data = new ArrayList(1);
            lastAdapter.replaceItems(data);
        }

        if(!ScheduleLayout.isChangedByCalendar(this.layout)){
            ScheduleLayout.setChangedByList(this.layout, true);
            Calendar current = Calendar.getInstance();
            current.set(this.layout.getCurrentSelectYear(),this.layout.getCurrentSelectMonth(),this.layout.getCurrentSelectDay());
            // Only the sign of the position change is used, so each page change moves exactly one
            // day: 3 to 4 moves forward, 4 to 3 moves back, and equal positions count as back.
            current.add(Calendar.DAY_OF_MONTH, position - lastPosition >0 ?1:-1);

            // Nonzero only when the step crosses a month, e.g. moving from Jan 31 gives 1 - 0 = 1.
            // Across a year end the year difference is counted too, so it is still 1 or -1.
            int marchDiff = (current.get(Calendar.YEAR) - this.layout.getCurrentSelectYear()) * 12
                    + current.get(Calendar.MONTH) - this.layout.getCurrentSelectMonth();
            int mcvNextPosition = ScheduleLayout.getMonthCalendar(this.layout).getCurrentItem()+marchDiff;
            Log.d("zpp", "mcvNextPosition: "+mcvNextPosition+" currp:"+ScheduleLayout.getMonthCalendar(this.layout).getCurrentItem()+" marchDiff:"+marchDiff);

            // Calendar months are zero-based, hence the +1 before parsing as yyyy-MM-dd.
            String currentY = String.format("%d-%d-%d", current.get(Calendar.YEAR), current.get(Calendar.MONTH) + 1, current.get( Calendar.DAY_OF_MONTH));
            long currentT = DateUtils.parseTime(currentY, "yyyy-MM-dd");
            ScheduleLayout.getListViewPage(this.layout).setFastInTime(currentT);
            ScheduleLayout.getMonthCalendar(this.layout).scrollToDate(mcvNextPosition,current.get(Calendar.YEAR),current.get(Calendar.MONTH),current.get( Calendar.DAY_OF_MONTH));

        }
        ScheduleLayout.setChangedByCalendar(this.layout, false);
    }
}
