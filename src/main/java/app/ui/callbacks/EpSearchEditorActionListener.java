/*
 * Starts a user search when the keyboard's search action is pressed. It validates the keyword,
 * shows the loading state, hides the keyboard and requests the first page (offset 0).
 */
package app.ui.callbacks;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.util2.AppUtils;
import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.im.ui.activity.EpSearchActivity;

public class EpSearchEditorActionListener implements TextView.OnEditorActionListener {
    public final EpSearchActivity activity;

    public EpSearchEditorActionListener(EpSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is handled. Any other action returns false so the default
        // handling still applies.
        if (actionId == EditorInfo.IME_ACTION_SEARCH){
            String keyword = EpSearchActivity.getSearchEdit(activity).getText().toString();
            // An invalid keyword is silently ignored, but the action is still consumed below.
            if (activity.isKeywordValid(keyword)){
                EpSearchActivity.getStatusView(activity).setStatus(IMutiStatusView.MutiStatus.LOADDING);
                AppUtils.hideKeyboard(activity);
                activity.searchUsers(EpSearchActivity.getSearchEdit(activity).getText().toString(), 0);
            }

            // Returning true stops the IME from running its own default action, even when no
            // search was started.
            return true;
        }
        return false;
    }
}
