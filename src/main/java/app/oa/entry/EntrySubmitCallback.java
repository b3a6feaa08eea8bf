/*
 * Handles the submit response for an OverTimePresenter. On a result of "success", it shows a
 * success toast and posts an EntryResult event on the default EventBus. It then calls
 * countlyRecordEvent on the hosting EntryApplyActivity and finishes that activity with RESULT_OK.
 * On "error" it toasts the server message.
 */
package app.oa.entry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiCallback;
import app.oa.event.EntryResult;
import app.util2.AppUtils;
import okhttp3.ResponseBody;

public class EntrySubmitCallback extends ApiCallback<ResponseBody> {

    public final OverTimePresenter presenter;
    public final Context context;

    public EntrySubmitCallback(OverTimePresenter overTimePresenter, Context context2) {
        presenter = overTimePresenter;
        context = context2;
    }

    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);
        OverTimePresenter.getLogger().error("onError --> %s", throwable.toString());
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        String response = body.string();
        OverTimePresenter.getLogger().debug("onResponse --> %s", response);
        try {
            JSONObject personObject = new JSONObject(response);
            String result = personObject.optString("result");
            if ("success".equals(result)) {
                AppUtils.showInfoToast(context, context.getResources().getString(R.string.oa_submit_success));
                // The casts after this post need context to be the EntryApplyActivity that made
                // the request. setResult comes before finish so the caller receives RESULT_OK.
                EventBus.getDefault().post(new EntryResult("quarolor.oa.entry_submit.broadcast", null));
                ((EntryApplyActivity) context).countlyRecordEvent();
                ((Activity) context).setResult(Activity.RESULT_OK, new Intent());
                ((Activity) context).finish();
            } else {
                // Any result other than "success" or "error", including a missing field, produces
                // no feedback at all.
                if ("error".equals(result)) {
                    AppUtils.showToast(context, personObject.optString("message"));
                }
            }
        } catch (JSONException e) {
            // A malformed body is reported with a generic retry toast instead of a server message.
            e.printStackTrace();
            AppUtils.showToast(context, "提交失败，请重试");
        }
    }
}
