/*
 * Handles the work-detail reply for WorkCancelPresenter.fetchWorkInfo. On code 200 the "data"
 * string is stored in the presenter's model, and the model's data is passed to the view's
 * onSuccessInfo. On other codes the view still gets onSuccessInfo with whatever the model already
 * holds, followed by a toast of the message. Throwable failures call the view's onFailureInfo.
 */
package app.crm.fenvorix.presenter;

import app.crm.util.CommonUtils;
import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class InfoObserver extends ApiCallback<ResponseBody> {
    public final WorkCancelPresenter presenter;

    public InfoObserver(WorkCancelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void failure(Throwable e) {
        super.failure(e);
        WorkCancelPresenter.getView(presenter).onFailureInfo();
    }

    @Override
    public void success(ResponseBody t) throws Exception {
        String s = t.string();
        JSONObject resp = new JSONObject(s);
        int code = resp.optInt("code", 0);

        if (code == 200) {
            WorkCancelPresenter.getModel(presenter).setData(resp.optString("data"));
            WorkCancelPresenter.getView(presenter).onSuccessInfo(WorkCancelPresenter.getModel(presenter).getData());
        } else {
            // The model is not updated on this branch, so the view receives the data from an
            // earlier load, or the model's initial data if there was none.
            WorkCancelPresenter.getView(presenter).onSuccessInfo(WorkCancelPresenter.getModel(presenter).getData());
            CommonUtils.showTextToast(WorkCancelPresenter.getContext(presenter), resp.optString("message"));
        }
    }
}
