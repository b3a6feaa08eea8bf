/*
 * Watches the reply text and shows an OK dialog once the text reaches 300 characters; it only
 * shows the dialog and leaves the text as it is.
 */
package app.oa.listener;

import android.text.Editable;
import android.text.TextWatcher;

import app.util2.AppUtils;

import com.jalverix.quarolor.oa.activity.ApproveReplyAct;

public class ApproveReplyTextWatcher implements TextWatcher {
    public ApproveReplyTextWatcher(ApproveReplyAct activity) {
        this.activity = activity;
    }

    public final ApproveReplyAct activity;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: one character typed into 299 gives length 300 and count 1, so the dialog shows;
        // a single insert of 300 or more characters skips it.
        if (count < 300 && s.length() > 299) {
            AppUtils.showOkDialog("抱歉，回复字数不能超过300字", ApproveReplyAct.getContext(activity), new DialogDismissListener2(this));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
