/*
 * When the keyboard's search action fires, starts a reload of the linked-invoice list and hides
 * the keyboard.
 */
package app.oa.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.util2.AppUtils;
import com.jalverix.quarolor.oa.activity.LinkedAdvanceInvoiceActivity;

public class LinkedInvoiceSearchListener implements TextView.OnEditorActionListener {
    public final LinkedAdvanceInvoiceActivity activity;

    public LinkedInvoiceSearchListener(LinkedAdvanceInvoiceActivity activity){
        this.activity = activity;
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            LinkedAdvanceInvoiceActivity.getRefreshLayout(activity).autoRefresh(true);
            AppUtils.hideKeyboard(activity);
            // Returning true consumes the search action. Other action ids return false, so the
            // editor's default handling still runs.
            return true;
        }
        return false;
    }
}
