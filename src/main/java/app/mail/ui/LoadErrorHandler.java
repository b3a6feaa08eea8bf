/*
 * Reports a failed mail load. It ends the loading state, stops the load timeout, and then shows a
 * message chosen by the kind of error.
 */
package app.mail.ui;

import com.jalverix.quarolor.email.activity.InBoxActivity;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.mail.body.MailManager;

import javax.mail.AuthenticationFailedException;
import javax.mail.MessagingException;

public class LoadErrorHandler implements Runnable {
    public final InBoxActivity activity;
    public final boolean showLoading;
    public final Throwable error;

    public LoadErrorHandler(InBoxActivity activity, boolean showLoading, Throwable error) {
        this.activity = activity;
        this.showLoading = showLoading;
        this.error = error;
    }

    /**
     * Walks the whole cause chain, so an authentication failure wrapped in other exceptions is
     * still found.
     */
    public final boolean isAuthFailed(Throwable t) {
        while (t != null) {
            if (t instanceof AuthenticationFailedException) {
                return true;
            }
            t = t.getCause();
        }
        return false;
    }

    public final boolean isUnsafeLogin(Throwable t) {
        while (t != null) {
            // Matches either a messaging error whose text contains Unsafe Login or a folder-open
            // failure, at any depth of the cause chain.
            if (t instanceof MessagingException && t.toString().contains("Unsafe Login") 
                    || t instanceof MailManager.FolderOpenException) {
                return true;
            }
            t = t.getCause();
        }
        return false;
    }

    @Override
    public void run() {
        activity.finishLoad(showLoading);
        InBoxActivity.startLoadTimeout(activity, false);
        // Unsafe login is checked first, so a chain holding both kinds gets the authorization-code
        // hint. Errors of neither kind end with no message.
        if (isUnsafeLogin(error)) {
            BaseActivity.show(activity, "服务器阻止查看邮件\n需要使用授权码登录");
        } else if (isAuthFailed(error)) {
            BaseActivity.show(activity, error.getLocalizedMessage());
        }
    }
}
