/*
 * Checks the email and password fields of a BindMailActivity when submit is clicked, and calls
 * invokeRequestBind with the trimmed values only if every check passes.
 */
package app.mail.ui;

import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.email.activity.BindMailActivity;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.util.Validator;

public class BindSubmitClickListener implements View.OnClickListener {

	public final BindMailActivity activity;

	/**
	 * 构造
	 */
	public BindSubmitClickListener(BindMailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Both inputs are trimmed, so text made only of spaces counts as empty.
		String name = BindMailActivity.getNameInput(activity).getText().toString().trim();
		String password = BindMailActivity.getPasswordInput(activity).getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			BaseActivity.show(BindMailActivity.getContextOf(activity), "邮箱账号不能为空");
			return;
		}
		if (TextUtils.isEmpty(password)) {
			BaseActivity.show(BindMailActivity.getContextOf(activity), "密码不能为空");
			return;
		}
		// The format check runs only on a non-empty name. Each click returns at the first failure,
		// so the user sees at most one message.
		if (!Validator.isEmail(name)) {
			BaseActivity.show(BindMailActivity.getContextOf(activity), "请输入有效邮箱地址");
			return;
		}
		BindMailActivity.invokeRequestBind(activity, name, password);
	}

}
