/*
 * Handles the server's answer to a mail-binding request from a BindMailActivity. A result of
 * "true" closes the screen and, when a PluginEntry is registered, opens the inbox. Any other
 * result clears the stored mail setting and shows the server's message. Failures are logged to the
 * "email" logger and shown according to their type: a plugin error gets a modal dialog asking the
 * user to check the account or password.
 */
package app.mail.ui;

import android.app.Dialog;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.email.activity.BindMailActivity;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.http.entity.FalseResponeException;

import app.plugin.PluginEntry;
import app.plugin.PluginRegistry;
import app.home.popup.CustomDialog;
import app.mail.MailSettingStore;
import app.net.ApiCallback;
import logging.Logger;

public class BindMailCallback extends ApiCallback<BaseRespone> {

	public final BindMailActivity activity;

	/**
	 * 构造
	 */
	public BindMailCallback(BindMailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(BaseRespone result) throws Exception {
		// Only the exact string "true" counts as success, so a null or any other value takes the
		// else branch.
		if ("true".equals(result.getResult())) {
			// finish is called before openInbox, so the inbox is opened from an activity that is
			// already finishing.
			activity.finish();
			PluginEntry plugin = PluginRegistry.INSTANCE.get(PluginEntry.class);
			if (plugin != null) {
				plugin.openInbox(activity);
			}
		} else {
			// Clearing the setting means a rejected binding leaves no stored mail setting behind.
			MailSettingStore.clearSetting(BindMailActivity.getContextOf(activity));
			BaseActivity.show(BindMailActivity.getContextOf(activity), result.getMessage());
		}
	}

	@Override
	public void failure(Throwable e) {
		Logger.getNamed("email").error(String.valueOf(e));
		// The order of checks matters: PluginException first, then the FalseResponeException
		// thrown by BindSettingFunction, then everything else, where a null e falls back to
		// "绑定失败".
		if (e instanceof PluginEntry.PluginException) {
			final CustomDialog.Builder builder = new CustomDialog.Builder(BindMailActivity.getContextOf(activity));
			builder.setMessage("请检查账号或密码是否正确");
			builder.setPositiveButton(R.string.tips_know, null);
			// The dialog is not cancelable and ignores outside touches, so back presses and taps
			// beside it do not close it.
			builder.setCancelable(false);
			final Dialog dialog = builder.createSimple();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} else if (e instanceof FalseResponeException) {
			BaseActivity.show(BindMailActivity.getContextOf(activity), e.getMessage());
		} else {
			// This branch takes its context from activity.mContext, unlike the branches above,
			// which use getContextOf.
			BaseActivity.show(activity.mContext, e != null ? e.getMessage() : "绑定失败");
		}
	}

}
