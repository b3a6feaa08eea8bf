/*
 * Loads one page of pre-invoice entries into the presenter's list. The reply's "data" array is
 * turned into beans. The page index advances only when the page was not empty. When append is true
 * the rows are added to the list model and the empty and load-more state is set; otherwise they
 * replace it, the title shows an empty or search message, and the refresh spinner is updated. The
 * adapter is notified at the end in every successful case.
 */
package app.oa.entry;

import android.content.Context;
import android.text.TextUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.AdvInvoiceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.net.ApiCallback;
import app.util2.AppUtils;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceListCallback extends ApiCallback<ResponseBody> {
    public final AdvInvoiceDetailPresenter presenter;
    /**
     * True for a load-more request, false for a first load or refresh.
     */
    public final boolean append;
    /**
     * Passed to setRefreshing when a non-append load finishes or fails.
     */
    public final boolean refresh;
    public final Context context;
    /**
     * The request parameters; only "search_theme" is read, to choose the empty-result title.
     */
    public final Map params;

    public InvoiceListCallback(AdvInvoiceDetailPresenter presenter, boolean append, boolean refresh,
                               Context context, Map params) {
        this.presenter = presenter;
        this.append = append;
        this.refresh = refresh;
        this.context = context;
        this.params = params;
    }

    @Override
    public void failure(Throwable error) {
        super.failure(error);
        AdvInvoiceDetailPresenter.getLogger().error("onError --> %d %s",
                AdvInvoiceDetailPresenter.getManageType(presenter), error.toString());
        // A failed append keeps the current rows and only updates the empty state; a failed first
        // load just sets the spinner state.
        if (append) {
            AdvInvoiceDetailPresenter.getListView(presenter).setEmptyState(
                    AdvInvoiceDetailPresenter.getListModel(presenter).getCout() == 0, false);
        } else {
            AdvInvoiceDetailPresenter.getListView(presenter).setRefreshing(refresh);
        }
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        final String html = responseBody.string();
        AdvInvoiceDetailPresenter.getLogger().debug("onResponse -->%d %s",
                AdvInvoiceDetailPresenter.getManageType(presenter), html);
        final List<AdvInvoiceBean> datas = new ArrayList<>();
        try {
            final JSONObject json = new JSONObject(html);
            if ("true".equals(json.optString("result"))) {
                // getJSONArray throws when "data" is missing or not an array; the catch below logs
                // it and the page is treated as empty.
                final JSONArray array = json.getJSONArray("data");
                final int length = array.length();
                for (int i = 0; i < length; i++) {
                    // Each element is cast to JSONObject, so a non-object element raises
                    // ClassCastException, which the JSONException catch does not handle.
                    final AdvInvoiceBean e = new AdvInvoiceBean((JSONObject) array.get(i));
                    datas.add(e);
                }
            } else {
                AppUtils.showToast(context, json.optString("message"));
            }
        } catch (JSONException e) {
            AdvInvoiceDetailPresenter.getLogger().logException(e);
        }
        // An empty page leaves the index unchanged, so the next request asks for the same page
        // again.
        if (datas.size() > 0) {
            AdvInvoiceDetailPresenter.incrementPageIndex(presenter);
        }
        if (append) {
            AdvInvoiceDetailPresenter.getListModel(presenter).pushEntry(datas);
            AdvInvoiceDetailPresenter.getListView(presenter).setEmptyState(
                    AdvInvoiceDetailPresenter.getListModel(presenter).getCout() == 0, datas.size() > 0);
        } else {
            AdvInvoiceDetailPresenter.getListModel(presenter).setEntry(datas);
            if (datas.size() == 0) {
                // With no search text the title says there is nothing to show; otherwise it is
                // filled from the search_theme string resource with the search text.
                if (TextUtils.isEmpty(presenter.toSafeString(params.get("search_theme")))) {
                    AdvInvoiceDetailPresenter.getTitleView(presenter).setText("暂无预开票内容");
                } else {
                    AdvInvoiceDetailPresenter.getTitleView(presenter).setText(String.format(context.getResources().
                            getString(R.string.search_theme), presenter.toSafeString(params.get("search_theme"))));
                }
            }
            AdvInvoiceDetailPresenter.getListView(presenter).setRefreshing(refresh);
        }
        // Runs after both branches so the list redraws with the changed model.
        AdvInvoiceDetailPresenter.getListView(presenter).getAdapter().notifyDataSetChanged();
    }
}
