package app.oa.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.attendance.AttendanceRepository;
import com.jalverix.quarolor.oa.fragment.CalendarOutFragment;

/**
 * Highlights the tapped day of the out-of-office calendar and loads that day's records; the
 * fragment tells its date listener once they have arrived.
 */
public class CalendarOutItemClickListener implements AdapterView.OnItemClickListener {

    public final CalendarOutFragment fragment;

    public CalendarOutItemClickListener(CalendarOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int day = fragment.dayItems.get(position).getDay();
        // Blank cells before and after the month hold day 0.
        if (day == 0) {
            return;
        }
        fragment.todayPosition = position;
        fragment.selectedDay = day;
        fragment.adapter.notifyDataSetChanged();
        AttendanceRepository.queryDayAttendanceRecordForCurrentUser(fragment.getActivity(),
                fragment.year, fragment.month, day, false);
    }
}
