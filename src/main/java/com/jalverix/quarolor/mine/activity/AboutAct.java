/*
 * Shows the about screen: a fixed version label, a CircleDrawView gesture that switches the lab
 * flag on, and rows that open web pages, the guide or a version check. The right-hand title-bar
 * button follows LabPreferences.isOpen(). It is refreshed on every onResume and again right after
 * the gesture. goOnclick routes row taps by view id.
 */
package com.jalverix.quarolor.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.h5.ShowTitleWebviewActivity;
import com.jalverix.quarolor.view.CircleDrawView;

import app.chat.export.IntentNavigator;
import app.labs.LabPreferences;
import app.labs.SaturationFilter;
import app.mine.listener.AboutActionListener;
import app.home.ApiUrls;
import app.update.AppUpdater;

public class AboutAct extends BaseActivity implements CircleDrawView.CircleDrawListener {
	
	@Bind(R.id.tv_current_version) public TextView tvCurrentVersion;
	@Bind(R.id.icon) public ImageView iconImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mine_about);
		ButterKnife.bind(this);
		setTitle(R.string.title_mine_about);
		// The version is a literal in the format call, not read from the package.
		tvCurrentVersion.setText(String.format("当前版本: V%s", "4.1.0"));
		CircleDrawView circleDrawView = (CircleDrawView) findViewById(R.id.circle_draw_view);
		circleDrawView.setListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshTitleBar();
	}

	/**
	 * Adds or removes the lab button to match the current flag, so calling it more than once
	 * leaves the same result. When the flag is on, SaturationFilter is initialised with the
	 * application before the button is shown.
	 */
	public final void refreshTitleBar() {
		LabPreferences labPreferences = LabPreferences.getInstance();
		if (labPreferences.isOpen()) {
			// 实验功能打开，显示实验室按钮
			SaturationFilter.init(getApplication());
			getDefaultTitleBar().setRightImage(R.mipmap.laboratory);
			getDefaultTitleBar().setOnRightClickListener(new AboutActionListener(this));
		} else {
			// 清除右键按钮
			getDefaultTitleBar().clearRight();
			getDefaultTitleBar().setOnRightClickListener(null);
		}
	}

	@Override
	public void onCircleDraw() {
		LabPreferences labPreferences = LabPreferences.getInstance();
		labPreferences.setOpen(true);
		refreshTitleBar();
	}

	@OnClick({R.id.rl_update_version, R.id.rl_introduce, R.id.rl_yinsi,R.id.rl_agreement,R.id.rl_welcome})
	public void goOnclick(View v){
		switch (v.getId()) {
			case R.id.rl_update_version:
				AppUpdater.getInstance().checkVersion(true, this);
				break;
			case R.id.rl_introduce:
				ShowTitleWebviewActivity.startActivity(this, ApiUrls.introUrl);
				break;

			case R.id.rl_yinsi:
				ShowTitleWebviewActivity.startActivity(this, ApiUrls.privacyPolicyUrl, 3);
				break;
			case R.id.rl_agreement:
				ShowTitleWebviewActivity.startActivity(this, ApiUrls.userProtocolUrl, 2);
				break;
			case R.id.rl_welcome:
				// The last case has no break, and none is needed because nothing follows it.
				IntentNavigator.openGuide(this, false);
		}
	}
}
