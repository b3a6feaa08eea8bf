/*
 * Binds reimbursement detail rows on the approval screen. Each row shows a name and the approved
 * amount, and tapping a row opens an amount editor through ReimbursementAmountClickListener, whose
 * result comes back to the fragment under request code 173.
 */
package app.oa.listeners;

import android.content.Context;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.entrydetail.ReimbursemenBean;
import com.jalverix.quarolor.oa.fragment.ApproveReimbureFragment;

import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;

import java.util.List;

public class ApproveReimbursementAdapter extends BaseListAdapter<ReimbursemenBean> {

    public final ApproveReimbureFragment fragment;

    public ApproveReimbursementAdapter(ApproveReimbureFragment fragment, Context mContext, List<ReimbursemenBean> mList, int itemLayoutResId) {
        super(mContext, mList, itemLayoutResId);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(ItemViewHolder item, ReimbursemenBean itemData, int position) {
        // An empty reiname falls back to the remark; getReiname must not return null, or isEmpty
        // throws.
        item.setText(R.id.tv_bill_detail_name, itemData.getReiname().isEmpty() ? (CharSequence) itemData.getRemark() : (CharSequence) itemData.getReiname());
        item.setText(R.id.tv_bill_detail, "" + itemData.getCheckamt());
        // A new listener is attached on each bind, so a recycled row always carries the current
        // bean and position.
        item.findView(R.id.detail_TableRow).setOnClickListener(new ReimbursementAmountClickListener(this, itemData, position));
        TableRow tableRow = (TableRow) item.findView(R.id.detail_TableRow);
        // Resizes the row to fit the name text, so it must run after the name is set.
        AppUtils.adjustRowHeight((TextView) item.findView(R.id.tv_bill_detail_name), tableRow, fragment.getContext());
    }
}
