/*
 * Passes a focus change to the fragment's primary focus listener first, then calls
 * onInputFocusLost when focus leaves, so the fragment's own handling runs before the lost-focus
 * hook.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.fragment.ContractApplyFragment;

public class ContractApplyPrimaryFocusListener implements View.OnFocusChangeListener {

    public final ContractApplyFragment fragment;

    public ContractApplyPrimaryFocusListener(ContractApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        ContractApplyFragment.getPrimaryFocusListener(fragment).onFocusChange(v, hasFocus);
        if (!hasFocus) {
            fragment.onInputFocusLost();
        }
    }
}
