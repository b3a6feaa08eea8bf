/*
 * Handles the reply to submitting an out-of-office business form. A "true" result shows a success
 * toast, posts an entry submit event, records an analytics event through the screen, and closes
 * the activity with RESULT_OK. A "false" result toasts the server message. Network errors are
 * logged, and an unparsable body shows a retry toast.
 */
package app.oa.entry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;

import app.net.ApiCallback;
import app.oa.event.EntryResult;
import app.util2.AppUtils;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitCallback extends ApiCallback<ResponseBody> {
    public final OutBusinessPresenter presenter;
    public final Context context;

    public SubmitCallback(OutBusinessPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void failure(Throwable error) {
        super.failure(error);
        OutBusinessPresenter.getLogger().error("onError --> %s", error.toString());
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        final String html = responseBody.string();
        OutBusinessPresenter.getLogger().debug("onResponse --> %s", html);
        try {
            final JSONObject json = new JSONObject(html);
            if ("true".equals(json.optString("result"))) {
                AppUtils.showInfoToast(context, context.getResources().getString(R.string.oa_submit_success));
                EventBus.getDefault().post(new EntryResult("quarolor.oa.entry_submit.broadcast", null));
                ((EntryApplyActivity) context).countlyRecordEvent();
                final Activity activity = (Activity) context;
                // The result is set before finish, so the calling screen receives RESULT_OK with
                // an empty intent.
                activity.setResult(Activity.RESULT_OK, new Intent());
                activity.finish();
            } else if ("false".equals(json.optString("result"))) {
                AppUtils.showToast(context, json.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showToast(context, "提交失败，请重试");
        }
    }
}
