/*
 * Text watcher for the amount input tied to the fragment's first clear view. When the text becomes
 * empty it hides that clear view, and it stores each change's character count on the fragment. It
 * touches the amount only when the amount mode is 2 and the amount is not locked, and then either
 * flags the amount as changed or reformats it.
 */
package app.oa.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalverix.quarolor.oa.fragment.ContractApplyFragment;

/**
 * @see ContractInputWatcher
 */
public class ContractApplyTextWatcher implements TextWatcher {

    public final ContractApplyFragment fragment;

    public ContractApplyTextWatcher(ContractApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This only hides the clear view; nothing in this watcher shows it again.
        if (s.length() == 0) {
            ContractApplyFragment.getFirstClearView(fragment).setVisibility(View.GONE);
        }
        // The count is stored before the mode check, so it is updated even when the mode makes
        // this watcher ignore the change.
        ContractApplyFragment.setChangeCount(fragment, count);
        if (ContractApplyFragment.getAmountMode(fragment) == 2 && !ContractApplyFragment.isAmountLocked(fragment)) {
            // With auto-formatting off, or with at most one character (for example "5"), the
            // amount is only flagged as changed; from two characters on, formatAmount gets the
            // number of characters just inserted.
            if(!ContractApplyFragment.isAutoFormat(fragment) || s.length() <=1)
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
