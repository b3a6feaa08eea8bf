/*
 * A tap on an attendance record either submits it or opens its form. With no form id (null or
 * empty), it submits the record through the adapter's submitRecordOf. Otherwise it opens
 * EntryDetailActivity for that form id with the adapter's employee.
 */
package app.oa.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.oa.activity.EntryDetailActivity;
import com.jalverix.quarolor.oa.bean.attendance.AttendantRecordBean;

public class RecordClickListener implements View.OnClickListener {
    public final int position;
    public final AttendantRecordBean record;
    public final AttendanceRecordAdapter activity;

    public RecordClickListener(AttendanceRecordAdapter activity, AttendantRecordBean record, int position) {
        this.activity = activity;
        this.record = record;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(record.getcFormId())) {
            AttendanceRecordAdapter.submitRecordOf(activity, record, position);
        } else {
            AttendanceRecordAdapter.getContext(activity).startActivity(EntryDetailActivity.createIntent(AttendanceRecordAdapter.getContext(activity), record.getcFormId(), AttendanceRecordAdapter.getEmployee(activity), false, true));
        }
    }
}
