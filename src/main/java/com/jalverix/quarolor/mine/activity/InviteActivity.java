/*
 * Invitation menu with two rows, one opening InviteColleagueActivity and one opening
 * ShareAppActivity. When the current user's type is 0, the colleague row is hidden, so only the
 * share row can be tapped.
 */
package com.jalverix.quarolor.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.prefs.LoginPrefs;

/**
 * 邀请
 */
public class InviteActivity extends BaseActivity implements View.OnClickListener{
	public RelativeLayout colleagueLayout;
	public RelativeLayout shareAppLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_invite);
		setTitle("邀请");
		colleagueLayout = (RelativeLayout) findViewById(R.id.invite_colleague);
		shareAppLayout = (RelativeLayout) findViewById(R.id.share_app);
		// 用户类型为0时隐藏邀请同事
		if (LoginPrefs.getCurrentUser(this).getCUserType() == 0) {
			colleagueLayout.setVisibility(View.GONE);
		}

		// The listener is still attached to a hidden row, but a view marked GONE receives no taps.
		colleagueLayout.setOnClickListener(this);
		shareAppLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Views other than the two rows fall into the default case and do nothing.
		switch (v.getId()) {
		case R.id.invite_colleague:
			startActivity(new Intent(this, InviteColleagueActivity.class));
			break;
		case R.id.share_app:
			startActivity(new Intent(this, ShareAppActivity.class));
			break;
		default:
			break;
		}
	}
}
