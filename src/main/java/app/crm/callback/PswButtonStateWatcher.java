/*
 * Switches the password-change button's state as the watched field changes. It is on only when
 * that field is non-empty and both the new-password and confirm fields are non-blank after
 * trimming; setBntBg applies the result.
 */
package app.crm.callback;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jalverix.quarolor.crm.activity.CrmModifyPswAct;

public class PswButtonStateWatcher implements TextWatcher {
    public final CrmModifyPswAct activity;

    public PswButtonStateWatcher(CrmModifyPswAct activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The watched text is not trimmed but the other two are. For example, a single space in
        // the watched field passes the first check, yet a confirm field holding only spaces turns
        // the button off.
        boolean enabled = s.length() > 0
                && !TextUtils.isEmpty(CrmModifyPswAct.getNewPasswordEdit(this.activity).getText().toString().trim())
                && !TextUtils.isEmpty(CrmModifyPswAct.getConfirmPasswordEdit(this.activity).getText().toString().trim());
        this.activity.setBntBg(enabled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
