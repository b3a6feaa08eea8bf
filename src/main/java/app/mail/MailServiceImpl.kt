/*
 * Implements PluginEntry for mail. testConnection probes a setting by opening and closing an IMAP
 * store. The open and createInboxIntent methods target InBoxActivity or MailWelcomeActivity, and
 * setup and clearSession delegate to the MailManager singleton.
 */
package app.mail

import android.content.Context
import android.content.Intent
import app.plugin.PluginEntry
import app.mail.body.MailManager
import com.jalverix.quarolor.email.activity.InBoxActivity
import com.jalverix.quarolor.email.activity.MailWelcomeActivity
import com.jalverix.quarolor.email.bean.MailSetting
import com.sun.mail.imap.IMAPStore
import com.sun.mail.util.MailConnectException
import javax.mail.AuthenticationFailedException
import javax.mail.MessagingException

/**
 * 邮箱插件入口实现：测试连接、打开收件箱/欢迎页、创建收件箱 Intent、建立/清理会话。
 */
class MailServiceImpl : PluginEntry {

    @Throws(PluginEntry.MailException::class)
    override fun testConnection(setting: MailSetting?): Boolean {
        try {
            // A null setting or null session throws NullPointerException, which the
            // MessagingException handler below does not catch.
            val session = MailSessionFactory.createSession(setting!!, MailSetting.Method.FETCH)
                ?: throw NullPointerException()
            val store = session.getStore() as IMAPStore
            store.connect()
            val connected = store.isConnected()
            // The connected state is read before closing; a failure in close is also a
            // MessagingException and goes to the same handler.
            store.close()
            return connected
        } catch (e: MessagingException) {
            if (e is AuthenticationFailedException) {
                throw PluginEntry.AuthException(e.message, e)
            }
            if (e is MailConnectException) {
                throw PluginEntry.ConnectFailedException(e.message, e)
            }
            // Only authentication and connection failures are rethrown as plugin exceptions; any
            // other MessagingException reports false.
            return false
        }
    }

    override fun openInbox(ctx: Context) {
        ctx.startActivity(Intent(ctx, InBoxActivity::class.java))
    }

    override fun openWelcome(ctx: Context) {
        ctx.startActivity(Intent(ctx, MailWelcomeActivity::class.java))
    }

    override fun createInboxIntent(ctx: Context): Intent {
        return Intent(ctx, InBoxActivity::class.java).apply {
            // Unlike openInbox, this Intent names the INBOX folder as an extra.
            putExtra("folder", "INBOX")
        }
    }

    override fun setup(context: Context?, setting: MailSetting?) {
        // A null argument throws here, before MailManager is reached.
        MailManager.getInstance().setup(context!!, setting!!)
    }

    override fun clearSession(context: Context?) {
        MailManager.getInstance().clearSession(context)
    }
}
