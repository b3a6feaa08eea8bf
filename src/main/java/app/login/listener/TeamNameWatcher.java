/*
 * Watches a text field on the member-creation screen. The create button turns orange only when the
 * watched text and etRealName are both non-empty; otherwise it turns grey and the error text is
 * hidden.
 */
package app.login.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.login.activity.MemberCreationAct;

public class TeamNameWatcher implements TextWatcher {
    public final MemberCreationAct activity;

    public TeamNameWatcher(MemberCreationAct activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // etRealName is trimmed, so whitespace-only input counts as empty.
        if (s.length() > 0 && !TextUtils.isEmpty(activity.etRealName.getText().toString().trim())) {
            activity.creationBt.setBackgroundResource(R.drawable.btn_bg_orange);
        } else {
            activity.creationBt.setBackgroundResource(R.drawable.grey_soild_bg);
            activity.errorText.setVisibility(View.GONE);
        }
        // Warns at 50 or more characters unless 50 or more arrived in one change, e.g. typing the
        // 50th character warns but pasting 60 does not.
        if (count < 50) {
            if (s.length() > 49) {
                BaseActivity.show(MemberCreationAct.getContext(activity), "团队名称不得多于50个字");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
