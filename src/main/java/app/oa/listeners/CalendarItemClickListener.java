/*
 * Handles a tap on a calendar day cell. It moves the highlight to the tapped cell, stores that
 * cell's day number as the selected day, and queries AttendanceRepository for that day. The cell's
 * tag then decides whether month and day records are also queried or the selection is cleared. Any
 * registered date listener receives the final year, month and day.
 */
package app.oa.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.attendance.AttendanceRepository;
import com.jalverix.quarolor.oa.fragment.CalendarFragment;

public class CalendarItemClickListener implements AdapterView.OnItemClickListener {

  public final CalendarFragment fragment;

  public CalendarItemClickListener(CalendarFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    /*
     * 根据条件将其改成高亮显示即可
     */

    if (position != CalendarFragment.highlightIndexOf(fragment)) {
      CalendarFragment.setHighlightIndex(fragment, position);
    }
    // The adapter is refreshed even when the same cell is tapped again.
    CalendarFragment.adapterOf(fragment).notifyDataSetChanged();
    /**
     * 获取View对应Tag
     */
    int gottenId = (Integer) ((CalendarFragment.CalendarAdapter.ViewHolder) view.getTag()).dayText.getTag();
    CalendarFragment.setSelectedDay(fragment, ((CalendarFragment.DayItem) CalendarFragment.daysOf(fragment).get(position)).getDayNumber());//当前选中日期号
    //查询当天考勤
    AttendanceRepository.queryDayAttendRecord(fragment.getActivity(),
        String.format("%d-%02d-%02d",
            CalendarFragment.yearOf(fragment),
            CalendarFragment.monthOf(fragment),
            CalendarFragment.selectedDayOf(fragment)),
        CalendarFragment.employeeInfoOf(fragment));

    if (gottenId == 0 || 1 == gottenId) {
      AttendanceRepository.queryAttendanceRecord(fragment.getActivity(),
          CalendarFragment.yearOf(fragment), CalendarFragment.monthOf(fragment), false,
          CalendarFragment.employeeInfoOf(fragment));
      AttendanceRepository.queryDayAttendanceRecord(fragment.getActivity(),
          CalendarFragment.yearOf(fragment), CalendarFragment.monthOf(fragment),
          CalendarFragment.selectedDayOf(fragment), false,
          CalendarFragment.employeeInfoOf(fragment));
    } else {
      //则当前无选中日期
      CalendarFragment.setSelectedDay(fragment, -2);
    }

    // The listener is optional. It is notified after the queries start, with whatever selected day
    // is current.
    if (CalendarFragment.listenerOf(fragment) != null) {
      CalendarFragment.listenerOf(fragment)
          .onDateSelected(CalendarFragment.yearOf(fragment), CalendarFragment.monthOf(fragment),
              CalendarFragment.selectedDayOf(fragment));
    }
  }
}
