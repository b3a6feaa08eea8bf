/*
 * Sends a mail setting to the server's updateMail call as JSON from a new Gson instance, passed
 * through EncodeUtils.encode, and returns the request's Single so it can be chained.
 */
package app.mail.ui;

import com.jalverix.quarolor.email.activity.BindMailActivity;
import com.jalverix.quarolor.email.bean.MailSetting;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.google.gson.GsonBuilder;

import app.net.HttpClientFactory;
import app.util.EncodeUtils;

public class SettingRequestFunction implements io.reactivex.functions.Function<MailSetting, io.reactivex.SingleSource<BaseRespone>> {

	public final BindMailActivity activity;

	/**
	 * 构造
	 */
	public SettingRequestFunction(BindMailActivity activity) {
		this.activity = activity;
	}

	@Override
	public io.reactivex.SingleSource<BaseRespone> apply(MailSetting s) throws Exception {
		// The whole setting object is serialised, so any address, password and user id set on it
		// are part of the encoded payload.
		return HttpClientFactory.getInstance().createFriendService(true).updateMail(EncodeUtils.encode(new GsonBuilder().create().toJson(s)));
	}

}
