/*
 * Binds one overtime record row for OverTimeAttachLeaveActivity: bill code, remark, a start-end
 * time range and two hour figures with a unit suffix.
 */
package app.oa.listener;

import android.content.Context;

import app.ui.adapter.BaseListAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.OverTimeAttachLeaveActivity;
import com.jalverix.quarolor.oa.bean.OverAttachLeaveBean;

import java.util.List;

public class OverAttachLeaveAdapter extends BaseListAdapter<OverAttachLeaveBean> {
    public final OverTimeAttachLeaveActivity activity;

    public OverAttachLeaveAdapter(OverTimeAttachLeaveActivity activity, Context context, List<OverAttachLeaveBean> mData, int mLayoutId) {
        super(context, mData, mLayoutId);
        this.activity = activity;
    }

    @Override public void bindItem(BaseListAdapter.ItemViewHolder holder, OverAttachLeaveBean item, int position) {
        holder.setText(R.id.billCode, item.getBillCode()); //编号
        holder.setText(R.id.cRemark, item.getCRemark()); //备注信息
        // Example: start "09:00" and end "18:00" show as 09:00-18:00, and hours of 8 show as 8小时.
        holder.setText(com.jalverix.quarolor.R.id.time, String.format("%s-%s", item.getDtStartTime(), item.getDtEndTime())); //开始-结束时间
        holder.setText(R.id.iDates, String.format("%s小时", item.getiHours())); //有效时长
        holder.setText(R.id.iUsedDates, String.format("%s小时", item.getUsedHours())); //已用时长
    }
}
