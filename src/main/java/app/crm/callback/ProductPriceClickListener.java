/*
 * Click handler bound to one price row: it stores the row's position as the selected price index
 * and refreshes the bottom list so ProductPriceItemBinder moves the check icon.
 */
package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.ProductLIstAct;

public class ProductPriceClickListener implements View.OnClickListener {

    public final ProductPriceItemBinder listener;
    public final int position;

    public ProductPriceClickListener(final ProductPriceItemBinder listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ProductLIstAct.setSelectedMoneyIndex(listener.activity, position);
        ProductLIstAct.getBottomCallList(listener.activity).refreshList();
    }
}
