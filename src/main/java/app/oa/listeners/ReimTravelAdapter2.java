/*
 * Binds travel rows on the approval screen. Each row shows the from and arrive ids joined as a
 * route, plus the approved amount. Tapping a row opens an amount editor whose result returns under
 * request code 175, apart from the 173 used for reimbursement rows.
 */
package app.oa.listeners;

import android.content.Context;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.ReimTravelBean;
import com.jalverix.quarolor.oa.fragment.ApproveReimbureFragment;

import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;

import java.util.List;

public class ReimTravelAdapter2 extends BaseListAdapter<ReimTravelBean> {

    public final ApproveReimbureFragment fragment;

    public ReimTravelAdapter2(ApproveReimbureFragment fragment, Context mContext, List<ReimTravelBean> mList, int itemLayoutResId) {
        super(mContext, mList, itemLayoutResId);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(ItemViewHolder item, ReimTravelBean itemData, int position) {
        // String.format writes a null id as the text null.
        item.setText(R.id.tv_bill_detail_name, String.format("%s到%s", itemData.getFromid(), itemData.getArriveid()));
        item.setText(R.id.tv_bill_detail, "" + itemData.getCheckamt());
        // A fresh listener on each bind keeps a recycled row pointing at its current item.
        item.findView(R.id.detail_TableRow).setOnClickListener(new ReimTravelAmountClickListener(this, itemData, position));
        TableRow tableRow = (TableRow) item.findView(R.id.detail_TableRow);
        // The row height is adjusted after the route text is set, so it fits that text.
        AppUtils.adjustRowHeight((TextView) item.findView(R.id.tv_bill_detail_name), tableRow, fragment.getContext());
    }
}
