/*
 * Adds a blank leave-detail row. It bumps the fragment's leave-type counter, appends a new entry
 * with that counter, zero duration and empty strings, refreshes the adapter and refits the list
 * height.
 */
package app.oa.listeners;

import android.view.View;

import app.util2.AppUtils;
import com.jalverix.quarolor.oa.bean.entrydetail.LeaveDetailBean;
import com.jalverix.quarolor.oa.fragment.LeaveApplyFragment;

public class LeaveAddClickListener implements View.OnClickListener {
    public final LeaveApplyFragment fragment;

    public LeaveAddClickListener(LeaveApplyFragment leaveApplyFragment) {
        this.fragment = leaveApplyFragment;
    }

    @Override
    public void onClick(View v) {
        // The counter is incremented before the bean is built, so the new entry gets the new
        // value; going from 2 gives an entry with 3.
        LeaveApplyFragment.setLeaveType(fragment, LeaveApplyFragment.getLeaveType(fragment) + 1);
        LeaveApplyFragment.getLeaveList(fragment).add(new LeaveDetailBean(LeaveApplyFragment.getLeaveType(fragment), 0.0f, "", "", ""));
        LeaveApplyFragment.getLeaveAdapter(fragment).notifyDataSetChanged();
        // The list view's height is recomputed after its rows change.
        AppUtils.fitListViewHeight(fragment.lvLeave);
    }
}
