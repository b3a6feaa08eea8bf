/*
 * Binds one leave-type row on the days-off rule screen, showing the type's name and whether its
 * days are counted as calendar days or working days.
 */
package app.oa.listener;

import android.content.Context;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.DaysOffRuleActivity;
import com.jalverix.quarolor.oa.bean.TLeaveType;

import java.util.List;

import app.ui.adapter.BaseListAdapter;

public class LeaveTypeAdapter extends BaseListAdapter<TLeaveType>{

    public final DaysOffRuleActivity activity;

    public LeaveTypeAdapter(DaysOffRuleActivity activity, Context context, List<TLeaveType> list, int layoutResId) {
        super(context, list, layoutResId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, TLeaveType tLeaveType, int position) {
        // A full-width colon is appended to the name so it reads as a label before the counting
        // mode.
        holder.setText(R.id.tv_leave_type_name, String.format("%s：", tLeaveType.getcName()));
        // Mode 0 means natural (calendar) days. Any other mode value is shown as working days.
        holder.setText(R.id.tv_leave_type, tLeaveType.getMode() == 0 ? "自然日": "工作日");
    }
}
