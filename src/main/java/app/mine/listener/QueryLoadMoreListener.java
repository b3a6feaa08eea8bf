/*
 * Chooses where the next page comes from when the list asks for more. Search results held locally
 * are used first, while fewer have been loaded than exist. Then, if the search layout is showing,
 * the next keyword page is requested. Otherwise the organisation query continues until its loaded
 * count reaches the limit, and then loading is marked finished.
 */
package app.mine.listener;

import com.jalverix.quarolor.crm.view.LoadMoreRecyclerView;
import com.jalverix.quarolor.mine.activity.QueryByOrganizeAct;

public class QueryLoadMoreListener implements LoadMoreRecyclerView.LoadMoreListener {
    public final QueryByOrganizeAct activity;

    public QueryLoadMoreListener(QueryByOrganizeAct activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        QueryByOrganizeAct.getRecyclerView(activity).finishLoadMore(true, "正在努力加载中...");
        // For example, with 20 of 45 results loaded the next batch is loaded from the local list.
        // At 45 of 45 the check falls through to the later branches.
        if (QueryByOrganizeAct.getLoadedUsers(activity).size() < QueryByOrganizeAct.getSearchResults(activity).size()) {
            QueryByOrganizeAct.loadMoreUsersFor(activity);
        } else if (QueryByOrganizeAct.getSearchLayout(activity).isShown()) {//满足搜索结果情况下，触发加载更多
            // The next keyword page is requested only when the employee-id check passes and the
            // stored keyword has at least two characters; otherwise nothing is requested.
            if (QueryByOrganizeAct.checkEmployeeIdEmpty(activity) && QueryByOrganizeAct.getSearchKeyword(activity).length() >= 2)
                activity.searchByKeyword(QueryByOrganizeAct.getPageNumber(activity), QueryByOrganizeAct.getSearchKeyword(activity));
        } else {
            if (QueryByOrganizeAct.getNoSearchResultLayout(activity).getLoadedCount() < QueryByOrganizeAct.getNoSearchResultLayout(activity).getLimit()) {
                // The stored department id and the activity's current page number are passed on;
                // the page is not advanced here.
                activity.queryByOrganize(QueryByOrganizeAct.getDepartmentId(activity), null, String.valueOf(QueryByOrganizeAct.getPageNumber(activity)));
            } else {//如果已经没有更多数据了，则提示其
                QueryByOrganizeAct.getRecyclerView(activity).finishLoadMore(false, "");
            }

        }

    }
}
