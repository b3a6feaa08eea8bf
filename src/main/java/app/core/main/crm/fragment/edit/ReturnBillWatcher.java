package app.core.main.crm.fragment.edit;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.crm.bean.TReturnWorkEdit;
import com.jalverix.quarolor.crm.fragment.editFragment.ReturnEditFragment;

/**
 * Signer field of the return-visit form (paper bills): what is typed is kept in the loaded order as the channel.
 */
public class ReturnBillWatcher implements TextWatcher {
    public final ReturnEditFragment fragment;
    public final TReturnWorkEdit.DataBean workEdit;

    public ReturnBillWatcher(ReturnEditFragment fragment, TReturnWorkEdit.DataBean workEdit) {
        this.fragment = fragment;
        this.workEdit = workEdit;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (fragment.userDefine01 == 1 && fragment.userDefine01 == workEdit.getMain().getUser_define01()) {
            workEdit.getMain().setChannel(editable.toString());
        }
    }
}
