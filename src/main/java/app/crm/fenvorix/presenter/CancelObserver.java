/*
 * Handles the server's reply to the cancel request sent by WorkCancelPresenter. When the reply
 * JSON has "code" 200, its message is shown, the presenter's Activity is closed and
 * DC_CANCEL_WORK_OK is posted on the default EventBus. Any other code only shows the message as a
 * text toast. Failures are left to the base ApiCallback.
 */
package app.crm.fenvorix.presenter;

import android.app.Activity;

import crm.fenvorix.event.FenvoRixEvent;
import app.crm.util.CommonUtils;
import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CancelObserver extends ApiCallback<ResponseBody> {
    public final WorkCancelPresenter presenter;

    public CancelObserver(WorkCancelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void failure(Throwable e) {
        super.failure(e);
    }

    @Override
    public void success(ResponseBody t) throws Exception {
        String s = t.string();
        JSONObject resp = new JSONObject(s);
        // optInt returns 0 when "code" is missing or not a number, so such a reply takes the error
        // branch.
        int code = resp.optInt("code");
        if (code == 200) {
            CommonUtils.showToast(WorkCancelPresenter.getContext(presenter), resp.optString("message"));
            ((Activity) WorkCancelPresenter.getContext(presenter)).finish();
            EventBus.getDefault().post(FenvoRixEvent.DC_CANCEL_WORK_OK);
        } else {
            CommonUtils.showTextToast(WorkCancelPresenter.getContext(presenter), resp.optString("message"));
        }
    }
}
