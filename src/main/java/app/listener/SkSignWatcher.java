package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.crm.fragment.editFragment.SkEditFragment;

/**
 * Code field of the sell-card form: what is typed is kept in the order (bill number for a paper bill, signature code otherwise) while the bill type is the loaded one.
 */
public class SkSignWatcher implements TextWatcher {
    public final SkEditFragment fragment;

    public SkSignWatcher(SkEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (fragment.mainBean != null && fragment.lastBillType == fragment.mainBean.getUser_define01()) {
            if (fragment.lastBillType == 1) {
                fragment.mainBean.setBusiness_bill_no(editable.toString());
            } else {
                fragment.mainBean.setCustomer_signature(editable.toString());
            }
        }
    }
}
