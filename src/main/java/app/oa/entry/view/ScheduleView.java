/*
 * Schedule screen: it shows an empty state, marks calendar dates given as integers, and lists
 * schedule items together with a work colour int.
 */
package app.oa.entry.view;

import com.jalverix.quarolor.oa.bean.ScheduleListItemBean;

import java.util.List;

public interface ScheduleView {
    public void updateEmptyUi();
    public void updateCalender(List<Integer> signDates);
    public void updateScheduleList(List<ScheduleListItemBean> scheduleList, int colorWork);
}
