/*
 * Help menu with two rows that each open OAWebActivity: the tr_kaoqin row passes 0 and the tr_oa
 * row passes 1. The title bar's left icon closes the screen.
 */
package com.jalverix.quarolor.mine.activity;

import android.os.Bundle;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.h5.OAWebActivity;

public class HelpCenterActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_help_center);
		getDefaultTitleBar().setTitleText("帮助中心");
		getDefaultTitleBar().getLeftIcon().setOnClickListener(this);
		findViewById(R.id.tr_kaoqin).setOnClickListener(this);
		findViewById(R.id.tr_oa).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks from any other view match no case and do nothing.
		switch (v.getId()) {
			case R.id.ivLeft:
				finish();
				break;
			case R.id.tr_kaoqin:
				startActivity(OAWebActivity.creatIntent(this,0));
				break;
			case R.id.tr_oa:
				startActivity(OAWebActivity.creatIntent(this,1));
				break;

		}
	}
}
