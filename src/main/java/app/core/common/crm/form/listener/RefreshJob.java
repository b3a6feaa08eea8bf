package app.core.common.crm.form.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.crm.fragment.editFragment.QyEditFragment;

/**
 * Signer field of the installation form (paper bills): what is typed is kept in the order as the customer signature.
 */
public class RefreshJob implements TextWatcher {
    public final QyEditFragment fragment;

    public RefreshJob(QyEditFragment fragment) {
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
        if (fragment.mainBean != null && fragment.originalUserDefine == 1
                && fragment.originalUserDefine == fragment.mainBean.getUser_define01()) {
            fragment.mainBean.setCustomer_signature(editable.toString());
        }
    }
}
