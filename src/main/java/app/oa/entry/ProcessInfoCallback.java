/*
 * Loads process information for ApprovePresenter and tells the view whether it loaded and whether
 * the attention flag is set. Failures and non-200 codes report false for both.
 */
package app.oa.entry;

import org.json.JSONObject;

import app.net.ApiCallback;
import app.util2.AppUtils;
import okhttp3.ResponseBody;

public class ProcessInfoCallback extends ApiCallback<ResponseBody> {

    public final ApprovePresenter presenter;

    public ProcessInfoCallback(ApprovePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void failure(Throwable t) {
        super.failure(t);
        ApprovePresenter.getView(presenter).updateProcessInfoUi(false, false);
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject jsonObject = new JSONObject(responseBody.string());
        if ("200".equals(jsonObject.optString("code"))) {
            // The data field is parsed again from its string form into its own JSONObject.
            JSONObject jsonDataObject = new JSONObject(jsonObject.optString("data"));
            // Any attention value other than "0", including an absent one read as an empty string,
            // counts as set.
            ApprovePresenter.getView(presenter).updateProcessInfoUi(true, !"0".equals(jsonDataObject.optString("attention")));
        } else {
            ApprovePresenter.getView(presenter).updateProcessInfoUi(false, false);
            AppUtils.showToast(ApprovePresenter.getContext(presenter), jsonObject.optString("message"));
        }
    }
    
}
