/*
 * Handles the reply to a loan application submission. A "result" string of "true" shows a success
 * toast, posts an EntryResult, records an event on the activity, and finishes it with RESULT_OK
 * and no data. A result of "false" shows the server's message. Unparseable JSON is sent to
 * failure, which logs it, followed by a retry toast.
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

public class LeonSubmitCallback extends ApiCallback<ResponseBody> {
    public final LoanApplyPresenter presenter;
    public final Context context;

    public LeonSubmitCallback(LoanApplyPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void failure(Throwable t) {
        super.failure(t);
        LoanApplyPresenter.getLogger().error("onError --> %s", t.toString());
    }

    @Override
    public void success(ResponseBody response) throws Exception {
        String json = response.string();
        LoanApplyPresenter.getLogger().debug("onResponse --> %s", new Object[]{json});
        try {
            JSONObject result = new JSONObject(json);
            // The reply's "result" is compared as a string, so a missing key gives "" and neither
            // branch runs.
            if ("true".equals(result.optString("result"))) {
                AppUtils.showInfoToast(context, context.getResources().getString(R.string.oa_submit_success));
                EventBus.getDefault().post(new EntryResult("quarolor.oa.entry_submit.broadcast", null));
                ((EntryApplyActivity) context).countlyRecordEvent();
                Activity activtiy = (Activity) context;
                // Unlike the attendance-error submit, no form id is returned to the caller.
                activtiy.setResult(Activity.RESULT_OK);
                activtiy.finish();
            } else if ("false".equals(result.optString("result"))) {
                AppUtils.showToast(context, result.optString("message"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Reuses the overridden failure so the parse error is logged as an error.
            failure(e);
            AppUtils.showToast(context, "提交失败，请重试");
        }
    }
}
