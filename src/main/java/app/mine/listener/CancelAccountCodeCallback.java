/*
 * Chooses the next cancel-account step from a returned string.
 */
package app.mine.listener;

import android.text.TextUtils;

import com.jalverix.quarolor.mine.activity.CancelAccountActivity;
import com.jalverix.quarolor.mine.activity.CodeVerifyActivity;

import app.net.ValueCallback2;

public class CancelAccountCodeCallback extends ValueCallback2<String> {

    public final CancelAccountActivity activity;

    public CancelAccountCodeCallback(CancelAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(String data) {
        // TextUtils.isEmpty treats null and "" alike, and both open the code verification screen
        // with "" and 1; any other text is shown to the user in a tip dialog.
        if (TextUtils.isEmpty(data)) {
            CodeVerifyActivity.startActivity(this.activity, "", 1);
        } else {
            CancelAccountActivity.showTipDialog(this.activity, data);
        }
    }
}
