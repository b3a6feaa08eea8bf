package app.base.core.crm.fragment.edit;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.crm.bean.TwhEditInfo;
import com.jalverix.quarolor.crm.fragment.editFragment.MaintEditFragment;

/**
 * Signer field of the maintenance form (paper bills): what is typed is kept in the loaded order as the client signature.
 */
public class MaintSignatureWatcher implements TextWatcher {
    public final MaintEditFragment fragment;
    public final TwhEditInfo.DataBean data;

    public MaintSignatureWatcher(MaintEditFragment fragment, TwhEditInfo.DataBean data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (fragment.userDefine01 == 1 && fragment.userDefine01 == data.getMain().getUser_define01()) {
            data.getMain().setClient_sign(editable.toString());
        }
    }
}
