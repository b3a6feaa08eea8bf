/*
 * Caps a typed follow progress value at two decimal places.
 */
package app.crm.callback;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.crm.activity.CrmUpdateFollowProgAct;

public class FollowProgressInputWatcher implements TextWatcher {

    public final CrmUpdateFollowProgAct activity;

    public FollowProgressInputWatcher(CrmUpdateFollowProgAct activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String temp = s.toString();
        // 如果:第一个字符,是小数点,则点保留
        int posDot = temp.indexOf(".");
        // No dot gives -1 and a leading dot gives 0; both return without trimming.
        if (posDot <= 0) {
            return;
        }
        // 小数点后最多保留两位
        if (temp.length() - posDot - 1 > 2) {
            // Removes the single character at posDot + 3: for 1.234 the dot is at 1, so the 4 is
            // deleted, leaving 1.23.
            s.delete(posDot + 2 + 1, posDot
                    + 2 + 2);
        }
    }
}
