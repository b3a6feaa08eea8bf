/*
 * Text watcher that recomputes the fragment's totals whenever the watched text changes. The before
 * and after callbacks do nothing.
 */
package app.oa.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.oa.fragment.ReimburseFragment;

public class ReimburseTotalWatcher implements TextWatcher {

    public final ReimburseFragment fragment;

    public ReimburseTotalWatcher(ReimburseFragment reimburseFragment) {
        this.fragment = reimburseFragment;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Totals are recomputed during onTextChanged, so the new text is already in place but not
        // yet passed to afterTextChanged listeners.
        ReimburseFragment.updateTotalsOf(this.fragment);
    }
}
