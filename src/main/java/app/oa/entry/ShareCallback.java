/*
 * Handles the share or preview response for an advance invoice. On a true result the server
 * message is passed on: it opens the invoice web screen when openInvoice is set, and otherwise is
 * posted as a share event on the default EventBus. Any other result shows the message as a toast.
 */
package app.oa.entry;

import android.content.Context;

import com.jalverix.quarolor.h5.AdInvoiceActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.net.ApiCallback;
import app.util2.AppUtils;
import app.oa.event.ValueResult;
import okhttp3.ResponseBody;

public class ShareCallback extends ApiCallback<ResponseBody> {

    public final AdvInvoiceDetailPresenter presenter;
    public final boolean openInvoice;
    public final Context context;

    public ShareCallback(AdvInvoiceDetailPresenter presenter, boolean openInvoice, Context context) {
        this.presenter = presenter;
        this.openInvoice = openInvoice;
        this.context = context;
    }

    @Override
    public void success(ResponseBody response) throws Exception {
        // The body is read once, and its message field serves as the payload on success and as the
        // error text otherwise.
        JSONObject json = new JSONObject(response.string());
        String result = json.optString("result");
        if ("true".equals(result)) {
            if (this.openInvoice) {
                this.context.startActivity(AdInvoiceActivity.createIntent(this.context, json.optString("message"), true));
            }
            else {
                EventBus.getDefault().post(new ValueResult("quarolor.oa.entry_share.broadcast", json.optString("message")));
            }
        } else {
            AppUtils.showToast(this.context, json.optString("message"));
        }
    }
}
