/*
 * Handles the reply to a notification delete started by DeleteConfirmListener. A true result
 * removes the item at the listener's stored position from the activity's message list, redraws the
 * adapter and shows a success toast; any other result shows a failure toast.
 */
package app.support.ui;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.activity.ServiceNotificationAct;

import app.net.ApiCallback;
import app.util2.AppUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class DeleteCallback extends ApiCallback<ResponseBody> {
    public final DeleteConfirmListener owner;

    public DeleteCallback(DeleteConfirmListener listener) {
        this.owner = listener;
    }

    @Override // app.net.ApiCallback
    public void failure(Throwable th) {
        super.failure(th);
    }

    @Override // app.net.ApiCallback
    public void success(ResponseBody body) throws Exception {
        if (new JSONObject(body.string()).optBoolean("result")) {
            // The position was captured when the confirm listener was built, so it points at the
            // intended item only if the list has not shifted since.
            ServiceNotificationAct.getMessages(owner.activity).remove(owner.position);
            ServiceNotificationAct.getMessageAdapter(owner.activity).notifyDataSetChanged();
            AppUtils.showToast(owner.activity, owner.activity.getResources().getString(R.string.del_suc));
            return;
        }
        AppUtils.showToast(owner.activity, owner.activity.getResources().getString(R.string.del_fail));
    }
}
