package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.crm.bean.TReturnWorkEdit;
import com.jalverix.quarolor.crm.fragment.editFragment.ReturnEditFragment;

/**
 * Code field of the return-visit form: what is typed is kept in the loaded order (bill id for a paper bill, channel code otherwise), as fillChannelFields reads it back.
 */
public class ReturnChannelWatcher implements TextWatcher {
    public final ReturnEditFragment fragment;
    public final TReturnWorkEdit.DataBean workEdit;

    public ReturnChannelWatcher(ReturnEditFragment fragment, TReturnWorkEdit.DataBean workEdit) {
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
        if (fragment.userDefine01 == workEdit.getMain().getUser_define01()) {
            if (fragment.userDefine01 == 1) {
                workEdit.getMain().setBusiness_bill_id(editable.toString());
            } else {
                workEdit.getMain().setChannel(editable.toString());
            }
        }
    }
}
