/*
 * Confirm button of the logout dialog shown by MinePresenter.showLogoutConfirm; clicking it starts
 * the logout request through MinePresenter.doLogout.
 */
package app.crm.customer;

import android.content.DialogInterface;

public class LogoutConfirmListener implements DialogInterface.OnClickListener {
    public final MinePresenter presenter;

    public LogoutConfirmListener(MinePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MinePresenter.doLogout(presenter);
    }
}
