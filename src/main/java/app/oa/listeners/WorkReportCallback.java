/*
 * Handles one page of a work-report list response. On success, a refresh first empties the list,
 * resets the page index to 1, re-enables load more, stops the spinner and sets the empty-view
 * text. Every success then advances the page index, turns off load more when the server's total
 * page count equals the totalPages given at construction, appends the items and redraws. A result
 * other than success shows the server message instead. A failed load more installs a
 * WorkReportPageClickListener built from this callback on the adapter.
 */
package app.oa.listeners;

import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.oa.bean.workreport.WorkReportList;
import com.jalverix.quarolor.oa.fragment.WorkReportListFragment;

import app.net.ApiCallback;

import java.util.Map;

public class WorkReportCallback extends ApiCallback<WorkReportList>{
    public final WorkReportListFragment fragment;
    public final boolean refresh;
    public final Map params;
    public final int totalPages;

    public WorkReportCallback(WorkReportListFragment fragment, boolean refresh, Map params, int totalPages) {
        this.fragment = fragment;
        this.refresh = refresh;
        this.params = params;
        this.totalPages = totalPages;
    }

    @Override
    public void success(WorkReportList o) throws Exception {
        // Any result other than "success" leaves the list untouched, shows the server
        // message and stops a refresh spinner.
        if ("success".equals(o.getResult())) {
            WorkReportListFragment.getRecyclerView(fragment).setVisibility(View.VISIBLE);
            if (refresh) {
                fragment.reportList.clear();
                WorkReportListFragment.setPageIndex(fragment, 1);
                fragment.adapter.setLoadMoreEnabled(true);
                WorkReportListFragment.getRefreshLayout(fragment).refreshComplete();
                // The empty text is set only on refresh; an empty load-more page changes only the
                // page index.
                if (o.getList().size() == 0) {
                    if(TextUtils.isEmpty(fragment.toStringOrEmpty(params.get("search_theme")))){
                        WorkReportListFragment.getEmptyView(fragment).setText(R.string.no_record);
                    }else{
                        // The search_theme value is inserted into the search_theme string format,
                        // so the message names the searched term.
                        WorkReportListFragment.getEmptyView(fragment).setText(String.format(fragment.getResources().getString(R.string.search_theme),
                                fragment.toStringOrEmpty(params.get("search_theme"))));
                    }
                }
            }
            // The increment follows the reset, so after a refresh the index is 2, ready for the
            // next page.
            WorkReportListFragment.incrementPageIndex(fragment);
            // Example: with totalPages 3 and a server total of "3", load more is turned off before
            // these items are appended; a non-numeric total throws from Integer.valueOf before any
            // items are added.
            if (Integer.valueOf(o.getTotalpage()) == totalPages) {
                fragment.adapter.setNoMoreData();
            }
            fragment.reportList.addAll(o.getList());
            fragment.adapter.notifyDataSetChanged();
        } else {
            if (refresh) {
                WorkReportListFragment.getRefreshLayout(fragment).refreshComplete();
            }
            BaseFragment.show(fragment.getActivity(), o.getMessage());
        }
    }

    @Override
    public void failure() {
        // A failed refresh only stops the spinner, while a failed load more keeps the loaded items
        // and sets the adapter's click listener.
        if (refresh) {
            WorkReportListFragment.getRefreshLayout(fragment).refreshComplete();
        } else {
            fragment.adapter.setLoadMoreClickListener(new WorkReportPageClickListener(this));
        }

    }
}
