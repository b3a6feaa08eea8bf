/*
 * Handles the submit response. On "success" it shows a toast, posts an EntryResult event, records
 * an event on the activity and finishes with RESULT_OK, which is set before finish so the caller
 * receives it. On "error" it shows the server message, and a malformed body shows a retry toast.
 * The context must be an EntryApplyActivity.
 */
package app.oa.entry;

import android.app.Activity;
import android.content.Context;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;

import app.net.ApiCallback;
import app.oa.event.EntryResult;
import app.util2.AppUtils;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitResultObserver extends ApiCallback<ResponseBody> {
    public final CommonFormPresenter presenter;
    public final Context context;

    public SubmitResultObserver(CommonFormPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        String string = result.string();
        try {
            JSONObject object = new JSONObject(string);
            if ("success".equals(object.optString("result"))) {
                AppUtils.showInfoToast(context, context.getResources().getString(R.string.oa_submit_success));
                EventBus.getDefault().post(new EntryResult("quarolor.oa.entry_submit.broadcast", null));
                ((EntryApplyActivity) context).countlyRecordEvent();
                Activity activity = (Activity) context;
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else if ("error".equals(object.optString("result"))) {
                AppUtils.showToast(context, object.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showToast(context, "提交失败，请重试");
        }
    }
}
