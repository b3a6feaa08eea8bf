/*
 * Opens the wheel picker for a row's time. When a time is already shown, the picker is seeded from
 * the arrival time, or failing that the departure time; otherwise the fragment's default wheel
 * data is used. The row index is the request code.
 */
package app.oa.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalverix.quarolor.oa.fragment.ReimburseFragment;
import com.jalverix.quarolor.view.timewheel.TDataWVInfo;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2;

import java.util.ArrayList;

/**
 * 添加点击事件,转入 TimeWheelActivityV2
 */
public class ReimburseTimePickerListener implements View.OnClickListener {

    public final ReimburseFragment fragment;
    public final TextView tv_departure_time;
    public final TextView tv_arrival_time;
    public final ViewGroup linear_detail;

    public ReimburseTimePickerListener(ReimburseFragment fragment, TextView tv_departure_time,
                                       TextView tv_arrival_time, ViewGroup linear_detail) {
        this.fragment = fragment;
        this.tv_departure_time = tv_departure_time;
        this.tv_arrival_time = tv_arrival_time;
        this.linear_detail = linear_detail;
    }

    @Override
    public void onClick(View v) {
        String startTime = tv_departure_time.getText().toString();
        // "选择时间" is the placeholder text; any other arrival text overrides the departure time as
        // the seed.
        if (!"选择时间".equals(tv_arrival_time.getText().toString())) {
            startTime = tv_arrival_time.getText().toString();
        }
        ArrayList<TDataWVInfo> list = new ArrayList<>();
        if (!"选择时间".equals(startTime)) {
            // For text such as a date part, a space, then 09:15, selectTime is everything before
            // the first space and lastTimeString is "09", the part before the first colon. Text
            // lacking a space or colon throws StringIndexOutOfBoundsException.
            String selectTime = startTime.substring(0, startTime.indexOf(" "));

            String lastTimeString = startTime.substring(selectTime.length() + 1, startTime.indexOf(":"));
            list.addAll(fragment.buildTimeSelection(selectTime, lastTimeString));
        } else {
            list.addAll(ReimburseFragment.timeWheelDataOf(fragment));
        }
        // Unlike the other reimbursement pickers, the flag here is false.
        fragment.startActivityForResult(TimeWheelActivityV2.createIntent(ReimburseFragment.getAppContext(fragment), false, list), fragment.indexOfDetail(linear_detail));
    }
}
