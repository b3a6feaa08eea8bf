/*
 * Password-form text watcher that turns the confirm button orange when the edited text and both
 * newPassword and oldPassword are non-empty after trimming. Otherwise it turns the button grey.
 * Only the background changes, and confirmPassword is not checked here.
 */
package app.mine.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.mine.activity.ModifyPasswordAct;

public class NewOldPwdWatcher implements TextWatcher {

    public final ModifyPasswordAct activity;

    public NewOldPwdWatcher(ModifyPasswordAct activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The edited text is tested by raw length and the two named fields after trimming, so
        // spaces alone count as filled only in the edited text.
        if (s.length() > 0 && !TextUtils.isEmpty(activity.newPassword.getText().toString().trim())  && !TextUtils.isEmpty(activity.oldPassword.getText().toString().trim())) {
            activity.confirm.setBackgroundResource(R.drawable.btn_bg_orange);
        } else {
            activity.confirm.setBackgroundResource(R.drawable.grey_soild_bg);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
