/*
 * Collects mail server settings through a chained Builder and turns them into a JavaMail Session.
 * Each Builder setter writes directly into one MailAccount instance. build() maps that account to
 * session properties: FETCH selects IMAP host and port, and any other value, including an unset
 * method, selects authenticated SMTP. The authenticator reads userName and passWord from the
 * builder's account only when JavaMail asks for credentials. Setter calls made on the same builder
 * after build() therefore change what an existing session sends.
 */
package com.jalverix.quarolor.email.bean;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;

public class MailAccount {
    public String userName, passWord, protocol, host;
    public int port;
    public Method method;
    public boolean ssl;

    public enum Method {
        /**
         * build() treats only FETCH specially; POST and null both take the SMTP branch.
         */
        POST, FETCH
    }

    public static class Builder {
        public MailAccount account;

        public Builder() {
            account = new MailAccount();
        }

        public Builder setHost(String host) {
            account.host = host;
            return this;
        }

        public Builder setMehod(Method method) {
            account.method = method;
            return this;
        }

        public Builder setPassWord(String passWord) {
            account.passWord = passWord;
            return this;
        }

        public Builder setPort(int port) {
            account.port = port;
            return this;
        }

        public Builder setProtocol(String protocol) {
            account.protocol = protocol;
            return this;
        }

        public Builder setSsl(boolean ssl) {
            account.ssl = ssl;
            return this;
        }

        public Builder setUserName(String userName) {
            account.userName = userName;
            return this;
        }

        public Session build() {
            final Properties props = new Properties();
            // With method left null the comparison is false, so a builder that never called
            // setMehod produces an SMTP session.
            if (account.method == Method.FETCH) {


                props.put("mail.store.protocol", "imap");
                props.put("mail.imap.host", account.host);
                props.put("mail.imap.port", account.port);

            } else {
                props.put("mail.smtp.host", account.host);
                props.put("mail.smtp.auth", "true");
                props.setProperty("mail.transport.protocol", "smtp");
                props.put("mail.smtp.port", account.port);


            }
            // The SSL socket factory is set for both the imap and the smtp keys.
            if (account.ssl) {
                props.setProperty("mail.imap.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
                props.setProperty("mail.imap.socketFactory.fallback", "false");
                props.setProperty("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
                props.setProperty("mail.smtp.socketFactory.fallback", "false");
            }

            // getInstance creates a new session for each build, with this call's properties and
            // authenticator.
            Session session = Session.getInstance(props, new Authenticator() {

                @Override
                public PasswordAuthentication getPasswordAuthentication() {
                    // account is read when this method runs, not when the session is built, so
                    // later setUserName or setPassWord calls on this builder take effect here.
                    return new PasswordAuthentication(account.userName, account.passWord);
                }

            });

            return session;
        }
    }


}
