/*
 * Deletes one leave-detail row from the fragment's list. It refreshes the adapter, the total time
 * and the list height. When the host activity's processingType is "1", it also refreshes the
 * project selection.
 */
package app.oa.listeners;

import android.view.View;

import app.util2.AppUtils;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.fragment.LeaveApplyFragment;

public class LeaveRemoveClickListener implements View.OnClickListener {
    public final int position;
    public final LeaveDetailAdapter adapter;

    public LeaveRemoveClickListener(LeaveDetailAdapter leaveDetailAdapter, int position) {
        this.adapter = leaveDetailAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A null or empty list makes the click do nothing.
        if (LeaveApplyFragment.getLeaveList(adapter.fragment) != null && LeaveApplyFragment.getLeaveList(adapter.fragment).size() != 0) {
            // The index is fixed when the listener is created, so it must still lie within the
            // list when clicked.
            LeaveApplyFragment.getLeaveList(adapter.fragment).remove(position);
            adapter.notifyDataSetChanged();
            // The rows' time watchers do not run on rebinding, so the total is refreshed here.
            adapter.fragment.updateTotalTime();
            AppUtils.fitListViewHeight(adapter.fragment.lvLeave);
            // The cast requires the host to be an EntryApplyActivity.
            if ("1".equals(((EntryApplyActivity) adapter.fragment.getActivity()).processingType)) {
                LeaveApplyFragment.refreshProjectSelection(adapter.fragment);
            }
        }
    }
}
