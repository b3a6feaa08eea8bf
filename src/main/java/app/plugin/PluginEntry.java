package app.plugin;

import android.content.Context;
import android.content.Intent;

import com.jalverix.quarolor.email.bean.MailSetting;

/**
 * The mail plugin as the rest of the app sees it (app.mail.MailServiceImpl implements it): checks a
 * mail setting against the server, opens the inbox or the welcome screen, and sets up or clears the
 * mail session.
 */
public interface PluginEntry {

    /**
     * Connects to the receiving server with the setting and answers whether it connected. A wrong
     * account or password throws AuthException, an unreachable server ConnectFailedException.
     */
    boolean testConnection(MailSetting setting) throws MailException;

    void openInbox(Context ctx);

    void openWelcome(Context ctx);

    Intent createInboxIntent(Context ctx);

    void setup(Context context, MailSetting setting);

    void clearSession(Context context);

    /** Any failure of the mail plugin. */
    class MailException extends Exception {
        public MailException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /** The plugin refused the setting itself (the account cannot be used). */
    class PluginException extends MailException {
        public PluginException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /** The server turned the account or password down. */
    class AuthFailedException extends PluginException {
        public AuthFailedException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /** Thrown by testConnection when the server refuses the login. */
    class AuthException extends AuthFailedException {
        public AuthException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /** The server could not be reached with the given host and port. */
    class ServerUnreachableException extends MailException {
        public ServerUnreachableException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /** Thrown by testConnection when no connection to the server could be made. */
    class ConnectFailedException extends ServerUnreachableException {
        public ConnectFailedException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
