/*
 * Applies the same login button rule as CrmLoginFieldWatcher on each edit: the button is active
 * only when the watched field is non-empty and the trimmed password is not.
 */
package app.crm.callback;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmLoginAct;

public class CrmLoginFieldWatcherAlt implements TextWatcher {

    public final CrmLoginAct activity;

    public CrmLoginFieldWatcherAlt(CrmLoginAct activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only afterTextChanged acts, so the check sees the text after each edit; field x with
        // password abc enables the button.
        if (editable.length() > 0 && !TextUtils.isEmpty(CrmLoginAct.getPasswordEdit(activity).getText().toString().trim())) {
            CrmLoginAct.getLoginButton(activity).setAlpha(1f);
            CrmLoginAct.getLoginButton(activity).setTextColor(activity.getResources().getColor(R.color.white));
            CrmLoginAct.getLoginButton(activity).setClickable(true);
        } else {
            // This branch also covers an emptied field, so clearing either input disables login
            // again.
            CrmLoginAct.getLoginButton(activity).setAlpha(0.5f);
            CrmLoginAct.getLoginButton(activity).setTextColor(activity.getResources().getColor(R.color.crm_login_text));
            CrmLoginAct.getLoginButton(activity).setClickable(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
