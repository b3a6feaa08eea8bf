/*
 * Completion callback that also receives a message's uid and MailInfo.
 */
package app.mail.body;

import com.jalverix.quarolor.email.bean.MailInfo;

public interface MailLoadListener extends MailCallback {
	public void onUid(long uid);
	public void onInfo(MailInfo mailInfo);
}
