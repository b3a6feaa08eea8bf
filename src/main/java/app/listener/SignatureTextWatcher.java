package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.crm.fragment.editFragment.SkEditFragment;

/**
 * Signer field of the sell-card form (paper bills): what is typed is kept in the order as the customer signature.
 */
public class SignatureTextWatcher implements TextWatcher {
    public final SkEditFragment fragment;

    public SignatureTextWatcher(SkEditFragment fragment) {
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
        if (fragment.mainBean != null && fragment.lastBillType == 1 && fragment.lastBillType == fragment.mainBean.getUser_define01()) {
            fragment.mainBean.setCustomer_signature(editable.toString());
        }
    }
}
