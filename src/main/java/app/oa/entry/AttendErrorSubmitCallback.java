/*
 * Handles the reply to an attendance-error submission. The body's "result" string is compared with
 * "true" and "false". On "true" it shows a success toast, posts an EntryResult, records an event
 * on the activity, returns the new form id to the caller with RESULT_OK, finishes the screen, and
 * posts a sticky StatusMessage. On "false" it shows the server's message. Any other value, or a
 * missing one, does nothing visible. Unparseable JSON is routed to failure, which logs it, and
 * then a retry toast is shown.
 */
package app.oa.entry;

import okhttp3.ResponseBody;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;

import app.net.ApiCallback;
import app.oa.event.EntryResult;
import app.oa.event.StatusMessage;
import app.util2.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendErrorSubmitCallback extends ApiCallback<ResponseBody> {
    public final AttendErrorPresenter presenter;
    public final Context context;

    public AttendErrorSubmitCallback(AttendErrorPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void failure(Throwable t) {
        super.failure(t);
        AttendErrorPresenter.getLogger().error("onError --> %s", t.toString());
    }

    @Override
    public void success(ResponseBody response) throws Exception {
        String json = response.string();
        AttendErrorPresenter.getLogger().debug("onResponse --> %s", new Object[]{json});
        try {
            JSONObject json1 = new JSONObject(json);
            // optString returns "" for a missing key, so a reply without "result" matches neither
            // branch.
            if ("true".equals(json1.optString("result"))) {
                AppUtils.showInfoToast(context, context.getResources().getString(R.string.oa_submit_success));
                EventBus.getDefault().post(new EntryResult("quarolor.oa.entry_submit.broadcast", null));
                ((EntryApplyActivity) context).countlyRecordEvent();
                Activity activtiy = (Activity) context;
                Intent intent = new Intent();
                // The form id from the reply goes back to the launching screen through the result
                // intent.
                intent.putExtra("formId", json1.optString("formId"));
                activtiy.setResult(Activity.RESULT_OK, intent);
                activtiy.finish();
                // Posted sticky, so a subscriber that registers after this activity finishes still
                // gets the status with the presenter model's duty type.
                EventBus.getDefault().postSticky(new StatusMessage(true, json1.optString("formId"), presenter.getModel().getDutyType()));
            } else if ("false".equals(json1.optString("result"))) {
                AppUtils.showToast(context, json1.optString("message"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Calling failure reuses the base handling and the error log line for the parse error.
            failure(e);
            AppUtils.showToast(context, "提交失败，请重试");
        }
    }
}
