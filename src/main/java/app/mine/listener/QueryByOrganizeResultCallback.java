/*
 * Handles a paged organisation search result for QueryByOrganizeAct. Page 0 clears earlier results
 * and loaded users. Each success then advances the page number, parses the body into the
 * getNoSearchResultLayout object, updates check states and appends its users to the results.
 * Load-more stays open while fewer users are loaded than the server's total, and when nothing
 * matched the empty view shows the keyword. A network failure closes load-more with an error tip.
 */
package app.mine.listener;

import android.view.View;

import com.jalverix.quarolor.mine.activity.QueryByOrganizeAct;

import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class QueryByOrganizeResultCallback extends ApiCallback<ResponseBody> {
    public final QueryByOrganizeAct activity;
    /**
     * The page this response belongs to; 0 means a new search.
     */
    public final int pageIndex;
    public final String keyword;

    public QueryByOrganizeResultCallback(QueryByOrganizeAct activity, int pageIndex, String keyword) {
        this.activity = activity;
        this.pageIndex = pageIndex;
        this.keyword = keyword;
    }

    @Override
    public void failure(Throwable e) {
        super.failure(e);
        // true is the value passed when more data remains, so load-more stays available after a
        // failure.
        QueryByOrganizeAct.getRecyclerView(activity).finishLoadMore(true, "网络请求失败");
    }

    @Override
    public void success(ResponseBody json) throws Exception {
        JSONObject data = new JSONObject(json.string());
        // getString and getJSONObject throw when "result" or "body" is missing; any value other
        // than "true" skips all updates.
        if (data.getString("result").equals("true")) {
            JSONObject res = data.getJSONObject("body");
            // The server's total match count, compared with the loaded count below to decide
            // whether more pages exist.
            int t = data.getJSONObject("body").getInt("total");
            if (pageIndex == 0) {
                QueryByOrganizeAct.getSearchResults(activity).clear();
                QueryByOrganizeAct.getLoadedUsers(activity).clear();
            }
            QueryByOrganizeAct.getAndIncrementPageNumber(activity);
            // Reset before parse, so the users appended below come from this response.
            QueryByOrganizeAct.getNoSearchResultLayout(activity).reset();
            QueryByOrganizeAct.getNoSearchResultLayout(activity).parse(res, QueryByOrganizeAct.getCompanyId(activity));

            QueryByOrganizeAct.updateCheckStatesFor(activity, QueryByOrganizeAct.getNoSearchResultLayout(activity).getUsers());

            QueryByOrganizeAct.getSearchResults(activity).addAll(QueryByOrganizeAct.getNoSearchResultLayout(activity).getUsers());

            // Example: total 45 with 20 loaded keeps load-more open with the loading tip; at 45
            // loaded it closes with the no-more tip.
            String tip = QueryByOrganizeAct.getNoSearchResultLayout(activity).getLoadedCount() < t ? "正在努力加载中..." : "暂无更多数据";
            QueryByOrganizeAct.getRecyclerView(activity).finishLoadMore(QueryByOrganizeAct.getNoSearchResultLayout(activity).getLoadedCount() < t, tip);

            if (QueryByOrganizeAct.getSearchResults(activity).size() > 0) {
                QueryByOrganizeAct.getNoSearchResultLayoutOf(activity).setVisibility(View.GONE);

                QueryByOrganizeAct.getRecyclerView(activity).setVisibility(View.VISIBLE);
                QueryByOrganizeAct.loadMoreUsersFor(activity);
            } else {

                QueryByOrganizeAct.getRecyclerView(activity).setVisibility(View.GONE);
                QueryByOrganizeAct.getNoSearchResultLayoutOf(activity).setVisibility(View.VISIBLE);
                // Example: keyword "abc" shows 未搜到“abc”的相关结果.
                QueryByOrganizeAct.getNoSearchResultText(activity).setText(String.format("未搜到“%s”的相关结果", keyword));
            }
        }
    }
}
