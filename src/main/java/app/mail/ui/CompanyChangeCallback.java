/*
 * After folders reload, posts a refresh of the picker rows to the popup's list view. This happens
 * only when loading succeeded and was not canceled; otherwise the rows stay as they were.
 */
package app.mail.ui;

import app.mail.body.MailCallback;

public class CompanyChangeCallback implements MailCallback {
    public final CompanyPopup popup;

    public CompanyChangeCallback(CompanyPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDone(boolean success, boolean canceled, Throwable e) {
        if (success && !canceled) {
            popup.getListView().post(new AdapterRefreshRunnable(this));
        }
    }
}
