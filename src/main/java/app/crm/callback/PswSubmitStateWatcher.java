/*
 * Keeps the password-change submit button in step with the inputs. On each text change it enables
 * the button only when the changed field is non-empty and both the new and confirm password fields
 * hold text other than whitespace.
 */
package app.crm.callback;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jalverix.quarolor.crm.activity.CrmModifyPswAct;

public class PswSubmitStateWatcher implements TextWatcher {
    public final CrmModifyPswAct activity;

    public PswSubmitStateWatcher(CrmModifyPswAct activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The three checks run in order and stop at the first false. An empty watched field turns
        // the button off without reading the other two fields; spaces only matter in the trimmed
        // fields.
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
