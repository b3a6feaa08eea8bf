/*
 * Counterpart of ContractApplyTextWatcher for the input tied to the second clear view. It hides
 * that clear view on empty text and stores the change count on the fragment. It acts on the amount
 * when the mode is 0, or when the mode is 1 and the amount is not locked.
 */
package app.oa.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalverix.quarolor.oa.fragment.ContractApplyFragment;

/**
 * @see ContractApplyTextWatcher
 */
public class ContractInputWatcher implements TextWatcher {

    public final ContractApplyFragment fragment;

    public ContractInputWatcher(ContractApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            ContractApplyFragment.getSecondClearView(fragment).setVisibility(View.GONE);
        }
        // Stored before the mode test, so the count is kept current even for changes this watcher
        // otherwise ignores.
        ContractApplyFragment.setChangeCount(fragment, count);
        // Mode 0 ignores the lock and mode 1 respects it; mode 2 is handled only by
        // ContractApplyTextWatcher, so for any mode at most one of the two watchers changes the
        // amount.
        if (ContractApplyFragment.getAmountMode(fragment) == 0 || (ContractApplyFragment.getAmountMode(fragment) == 1 && !ContractApplyFragment.isAmountLocked(fragment))) {
            // A single character, or disabled auto-format, only sets the changed flag; longer text
            // is reformatted using the inserted count.
            if (!ContractApplyFragment.isAutoFormat(fragment) || s.length() <= 1)
                ContractApplyFragment.setAmountChanged(fragment, true);
            else
                ContractApplyFragment.formatAmount(fragment, count);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
