/*
 * Handles the reply to a contract status request. The JSON "code" decides the branch, and both
 * branches toast the reply's "message". Only on code 200 is the presenter's view told to update
 * the contract status. A body that cannot be parsed is logged and then sent through failure(), the
 * same path a network error takes.
 */
package app.oa.entry;

import android.content.Context;
import android.widget.Toast;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ContractStatusCallback extends ApiCallback<ResponseBody> {
    public final ContractPresenter presenter;
    public final Context context;

    public ContractStatusCallback(ContractPresenter presenter, Context context) {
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
            // The code is compared as text, so a numeric 200 and the string "200" both match.
            if ("200".equals(json.optString("code"))) {
                Toast.makeText(context, json.optString("message"), Toast.LENGTH_SHORT).show();
                // The status is always set to "1" and 1 here; errorMsg becomes "" when the reply
                // has no such field.
                ContractPresenter.getView(presenter).updateContractStatus("1", 1, json.optString("errorMsg"));
            } else {
                Toast.makeText(context, json.optString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (final JSONException e) {
            ContractPresenter.getLogger().logException(e);
            // Reuses the error path so a bad body is handled like a failed call.
            failure(e);
        }
    }
}
