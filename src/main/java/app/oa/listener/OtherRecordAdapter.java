/*
 * Fills each row of the other-expense list. It shows a numbered heading built from the
 * cost_other_money string and the row's position counted from 1, then the item name, charge
 * reason, tax number, and the checked amount formatted with two decimals.
 */
package app.oa.listener;

import android.content.Context;
import android.widget.TextView;

import app.ui.adapter.BaseListAdapter;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.OtherRecordActivity;
import com.jalverix.quarolor.oa.bean.OtherRbBean;

import java.text.DecimalFormat;
import java.util.List;

public class OtherRecordAdapter extends BaseListAdapter<OtherRbBean> {
    public final OtherRecordActivity activity;

    public OtherRecordAdapter(OtherRecordActivity activity, Context context, List<OtherRbBean> items, int viewRes) {
        super(context, items, viewRes);
        this.activity = activity;
    }

    @Override
    public void bindItem(BaseListAdapter.ItemViewHolder holder, OtherRbBean item, int position) {
        TextView otherDetailTv = (TextView) holder.findView(R.id.tv_other_detail);
        // "%s%s" simply joins the two parts, so the row at position 0 shows the string followed by
        // "1".
        otherDetailTv.setText(String.format("%s%s", activity.getResources().getString(R.string.cost_other_money), position + 1));

        TextView tvOtherProject = (TextView) holder.findView(R.id.item_tv_other_project);
        tvOtherProject.setText(item.getName());

        TextView tvOtherComment = (TextView) holder.findView(R.id.item_tv_other_comment);
        tvOtherComment.setText(item.getChargeReason());

        TextView tvOtherNum = (TextView) holder.findView(R.id.item_tv_other_num);
        tvOtherNum.setText(item.getTaxNum());

        TextView tvOtherAmt = (TextView) holder.findView(R.id.item_tv_other_amt);
        // A new DecimalFormat is built for each bound row. It rounds half-even by default, so
        // "1.125" shows as "1.12" and ".5" shows as "0.50". It also uses the device locale's
        // decimal separator.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Always shows two decimals, so "12.5" becomes "12.50". An empty amount (the key missing
        // on the server, OtherRbBean) stays empty; a null or non-numeric one makes parseDouble throw.
        String checkamt = item.getCheckamt();
        tvOtherAmt.setText("".equals(checkamt) ? "" : decimalFormat.format(Double.parseDouble(checkamt)));
    }
}
