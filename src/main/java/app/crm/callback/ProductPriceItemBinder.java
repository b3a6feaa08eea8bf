/*
 * Binds each price row of the bottom list: the price text with a yen sign, a check icon on the
 * selected row only, and a click handler for that row.
 */
package app.crm.callback;

import android.view.View;
import android.widget.ImageView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.ProductLIstAct;
import com.jalverix.quarolor.crm.view.BottomCallListView;

import app.ui.adapter.BaseListAdapter;

public class ProductPriceItemBinder implements BottomCallListView.ItemViewListener {

    public final ProductLIstAct activity;

    public ProductPriceItemBinder(final ProductLIstAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChosen(BaseListAdapter.ItemViewHolder holder, String item, int i) {
        // An item of "99" shows as "¥99".
        holder.setText(R.id.tv, String.format("¥%s", item));


        ImageView iv = (ImageView) holder.findView(com.jalverix.quarolor.R.id.iv);
        iv.setVisibility(ProductLIstAct.getSelectedMoneyIndex(activity) == i ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind, so a reused row view always carries its current
        // position.
        holder.getItemView().setOnClickListener(new ProductPriceClickListener(this, i));
    }
}
