package app.mail;

import android.text.TextUtils;

import com.jalverix.quarolor.email.bean.EmailContactBean;
import com.jalverix.quarolor.email.bean.MailSetting;

import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.InternetAddress;

/**
 * Builds the JavaMail sessions of a mail setting: FETCH reads the mailbox over IMAP from the
 * receiving server, POST sends over SMTP. An ssl switch of 1 means the server talks SSL on its
 * port. Both log in with the setting's address and password.
 */
public class MailSessionFactory {
    private static final String TIMEOUT = "30000";

    public static Session createSession(MailSetting setting, MailSetting.Method method) {
        Properties props = new Properties();
        if (method == MailSetting.Method.FETCH) {
            boolean ssl = setting.getI_receive_server_ssl_switch() == 1;
            String protocol = ssl ? "imaps" : "imap";
            props.put("mail.store.protocol", protocol);
            props.put("mail." + protocol + ".host", setting.getC_receive_server());
            props.put("mail." + protocol + ".port", String.valueOf(setting.getI_receive_server_port()));
            props.put("mail." + protocol + ".ssl.enable", String.valueOf(ssl));
            props.put("mail." + protocol + ".connectiontimeout", TIMEOUT);
            props.put("mail." + protocol + ".timeout", TIMEOUT);
            props.put("mail." + protocol + ".partialfetch", "false");
        } else {
            boolean ssl = setting.getI_smtp_server_ssl_switch() == 1;
            String protocol = ssl ? "smtps" : "smtp";
            props.put("mail.transport.protocol", protocol);
            props.put("mail." + protocol + ".host", setting.getC_smtp_server());
            props.put("mail." + protocol + ".port", String.valueOf(setting.getI_smtp_server_port()));
            props.put("mail." + protocol + ".auth", "true");
            props.put("mail." + protocol + ".ssl.enable", String.valueOf(ssl));
            props.put("mail." + protocol + ".connectiontimeout", TIMEOUT);
            props.put("mail." + protocol + ".timeout", TIMEOUT);
        }
        return Session.getInstance(props, new MailAuthenticator(setting));
    }

    /**
     * The contact of an address: its personal name, or, when it has none and nameFromAddress is
     * set (the sender of a mail, who is always shown by a name), the part of the address before
     * the "@".
     */
    public static EmailContactBean toContact(InternetAddress address, boolean nameFromAddress) {
        String email = address.getAddress();
        String name = address.getPersonal();
        if (TextUtils.isEmpty(name)) {
            name = "";
            if (nameFromAddress && email != null) {
                int at = email.indexOf('@');
                name = at > 0 ? email.substring(0, at) : email;
            }
        }
        return new EmailContactBean(name, email, "");
    }
}
