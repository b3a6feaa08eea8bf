package app.common.core.oa.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.EntryApplyNodeBean;

import app.net.ApiCallback;
import app.util2.AppUtils;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reply of the approval nodes that fit the filled-in form (conditional flows, processingType
 * "1"). With reset the approver picked before is dropped and the first node taken; no node at all
 * marks the form as having no approval node.
 */
public class EnableItemsListener extends ApiCallback<ResponseBody> {

    public final EntryApplyActivity activity;
    public final boolean reset;

    public EnableItemsListener(EntryApplyActivity activity, boolean reset) {
        this.activity = activity;
        this.reset = reset;
    }

    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);
        EntryApplyActivity.getAssessingOfficerFragment(activity).onNodesLoadFailed();
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        if (!"200".equals(json.optString("code"))) {
            AppUtils.showToast(activity, json.optString("message"));
            return;
        }
        ArrayList<EntryApplyNodeBean> nodes = new Gson().fromJson(json.optString("data"),
                new TypeToken<ArrayList<EntryApplyNodeBean>>() {
                }.getType());
        if (nodes == null || nodes.isEmpty()) {
            EntryApplyActivity.setHasNoNode(activity, true);
            EntryApplyActivity.setNodeList(activity, new ArrayList<EntryApplyNodeBean>());
            return;
        }
        EntryApplyActivity.setHasNoNode(activity, false);
        EntryApplyActivity.setNodeList(activity, nodes);
        EntryApplyActivity.getAssessingOfficerFragment(activity).setNodes(nodes, false, 0);
        if (reset || EntryApplyActivity.getSelectedNode(activity) == null) {
            activity.getNodeBean(0);
        }
    }
}
