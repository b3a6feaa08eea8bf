/*
 * Handles the JSON reply to a request made for one attendance record. When "result" reads "true"
 * it opens EntryApplyActivity for that record; otherwise it shows the server's "message" as a
 * toast.
 */
package app.oa.adapter;

import android.widget.Toast;

import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.AttenItemErrorBeanV2;
import com.jalverix.quarolor.oa.bean.attendance.AttendantRecordBean;

import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;
public class ApplyEntryCallback extends ApiCallback<ResponseBody> {
    public final AttendanceRecordAdapter activity;
    public final AttendantRecordBean record;
    public final int position;

    public ApplyEntryCallback(AttendanceRecordAdapter activity, AttendantRecordBean record, int position) {
        this.activity = activity;
        this.record = record;
        this.position = position;
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        // The body is read to a string once here, because an OkHttp body cannot be read twice.
        // getString throws if a key is missing, and that exception propagates out of success.
        JSONObject object = new JSONObject(result.string());
        if (object.getString("result").equals("true")) {
            // The rule detail index is 0 for positions 0 and 1, and 1 from position 2 on. The last
            // argument is true only for the final record, for example position 3 of 4 records.
            AttendanceRecordAdapter.getContext(activity).startActivity(EntryApplyActivity.createIntent(AttendanceRecordAdapter.getContext(activity), 9, AttendanceRecordAdapter.getEmployee(activity), null, new AttenItemErrorBeanV2(AttendanceRecordAdapter.getRule(activity),
                    record, AttendanceRecordAdapter.getRule(activity).getRuleDetailes().get(position > 1 ? 1 : 0).getFlextime()),position+1==AttendanceRecordAdapter.getRecords(activity).size()));
        } else {
            Toast.makeText(AttendanceRecordAdapter.getContext(activity), object.getString("message"), Toast.LENGTH_SHORT).show();

        }
    }
}
