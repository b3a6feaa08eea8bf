/*
 * Runs the invoice title search when the keyboard's search action fires.
 */
package app.mine.listener;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalverix.quarolor.mine.activity.InvoiceTitleSearchActivity;

import app.util2.AppUtils;

/**
 * 搜索输入时，回车，触发搜索
 *
 */
public class InvoiceSearchEditorListener implements TextView.OnEditorActionListener {
    public final InvoiceTitleSearchActivity activity;

    /**
     * 搜索输入时，回车，触发搜索
     */
    public InvoiceSearchEditorListener(InvoiceTitleSearchActivity invoiceTitleSearchActivity) {
        this.activity = invoiceTitleSearchActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled; an empty keyword skips the search, but the keyboard
        // is still hidden.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(InvoiceTitleSearchActivity.getKeyword(activity))) {
                InvoiceTitleSearchActivity.triggerSearchByName(activity, InvoiceTitleSearchActivity.getKeyword(activity));
            }
            AppUtils.hideKeyboard(activity);
        }
        // True is returned for every action, including ones not handled, so the editor's default
        // handling never runs.
        return true;
    }
}
