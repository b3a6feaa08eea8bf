/*
 * Handles an organisation query response for QueryByOrganizeAct. It stores the body's total via
 * setLoadedCount. For keyword "0" it clears the holder, sets its limit to that total and scrolls
 * to the top. It then advances the page, stores searchText as the department id, parses the body,
 * updates check states and loads users for the given Department. Load-more closes when the holder
 * reports no more users; otherwise it stays open while the loaded count is below the limit.
 */
package app.mine.listener;

import com.jalverix.quarolor.mine.activity.QueryByOrganizeAct;

import app.contact.model.Department;
import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class QueryByOrganizeTotalCallback extends ApiCallback<ResponseBody> {
    public final QueryByOrganizeAct activity;
    public final String keyword;
    public final String searchText;
    /**
     * Despite its name, this is the Department handed to loadOrganizeUsersFor.
     */
    public final Department callback;

    public QueryByOrganizeTotalCallback(QueryByOrganizeAct activity, String keyword, String searchText, Department callback) {
        this.activity = activity;
        this.keyword = keyword;
        this.searchText = searchText;
        this.callback = callback;
    }

    @Override
    public void failure() {
        super.failure();
        // true is the value used when more data remains, so load-more stays available after a
        // failure.
        QueryByOrganizeAct.getRecyclerView(activity).finishLoadMore(true, "网络请求失败");
    }

    @Override
    public void success(ResponseBody json) throws Exception {
        JSONObject data = new JSONObject(json.string());
        if (data.getString("result").equals("true")) {
            JSONObject res = data.getJSONObject("body");
            // The total is read back as the holder's limit below, but only when keyword is "0".
            QueryByOrganizeAct.setLoadedCount(activity, data.getJSONObject("body").getInt("total"));
            // Only keyword "0" clears and resets the holder; other values parse this page on top
            // of its current contents.
            if ("0".equals(keyword)) {
                QueryByOrganizeAct.getNoSearchResultLayout(activity).clear();
                QueryByOrganizeAct.getNoSearchResultLayout(activity).setLimit(QueryByOrganizeAct.getLoadedCount(activity));
                QueryByOrganizeAct.scrollToPositionFor(activity, 0);
            }
            QueryByOrganizeAct.getAndIncrementPageNumber(activity);
            QueryByOrganizeAct.setDepartmentId(activity, searchText);
            QueryByOrganizeAct.getNoSearchResultLayout(activity).parse(res, QueryByOrganizeAct.getCompanyId(activity));

            QueryByOrganizeAct.updateCheckStatesFor(activity, QueryByOrganizeAct.getNoSearchResultLayout(activity).getUsers());
            QueryByOrganizeAct.loadOrganizeUsersFor(activity, callback);
            // isNoMoreUsers is checked first and closes load-more whatever the counts are.
            if (QueryByOrganizeAct.getNoSearchResultLayout(activity).isNoMoreUsers()) {
                QueryByOrganizeAct.getRecyclerView(activity).finishLoadMore(false, "暂无更多数据");
            } else {
                // Example: limit 30 with 10 loaded keeps load-more open with the loading tip; at
                // 30 loaded it closes with the no-more tip.
                String tip = QueryByOrganizeAct.getNoSearchResultLayout(activity).getLoadedCount() < QueryByOrganizeAct.getNoSearchResultLayout(activity).getLimit() ? "正在努力加载中..." : "暂无更多数据";
                QueryByOrganizeAct.getRecyclerView(activity).finishLoadMore(QueryByOrganizeAct.getNoSearchResultLayout(activity).getLoadedCount() < QueryByOrganizeAct.getNoSearchResultLayout(activity).getLimit(), tip);
            }
        }
    }
}
