/*
 * Edits the progress of one business opportunity and submits it. The launch extras seed a
 * TBusFollowProgressInfo held in followInfo, and the picker rows, the amount watcher and the save
 * path all update it in place. Progress, result and the deal-amount and closing-note rows are kept
 * in step: picking progress 100 sets the success result, and picking any result other than 2
 * forces progress to 100. Saving checks the visible fields, copies the text inputs into followInfo
 * and posts it as JSON on an IO thread, with the reply going to FollowProgressCallback on the main
 * thread.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmActivity;
import com.jalverix.quarolor.crm.bean.TBusFollowProgressInfo;
import com.jalverix.quarolor.crm.bean.TEditselectList;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.view.ClearEditText;
import com.google.gson.Gson;

import app.api.ApiUrls;
import app.crm.callback.FollowProgressInputWatcher;
import app.crm.callback.FollowProgressCallback;
import app.crm.util.CrmNavigator;
import app.crm.util.CrmSessionStore;
import app.crm.util.CommonUtils;
import app.crm.ui.CustomMessageDialog;
import app.net.rx.MainThreadScheduler;
import app.net.HttpClientFactory;
import app.util2.AppUtils;

import io.reactivex.schedulers.Schedulers;

public class CrmUpdateFollowProgAct extends BaseCrmActivity implements View.OnClickListener {
	/**
	 * Request codes passed to the picker in onClick and matched in onActivityResult to tell which
	 * row's choice came back.
	 */
	public final int REQUEST_PHASE = 1001;
	public final int REQUEST_PROGRESS = 1002;
	public final int REQUEST_RESULT = 1003;
	
	public View phaseLayout;
	public View progressLayout;
	public View resultLayout;
	public View dealAmountLayout;
	public View resultEndLayout;
	public View divider1, divider2, resultIcon;
	public TextView phaseText, progressText;
	public TextView resultText;
	public ClearEditText dealAmountEdit, resultEndEdit, descEdit;
	public Button saveButton;
	
	//当前界面各项值
	public TBusFollowProgressInfo followInfo;
	public CustomMessageDialog progressDialog;
	//当前商机进度
	public int followProgress;

	/**
	 * initData reads these same extra keys, so a key renamed here must be renamed there too.
	 */
	public static Intent newCreateIntent(Context context, int progress, int busState, long oppId, int phaseId, String phaseName) {
		Intent intent = new Intent(context, CrmUpdateFollowProgAct.class);
		intent.putExtra("followProgress", progress);
		intent.putExtra("busState", busState);
		intent.putExtra("bus_opp_id", oppId);
		intent.putExtra("Bus_phase_id", phaseId);
		intent.putExtra("Bus_phase_name", phaseName);
		return intent;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_crm_updatefollwo_progress);
		progressDialog = new CustomMessageDialog(this,
				R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "正在保存...");
		// initView must run first, because initData writes into the views it looks up.
		initView();
		initData();
	}
	
	/**
	 * followInfo is built before setResultState and showResultViews because both read or write it.
	 * The result and its rows follow whether the new progress reaches 100: an incoming 90 gives
	 * success with the rows shown, and an incoming 40 gives result 2 with the rows hidden.
	 */
	public final void initData() {
		setTitle(R.string.crm_update_progress_title);
		
		Intent intent = getIntent();
		// The shown and saved progress is one step of 10 above the current value, except at 100:
		// 40 becomes 50%, 90 becomes 100%, and 100 stays 100%. A missing phase id reads as -1 and
		// is replaced by 161.
		followProgress = intent.getIntExtra("followProgress", 0);
		int phaseId = intent.getIntExtra("Bus_phase_id", -1);
		String phaseName = intent.getStringExtra("Bus_phase_name");
		//商机进度展示
		progressText.setText((followProgress != 100 ? followProgress + 10 : followProgress) + "%");
		//构造保存参数
		followInfo = new TBusFollowProgressInfo
				(intent.getIntExtra("busState", 0), followProgress != 100 ? followProgress + 10 : followProgress, intent.getLongExtra("bus_opp_id", 0), phaseId == -1 ? 161 : phaseId);
		//商机阶段默认展示
		phaseText.setText(AppUtils.isEmpty(phaseName) ? "" : phaseName);
		
		//商机结果默认展示
		setResultState(followProgress != 100 ? followProgress + 10 == 100 : true);
		//对应布局显隐
		showResultViews(followProgress != 100 ? followProgress + 10 == 100 : true);
	}

	/**
	 * Looks up every row and input and routes their clicks to onClick; the deal-amount field also
	 * gets a FollowProgressInputWatcher bound to this activity.
	 */
	public final void initView() {
		phaseLayout = findViewById(R.id.ll_bus_phase);
		progressLayout = findViewById(R.id.ll_bus_progress);
		resultLayout = findViewById(R.id.ll_bus_result);
		dealAmountLayout = findViewById(R.id.ll_deal_amount);
		resultEndLayout = findViewById(R.id.ll_bus_result_end);
		divider1 = findViewById(R.id.line1);
		divider2 = findViewById(R.id.line2);
		phaseText = (TextView) findViewById(R.id.tv_bus_phase);
		progressText = (TextView) findViewById(R.id.tv_bus_progress);
		resultText = (TextView) findViewById(R.id.tv_bus_result);
		dealAmountEdit = (ClearEditText) findViewById(R.id.et_deal_amount);
		resultEndEdit = (ClearEditText) findViewById(R.id.et_bus_result_end);
		descEdit = (ClearEditText) findViewById(R.id.et_bus_desc);
		resultIcon = findViewById(R.id.iv_bus_result);
		saveButton = (Button) findViewById(R.id.btn_save);
		dealAmountEdit.addTextChangedListener(new FollowProgressInputWatcher(this));
		saveButton.setOnClickListener(this);
		phaseLayout.setOnClickListener(this);
		progressLayout.setOnClickListener(this);
		resultLayout.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty return leaves the form unchanged. Each picker returns a
		// TEditselectList under goFinish; its name is shown and its ID is stored.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		
		TEditselectList selectInfo = data.getParcelableExtra("goFinish");
		
		switch (requestCode) {
		case REQUEST_PHASE:
			phaseText.setText(selectInfo.getNAME());
			followInfo.setBus_phase_id(selectInfo.getID());
			break;
		case REQUEST_PROGRESS:
			progressText.setText(selectInfo.getNAME());
			// A picked progress of 100 sets the success result and shows the result rows; any
			// other value resets the result to 2 and hides them.
			followInfo.setBus_progress(selectInfo.getID());
			//商机结果处理
			setResultState(followInfo.getBus_progress() == 100);
			//布局控制
			showResultViews(followInfo.getBus_progress() == 100 ? true : false);
			break;
		case REQUEST_RESULT:
			resultText.setText(selectInfo.getNAME());
			followInfo.setBus_result(selectInfo.getID());
			// Picking result 2 changes only the result. Any other result forces progress to 100%
			// and shows the closing-note row, plus the deal-amount row when the result is 1.
			if (followInfo.getBus_result() == 2) {
				break;
			}
			progressText.setText("100%");
			followInfo.setBus_progress(100);
			showResultViews(followInfo.getBus_progress() == 100 ? true : false);
			break;

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//商机阶段
		case R.id.ll_bus_phase:
			// Each picker opens with a code and the row's current text as its default, and the
			// request code routes its answer back to onActivityResult.
			CrmNavigator.startWorkEditWithDefault(this, 
					28, phaseText.getText().toString(), REQUEST_PHASE);
			break;
		//商机进度	
		case R.id.ll_bus_progress:
			// Sends the shown text and the starting progress joined by a comma, for example
			// 50%,40.
			CrmNavigator.startWorkEditWithDefault(
					this, 29, String.format("%s,%s",
							progressText.getText().toString(), followProgress), REQUEST_PROGRESS);
			break;
		//商机结果
		case R.id.ll_bus_result:
			// The second value is 2 when progress is 100 and -1 otherwise.
			CrmNavigator.startWorkEditWithDefault(this, 30,
					String.format("%s,%s",
							resultText.getText().toString(), followInfo.getBus_progress() == 100 ? 2 : -1), REQUEST_RESULT);
			break;
		//保存
		case R.id.btn_save:
			if (!validateInput()) {
				break;
			}
			submitFollow();
			break;
		}
		
	}
	
	/**
	 * 商机保存
	 */
	public final void submitFollow() {
		// Hidden rows send empty strings, so text left in an edit whose row was later hidden is
		// not sent.
		followInfo.setTrack_desc(descEdit.getText().toString());
		followInfo.setBus_result_reason(resultEndEdit.isShown() ? resultEndEdit.getText().toString() : "");
		followInfo.setDeal_amount(dealAmountEdit.isShown() ? dealAmountEdit.getText().toString() : "");
		// The whole followInfo goes out as one JSON string together with the crm_userid from the
		// session map, and BaseObserver gets the progress dialog.
		String param = new Gson().toJson(followInfo);
		HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl, new int[0]).submitFollowProgress
		(CrmSessionStore.getSessionMap(mContext).get("crm_userid"), param)
		.subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
		.subscribe(new BaseObserver(mContext, progressDialog, new FollowProgressCallback(this)));
		
	}
	
	/**
	 * 根据是否成功设置商机结果
	 */
	public final void setResultState(boolean isSuccess) {
		// The in-progress label goes with result 2 and the success label with result 1.
		// showResultViews reads this value, so this call must come first when both run.
		if (!isSuccess) {
			resultText.setText("跟进中");
			followInfo.setBus_result(2);
			return;
		}
		resultText.setText("成功");
		followInfo.setBus_result(1);
	}

	/**
	 * 填写校验
	 */
	public final boolean validateInput() {
		// Checks run in screen order and stop at the first failure, each with its own toast. The
		// amount and closing-note checks apply only while their rows are shown.
		if (AppUtils.isEmpty(phaseText.getText().toString())) {
			CommonUtils.showTextToast(this, "请选择商机阶段");
			return false;
		}
		if (AppUtils.isEmpty(progressText.getText().toString())) {
			CommonUtils.showTextToast(this, "请选择商机进度");
			return false;
		}
		if (AppUtils.isEmpty(resultText.getText().toString())) {
			CommonUtils.showTextToast(this, "请选择商机结果");
			return false;
		}
		if (dealAmountLayout.isShown() &&
				AppUtils.isEmpty(dealAmountEdit.getText().toString())) {
			CommonUtils.showTextToast(this, "请填写成交金额");
			return false;
		}
		if (resultEndLayout.isShown() &&
				AppUtils.isEmpty(resultEndEdit.getText().toString())) {
			CommonUtils.showTextToast(this, "请填写结单说明");
			return false;
		}
		if (AppUtils.isEmpty(descEdit.getText().toString())) {
			CommonUtils.showTextToast(this, "请填写商机描述");
			return false;
		}
		return true;
	}
	
	/**
	 * 结果输出控件显示与否
	 */
	public final void showResultViews(boolean isShow) {
		// The deal-amount row and its divider need both isShow and result 1, while the
		// closing-note row and its divider need only isShow; with isShow true and result 2, only
		// the closing-note row appears.
		dealAmountLayout.setVisibility(!(followInfo.getBus_result() == 1 && isShow) ? View.GONE : View.VISIBLE);
		resultEndLayout.setVisibility(!isShow ? View.GONE : View.VISIBLE);
		divider1.setVisibility(!(followInfo.getBus_result() == 1 && isShow) ? View.GONE : View.VISIBLE);
		divider2.setVisibility(!isShow ? View.GONE : View.VISIBLE);
	}

    // accessors for the listeners and callbacks of this screen
    public static TBusFollowProgressInfo getFollowInfo(CrmUpdateFollowProgAct activity) {
        return activity.followInfo;
    }

    public static int getFollowProgress(CrmUpdateFollowProgAct activity) {
        return activity.followProgress;
    }

    public static TextView getProgressText(CrmUpdateFollowProgAct activity) {
        return activity.progressText;
    }

    public static int setFollowProgress(CrmUpdateFollowProgAct activity, int value) {
        activity.followProgress = value;
        return value;
    }
}
