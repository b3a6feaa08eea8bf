/*
 * Bottom price-list callback for the product screen; item clicks do nothing, and each showing of
 * the list syncs the clearing button.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.ProductLIstAct;
import com.jalverix.quarolor.crm.view.BottomCallListView;

public class ProductCallListener implements BottomCallListView.ItemClickCallback {

    public final ProductLIstAct activity;

    public ProductCallListener(final ProductLIstAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClickItem(String price) {

    }

    @Override
    public void onShow() {
        // The mode is 0 when the list reports getIsOFF, else 1, and it also indexes the button's
        // text array.
        ProductLIstAct.setClearingMode(activity, ProductLIstAct.getBottomCallList(activity).getIsOFF() ? 0 : 1);
        ProductLIstAct.getClearingButton(activity).setText(ProductLIstAct.getClearingButtonTexts(activity)[ProductLIstAct.getClearingMode(activity)]);
    }
}
