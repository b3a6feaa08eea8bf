/*
 * Account and security menu: change phone, change password and, unless the user type is 2, cancel
 * account. onCreate wires the rows to this activity's onClick, which starts the matching screen.
 * For user type 2 the cancel row and its line are hidden and never given a listener. The phone
 * change passes the current mobile number and a "1"/"0" flag derived from that same user type.
 */
package com.jalverix.quarolor.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.prefs.LoginPrefs;

public class AccountSafeActivity extends BaseActivity implements View.OnClickListener{
	
	public TableRow modifyPhoneRow;
	public TableRow modifyPasswordRow;
	public TableRow cancelAccountRow;
	public View cancelLine;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_account_safe);
		setTitle("账号与安全");

		modifyPhoneRow = (TableRow) findViewById(R.id.modify_phone);
		modifyPasswordRow = (TableRow) findViewById(R.id.modify_password);
		cancelAccountRow = (TableRow) findViewById(R.id.cancel_account);
		cancelLine = findViewById(R.id.line_cancel);

		modifyPhoneRow.setOnClickListener(this);
		modifyPasswordRow.setOnClickListener(this);

		// The cancel row only gets its listener in the visible branch, so it cannot send clicks
		// for user type 2.
		if (LoginPrefs.getCurrentUser(this).getCUserType() == 2) {
			cancelLine.setVisibility(View.GONE);
			cancelAccountRow.setVisibility(View.GONE);
		} else {
			cancelLine.setVisibility(View.VISIBLE);
			cancelAccountRow.setVisibility(View.VISIBLE);
			cancelAccountRow.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.modify_phone:
				// The current user is looked up twice, once for the mobile number and once for the
				// type. Type 2 maps to "1"; every other type maps to "0".
				startActivity(ModifyTelActV2.newCreateIntent(this,
						LoginPrefs.getCurrentUser(this).getCMobile(),
						LoginPrefs.getCurrentUser(this).getCUserType() == 2 ? "1" : "0"));
				break;
			case R.id.modify_password:
				startActivity(new Intent(this, ModifyPasswordAct.class));
				break;
			case R.id.cancel_account:
				startActivity(new Intent(this, CancelAccountActivity.class));
				break;
			default:
				break;
		}
	}
}
