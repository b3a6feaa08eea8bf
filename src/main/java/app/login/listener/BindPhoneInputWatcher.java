/*
 * Watches a bind-phone input field and, on each text change, asks the activity to recompute
 * whether submitting is allowed; the before and after hooks do nothing.
 */
package app.login.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.login.activity.BindPhoneAct;

public class BindPhoneInputWatcher implements TextWatcher {
    public final BindPhoneAct activity;

    public BindPhoneInputWatcher(BindPhoneAct activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs during the edit, before afterTextChanged.
        BindPhoneAct.refreshSubmitButton(activity);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }
}
