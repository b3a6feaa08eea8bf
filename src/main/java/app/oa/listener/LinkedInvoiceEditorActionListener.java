/*
 * Editor action handler for the linked-invoice search field: any action hides the keyboard and
 * starts an automatic refresh of the list.
 */
package app.oa.listener;

import android.view.KeyEvent;
import android.widget.TextView;

import com.jalverix.quarolor.oa.activity.LinkedInvoiceActivity;

import app.util2.AppUtils;

public class LinkedInvoiceEditorActionListener implements TextView.OnEditorActionListener {
    public final LinkedInvoiceActivity activity;

    public LinkedInvoiceEditorActionListener(LinkedInvoiceActivity linkedInvoiceActivity) {
        this.activity = linkedInvoiceActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        AppUtils.hideKeyboard(this.activity);
        LinkedInvoiceActivity.getRefreshLayout(this.activity).autoRefresh(true);
        // Returning true marks the action as consumed, so the default IME handling does not run.
        return true;
    }
}
