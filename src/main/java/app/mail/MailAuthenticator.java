/*
 * Gives JavaMail the mail address and password from a MailSetting whenever a session asks for
 * credentials, calling the getters on each request.
 */
package app.mail;

import com.jalverix.quarolor.email.bean.MailSetting;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public final class MailAuthenticator extends Authenticator {

    public final MailSetting setting;

    public MailAuthenticator(MailSetting setting) {
        this.setting = setting;
    }// end constructor

    @Override
    public PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(setting.getC_mail_address(), setting.getC_mail_password());
    }
}
