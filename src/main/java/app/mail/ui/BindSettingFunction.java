/*
 * Turns the server's list of mail settings into a Single that tests and saves the first setting.
 * The email and password held in the fields are passed on to SaveSettingEmitter, which reads them
 * through its owner. A result that is not "true" is thrown as a FalseResponeException, the type
 * that BindMailCallback.failure reports by its message.
 */
package app.mail.ui;

import com.jalverix.quarolor.email.activity.BindMailActivity;
import com.jalverix.quarolor.email.bean.MailSetting;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.http.entity.FalseResponeException;

import java.util.List;

public class BindSettingFunction implements io.reactivex.functions.Function<BaseRespone<List<MailSetting>>, io.reactivex.SingleSource<MailSetting>> {

	public final BindMailActivity activity;

	public final String email;

	public final String password;

	/**
	 * 构造
	 */
	public BindSettingFunction(BindMailActivity activity, String email, String password) {
		this.activity = activity;
		this.email = email;
		this.password = password;
	}

	@Override
	public io.reactivex.SingleSource<MailSetting> apply(final BaseRespone<List<MailSetting>> result) throws Exception {
		if ("true".equals(result.getResult())) {
			// A successful response without settings opens the add-account flow, closes the
			// loading dialog and returns a Single that never emits.
			if (result.getData() == null || result.getData().size() <= 0) {
				BindMailActivity.invokeLaunchAddAccount(activity);
				BindMailActivity.getLoadingProgress(activity).dismiss();
				return io.reactivex.Single.never();
			}
			// Single.create defers the work, so the connection test and the save run only when the
			// returned Single is subscribed.
			return io.reactivex.Single.create(new SaveSettingEmitter(this, result));
		} else {
			// Throwing inside apply turns the chain into an error carrying the server's message.
			throw new FalseResponeException(result.getMessage());
		}
	}

}
