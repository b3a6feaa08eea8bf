package app.mail.body;

import android.content.Context;

/**
 * Sets the JavaMail options the mail screens rely on, once: attachment names are encoded and
 * decoded (RFC 2047, as Chinese clients send them) and long parameters are not split.
 */
class Bootstrap {
    private static boolean done;

    static synchronized void init(Context context) {
        if (done) {
            return;
        }
        System.setProperty("mail.mime.encodefilename", "true");
        System.setProperty("mail.mime.decodefilename", "true");
        System.setProperty("mail.mime.splitlongparameters", "false");
        done = true;
    }
}
