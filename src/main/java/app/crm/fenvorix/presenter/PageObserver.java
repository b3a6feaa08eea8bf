/*
 * Applies one page of the work-order list reply to WorkOrderListPresenter's model and view. On
 * code 200 the page's "list" is stored when the model holds fewer items than "total", or when this
 * is page 1. The view then gets onWorkListLoaded with the model's data, or onLoadingChanged(false)
 * if page 1 yields nothing. Other codes call onLoadingChanged(false), and failure() calls
 * onLoadingChanged(true).
 */
package app.crm.fenvorix.presenter;

import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class PageObserver extends ApiCallback<ResponseBody> {
    public final WorkOrderListPresenter presenter;
    /**
     * The page number this request asked for; page 1 is handled as a fresh load.
     */
    public final int page;

    public PageObserver(WorkOrderListPresenter presenter, int page) {
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    public void failure() {
        super.failure();
        WorkOrderListPresenter.getView(presenter).onLoadingChanged(true);
    }

    @Override
    public void success(ResponseBody t) throws Exception {
        String s = t.string();
        JSONObject resp = new JSONObject(s);
        int code = resp.optInt("code", 0);
        if (code == 200) {
            JSONObject data = resp.optJSONObject("data");
            JSONObject json = data.optJSONObject("page");
            int total = json.optInt("total", 0);
            // Example: total 25 with 20 items held lets page 3 be stored. Once 25 are held, later
            // pages are skipped, but page 1 is always stored.
            if (WorkOrderListPresenter.getModel(presenter).getData().size() < total || page == 1) {
                WorkOrderListPresenter.getModel(presenter).setData(json.optString("list"), page);
            }
            // A non-empty model reaches onWorkListLoaded even if this page added nothing. An empty
            // model on a page after 1 gives the view no call at all.
            if (WorkOrderListPresenter.getModel(presenter).getData().isEmpty() && page == 1) {
                WorkOrderListPresenter.getView(presenter).onLoadingChanged(false);
            } else if (!WorkOrderListPresenter.getModel(presenter).getData().isEmpty()) {
                WorkOrderListPresenter.getView(presenter).onWorkListLoaded(WorkOrderListPresenter.getModel(presenter).getData(), total);
            }
        } else {
            WorkOrderListPresenter.getView(presenter).onLoadingChanged(false);
        }
    }
}
