/*
 * Shows an OK dialog when the watched text reaches 300 characters or more. The dialog's button
 * only dismisses it. Of the three TextWatcher callbacks, only onTextChanged acts.
 */
package app.oa.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.oa.activity.ApproveIdeaActV2;

import app.util2.AppUtils;

public class ApproveIdeaTextWatcher implements TextWatcher {
    public final ApproveIdeaActV2 activity;

    public ApproveIdeaTextWatcher(ApproveIdeaActV2 activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both tests must hold: the text is now at least 300 characters long, and this change
        // inserted fewer than 300. Typing one character into 299 gives count 1 and length 300, so
        // the dialog shows.
        if (count < 300 && s.length() > 299) {
            AppUtils.showOkDialog("字数不能超过300字", ApproveIdeaActV2.getContext(activity)
                    , new DialogDismissListener(this));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
