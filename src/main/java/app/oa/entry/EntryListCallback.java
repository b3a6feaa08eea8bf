/*
 * Applies one page of the entry list reply to EntryListPresenter's model and list view. The append
 * flag chooses between adding the page after the existing entries and replacing them. finished is
 * handed to setLoading, and a non-empty keyword marks a search. A non-empty page advances the
 * presenter's page index, and every parsed reply ends by setting the load-more state and
 * refreshing the list.
 */
package app.oa.entry;

import android.content.Context;
import android.text.TextUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.EntryBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.ApiCallback;
import app.util2.AppUtils;
import okhttp3.ResponseBody;

public class EntryListCallback extends ApiCallback<ResponseBody> {

    public final EntryListPresenter presenter;
    public final boolean append;
    public final boolean finished;
    public final Context context;
    public final String keyword;

    public EntryListCallback(EntryListPresenter presenter, boolean append, boolean finished, Context context, String keyword) {
        this.presenter = presenter;
        this.append = append;
        this.finished = finished;
        this.context = context;
        this.keyword = keyword;
    }

    @Override
    public void failure(Throwable t) {
        super.failure(t);
        // 加载失败
        EntryListPresenter.getLog().error("onError --> %d %s", EntryListPresenter.getListType(presenter), t.toString());
        // When appending fails, the list is marked empty only if nothing is loaded yet, and
        // load-more is switched off; a failed replace only ends the loading state.
        if (append) {
            EntryListPresenter.getListView(presenter).setListState(EntryListPresenter.getEntryListModel(presenter).getCout() == 0, false);
        } else {
            EntryListPresenter.getListView(presenter).setLoading(finished);
        }
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String origin = responseBody.string();
        // An empty body ends loading but leaves the model, the page index and the list state
        // unchanged.
        if (TextUtils.isEmpty(origin)) {
            EntryListPresenter.getListView(presenter).setLoading(finished);
            return;
        }
        EntryListPresenter.getLog().debug("onResponse -->%d %s", EntryListPresenter.getListType(presenter), origin);
        List<EntryBean> thisTime = new ArrayList<>();
        JSONObject result = new JSONObject(origin);
        JSONObject dataObject = result.optJSONObject("data");

        // total stays -1 unless the code is 200.
        int total = -1;
        JSONArray array = null;
        if (200 == result.optInt("code", 0)) {
            // A 200 reply is expected to carry a data object; a missing list array yields an empty
            // page.
            array = dataObject.optJSONArray("list");
            if (array != null) {
                int len = array.length();
                JSONObject o;
                for (int i = 0; i < len; i++) {
                    o = array.optJSONObject(i);
                    thisTime.add(EntryBean.inst(o));
                }
            }
            total = dataObject.optInt("total");
        } else {
            // A non-200 code shows the message as a toast and then goes on as an empty page, so a
            // replace clears the entries on screen.
            AppUtils.showToast(context, result.optString("message"));
        }
        // The page index moves on only when items arrived, so the same page is requested again on
        // the next load-more after an empty one.
        if (!thisTime.isEmpty()) {
            EntryListPresenter.nextPageIndex(presenter);
        }

        boolean searchComplete = false;
        if (append) {
            EntryListPresenter.getEntryListModel(presenter).pushEntry(thisTime);
        } else {
            EntryListPresenter.getEntryListModel(presenter).setEntry(thisTime);

            // 搜索，如果本次搜索返回的数据大于等于total，则不能再加载更多了
            if (!TextUtils.isEmpty(keyword) && array != null && array.length() >= total) {
                searchComplete = true;
                EntryListPresenter.getListView(presenter).setListState(false, false);
            }

            // 显示内容或空数据提示
            if (thisTime.size() == 0) {
                if (TextUtils.isEmpty(keyword)) {
                    EntryListPresenter.getHeaderView(presenter).setText("暂无内容");
                } else {
                    EntryListPresenter.getHeaderView(presenter).setText(String.format(context.getResources().getString(R.string.search_theme), keyword));
                }
            }
            EntryListPresenter.getListView(presenter).setLoading(finished);
        }

        // Fewer than 10 items means the last page; a search that already reached its total keeps
        // load-more off.
        EntryListPresenter.getListView(presenter).setListState(EntryListPresenter.getEntryListModel(presenter).getCout() == 0, thisTime.size() < 10 || searchComplete ? false : true);
        // The list is refreshed on every parsed reply, including ones with an error code.
        EntryListPresenter.getListView(presenter).refreshList();
    }
}
