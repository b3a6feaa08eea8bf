/*
 * Recomputes the password-change button state on each keystroke. The button is enabled only when
 * the edited field has any characters and both the new and confirm password fields contain
 * non-whitespace text; setBntBg gets the result.
 */
package app.crm.callback;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jalverix.quarolor.crm.activity.CrmModifyPswAct;

public class PswEnableWatcher implements TextWatcher {
    public final CrmModifyPswAct activity;

    public PswEnableWatcher(CrmModifyPswAct activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Length counts spaces here, while trim() is applied to the other two fields. So " " in
        // this field counts as filled, but "  " in the confirm field counts as empty.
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
