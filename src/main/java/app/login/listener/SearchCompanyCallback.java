/*
 * Applies a company search response to SearchCompanyJoinAct. On a "true" result it replaces the
 * activity's search list with the returned companies, toggles the no-data layout and notifies the
 * adapter. On "false" it shows the server message. Every branch ends the pull-to-refresh.
 */
package app.login.listener;

import android.view.View;

import com.jalverix.quarolor.bean.CompanyListBean;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.login.activity.SearchCompanyJoinAct;

import app.net.ApiCallback;

public class SearchCompanyCallback extends ApiCallback<CompanyListBean> {
    public final SearchCompanyJoinAct activity;

    public SearchCompanyCallback(SearchCompanyJoinAct activity) {
        this.activity = activity;
    }

    @Override
    public void success(CompanyListBean bean) throws Exception {
        // Only the literal strings "true" and "false" are handled; any other result only ends
        // the refresh.
        if ("true".equals(bean.getResult())) {
            // The list is cleared before the null check, so a null company list leaves it empty
            // and shows the no-result message.
            activity.dataSearchList.clear();
            SearchCompanyJoinAct.getRefreshLayout(activity).refreshComplete();
            if (bean.getCompanyList() != null) {
                activity.dataSearchList.addAll(bean.getCompanyList());
            }
            if (activity.dataSearchList.size() != 0) {
                SearchCompanyJoinAct.getNoDataLayout(activity).setVisibility(View.GONE);
            } else {
                SearchCompanyJoinAct.getNoDataLayout(activity).setVisibility(View.VISIBLE);
                SearchCompanyJoinAct.getNoResultText(activity).setText("抱歉，未搜到企业");
            }
            // Called in both cases so the list view reflects the replaced data.
            activity.adapter.notifyDataSetChanged();
        } else if ("false".equals(bean.getResult())) {
            SearchCompanyJoinAct.getRefreshLayout(activity).refreshComplete();
            BaseActivity.show(activity, bean.getMessage());
        } else {
            SearchCompanyJoinAct.getRefreshLayout(activity).refreshComplete();
        }
    }
}
