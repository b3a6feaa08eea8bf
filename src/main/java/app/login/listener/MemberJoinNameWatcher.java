/*
 * Watches the real-name field on MemberJoinAct. It sets the join button's background from whether
 * a name is present and warns when the text reaches its length limit.
 */
package app.login.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.login.activity.MemberJoinAct;

public class MemberJoinNameWatcher implements TextWatcher {
    public final MemberJoinAct activity;

    public MemberJoinNameWatcher(MemberJoinAct activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Orange only when the new text is non-empty and etName holds more than whitespace; for
        // example "  " gives grey.
        if (s.length() > 0 && !TextUtils.isEmpty(activity.etName.getText().toString().trim())) {
            activity.joinBt.setBackgroundResource(R.drawable.btn_bg_orange);
        } else {
            activity.joinBt.setBackgroundResource(R.drawable.grey_soild_bg);
        }
        // count is the number of characters just inserted. Typing one character that brings the
        // text to 35 (count 1, length 35) shows the 35-character warning, but pasting 40
        // characters at once (count 40) does not.
        if (count < 35 && s.length() > 34) {
            BaseActivity.show(MemberJoinAct.getContext(activity), "真实姓名不得多于35个字");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
