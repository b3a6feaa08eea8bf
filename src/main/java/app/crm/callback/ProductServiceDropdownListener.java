/*
 * Drop-down action for the services already held. It fills the header adapter with the full list
 * when no search keyword is set, and with the filtered list when one is, then switches the arrow
 * to its down image.
 */
package app.crm.callback;

import android.text.TextUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmProductServiceListAct;

import app.crm.widget.ProductServiceAdapter;

/**
 * Drop-down action of CrmProductServiceListAct: updates the header adapter and
 * sets the arrow icon to the down icon.
 */
public class ProductServiceDropdownListener implements ProductServiceAdapter.ServiceActionListener {
    public final CrmProductServiceListAct activity;

    public ProductServiceDropdownListener(CrmProductServiceListAct activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick() {
        // TextUtils.isEmpty treats null and "" alike, so a cleared search shows the full list.
        CrmProductServiceListAct.getHasServiceAdapter(activity).setItems(TextUtils.isEmpty(activity.searchKeyword)
                ? CrmProductServiceListAct.getHasServices(activity) : CrmProductServiceListAct.getFilteredHasServices(activity));
        CrmProductServiceListAct.getHasArrowView(activity).setImageResource(R.mipmap.crm_ps_down_icon);
    }
}
