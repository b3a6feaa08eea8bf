/*
 * Handles the server reply to this request. When the JSON "result" field reads "true", the reply's
 * "message" object is handed to the presenter's refreshStateView with its other three arguments
 * null, and a success toast is shown; otherwise a failure toast is shown. Network errors and
 * unparsable bodies are logged through the presenter's logger.
 */
package app.oa.entry;

import android.content.Context;
import android.widget.Toast;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CcCallback extends ApiCallback<ResponseBody> {
    public final ContractPresenter presenter;
    public final Context context;

    public CcCallback(ContractPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void failure(Throwable error) {
        super.failure(error);
        ContractPresenter.getLogger().error("onError --> %s", error.toString());
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        final String html = responseBody.string();
        ContractPresenter.getLogger().debug("onResponse --> %s", html);
        try {
            final JSONObject json = new JSONObject(html);
            // optString turns a JSON boolean true into "true", so both forms match; a missing
            // field gives "" and takes the failure branch.
            if ("true".equals(json.optString("result"))) {
                final JSONObject message = json.optJSONObject("message");
                presenter.refreshStateView(context, message, null, null, null);
                Toast.makeText(context, "抄送成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
            }
        } catch (final JSONException e) {
            ContractPresenter.getLogger().logException(e);
        }
    }
}
