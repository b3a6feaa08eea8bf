/*
 * When the salary sheet list asks for more, first calls showLoadMoreError on the activity's
 * adapter and then runs a query with refresh off.
 */
package app.oa.listener;

import app.ui.adapter.LoadMoreAdapter;
import com.jalverix.quarolor.oa.activity.SalarySheetActivity;

public class SalarySheetLoadMoreListener implements LoadMoreAdapter.LoadMoreListener {

    private final SalarySheetActivity activity;

    public SalarySheetLoadMoreListener(SalarySheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        SalarySheetActivity.getAdapter(activity).showLoadMoreError();
        activity.query(false);
    }
}
