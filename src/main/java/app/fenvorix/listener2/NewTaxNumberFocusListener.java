/*
 * Checks the new-work form's tax number when its field loses focus: empty input is ignored, a code
 * passing CommonUtils.isValidCode goes to the presenter's checkTaxCode, and any other shows a
 * format-error toast.
 */
package app.fenvorix.listener2;

import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.crm.doorcollection.ui.fragment.DCNewCreateWorkFragment;

import app.crm.util.CommonUtils;

public class NewTaxNumberFocusListener implements View.OnFocusChangeListener {

    public final DCNewCreateWorkFragment fragment;

    public NewTaxNumberFocusListener(DCNewCreateWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus does nothing, so the value is checked once the user leaves the field
        // rather than while typing.
        if (!hasFocus) {
            String taxNumber = DCNewCreateWorkFragment.getTaxCodeEdit(fragment).getText().toString();
            if (TextUtils.isEmpty(taxNumber)) {
                return;
            }
            if (CommonUtils.isValidCode(taxNumber)) {
                DCNewCreateWorkFragment.getPresenter(fragment).checkTaxCode(taxNumber);
            } else {
                CommonUtils.showTextToast(fragment.getActivity(), "公司税号格式不正确");
            }
        }
    }

}
