/*
 * Receives the draft-save result, which may arrive off the main thread, and posts a
 * SaveResultNotifier to the write screen's UI thread with only the success flag; fatal and error
 * are not used.
 */
package app.mail.ui;

import app.mail.body.MailCallback;

public class SaveDoneCallback implements MailCallback {


    public final EmailWriteMenuListener owner;

    public SaveDoneCallback(EmailWriteMenuListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDone(boolean success, boolean fatal, Throwable error) {
        this.owner.activity.runOnUiThread(new SaveResultNotifier(this, success));
    }


}
