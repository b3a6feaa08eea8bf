/*
 * Handles the approval-node response for an entry application and pushes the result into the
 * activity and its approver fragment. A failed call or any code other than "200" marks the form as
 * having no node and shows the fragment's load-failure state. On success the parsed node list is
 * stored and the first node is preselected. The fragment then receives the list, and a list of
 * exactly one node triggers a submit-record call right away.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.EntryApplyNodeBean;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import app.net.ApiCallback;
import app.attendance.AttendanceRepository;
import app.util2.AppUtils;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class EntryApplyCallback3 extends ApiCallback<ResponseBody>{
    public final EntryApplyActivity activity;
    /**
     * When true, any response shows the fragment's root view before the code is checked.
     */
    public final boolean hideLoading;

	public EntryApplyCallback3(EntryApplyActivity activity,boolean hideLoading){
		this.activity = activity;
        this.hideLoading=hideLoading;
	}

	@Override
	public void failure(Throwable error) {
		super.failure(error);
		AppUtils.showToast(activity.mContext, "审批节点数据获取失败，请稍后重试");
		EntryApplyActivity.setHasNoNode(activity, true);
		EntryApplyActivity.getAssessingOfficerFragment(activity).setTitle("下一个审批人");
		EntryApplyActivity.getAssessingOfficerFragment(activity).onNodesLoadFailed();
	}

	@Override
	public void success(ResponseBody responseBody) throws Exception {
		JSONObject jsonObject = new JSONObject(responseBody.string());

        if(hideLoading){
            EntryApplyActivity.getAssessingOfficerFragment(activity).showRoot();
        }
		if ("200".equals(jsonObject.optString("code"))) {
			Type type = new EntryApplyNodeTypeToken(this).getType();
			// Gson gives null when data is missing or null. In that case the code queries records
			// by form type and returns before any fragment update.
			EntryApplyActivity.setNodeList(activity, (ArrayList<EntryApplyNodeBean>) new Gson().fromJson(jsonObject.optString("data"), type));
			if (EntryApplyActivity.getNodeList(activity) == null) {
				AttendanceRepository.queryRecordByType(activity.mContext, activity.getEmployeeInfo().getEmployeeId(), activity.getEmployeeInfo().getCompanyId(),
						"" + activity.getFormType(), 0);
				return;
			}

            activity.applyProgress.setVisibility(View.VISIBLE);

			// An empty list leaves no node selected and shows the server message. Otherwise the
			// first node becomes the selected one.
			if (EntryApplyActivity.getNodeList(activity).size() == 0) {
				EntryApplyActivity.setHasNoNode(activity, true);
				AppUtils.showToast(activity, jsonObject.optString("message"));
			} else {
				EntryApplyActivity.setHasNoNode(activity, false);
				EntryApplyActivity.setSelectedNode(activity, (EntryApplyNodeBean) EntryApplyActivity.getNodeList(activity).get(0));
			}

			EntryApplyActivity.getAssessingOfficerFragment(activity).setTitle("审批人");
			EntryApplyActivity.getAssessingOfficerFragment(activity).setNodes(EntryApplyActivity.getNodeList(activity), EntryApplyActivity.getHasNoNode(activity), 0);
			// With exactly one node, the record is submitted at once with that node's item id.
			// processingType must be a numeric string, or parseInt throws.
			if (!EntryApplyActivity.getHasNoNode(activity)&& EntryApplyActivity.getNodeList(activity).size() < 2) {
				AttendanceRepository.submitRecordAction(activity, activity.getEmployeeInfo().getEmployeeId(), activity.getEmployeeInfo()
						.getCompanyId(), "" + activity.getFormType(), 0, Integer.parseInt(activity.processingType),EntryApplyActivity.getSelectedNode(activity).getItemId(), "0");
			}
		} else {
			AppUtils.showToast(activity, jsonObject.optString("message"));
			EntryApplyActivity.setHasNoNode(activity, true);
			EntryApplyActivity.getAssessingOfficerFragment(activity).setTitle("下一个审批人");
			EntryApplyActivity.getAssessingOfficerFragment(activity).onNodesLoadFailed();
		}
	}
}
