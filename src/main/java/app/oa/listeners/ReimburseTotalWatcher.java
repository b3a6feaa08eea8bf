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
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * Totals are recomputed on every text change. The other two callbacks do nothing.
     */
    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        ReimburseFragment.updateTotalsOf(this.fragment);
    }
}
