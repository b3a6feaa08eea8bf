/*
 * Binds one sale row: business date, a title joined from product equipment names, address, person
 * name, order status and a count-and-total line. The title is built in a StringBuilder taken
 * through CusSellFragment.getBuffer, which every row of this fragment shares.
 */
package app.crm.customer.list;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.jalverix.quarolor.crm.bean.TCrmProduct;
import com.jalverix.quarolor.crm.bean.TCusSellItem;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusSellFragment;
import com.jalverix.quarolor.R;

import app.crm.util.CommonUtils;
import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class CusSellAdapter extends BaseListAdapter<TCusSellItem> {
    public final CusSellFragment fragment;
    public CusSellAdapter(CusSellFragment crm, Context context, List<TCusSellItem> list, int resId) {
        super(context, list, resId);
        this.fragment = crm;
    }

    @Override
    public void bindItem(ItemViewHolder itemViewHolder, TCusSellItem item, int index) {
        itemViewHolder.setText(R.id.time, item.getBUSINESS_DATE());
        if (item.getProducts() != null) {
            // Products that are null or lack an equipment name are skipped. Names are joined with
            // ";", so "X", null, "Y" gives "X;Y".
            for (TCrmProduct bean : item.getProducts()) {
                if (!(bean == null || bean.getSELF_EQUIPMENT_NAME() == null)) {
                    StringBuilder buffer = CusSellFragment.getBuffer(this.fragment);
                    // An empty buffer marks the first name, which gets no separator.
                    String equipmentName = CusSellFragment.getBuffer(this.fragment).length() == 0 ? bean.getSELF_EQUIPMENT_NAME() : ";" + bean.getSELF_EQUIPMENT_NAME();
                    buffer.append(equipmentName);
                }
            }
            itemViewHolder.setText(R.id.title, CusSellFragment.getBuffer(this.fragment).toString());
            StringBuilder builder = CusSellFragment.getBuffer(this.fragment);
            // The builder is emptied after the title is set. When products is null the title is
            // cleared.
            builder.delete(0, CusSellFragment.getBuffer(this.fragment).toString().length());
        } else {
            itemViewHolder.setText(R.id.title, "");
        }
        itemViewHolder.setText(com.jalverix.quarolor.R.id.address, item.getADDR());
        itemViewHolder.setText(com.jalverix.quarolor.R.id.service_person, item.getNAME());
        // Next, the count_money text fills crm_sale_count_money with the item count and with "￥"
        // plus the total at two decimals, both in #333333 font tags. The result is rendered
        // through Html.fromHtml.
        itemViewHolder.setText(com.jalverix.quarolor.R.id.state, item.getORDER_STATUS());
        ((TextView) itemViewHolder.findView(com.jalverix.quarolor.R.id.count_money)).setText(Html.fromHtml(String.format(this.fragment.getString(com.jalverix.quarolor.R.string.crm_sale_count_money), new Object[]{String.format("<font color=\"#333333\">%s</font>", new Object[]{item.getACOUNT()}), String.format("<font color=\"#333333\">%s</font>", new Object[]{"￥" + CommonUtils.formatTwoDecimals(item.getTOTAL_AMOUNT().doubleValue())})})));
    }
}
