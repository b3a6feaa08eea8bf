/*
 * Reads an entry's detail response. On success with an application info object, it stores a new
 * detail model and its type on the contract presenter and refreshes the view. A permission-denied
 * case shows a one-button dialog whose button closes the screen. That case is either a success
 * without that object or a failure carrying the exact no-permission message. Any other failure
 * shows the server message as a toast.
 */
package app.oa.entry;

import android.content.Context;
import android.text.TextUtils;

import com.jalverix.quarolor.oa.model.EntryDetailModel;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiCallback;
import app.util2.AppUtils;
import app.home.popup.SimpleDialog;
import okhttp3.ResponseBody;

public class EntryDetailCallback2 extends ApiCallback<ResponseBody> {

    public final ContractPresenter presenter;
    public final Context context;

    public EntryDetailCallback2(ContractPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);
        ContractPresenter.getLogger().error("onError --> %s",throwable.toString());
    }

    @Override
    public void success(ResponseBody response) throws Exception {
        String body = response.string();
        ContractPresenter.getLogger().debug("onResponse --> %s",body);

        try {
            // An empty body returns with no feedback to the user.
            if (TextUtils.isEmpty(body)) return;

            JSONObject json = new JSONObject(body);
            String result = json.optString("result");
            if ("true".equals(result)) {
                JSONObject object = json.optJSONObject("applicationInfo");
                if (object != null) {
                    ContractPresenter.setModel(this.presenter, new EntryDetailModel(object));
                    // The type is read back from the model just stored, so setModel must run
                    // first.
                    ContractPresenter.setType(this.presenter, ContractPresenter.getModel(this.presenter).getType());
                    ContractPresenter.doRefreshView(this.presenter);
                }
                else {
                    final SimpleDialog.Builder builder = new SimpleDialog.Builder(this.context);
                    builder.setMessage("抱歉！您无权查看该内容");
                    builder.setPositiveButton("确定", new FinishDetailClickListener(this));
                    builder.create().show();
                }
            } else {
                // The server message is compared to the exact no-permission text; any other
                // wording falls through to the toast.
                if ("抱歉！您无权查看该内容".equals(json.optString("message"))){
                    SimpleDialog.Builder builder = new SimpleDialog.Builder(this.context);
                    builder.setMessage("抱歉！您无权查看该内容");
                    builder.setPositiveButton("确定", new FinishOnClickListener2(this));
                    builder.create().show();
                }else {
                    AppUtils.showToast(this.context, json.optString("message"));
                }

            }
        } catch (JSONException e) {
            // Malformed JSON is only logged; the user sees nothing.
            ContractPresenter.getLogger().logException(e);
        }
    }
}
