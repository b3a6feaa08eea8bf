/*
 * Edits one overtime value and returns it to the caller. The position and the current overtime
 * arrive in the intent, and the field is pre-filled with one decimal. On save, the input must be
 * non-empty, a valid float and not zero before overtime and position go back with RESULT_OK.
 * initData also queries the current user's overtime on an IO thread behind a progress dialog,
 * handing the result to ChangeOverTimeCallback. The static accessors let ChangeOverTimeTextWatcher
 * reach the input, overtimeText and overtimeSnapshot; both strings start as "0".
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.view.ClearEditText;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.listener.ChangeOverTimeCallback;
import app.oa.listener.ChangeOverTimeTextWatcher;
import app.util2.AppUtils;
import app.util.text.StringUtils;
import app.home.popup.TitleBar2;
import app.prefs.LoginPrefs;


public class ChangeOverTimeActivity extends BaseActivity implements View.OnClickListener {
	private TitleBar2 titleBar;
	private EmployeeInfoBean employeeInfo;
	private float overtime;
	private int position;
	private ClearEditText overtimeInput;
	private String overtimeSnapshot = "0";
	private String overtimeText = "0";

	public static Intent cteateIntent(Context mContext, int position, float overtime) {
		Intent intent = new Intent(mContext, ChangeOverTimeActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("overtime", overtime);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_change_overtime);
		titleBar = getDefaultTitleBar();
		// initData runs first because initView formats the overtime it reads.
		initData();
		initView();
	}

	private void initView() {
		titleBar.setTitleText("加班时间");
		titleBar.setRightButton(R.string.save, this);
		overtimeInput = (ClearEditText) findViewById(R.id.et_overtime);
		// %.1f shows one decimal, so 3 becomes 3.0 and 2.5 stays 2.5.
		overtimeInput.setText(String.format("%.1f", overtime));
		overtimeInput.setSelection(overtimeInput.getText().length());
		// The watcher is added after setText, so the pre-fill does not reach it.
		overtimeInput.addTextChangedListener(new ChangeOverTimeTextWatcher(this));
	}

	private void initData() {
		position = getIntent().getIntExtra("position", 0);
		// Both values default to 0 when the extras are missing.
		overtime = getIntent().getFloatExtra("overtime", 0);
		employeeInfo = new EmployeeInfoBean(LoginPrefs.getCurrentUser(ChangeOverTimeActivity.this));
		HttpClientFactory.getInstance().createOaService(true)
				.queryOvertime(employeeInfo.getEmployeeId(), employeeInfo.getCompanyId())

				.subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(this,
						AppUtils.createProgressDialog(this, R.layout.view_mprogressbar, null), new ChangeOverTimeCallback(this)));
	}

	@Override
	public void onClick(View v) {
		// Only the view with id tvRight is handled; initView gives the title bar's right button
		// this listener.
		if (v.getId() == R.id.tvRight) {
			Intent intent = new Intent();
			String inputText = overtimeInput.getText().toString();// 获取输入的数字
			if (StringUtils.isEmpty(inputText)) {
				BaseActivity.show(ChangeOverTimeActivity.this, "加班时间不能为空！");
				return;
			}
			try {
				overtime = Float.valueOf(inputText);
			} catch (NumberFormatException e) {
				BaseActivity.show(ChangeOverTimeActivity.this, "加班时间格式不正确！");
				return;
			}
			// The check is on the parsed float, so both "0" and "0.0" are rejected.
			if (overtime == 0) {
				BaseActivity.show(ChangeOverTimeActivity.this, "加班时间不能输入0！");
				return;
			}
			intent.putExtra("overtime", overtime);
			intent.putExtra("position", position);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	public static String getOvertimeText(ChangeOverTimeActivity changeOverTimeActivity) {
		return changeOverTimeActivity.overtimeText;
	}

	/**
	 * The setters return the value they store.
	 */
	public static String setOvertimeText(ChangeOverTimeActivity changeOverTimeActivity, String substring) {
		changeOverTimeActivity.overtimeText = substring;
		return substring;
	}

	public static ClearEditText getOvertimeInput(ChangeOverTimeActivity changeOverTimeActivity) {
		return changeOverTimeActivity.overtimeInput;
	}

	public static String getOvertimeSnapshot(ChangeOverTimeActivity changeOverTimeActivity) {
		return changeOverTimeActivity.overtimeSnapshot;
	}

	public static String setOvertimeSnapshot(ChangeOverTimeActivity changeOverTimeActivity, String toString) {
		changeOverTimeActivity.overtimeSnapshot = toString;
		return toString;
	}
}
