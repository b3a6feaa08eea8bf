/*
 * List adapter for the cost-sharing rows of a fee record. Each row shows a numbered title, then
 * the department, project, amount and remark of its TCostAttribution.
 */
package app.oa.listener;

import android.content.Context;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.FeeRecordActivity;
import com.jalverix.quarolor.oa.bean.TCostAttribution;

import java.text.DecimalFormat;
import java.util.List;

import app.ui.adapter.BaseListAdapter;

public class FeeCostShareAdapter extends BaseListAdapter<TCostAttribution> {

    public final FeeRecordActivity activity;

    public FeeCostShareAdapter(FeeRecordActivity feeRecordActivity, Context context, List list, int i) {
        super(context, list, i);
        this.activity = feeRecordActivity;
    }

    /**
     * The title is the cost_share_detail text followed by i + 1, so position 0 shows number 1. The
     * amount is parsed as a double and formatted with two decimals, so "12.5" shows as 12.50. A
     * null or non-numeric amount throws.
     */
    @Override
    public void bindItem(ItemViewHolder itemViewHolder, TCostAttribution tCostAttribution, int i) {
        ((TextView) itemViewHolder.findView(R.id.tv_cost_detail)).setText(String.format("%s%s", new Object[]{this.activity.getResources().getString(R.string.cost_share_detail), Integer.valueOf(i + 1)}));
        ((TextView) itemViewHolder.findView(R.id.item_tv_depart)).setText(tCostAttribution.getDeptName());
        ((TextView) itemViewHolder.findView(R.id.item_tv_project)).setText(tCostAttribution.getProjectName());
        ((TextView) itemViewHolder.findView(R.id.item_tv_amt)).setText(new DecimalFormat("0.00").format(Double.parseDouble(tCostAttribution.getCheckAmount())));
        ((TextView) itemViewHolder.findView(R.id.item_tv_note)).setText(tCostAttribution.getRemark());
    }
}
