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
 * Reply of the approval flow nodes of a new form: code "200" gives the node list in "data". The
 * nodes go to the approver fragment and the first one is picked; an empty list means the form
 * needs no approval node, which blocks the submit.
 */
public class FlowNodesListener extends ApiCallback<ResponseBody> {

    public final EntryApplyActivity activity;

    public FlowNodesListener(EntryApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);
        AppUtils.showToast(activity, "审批节点数据获取失败，请稍后重试");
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
        if (nodes == null) {
            nodes = new ArrayList<>();
        }
        EntryApplyActivity.setNodeList(activity, nodes);
        EntryApplyActivity.setHasNoNode(activity, nodes.isEmpty());
        if (nodes.isEmpty()) {
            EntryApplyActivity.getAssessingOfficerFragment(activity).hideChooseNode();
            return;
        }
        EntryApplyActivity.getAssessingOfficerFragment(activity).setNodes(nodes, false, 0);
        activity.getNodeBean(0);
    }
}
