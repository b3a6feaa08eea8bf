/*
 * Enables the get-code control on ModifyPasswordCheckAct only when the watched field and the
 * graphic-code field both hold text. This happens only while that control shows one of its two
 * idle labels, "get code" or "get again".
 */
package app.login.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.login.activity.ModifyPasswordCheckAct;

public class ModifyPasswordCodeWatcher implements TextWatcher {
    public final ModifyPasswordCheckAct activity;

    public ModifyPasswordCodeWatcher(ModifyPasswordCheckAct activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any other label leaves the control's clickability and colour as they are.
        if ("获取验证码".equals(ModifyPasswordCheckAct.getTvCurrentPhone(activity).getText().toString())||"重新获取".equals(ModifyPasswordCheckAct.getTvCurrentPhone(activity).getText().toString())){
            // Example: watched text "1234" with a graphic code of "  " trims to empty, so
            // clickable is false and the mask colour is used.
            boolean clickable = s.length() >0 && !TextUtils.isEmpty(ModifyPasswordCheckAct.getEtGraphicCode(activity).getText().toString().trim());
            activity.setTvGetMessageCode(clickable, ModifyPasswordCheckAct.getTvCurrentPhone(activity).getText().toString(),clickable?R.color.angle_color:R.color.get_messagecod_mask);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
