/*
 * Handles the reply to a cost application submission for CostApplyPresenter. On a code of "200" it
 * shows the success string, posts an entry-submitted event, records an event and closes the
 * EntryApplyActivity with RESULT_OK. Any other code shows the server's message, and a body that is
 * not JSON shows a retry toast. The context must be an EntryApplyActivity.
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

public class EntrySubmitObserver2 extends ApiCallback<ResponseBody> {

    public final CostApplyPresenter presenter;
    public final Context context;

    public EntrySubmitObserver2(CostApplyPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    /**
     * Errors are only logged through the cost presenter's logger; the activity stays open.
     */
    @Override
    public void failure(Throwable t) {
        super.failure(t);
        CostApplyPresenter.getLogger().error("onError --> %s", t.toString());
    }

    @Override
    public void success(ResponseBody value) throws Exception {
        // The body is read once as a string and logged before it is parsed.
        String response = value.string();
        CostApplyPresenter.getLogger().debug("onResponse --> %s", response);

            try {
                JSONObject json = new JSONObject(response);
                // The result is set before finish so that the opening screen receives RESULT_OK.
                if("200".equals(json.optString("code"))){
                    AppUtils.showInfoToast(context,context.getResources().getString(R.string.oa_submit_success));
                    EventBus.getDefault().post(new EntryResult("quarolor.oa.entry_submit.broadcast", null));
                    ((EntryApplyActivity)context).countlyRecordEvent();
                    ((Activity)context).setResult(Activity.RESULT_OK);
                    ((Activity)context).finish();
                }else{
                    // A non-200 code leaves the activity open and shows the server's message text.
                    AppUtils.showToast(context, json.optString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showToast(context, "提交失败，请重试");
            }
        }
}
