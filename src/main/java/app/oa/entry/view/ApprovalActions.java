/*
 * Approve, reject, revoke and refresh callbacks, plus an integer button state that callers can
 * read.
 */
package app.oa.entry.view;

public interface ApprovalActions {
    public void onApprove();

    public void onReject();

    public void onRevoke();

    public void onRefresh();

    public int getButtonState();

}
