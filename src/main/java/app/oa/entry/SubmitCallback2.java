/*
 * Handles a payment entry submission response. A true result shows a success toast, posts a submit
 * event, calls the apply activity's event-recording hook, sets RESULT_OK and finishes the
 * activity. An explicit false result shows the server message.
 */
package app.oa.entry;

import android.app.Activity;
import android.content.Context;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiCallback;
import app.util2.AppUtils;
import app.oa.event.EntryResult;
import okhttp3.ResponseBody;

public class SubmitCallback2 extends ApiCallback<ResponseBody> {

    public final PayConfirmPresenter presenter;
    public final Context context;

    public SubmitCallback2(PayConfirmPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);
        PayConfirmPresenter.getLogger().error("onError --> %s", throwable.toString());
    }

    @Override
    public void success(ResponseBody response) throws Exception {
        String body = response.string();
        PayConfirmPresenter.getLogger().debug("onResponse --> %s", body);

        try {
            JSONObject json = new JSONObject(body);
            // optBoolean also accepts the string true. A missing or different result is false and
            // falls to the string check, so a result that is neither true nor "false" gives no
            // feedback.
            if (json.optBoolean("result")) {
                AppUtils.showInfoToast(this.context, this.context.getResources().getString(R.string.oa_submit_success));
                // The event is posted before the casts that follow, which need the context to be
                // an EntryApplyActivity.
                EventBus.getDefault().post(new EntryResult("quarolor.oa.entry_submit.broadcast", null));
                ((EntryApplyActivity) this.context).countlyRecordEvent();
                ((Activity) this.context).setResult(Activity.RESULT_OK);
                ((Activity) this.context).finish();
            } else if ("false".equals(json.optString("result"))) {
                AppUtils.showToast(this.context, json.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that is not JSON shows a generic retry toast instead of a server message.
            AppUtils.showToast(this.context, "提交失败，请重试");
        }
    }
}
