/*
 * Handles the reply to a reimbursement submission for BusinessTripApplyPresenter. When "result" is
 * true it shows a success toast, posts an EntryResult, records an event on the activity, and
 * finishes it with RESULT_OK. When "result" is the string "false" it shows the server's message. A
 * parse error shows a retry toast. Network failures get only the base ApiCallback handling,
 * because failure is not overridden.
 */
package app.oa.entry;

import okhttp3.ResponseBody;
import android.app.Activity;
import android.content.Context;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;

import app.net.ApiCallback;
import app.oa.event.EntryResult;
import app.util2.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ReimburseSubmitCallback extends ApiCallback<ResponseBody> {
    public final BusinessTripApplyPresenter presenter;
    public final Context context;

    public ReimburseSubmitCallback(BusinessTripApplyPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void success(ResponseBody response) throws Exception {
        String json = response.string();
        try {
            JSONObject resObj = new JSONObject(json);
            // optBoolean accepts a JSON true or the string "true"; a missing or non-boolean value
            // reads as false.
            if (resObj.optBoolean("result")) {
                AppUtils.showInfoToast(context, context.getResources().getString(R.string.oa_submit_success));
                EventBus.getDefault().post(new EntryResult("quarolor.oa.entry_submit.broadcast", null));
                ((EntryApplyActivity) context).countlyRecordEvent();
                Activity activtiy = (Activity) context;
                activtiy.setResult(Activity.RESULT_OK);
                activtiy.finish();
            } else if ("false".equals(resObj.optString("result"))) {
                AppUtils.showToast(context, resObj.optString("message"));
            }
        } catch (JSONException e) {
            // Unlike the other submit callbacks, a parse error is not routed to failure, so only
            // the stack trace and the toast record it.
            e.printStackTrace();
            AppUtils.showToast(context, "提交失败，请重试");
        }
    }
}
