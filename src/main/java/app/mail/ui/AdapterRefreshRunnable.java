/*
 * Redraws the folder picker rows by telling the popup's adapter that its data changed.
 */
package app.mail.ui;

public class AdapterRefreshRunnable implements Runnable {
    public final CompanyChangeCallback owner;

    public AdapterRefreshRunnable(CompanyChangeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.popup.getAdapter().notifyDataSetChanged();
    }
}
