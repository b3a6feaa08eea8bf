/*
 * Watches a name field on the member-creation screen. The create button turns orange only when the
 * watched text and etName are both non-empty; otherwise it turns grey and the error text is
 * hidden. The watcher also warns when the text nears the length limit.
 */
package app.login.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.login.activity.MemberCreationAct;

public class RealNameWatcher implements TextWatcher {
    public final MemberCreationAct activity;

    public RealNameWatcher(MemberCreationAct activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // etName is trimmed, so whitespace-only input counts as empty.
        if (s.length() > 0 && !TextUtils.isEmpty(activity.etName.getText().toString().trim())) {
            activity.creationBt.setBackgroundResource(R.drawable.btn_bg_orange);
        } else {
            activity.creationBt.setBackgroundResource(R.drawable.grey_soild_bg);
            activity.errorText.setVisibility(View.GONE);
        }
        // Warns at 35 or more characters unless 35 or more arrived in one change, e.g. typing the
        // 35th character warns but pasting 40 does not.
        if (count < 35) {
            if (s.length() > 34) {
                BaseActivity.show(MemberCreationAct.getContext(activity), "真实姓名不得多于35个字");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
