/*
 * Handles the check made before opening an application for a punch record. When result is "true"
 * it builds an attendance-error bean from the fragment's selected day, four in/out times and rule,
 * plus the record's duty type, status, time, id and flex time, then opens EntryApplyActivity in
 * mode 9. Otherwise it shows the server message as a toast. The holder listener supplies the
 * fragment, the record and the read-only flag.
 */
package app.oa.listeners;

import android.widget.Toast;

import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.AttenItemErrorBeanV2;
import com.jalverix.quarolor.oa.fragment.PunchRecordFragment;

import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class PunchRecordCallback extends ApiCallback<ResponseBody> {
    public final PunchRecordClickListener holder;

    public PunchRecordCallback(PunchRecordClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        JSONObject object = new JSONObject(result.string());
        // getString throws if result is missing, and any value other than "true" shows the message
        // instead.
        if (object.getString("result").equals("true")) {
            // The day is formatted as year-month-day, with month and day padded to two digits.
            AttenItemErrorBeanV2 errorBean = new AttenItemErrorBeanV2(String.format("%d-%02d-%02d", PunchRecordFragment.getYear(holder.fragment), PunchRecordFragment.getMonth3(holder.fragment), PunchRecordFragment.getDay(holder.fragment)),
                    holder.record
                            .getcDutyType(), holder.record.getiStatus(),
                    PunchRecordFragment.getFirstInTime(holder.fragment),
                    PunchRecordFragment.getFirstOutTime(holder.fragment),
                    PunchRecordFragment.getSecondInTime(holder.fragment),
                    PunchRecordFragment.getSecondOutTime(holder.fragment),
                    holder.record.getDtAttendanceTime(), holder.record.getcId(),
                    PunchRecordFragment.getAttendanceRule(holder.fragment).getRuleId(),
                    PunchRecordFragment.getAttendanceRule(holder.fragment).getCtimestamp(),
                    holder.record.getFlextime());
            // A negative duty type becomes request code 2, and any other duty type is used as the
            // code itself; -1 gives 2 and 0 gives 0.
            int requestCode = holder.record.getcDutyType() < 0 ? 2 : holder.record
                    .getcDutyType();
            holder.fragment.startActivityForResult(EntryApplyActivity
                            .createIntent(holder.fragment.getActivity(),
                                    9, PunchRecordFragment.getEmployee(holder.fragment), null, errorBean, holder.readOnly),
                    requestCode);

        } else {
            Toast.makeText(holder.fragment
                    .getActivity(), object.getString("message"), Toast.LENGTH_SHORT)
                    .show();
        }

    }
}
