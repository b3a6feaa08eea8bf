/*
 * Binds one sale item row: date, a title joined from the item's goods names, consignee, phone,
 * mobile, address and a count-and-total line. The title is assembled in a StringBuilder owned by
 * the fragment and shared by every row. Each bind that fills it must therefore leave it empty for
 * the next row.
 */
package app.crm.customer.list;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.jalverix.quarolor.crm.bean.TCrmGoods;
import com.jalverix.quarolor.crm.bean.TCusOLSellItem;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusOLSellerFragment;
import com.jalverix.quarolor.R;

import app.crm.util.CommonUtils;
import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class CusOLSellerAdapter extends BaseListAdapter<TCusOLSellItem> {
    public final CusOLSellerFragment fragment;
    public CusOLSellerAdapter(CusOLSellerFragment crm, Context context, List<TCusOLSellItem> list, int resId) {
        super(context, list, resId);
        this.fragment = crm;
    }

    @Override
    public void bindItem(ItemViewHolder itemViewHolder, TCusOLSellItem item, int index) {
        itemViewHolder.setText(R.id.time, item.getDT_ADDDATE());
        if (item.getC_GOODSNAME() != null) {
            // Goods entries that are null or have no name are skipped. Names are joined with a
            // single space, so "A", null, "B" gives "A B", and an empty builder marks the first
            // name, which gets no leading space.
            for (TCrmGoods bean : item.getC_GOODSNAME()) {
                if (!(bean == null || bean.getC_GOODSNAME() == null)) {
                    StringBuilder summary = this.fragment.getSummaryBuilder();
                    String goodsName = this.fragment.getSummaryBuilder().length() == 0 ? bean.getC_GOODSNAME() : " " + bean.getC_GOODSNAME();
                    summary.append(goodsName);
                }
            }
            itemViewHolder.setText(R.id.title, this.fragment.getSummaryBuilder().toString());
            StringBuilder builder = this.fragment.getSummaryBuilder();
            // Clearing the builder after use keeps the next row from inheriting this row's names.
            // When the goods list is null the title is cleared.
            builder.delete(0, this.fragment.getSummaryBuilder().toString().length());
        } else {
            itemViewHolder.setText(R.id.title, "");
        }
        itemViewHolder.setText(com.jalverix.quarolor.R.id.name, item.getC_CONSIGNEE());
        itemViewHolder.setText(com.jalverix.quarolor.R.id.phone, item.getC_PHONE());
        itemViewHolder.setText(com.jalverix.quarolor.R.id.tel, item.getC_MOBILE());
        // Next, the count_money text fills the crm_sale_count_money format with two arguments,
        // each wrapped in a #333333 font tag. They are the goods count and "￥" plus the total at
        // two decimals, and the result is rendered through Html.fromHtml.
        itemViewHolder.setText(com.jalverix.quarolor.R.id.address, item.getC_ADDRESS());
        ((TextView) itemViewHolder.findView(com.jalverix.quarolor.R.id.count_money)).setText(Html.fromHtml(String.format(this.fragment.getString(com.jalverix.quarolor.R.string.crm_sale_count_money), new Object[]{String.format("<font color=\"#333333\">%s</font>", new Object[]{item.getI_GOODSNUM()}), String.format("<font color=\"#333333\">%s</font>", new Object[]{"￥" + CommonUtils.formatTwoDecimals(item.getF_TOTALPAYMONEY().doubleValue())})})));
    }
}
