/*
 * Loads overtime apply data into an OverTimePresenter and reports the outcome to an
 * EntryApplyActivity.OverWorkCallback. success requires an "application" object and a top-level
 * result of "success". It then replaces presenter.model and passes on its getOverWorkBean(). Any
 * other outcome, including a network failure, reports false with a null bean.
 */
package app.oa.entry;

import android.content.Context;

import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.model.OverWorkModel;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiCallback;
import app.util2.AppUtils;
import okhttp3.ResponseBody;

//获取加班申请信息
public class OverWorkCallback extends ApiCallback<ResponseBody> {
    public final OverTimePresenter presenter;
    public final EntryApplyActivity.OverWorkCallback callback;
    public final Context context;

    public OverWorkCallback(OverTimePresenter overTimePresenter, EntryApplyActivity.OverWorkCallback callback, Context context2) {
        this.presenter = overTimePresenter;
        this.callback = callback;
        context = context2;
    }

    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);
        this.callback.onOverWorkLoaded(false, null);
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        String response = body.string();
        OverTimePresenter.getLogger().debug("onResponse --> %s", response);
        boolean result = false;
        try {
            JSONObject object = new JSONObject(response);
            // getJSONObject throws when "application" is missing, and the catch below turns that
            // into a false result.
            JSONObject personObject = object.getJSONObject("application");
            if (personObject != null) {
                // The result flag is read from the outer object, while the failure message comes
                // from the inner application object.
                String resultText = object.optString("result");
                if ("success".equals(resultText)) {
                    this.presenter.model = new OverWorkModel(personObject.toString());
                    result = true;
                } else {
                    AppUtils.showToast(context, personObject.optString("message"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // presenter.model is read only when result is true, so a failed response never reads a
        // stale or null model.
        callback.onOverWorkLoaded(result, result ? presenter.model.getOverWorkBean() : null);
    }

}
