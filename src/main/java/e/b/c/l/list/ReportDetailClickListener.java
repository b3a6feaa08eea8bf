/*
 * Opens the detail screen for one report row with the last createIntent flag set to true.
 * AllaVikListAdapter attaches it to the modification-count label.
 */
package e.b.c.l.list;

import android.view.View;

import com.jalverix.quarolor.allavik.activity.AllaVikDetailActivity;
import com.jalverix.quarolor.allavik.bean.AllaVikListBean;
import com.jalverix.quarolor.allavik.fragment.AllaVikListFragment;

public class ReportDetailClickListener implements View.OnClickListener {

    public final AllaVikListAdapter adapter;
    public final AllaVikListBean.ReportListItem item;

    public ReportDetailClickListener(AllaVikListAdapter adapter, AllaVikListBean.ReportListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Recorded on the fragment before the activity starts. ReportOpenClickListener writes the
        // same field, so it holds the last row opened by either listener.
        adapter.fragment.readItemId = item.getI_id();
        // Both report listeners use request code 1 and differ only in the last createIntent
        // argument.
        adapter.fragment.startActivityForResult(
                AllaVikDetailActivity.createIntent(
                        adapter.fragment.getContext(),
                        AllaVikListFragment.getUser(adapter.fragment).getCUserId(),
                        item.getI_id(),
                        item.getI_clock_id(),
                        AllaVikListFragment.getMode(adapter.fragment),
                        true),
                1);
    }
}
