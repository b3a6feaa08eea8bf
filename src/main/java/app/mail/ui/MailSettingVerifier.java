/*
 * Tests a mail server setting as a reactive Single, emitting the result of the mail plugin's
 * connection test.
 */
package app.mail.ui;

import com.jalverix.quarolor.email.activity.AdvanceSettingActivity;
import com.jalverix.quarolor.email.bean.MailSetting;

import app.plugin.PluginEntry;
import app.plugin.PluginRegistry;

public class MailSettingVerifier implements io.reactivex.SingleOnSubscribe<Boolean> {
    public final AdvanceSettingActivity activity;
    public final MailSetting setting;

    public MailSettingVerifier(AdvanceSettingActivity activity, MailSetting setting) {
        this.activity = activity;
        this.setting = setting;
    }

    @Override
    public void subscribe(io.reactivex.SingleEmitter<Boolean> emitter) throws Exception {
        PluginEntry entry = PluginRegistry.INSTANCE.get(PluginEntry.class);
        if (entry == null) {
            // With no mail plugin registered, subscribe throws, and Single.create delivers that as
            // an error rather than as false.
            throw new IllegalStateException("不支持邮件功能");
        }
        emitter.onSuccess(entry.testConnection(setting));
    }
}
