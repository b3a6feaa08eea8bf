/*
 * Handles the response to submitting a leave or application form by parsing its "result" field. On
 * "true" it posts an EntryResult event, records an analytics event through the EntryApplyActivity
 * the context must be, shows a success toast and tells the presenter's view the submission
 * succeeded. On "false" it shows the server's message, and unparsable JSON gets a generic retry
 * toast.
 */
package app.oa.entry;

import android.content.Context;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiCallback;
import app.oa.event.EntryResult;
import app.util2.AppUtils;

/**
 * 提交申请单回调
 */
public class EntrySubmitObserver extends ApiCallback<ResponseBody> {
    public final LeavePresenter presenter;
    public final Context context;

    public EntrySubmitObserver(LeavePresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void failure(Throwable e) {
        // Keeps the base class's failure handling before printing the stack trace.
        super.failure(e);
        e.printStackTrace();
    }

    @Override
    public void success(ResponseBody s) throws Exception {
        String res = s.string();
        try {
            JSONObject rootJsonObject = new JSONObject(res);
            String result = rootJsonObject.optString("result");
            // optString returns an empty string for a missing field, so the "false" comparison
            // cannot hit null; any value other than "true" or "false" is ignored silently.
            if ("true".equals(result)) {
                EventBus.getDefault().post(new EntryResult("quarolor.oa.entry_submit.broadcast", null));
                ((EntryApplyActivity) context).countlyRecordEvent();
                AppUtils.showInfoToast(context, context.getResources().getString(R.string.oa_submit_success));
                LeavePresenter.getView(presenter).onSubmitSuccess();
            } else if (result.equals("false")) {
                AppUtils.showToast(context, rootJsonObject.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showToast(context, "提交失败，请重试");
        }
    }

}
