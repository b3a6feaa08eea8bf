package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.crm.bean.TwhEditInfo;
import com.jalverix.quarolor.crm.fragment.editFragment.MaintEditFragment;

/**
 * Code field of the maintenance form: what is typed is kept in the loaded order (paper bill number for a paper bill, signature code otherwise), as updateSignArea reads it back.
 */
public class MaintSignWatcher implements TextWatcher {
    public final MaintEditFragment fragment;
    public final TwhEditInfo.DataBean data;

    public MaintSignWatcher(MaintEditFragment fragment, TwhEditInfo.DataBean data) {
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
        // kept only while the chosen bill type is the loaded one, so switching back restores it
        if (fragment.userDefine01 == data.getMain().getUser_define01()) {
            if (fragment.userDefine01 == 1) {
                data.getMain().setPaper_num(editable.toString());
            } else {
                data.getMain().setClient_sign(editable.toString());
            }
        }
    }
}
