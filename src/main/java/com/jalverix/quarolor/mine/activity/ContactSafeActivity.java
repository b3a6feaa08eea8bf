/*
 * Shows one toggle image for the contact-safety setting and keeps it in step with the server. On
 * creation it asks ImActionController for the current user's stored value and passes
 * ContactSafeCallback to receive the reply. Taps on the image go to ContactSafeClickListener, and
 * changes are sent by postSafeEnabled together with a ContactSafeSwitchCallback that holds the
 * requested state. The static helpers give those listener classes a way to read and change the
 * activity's state.
 */
package com.jalverix.quarolor.mine.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.chat.api.ImActionController;
import app.mine.listener.ContactSafeCallback;
import app.mine.listener.ContactSafeClickListener;
import app.mine.listener.ContactSafeSwitchCallback;
import app.util.StatusBarUtil;
import app.prefs.LoginPrefs;

/**
 * 联系人安全功能界面
 */
public class ContactSafeActivity extends BaseActivity {

	public ImageView settingImage;
	
	/**
	 * Starts as true before any server reply; setChecked updates it and the image together, so the
	 * two stay matched.
	 */
	public boolean checked = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.setStatusBarLightMode(this);
		setContentView(R.layout.act_contact_safe);
		init();
	}
	public final void init() {
		getDefaultTitleBar().setTitleRes(R.string.contact_safe);
		settingImage = (ImageView) findViewById(R.id.iv_contact_setting);
		settingImage.setOnClickListener(new ContactSafeClickListener(this));
		loadSafeEnabled();
	}
	/**
	 * Needs settingImage to be set before the reply arrives, which is why init calls it only after
	 * findViewById.
	 */
	public final void loadSafeEnabled() {
		ImActionController.getInstance().queryUserBlocked(this,LoginPrefs.getCurrentUser(this).getCUserId(),new ContactSafeCallback(this));
	}
	public final void postSafeEnabled(boolean newState) {
		// The boolean is sent as 1 for true and 0 for false, and the callback keeps newState so it
		// can be applied once the server answers.
		ImActionController.getInstance().setPhoneHidden(this,LoginPrefs.getCurrentUser(this).getCUserId(),newState ? 1 : 0,new ContactSafeSwitchCallback(this,newState));
	}
	public final void setChecked(boolean newState) {
		this.checked = newState;
		settingImage.setImageResource(newState ? R.mipmap.check_btn : R.mipmap.uncheck_btn);
	}
	public final boolean getChecked() {
		return this.checked;
	}
	public static void sendSafeEnabled(ContactSafeActivity activity, boolean newState) {
		activity.postSafeEnabled(newState);
	}
	public static void setSafeEnabled(ContactSafeActivity activity, boolean newState) {
		activity.setChecked(newState);
	}
	public static boolean isSafeEnabled(ContactSafeActivity activity) {
		return activity.getChecked();
	}
}
