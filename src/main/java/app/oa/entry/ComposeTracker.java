/*
 * Loads the current approval node for ApprovePresenter and passes it to the view as a success flag
 * plus the decoded EntryApplyNodeBean. Failures and non-200 codes send false with null.
 */
package app.oa.entry;

import com.jalverix.quarolor.oa.bean.EntryApplyNodeBean;
import com.google.gson.Gson;

import org.json.JSONObject;

import app.net.ApiCallback;
import app.util2.AppUtils;
import okhttp3.ResponseBody;

public class ComposeTracker extends ApiCallback<ResponseBody> {

    public final ApprovePresenter presenter;

    public ComposeTracker(ApprovePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void failure(Throwable t) {
        super.failure(t);
        ApprovePresenter.getView(presenter).updateCurrentItemUi(false, null);
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject jsonObject = new JSONObject(responseBody.string());
        // The code is compared as a string, so both a numeric 200 and a textual "200" match
        // through optString.
        if ("200".equals(jsonObject.optString("code"))) {
            // A 200 reply with null or missing data does not call the view, so the current item UI
            // stays as it was.
            if (!jsonObject.isNull("data")) {
                // Gson decodes the JSON text of data directly into the bean.
                EntryApplyNodeBean currentApplyNodeBean = new Gson().fromJson(jsonObject.optString("data"), EntryApplyNodeBean.class);
                ApprovePresenter.getView(presenter).updateCurrentItemUi(true, currentApplyNodeBean);
            }
        } else {
            AppUtils.showToast(ApprovePresenter.getContext(presenter), jsonObject.optString("message"));
            ApprovePresenter.getView(presenter).updateCurrentItemUi(false, null);
        }
    }
    
}
