/*
 * Binds each leave-detail row of the leave application form. It fills in the start and end time,
 * the duration field and the leave type from the bean, then numbers the row. It wires the row's
 * delete, type, start-time and end-time clicks and a duration watcher, each built with the row
 * position. The fragment's add button and the row's delete link are set from the adapter's row
 * count. The fragment is asked to recompute its total when the bound row has a positive time.
 */
package app.oa.listeners;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.adapter.BaseListAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.entrydetail.LeaveDetailBean;
import com.jalverix.quarolor.oa.fragment.LeaveApplyFragment;

import java.util.List;

public class LeaveDetailAdapter extends BaseListAdapter<LeaveDetailBean> {

    public final LeaveApplyFragment fragment;

    public LeaveDetailAdapter(LeaveApplyFragment fragment, Context context, List<LeaveDetailBean> items, int itemRes){
        super(context, items, itemRes);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(ItemViewHolder holder, LeaveDetailBean item, int position) {
        // A row with time above 0 triggers a fresh total on every bind, and rows at 0 skip it.
        if (item.time > 0) fragment.updateTotalTime();

        // The add button is hidden while submitting, or once ten rows exist.
        if (LeaveApplyFragment.getLeaveAdapter(fragment).getCount() >= 10 || fragment.submitting) {
            fragment.addLeaveDes.setVisibility(View.GONE);
        } else {
            fragment.addLeaveDes.setVisibility(View.VISIBLE);
        }
        EditText mEtTime = (EditText) holder.findView(R.id.et_time);
        Object oldWatcher = mEtTime.getTag(R.id.et_time);
        // The old watcher comes off before setText runs below. Filling the field for this row
        // therefore writes nothing into the row the recycled view showed before, and it fires no
        // total update.
        if (oldWatcher instanceof TextWatcher) mEtTime.removeTextChangedListener((TextWatcher) oldWatcher);
        TextView tvDelete = (TextView) holder.findView(R.id.delete_item);
        holder.setText(R.id.tv_startTime, item.startTime);
        holder.setText(R.id.tv_endTime, item.endTime);
        // The value is shown through String.valueOf, so a whole number such as 1 appears as "1.0".
        mEtTime.setText(String.valueOf(item.time));
        ((TextView) holder.findView(R.id.tv_leave_name)).setText(item.leaveProject);
        // The delete link is shown only when more than one row exists, so the last remaining row
        // cannot be removed from here.
        if (LeaveApplyFragment.getLeaveAdapter(fragment).getCount() > 1) {
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }
        // Rows are numbered from 1: position 0 shows 请假明细(1).
        holder.setText(R.id.tv_leave_count, String.format("请假明细(%s)", position + 1));
        // Each listener keeps the position it was bound with and uses it when clicked.
        holder.setOnClickListener(R.id.delete_item, new LeaveRemoveClickListener(this, position));
        holder.setOnClickListener(R.id.ll_leavename, new LeaveTimeClickListener(this, position));
        holder.setOnClickListener(R.id.ll_start_time, new LeaveStartTimeClickListener(this, position));
        holder.setOnClickListener(R.id.ll_end_time, new LeaveEndTimeClickListener(this, position));
        // The previous watcher is removed above and the new one is remembered on the view,
        // so a recycled EditText carries only the watcher for its current position.
        LeaveDurationWatcher durationWatcher = new LeaveDurationWatcher(this, mEtTime, position);
        mEtTime.addTextChangedListener(durationWatcher);
        mEtTime.setTag(R.id.et_time, durationWatcher);
    }
}
