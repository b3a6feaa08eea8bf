/*
 * Receives the Boolean outcome of a MailTask and routes it to that task's onDone. The task is held
 * through a soft reference, so it may already be gone. When it is gone, success does nothing more,
 * and failure still does its folder handling. Both paths try to clear the manager's current-task
 * slot with compareAndSet. If the slot no longer holds this task, onDone is told to skip its
 * callback.
 */
package app.mail.body;

import com.sun.mail.imap.IMAPFolder;

import java.lang.ref.SoftReference;

import javax.mail.FolderClosedException;

import app.net.ApiCallback;

class ResultObserver extends ApiCallback<Boolean> {

    private final MailManager manager;
    private final SoftReference callbackRef;

    ResultObserver(MailManager manager, SoftReference callbackRef) {
        this.manager = manager;
        this.callbackRef = callbackRef;
    }

    @Override
    public void success(Boolean done) {
        MailManager.LOG.debug("success:" + done);
        MailManager.MailTask callback = (MailManager.MailTask) callbackRef.get();
        if (callback != null) {
            // For example, if a newer task has been stored in the slot, the swap fails and
            // skipCallback is true.
            boolean skipCallback = !MailManager.taskOf(manager).compareAndSet(callback, null);
            callback.onDone(done, skipCallback, null);
        }
    }

    @Override
    public void failure(Throwable err) {
        boolean skipCallback = !MailManager.taskOf(manager).compareAndSet(callbackRef.get(), null);
        MailManager.LOG.error("jobFailure:" + err.toString());
        err.printStackTrace();
        synchronized (manager) {
            if (!skipCallback) {
                // Only the current task drops the closed folder. The exception and its direct
                // cause are checked; if the cause is one, err becomes that cause, and that is what
                // onDone receives.
                if (err instanceof FolderClosedException) {
                    MailManager.swapFolder(manager, (IMAPFolder) ((FolderClosedException) err).getFolder(), null);
                } else {
                    Throwable cause = err.getCause();
                    if (cause instanceof FolderClosedException) {
                        err = cause;
                        MailManager.swapFolder(manager, (IMAPFolder) ((FolderClosedException) err).getFolder(), null);
                    }
                }
            }
        }
        MailManager.MailTask callback = (MailManager.MailTask) callbackRef.get();
        if (callback != null) {
            // On failure onDone always receives false, together with the error, which may be the
            // unwrapped cause.
            callback.onDone(false, skipCallback, err);
        }
    }
}
