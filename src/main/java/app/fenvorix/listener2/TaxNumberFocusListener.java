/*
 * Checks the collection form's tax field when it loses focus: empty input is skipped, a code
 * passing CommonUtils.isValidCode goes to the presenter's checkTaxCode, and any other shows a
 * format-error toast.
 */
package app.fenvorix.listener2;

import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.crm.fenvorix.ui.fragment.DCCollectionWorkFragment;

import app.crm.util.CommonUtils;

public class TaxNumberFocusListener implements View.OnFocusChangeListener {

    public final DCCollectionWorkFragment fragment;

    public TaxNumberFocusListener(DCCollectionWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus does nothing, so the value is checked once per exit from the field.
        if (!hasFocus) {
            String taxNumber = DCCollectionWorkFragment.getEtTax(fragment).getText().toString();
            if (TextUtils.isEmpty(taxNumber)) {
                return;
            }
            if (CommonUtils.isValidCode(taxNumber)) {
                DCCollectionWorkFragment.getPresenter(fragment).checkTaxCode(taxNumber);
            } else {
                CommonUtils.showTextToast(fragment.getActivity(), "公司税号格式不正确");
            }
        }
    }

}
