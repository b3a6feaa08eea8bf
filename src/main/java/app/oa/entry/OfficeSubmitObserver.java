/*
 * Handles the office-supply submit response. A "true" result shows a success toast and refreshes
 * the employee's cached data through EntryApplyPresenter.refreshCacheOf. It then posts an
 * EntryResult event, records the analytics event, and finishes with RESULT_OK. A "false" result
 * shows the server message, any other value does nothing, and invalid JSON shows a generic retry
 * toast. Errors and responses are logged through the presenter's logger.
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

public class OfficeSubmitObserver extends ApiCallback<ResponseBody> {
    public final Context context;
    public final EntryApplyPresenter presenter;

    public OfficeSubmitObserver(EntryApplyPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void failure(Throwable e) {
        super.failure(e);
        EntryApplyPresenter.getLogger(presenter).error("onError --> %s", e.toString());
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String result = responseBody.string();
        EntryApplyPresenter.getLogger(presenter).debug("onResponse --> %s", result);
        try {
            JSONObject json = new JSONObject(result);
            // optString also turns a boolean true into "true", so both forms match.
            if ("true".equals(json.optString("result"))) {
                // 提示信息
                AppUtils.showInfoToast(context, context.getResources().
                        getString(R.string.oa_submit_success));
                // 刷新缓存
                EntryApplyPresenter.refreshCacheOf(presenter, context, presenter.officeModel.getEmployeeId());
                EventBus.getDefault().post(new EntryResult("quarolor.oa.entry_submit.broadcast", null));

                // Countly
                ((EntryApplyActivity) context).countlyRecordEvent();
                Activity act = (Activity) context;
                // Unlike EntrySubmitObserver3, no result Intent is attached here.
                act.setResult(Activity.RESULT_OK);
                act.finish();

            } else if ("false".equals(json.optString("result"))) {
                AppUtils.showToast(context, json.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showToast(context, "提交失败，请重试");
        }
    }
}
