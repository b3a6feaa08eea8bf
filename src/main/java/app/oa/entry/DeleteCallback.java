/*
 * Parses the raw delete response as JSON. It then either confirms the deletion with a toast and an
 * entry-reload EventBus event, or shows the server's message.
 */
package app.oa.entry;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.net.ApiCallback;
import app.util2.AppUtils;
import app.oa.event.ValueResult;
import okhttp3.ResponseBody;

public class DeleteCallback extends ApiCallback<ResponseBody> {

    public final AdvInvoiceDetailPresenter presenter;
    public final Context context;

    public DeleteCallback(AdvInvoiceDetailPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void failure(Throwable t) {
        // Failure only defers to the base callback; no toast of its own is added.
        super.failure(t);
    }

    @Override
    public void success(ResponseBody response) throws Exception {
        // The body is read once as a string; a body that is not JSON makes this constructor throw
        // out of success.
        JSONObject json = new JSONObject(response.string());
        String result = json.optString("result");
        if ("true".equals(result)) {
            AppUtils.showToast(this.context, "删除成功");

            EventBus.getDefault().post(new ValueResult("quarolor.oa.entry_reload.broadcast",null));
        }
        else {
            AppUtils.showToast(this.context, json.optString("message"));
        }
    }
}
