/*
 * Handles the reply to a contract submission. A code of "200" shows the success string, posts an
 * entry-submitted event, records an event on the activity, sets RESULT_OK and finishes it. Any
 * other code shows the server's message. The context must be an EntryApplyActivity, since it is
 * cast to one on success.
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

public class ContractSubmitObserver extends ApiCallback<okhttp3.ResponseBody> {

    public final ContractPresenter presenter;
    public final Context context;

    public ContractSubmitObserver(ContractPresenter presenter, Context context) {

        this.presenter = presenter;
        this.context = context;
    }

    /**
     * Failures are only logged after the base handling; the form stays open.
     */
    @Override
    public void failure(Throwable t) {
        super.failure(t);
        ContractPresenter.getLogger().error("onError --> %s", t.toString());
    }

    @Override
    public void success(okhttp3.ResponseBody value) throws Exception {
        // The body is read once as a string and logged before it is parsed.
        String response = value.string();
        ContractPresenter.getLogger().debug("onResponse --> %s", response);
        try {
            JSONObject json = new JSONObject(response);
            // The code is compared as a string, so a numeric 200 in the JSON also matches through
            // optString.
            if("200".equals(json.optString("code"))){
                AppUtils.showInfoToast(context,context.getResources().getString(R.string.oa_submit_success));
                EventBus.getDefault().post(new EntryResult("quarolor.oa.entry_submit.broadcast", null));
                ((EntryApplyActivity)context).countlyRecordEvent();
                ((Activity)context).setResult(Activity.RESULT_OK);
                ((Activity)context).finish();
            }else{
                AppUtils.showToast(context, json.optString("message"));
            }
        } catch (JSONException e) {
            // A body that is not JSON gives a generic retry toast instead of the server message.
            e.printStackTrace();
            AppUtils.showToast(context, "提交失败，请重试");
        }
    }
}
