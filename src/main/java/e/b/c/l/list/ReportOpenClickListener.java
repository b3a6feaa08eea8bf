/*
 * Opens the detail screen when a report row's parent view is tapped, passing false as the last
 * createIntent flag. ReportDetailClickListener passes true for the count label instead.
 */
package e.b.c.l.list;

import android.view.View;

import com.jalverix.quarolor.allavik.activity.AllaVikDetailActivity;
import com.jalverix.quarolor.allavik.bean.AllaVikListBean;
import com.jalverix.quarolor.allavik.fragment.AllaVikListFragment;

public class ReportOpenClickListener implements View.OnClickListener {

    public final AllaVikListAdapter adapter;
    public final AllaVikListBean.ReportListItem item;

    public ReportOpenClickListener(AllaVikListAdapter adapter, AllaVikListBean.ReportListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Shares readItemId with ReportDetailClickListener, so whichever row was tapped last is
        // the one recorded.
        adapter.fragment.readItemId = item.getI_id();
        // Uses the same request code 1 as the detail listener, so the two cannot be told apart by
        // the code alone.
        adapter.fragment.startActivityForResult(
                AllaVikDetailActivity.createIntent(
                        adapter.fragment.getContext(),
                        AllaVikListFragment.getUser(adapter.fragment).getCUserId(),
                        item.getI_id(),
                        item.getI_clock_id(),
                        AllaVikListFragment.getMode(adapter.fragment),
                        false),
                1);
    }
}
