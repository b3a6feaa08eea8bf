/*
 * A Runnable that asks the contract application fragment to update one position; the position is
 * fixed at construction, so a deferred run uses that value.
 */
package app.oa.listeners;

import com.jalverix.quarolor.oa.fragment.ContractApplyFragment;

public class ContractApplyUpdateTask implements Runnable {

    public final ContractApplyFragment fragment;
    public final int position;

    public ContractApplyUpdateTask(ContractApplyFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        ContractApplyFragment.updatePosition(fragment, position);
    }
}
