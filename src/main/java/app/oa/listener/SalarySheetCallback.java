/*
 * Appends one page of salary sheets to the activity's list after each request. A refresh first
 * clears the list, resets the page index to 1, re-enables load-more, stops the refresh spinner and
 * shows or hides the empty view by total count. On failure, a refresh only stops the spinner,
 * while a page load installs a reload click listener built on this callback.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.oa.activity.SalarySheetActivity;
import com.jalverix.quarolor.oa.bean.SalarySheet;

import java.util.List;

import app.net.ApiCallback;

public class SalarySheetCallback extends ApiCallback<BaseRespone<List<SalarySheet>>> {
    public final SalarySheetActivity activity;
    /**
     * refresh decides both whether success clears and restarts the list and which recovery path
     * failure takes.
     */
    public final boolean refresh;

    public SalarySheetCallback(SalarySheetActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void success(BaseRespone<List<SalarySheet>> respone) throws Exception {
        //刷新操作
        if (refresh) {
            SalarySheetActivity.getSalarySheets(activity).clear();
            SalarySheetActivity.setPageIndex(activity,1);
            SalarySheetActivity.getAdapter(activity).setLoadMoreEnabled(true);
            SalarySheetActivity.getRefreshLayout(activity).refreshComplete();
            // The empty view is only shown on a refresh with zero total. It is hidden again
            // here when data arrives.
            if (respone.getTotalcount() == 0) {
                SalarySheetActivity.getNoSalaryView(activity).setVisibility(View.VISIBLE);
            } else {
                SalarySheetActivity.getNoSalaryView(activity).setVisibility(View.GONE);
            }
        }
        // nextPage runs on every success, so after a refresh the index moves on from the 1 set
        // above.
        SalarySheetActivity.nextPage(activity);
        List<SalarySheet> data = respone.getData();
        for (int i = 0; i < data.size(); i++) {
            SalarySheetActivity.getSalarySheets(activity).add(data.get(i));
        }
        SalarySheetActivity.getAdapter(activity).notifyDataSetChanged();
        // An empty page triggers getAdapter(activity).setNoMoreData(), after the rows are added and the adapter
        // notified.
        if (data.size() == 0) {
            SalarySheetActivity.getAdapter(activity).setNoMoreData();
        }
    }

    @Override
    public void failure() {
        if (refresh) {
            SalarySheetActivity.getRefreshLayout(activity).refreshComplete();
        } else {
            // ReloadClickListener is given this callback, including its refresh value of false.
            SalarySheetActivity.getAdapter(activity).setLoadMoreClickListener(new ReloadClickListener(this));
        }
    }
}
