/*
 * Opens the time wheel picker when the overtime adapter reports a time change. It starts from the
 * fragment's default wheel columns and replaces the date column based on whether the start or the
 * end is being edited.
 */
package app.oa.listeners;

import com.jalverix.quarolor.oa.fragment.OverWorkFragment;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2;

import app.oa.adapter.OverWorkAdapter;
import app.timewheel.WheelDataFactory;
import app.util.text.StringUtils;

import java.util.ArrayList;

public class OverWorkTimeCallback implements OverWorkAdapter.OnTimeChangedListener {
    public final OverWorkFragment fragment;

    public OverWorkTimeCallback(OverWorkFragment overWorkFragment) {
        this.fragment = overWorkFragment;
    }

    @Override // app.oa.adapter.OverWorkAdapter.OnTimeChangedListener
    public void onTimeChanged(boolean isEnd, String timeStr, int position) {
        // The fragment's columns are copied into a new list, so removing and inserting here never
        // changes the fragment's own list.
        ArrayList wheelData = new ArrayList();
        wheelData.addAll(OverWorkFragment.getTimeWheelData(this.fragment));
        // replace the date column with one bounded by the given time
        if (isEnd && !StringUtils.isEmpty(timeStr)) {
            // For an end time, the date column is rebuilt from the given time and the fragment's
            // start time in milliseconds. With an empty time the default columns are kept.
            wheelData.remove(0);
            wheelData.addAll(0, WheelDataFactory.getDateWheelFromDate(8, timeStr, OverWorkFragment.getStartTimeMillis(this.fragment)));
        } else if (!isEnd && !StringUtils.isEmpty(timeStr)) {
            wheelData.remove(0);
            // For a start time, the date column is rebuilt forward from the given time alone.
            wheelData.addAll(0, WheelDataFactory.getDateWheelForward(8, timeStr));
        }
        // The picker result returns under the request code the adapter passed in as position.
        this.fragment.startActivityForResult(TimeWheelActivityV2.createIntent(OverWorkFragment.getHostContext(this.fragment), isEnd, wheelData), position);
    }
}
