/*
 * Handles the leave-duration response for one leave row. With code 200 it stores the returned
 * leaveDates as the bean's time, refreshes the leave list and the fragment's total, and for
 * processing type "1" uses up a pending skip flag by refreshing the project selection once.
 */
package app.oa.listeners;

import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.entrydetail.LeaveDetailBean;
import com.jalverix.quarolor.oa.fragment.LeaveApplyFragment;

import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class LeaveDetailCallback extends ApiCallback<ResponseBody> {
    public final LeaveApplyFragment fragment;
    public final LeaveDetailBean bean;

    public LeaveDetailCallback(LeaveApplyFragment fragment, LeaveDetailBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        JSONObject object = new JSONObject(result.string());
        if (200 == object.optInt("code")) {
            JSONObject data = object.getJSONObject("data");
            // optString gives "" for a missing value, and parseFloat throws on that or on any
            // non-numeric text, so nothing after it runs; "1.5" gives 1.5f. The value is written
            // both through the field and through the setter.
            bean.time = Float.parseFloat(data
                    .optString("leaveDates"));
            bean.setTime(Float.parseFloat(data
                    .optString("leaveDates")));
            LeaveApplyFragment.getLeaveAdapter(fragment).notifyDataSetChanged();
            fragment.updateTotalTime();
            // The cast requires the host activity to be EntryApplyActivity. The skip flag is
            // cleared before the refresh, so one set flag causes only one refresh.
            if ("1".equals(((EntryApplyActivity) fragment
                    .getActivity()).processingType)
                    && LeaveApplyFragment.isSkipNext(fragment)) {
                LeaveApplyFragment.setSkipNext(fragment, false);
                LeaveApplyFragment.refreshProjectSelection(fragment);
            }
        }
    }
}
