/*
 * Completes a server-provided mail setting with the entered email and password and the logged-in
 * user's id, then tests the connection through the registered PluginEntry. On success it stores
 * the setting and emits it; otherwise the Single fails with "绑定失败". The loading dialog is
 * dismissed before either outcome is emitted.
 */
package app.mail.ui;

import com.jalverix.quarolor.email.activity.BindMailActivity;
import com.jalverix.quarolor.email.bean.MailSetting;
import com.jalverix.quarolor.http.entity.BaseRespone;

import java.util.List;

import app.plugin.PluginEntry;
import app.plugin.PluginRegistry;
import app.mail.MailSettingStore;
import app.prefs.LoginPrefs;

public class SaveSettingEmitter implements io.reactivex.SingleOnSubscribe<MailSetting> {

	public final BindSettingFunction owner;

	public final BaseRespone respone;

	/**
	 * 构造
	 */
	public SaveSettingEmitter(BindSettingFunction owner, BaseRespone respone) {
		this.owner = owner;
		this.respone = respone;
	}

	@Override
	public void subscribe(io.reactivex.SingleEmitter<MailSetting> emitter) throws Exception {
		// BindSettingFunction creates this emitter only when the data list has at least one item,
		// so get(0) stays in range.
		MailSetting setting = ((List<MailSetting>) this.respone.getData()).get(0);
		// 补充邮箱账号和密码
		setting.setC_mail_address(owner.email);
		setting.setC_mail_password(owner.password);
		// 补充userid
		setting.setC_uid(LoginPrefs.getCurrentUser(owner.activity).getCUserId());

		PluginEntry plugin = PluginRegistry.INSTANCE.get(PluginEntry.class);
		// When no plugin is registered, saved stays false and the Single ends in an error.
		boolean saved = false;
		if (plugin != null) {
			saved = plugin.testConnection(setting);
		}
		BindMailActivity.getLoadingProgress(owner.activity).dismiss();
		if (saved) {
			MailSettingStore.saveSetting(BindMailActivity.getContextOf(owner.activity), setting);
			emitter.onSuccess(setting);
		} else {
			emitter.onError(new IllegalStateException("绑定失败"));
		}
	}
}
