package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.crm.fragment.editFragment.QyEditFragment;

/**
 * Code field of the installation form: what is typed is kept in the order (organisation code for a paper bill, signature code otherwise) while the bill type is the loaded one.
 */
public class QySignWatcher implements TextWatcher {
    public final QyEditFragment fragment;

    public QySignWatcher(QyEditFragment fragment) {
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
        if (fragment.mainBean != null && fragment.originalUserDefine == fragment.mainBean.getUser_define01()) {
            if (fragment.originalUserDefine == 1) {
                fragment.mainBean.setOrg_code(editable.toString());
            } else {
                fragment.mainBean.setCustomer_signature(editable.toString());
            }
        }
    }
}
