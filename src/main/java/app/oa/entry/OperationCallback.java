/*
 * Handles the reply to an invoice operation. On a "true" result it records a billing analytics
 * event with user parameters, toasts success and posts an entry reload event on the EventBus.
 * Otherwise it shows the server message.
 */
package app.oa.entry;

import android.content.Context;

import com.jalverix.quarolor.R;

import app.net.ApiCallback;
import app.oa.event.ValueResult;
import app.util2.AppUtils;
import app.analytics.CountlyBuilder;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class OperationCallback extends ApiCallback<ResponseBody> {
    public final AdvInvoiceDetailPresenter presenter;
    public final Context context;

    public OperationCallback(AdvInvoiceDetailPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        final JSONObject json = new JSONObject(responseBody.string());
        if ("true".equals(json.optString("result"))) {
            final CountlyBuilder builder = CountlyBuilder.Companion.getInstance();
            // User parameters are attached before the event is recorded, so the event carries
            // them.
            builder.withUserParams();
            builder.recordEventByResId(R.string.billing_apply);
            AppUtils.showToast(context, "操作成功");
            // A plain post, not sticky, so only subscribers registered at this moment receive the
            // reload.
            EventBus.getDefault().post(new ValueResult("quarolor.oa.entry_reload.broadcast", null));
        } else {
            AppUtils.showToast(context, json.optString("message"));
        }
    }
}
