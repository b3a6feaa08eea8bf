package app.mine.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.mine.activity.InvoiceTitleSearchActivity;

/**
 * Searches invoice titles by name as the user types; an emptied box sends nothing.
 */
public class InvoiceSearchWatcher implements TextWatcher {
    public final InvoiceTitleSearchActivity activity;

    public InvoiceSearchWatcher(InvoiceTitleSearchActivity activity) {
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
        InvoiceTitleSearchActivity.triggerApplyKeyword(activity, s.toString().trim());
    }
}
