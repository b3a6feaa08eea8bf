/*
 * Applies a company-setting response to the leave application fragment and then fills its leave
 * list. A 200 response whose data holds companyInfo sets the fragment's submitting flag to whether
 * leaveDetailCount is 1. After that, whatever the response, a non-empty call replaces the
 * fragment's leave rows with the given list, keeping only the first row and showing a tip when
 * several are given and submitting is set. It then refits the list view and, for processing type
 * "1", refreshes the project selection.
 */
package app.oa.listeners;

import android.text.TextUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.fragment.LeaveApplyFragment;

import java.util.List;

import org.json.JSONObject;

import app.net.ApiCallback;
import app.util2.AppUtils;
import okhttp3.ResponseBody;

public class LeaveDetailsCallback extends ApiCallback<ResponseBody> {
    public final LeaveApplyFragment fragment;
    /**
     * When true, only the adapter is notified, and the leave list, its height and the project
     * selection are left as they are.
     */
    public final boolean isEmpty;
    public final List list;

    public LeaveDetailsCallback(LeaveApplyFragment fragment, boolean isEmpty, List list) {
        this.fragment = fragment;
        this.isEmpty = isEmpty;
        this.list = list;
    }

    @Override
    public void failure(Throwable e) {
        super.failure(e);
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        JSONObject object = new JSONObject(result.string());
        if (200 == object.optInt("code")) {
            // The data value is read as text and parsed again, so it works whether it arrives as a
            // JSON object or as a JSON string; a missing data value makes the parse throw.
            JSONObject json = new JSONObject(object.optString("data"));
            // Without companyInfo the submitting flag keeps its previous value.
            if (!TextUtils.isEmpty(json.optString("companyInfo"))) {
                JSONObject jsonCompanyinfo = new JSONObject(json.optString("companyInfo"));
                if (jsonCompanyinfo.optInt("leaveDetailCount") == 1) {
                    fragment.submitting = true;
                } else {
                    fragment.submitting = false;
                }
            }
        }
        // This step runs for every response, including those whose code is not 200.
        if (isEmpty) {
            LeaveApplyFragment.getLeaveAdapter(fragment).notifyDataSetChanged();
        } else {
            LeaveApplyFragment.getLeaveList(fragment).clear();

            // For example, three rows with submitting true keep only the first and show the tip,
            // while one row, or submitting false, keeps them all.
            if (list.size() > 1 && fragment.submitting) {
                LeaveApplyFragment.getLeaveList(fragment).add((com.jalverix.quarolor.oa.bean.entrydetail.LeaveDetailBean) list.get(0));
                BaseFragment.show(LeaveApplyFragment.getFragmentContext(fragment), R.string.leave_type_tip);
            } else {
                LeaveApplyFragment.getLeaveList(fragment).addAll(list);
            }
            LeaveApplyFragment.getLeaveAdapter(fragment).notifyDataSetChanged();
            AppUtils.fitListViewHeight(fragment.lvLeave);

            // The cast requires the host activity to be EntryApplyActivity.
            if ("1".equals(((EntryApplyActivity) fragment
                    .getActivity()).processingType)) {
                LeaveApplyFragment.refreshProjectSelection(fragment);
            }
        }
    }
}
