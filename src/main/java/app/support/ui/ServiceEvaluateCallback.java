/*
 * Reply handler for submitting a service evaluation. A true result shows a success toast and
 * reopens SODetailInfoActivity for the same question and org id. A false result shows a retry
 * toast, and a thrown failure gets only the base handling.
 */
package app.support.ui;

import okhttp3.ResponseBody;

import android.content.Intent;

import com.jalverix.quarolor.activity.SODetailInfoActivity;
import com.jalverix.quarolor.activity.ServiceEvaluateAct;

import app.net.ApiCallback;
import app.util2.AppUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class ServiceEvaluateCallback extends ApiCallback<ResponseBody> {
    public final String orgId;
    public final ServiceEvaluateAct activity;

    public ServiceEvaluateCallback(ServiceEvaluateAct activity, String orgId) {
        this.activity = activity;
        this.orgId=orgId;
    }

    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        ArrayList<String> list = new ArrayList<String>();
        JSONObject jobj = new JSONObject(body.string());
        if (jobj.optBoolean("result")) {
            AppUtils.showToast(
                    ServiceEvaluateAct.getContext(activity),
                    "评价提交成功");
            Intent intent = new Intent(
                    ServiceEvaluateAct.getContext(activity),
                    SODetailInfoActivity.class);
            intent.putExtra("questionId", ServiceEvaluateAct.getQuestionId(activity));
            intent.putExtra("orgid",orgId);
            // If a SODetailInfoActivity is already in the task, the activities above it are
            // closed, this evaluation screen among them. This avoids stacking a second detail
            // screen on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } else {
            AppUtils.showToast(
                    ServiceEvaluateAct.getContext(activity),
                    "评价提交失败，请重试");
        }
    }
}
