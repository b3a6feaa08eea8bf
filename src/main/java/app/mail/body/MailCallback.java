/*
 * Reports when a mail task ends: success, timeout flag, error.
 */
package app.mail.body;

public interface MailCallback {
	public void onDone(boolean success, boolean timeout, Throwable error);
}
