/*
 * Binds travel-allowance rows: a numbered label, days, a standard rate, a head count and a checked
 * amount. Both money values are shown with exactly two decimals.
 */
package app.oa.listener;

import android.content.Context;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.TTravelAllowance;
import com.jalverix.quarolor.oa.activity.OutRecordActivity;

import java.text.DecimalFormat;
import java.util.List;

import app.ui.adapter.BaseListAdapter;

public class OutRecordAdapter extends BaseListAdapter<TTravelAllowance>  {

    public final OutRecordActivity activity;

    public OutRecordAdapter(OutRecordActivity activity, Context context, List<TTravelAllowance> list, int itemLayoutID) {
        super(context, list, itemLayoutID);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder item, TTravelAllowance bean, int position) {
        TextView outDetailText = item.findView(R.id.tv_out_detail);
        // The label is the resource string followed by the one-based row number, so position 0
        // shows the string followed by "1".
        outDetailText.setText(String.format("%s%s", activity.getResources().getString(R.string.cost_out_money), position+1));

        TextView daysText = item.findView(R.id.item_tv_out_days);
        daysText.setText(bean.getDays());

        TextView pipText = item.findView(R.id.item_tv_out_pip);
        // The "0.00" pattern always prints two decimals, so 12.5 becomes "12.50". The standard is
        // parsed with Double.parseDouble, which throws NumberFormatException for non-numeric text
        // and NullPointerException for null.
        DecimalFormat format = new DecimalFormat("0.00");
        pipText.setText(format.format(Double.parseDouble(bean.getStandard())));

        TextView numText = item.findView(R.id.item_tv_out_num);
        numText.setText(bean.getPplNum());

        TextView addText = item.findView(R.id.item_tv_out_amt);
        // The checked amount is formatted directly with the same pattern, without string parsing.
        addText.setText(format.format(bean.getCheckAmount()));
    }
}
