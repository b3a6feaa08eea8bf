/*
 * Handles a company-detail response. The body is parsed as JSON, and when "result" is the string
 * "true" the job, department and email rows of the company detail activity are filled. Any other
 * result shows the server's "message" instead.
 */
package app.mine.listener;

import android.text.TextUtils;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.activity.CompanyDetailActivity;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class CompanyDetailInfoCallback extends ApiCallback<ResponseBody> {
    public final CompanyDetailActivity activity;

    public CompanyDetailInfoCallback(CompanyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject jsonObject = new JSONObject(body.string());
        // getString throws JSONException when "result" is absent, so such a body fails inside
        // success instead of showing a message.
        if (jsonObject.getString("result").equals("true")) {

            String jobName = jsonObject.optString("post");
            // An empty or missing "post" shows the placeholder text, so the job row is never left
            // blank.
            if (TextUtils.isEmpty(jobName)) {
                CompanyDetailActivity.getJobView(activity).setTtiViewContent("未设置");
            } else {
                CompanyDetailActivity.getJobView(activity).setTtiViewContent(jobName);
            }
            CompanyDetailActivity.getDepartmentView(activity).setTtiViewContent(jsonObject.optString("deptNames"));
            // Unlike "post" and "deptNames", "email" is read with getString, so a body without
            // that key throws here.
            CompanyDetailActivity.getEmailView(activity).setTtiViewContent(jsonObject.getString("email"));
        } else {
            BaseActivity.show(activity, jsonObject.getString("message"));
        }
    }
}
