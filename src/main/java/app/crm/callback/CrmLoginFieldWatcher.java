/*
 * Turns the login button on or off after each edit, so it can be tapped only while this field and
 * the password field both have content.
 */
package app.crm.callback;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmLoginAct;

public class CrmLoginFieldWatcher implements TextWatcher {

    public final CrmLoginAct activity;

    public CrmLoginFieldWatcher(CrmLoginAct activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Spaces count for the watched field, but the password is trimmed first, so a password of
        // three spaces keeps the button disabled.
        if (editable.length() > 0 && !TextUtils.isEmpty(CrmLoginAct.getPasswordEdit(activity).getText().toString().trim())) {
            CrmLoginAct.getLoginButton(activity).setAlpha(1f);
            CrmLoginAct.getLoginButton(activity).setTextColor(activity.getResources().getColor(R.color.white));
            CrmLoginAct.getLoginButton(activity).setClickable(true);
        } else {
            // Half alpha, muted text colour and no clicks together mark the disabled state.
            CrmLoginAct.getLoginButton(activity).setAlpha(0.5f);
            CrmLoginAct.getLoginButton(activity).setTextColor(activity.getResources().getColor(R.color.crm_login_text));
            CrmLoginAct.getLoginButton(activity).setClickable(false);
        }
    }
}
