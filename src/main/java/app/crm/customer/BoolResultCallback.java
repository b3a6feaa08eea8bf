/*
 * Ignores the Boolean it is handed and calls the owner's submitContract whenever finish runs.
 */
package app.crm.customer;

import app.download.FinishCallback;

public class BoolResultCallback implements FinishCallback<Boolean> {
    public final ContractSubmitter owner;

    public BoolResultCallback(ContractSubmitter owner) {
        this.owner = owner;
    }

    @Override
    public void finish(Boolean result) {
        owner.submitContract();
    }
}
