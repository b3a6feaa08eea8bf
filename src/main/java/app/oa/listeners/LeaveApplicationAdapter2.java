/*
 * Binds each leave-type row of the approval screen: the leave name, its day count with a 天 suffix,
 * and a row height fitted to the name.
 */
package app.oa.listeners;

import android.content.Context;
import android.view.View;
import android.widget.TableRow;

import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.entrydetail.LeaveApplicationBean;
import com.jalverix.quarolor.oa.fragment.ApproveLeaveFragment;

import java.util.List;

/**
 * @title 请假类型数据填充
 */
public class LeaveApplicationAdapter2 extends BaseListAdapter<LeaveApplicationBean> {
    public LeaveApplicationAdapter2(ApproveLeaveFragment context, Context con, List mList, int layoutId) {
        super(con, mList, layoutId);
        fragment = context;
    }

    public final ApproveLeaveFragment fragment;

    @Override
    public void bindItem(ItemViewHolder holder, LeaveApplicationBean item, int position) {
        holder.setText(R.id.tv_bill_detail_name, item.getLeavename());
        // The arrow icon of the shared detail-row layout is hidden on every row.
        holder.findView(R.id.iv_go_next_day).setVisibility(View.GONE);

        holder.setText(R.id.tv_bill_detail, item.getDates()+"天");
        TableRow mtb = holder.findView(R.id.detail_TableRow);
        // Runs after both texts are set, so the adjustment sees the final name text.
        AppUtils.adjustRowHeight(holder.findView(R.id.tv_bill_detail_name), mtb, fragment.getContext());
    }
}
