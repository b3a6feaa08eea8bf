package app.crm.callback;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.crm.activity.CrmProductServiceListAct;

/**
 * Search box of the product list: every change filters the products by the typed name.
 */
public class ProductSearchTextWatcher implements TextWatcher {
    public final CrmProductServiceListAct activity;

    public ProductSearchTextWatcher(CrmProductServiceListAct activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        CrmProductServiceListAct.searchServices(activity, editable.toString().trim());
    }
}
