/*
 * Holds a risk grade and a subjective grade for an order, with the four fixed grade options shown
 * in a list, and either returns both grades to the caller or submits them to the server. The
 * caller builds the Intent with newCreateIntent. initData reads it and, if raw JSON data was
 * passed, queries order details; when isDoor is set and isRefusal is not, the query first waits
 * for a location fix. riskGrade and subjectiveGrade are shared with separate listener and callback
 * classes through static accessors, and validateInput guards both the return and the submit paths.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmLocationAct;
import com.jalverix.quarolor.crm.bean.TSystemGrade;
import com.jalverix.quarolor.view.ClearEditText;

import app.crm.CrmController;
import app.crm.callback.EmojiInputFilter2;
import app.crm.callback.RiskGradeAdapter;
import app.crm.callback.RiskGradeItemClickListener;
import app.crm.callback.RiskRatingCallback;
import app.crm.callback.RiskRatingConfirmListener;
import app.crm.callback.RiskRatingDeleteCallback;
import app.crm.ui.CustomMessageDialog;
import app.crm.util.CommonUtils;
import app.crm.util.CrmDialogs;
import app.crm.util.CrmSessionStore;
import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 风险评级
 *
 * @see #newCreateIntent(Context, String, TSystemGrade, String, String, String, boolean, boolean)
 */
public class CrmRiskRatingAct extends BaseCrmLocationAct implements View.OnClickListener {

	/**
	 * Filled in initData with four entries whose ids 0 to 3 match positions in gradeNames.
	 */
	public List<TSystemGrade> gradeData = new ArrayList<>();
	public BaseListAdapter<TSystemGrade> gradeAdapter;

	public TextView confirmText;
	public ListView gradeListView;
	public View reasonLayout;
	public TextView gradeText;
	public TextView riskDesText;
	public ClearEditText reasonEdit;
	public View submitButton;

	/**
	 * 原    始    数    据
	 */
	public String dataStr;

	/**
	 * 是否拒绝
	 */
	public boolean isRefusal;

	/**
	 * 风险评级
	 */
	public TSystemGrade riskGrade;

	/**
	 * 主观评级
	 */
	public TSystemGrade subjectiveGrade;

	public CustomMessageDialog mWaitDialog;

	public String disDate;
	/**
	 * Indexed by grade id in showGradeDetail, so any grade shown there must have an id from 0 to
	 * 3.
	 */
	public String[] gradeNames = {"无", "高", "中", "低"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_crm_riskrating);
		mWaitDialog = new CustomMessageDialog(this, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "加载中...");
		initView();
		initData();
		initListener();
	}

	@Override
	public void finish() {
		AppUtils.hideKeyboard(this);

		super.finish();
	}

	@Override
	public void onClick(View v) { // 单击事件回调
		// validateInput returns true when input is rejected, so each path stops after its toast.
		switch (v.getId()) {
			case R.id.tvRight: {
				// 保存
				if (validateInput()) return;
				// The reason text is copied even when empty. Both grades, either of which may be
				// null, go back to the caller under "systemGrade" and "mySystemGrade".
				if (null != subjectiveGrade)
					subjectiveGrade.setDes(reasonEdit.getText().toString());

				Intent intent = new Intent();
				intent.putExtra("systemGrade", riskGrade);
				intent.putExtra("mySystemGrade", subjectiveGrade);
				setResult(RESULT_OK, intent);
				finish();
				break;
			}
			case R.id.submit: {
				// Submission waits for the user to confirm in the dialog; the listener is given
				// this activity.
				CrmDialogs.showDialog(this, "取消", "是否确认提交", "确认", new RiskRatingConfirmListener(this));
				break;
			}
		}
	}

	/**
	 * The wait dialog shown before starLoc is dismissed first, and requestLocationInfo shows it
	 * again with its own message. isTimeout is not read, so the query is issued in both cases.
	 */
	@Override
	public void onLocationResult(AMapLocation location, boolean isTimeout) {
		// 关闭加载框
		mWaitDialog.dismiss();

		// 请求位置信息
		requestLocationInfo(location);
	}

	/**
	 * 创建请求Intent
	 *
	 * @param dataStr         原始数据
	 * @param subjectiveGrade 主观评级
	 * @param isRefusal       是否拒绝
	 * @param isDoor          是否上门
	 */
	public static Intent newCreateIntent(Context context, String dataStr, TSystemGrade subjectiveGrade, String taxCode,
	                                     String customerId, String disDate, boolean isRefusal, boolean isDoor) {

		// Sets every extra that initData and submitRisk read. "mySystemGrade" is also the result
		// key, so a subjective grade passed in comes back under the same name.
		Intent intent = new Intent(context, CrmRiskRatingAct.class);
		intent.putExtra("dataStr", dataStr);
		intent.putExtra("isRefusal", isRefusal);
		intent.putExtra("mySystemGrade", subjectiveGrade);
		intent.putExtra("taxCode", taxCode);
		intent.putExtra("customerId", customerId);
		intent.putExtra("isDoor", isDoor);
		intent.putExtra("disDate", disDate);
		return intent;
	}

	/***
	 * 初始化数据
	 */
	public final void initData() {
		dataStr = getIntent().getStringExtra("dataStr");
		isRefusal = getIntent().getBooleanExtra("isRefusal", false);
		// A missing extra leaves subjectiveGrade null, which validateInput treats as no subjective
		// choice.
		subjectiveGrade = getIntent().getParcelableExtra("mySystemGrade");
		boolean isDoor = getIntent().getBooleanExtra("isDoor", false);
		disDate = getIntent().getStringExtra("disDate");

		// Refusal mode shows the submit button and hides the title-bar confirm text, and the
		// reverse otherwise, so only one of the two save paths is offered.
		submitButton.setVisibility(isRefusal ? View.VISIBLE : View.GONE);
		confirmText.setVisibility(isRefusal ? View.GONE : View.VISIBLE);

		gradeData.add(new TSystemGrade(0, "无"));
		gradeData.add(new TSystemGrade(1, "高"));
		gradeData.add(new TSystemGrade(2, "中"));
		gradeData.add(new TSystemGrade(3, "低"));

		// With an empty dataStr no query is made and no dialog is shown.
		if (!TextUtils.isEmpty(dataStr)) {
			// 不是拒绝且上门时，先定位
			if (!isRefusal && isDoor) {
				mWaitDialog.setMessage("定位中...");
				mWaitDialog.show();
				// The order query then waits for onLocationResult, which passes the fix to
				// requestLocationInfo.
				starLoc(true);
			} else {
				requestLocationInfo(null);
			}
		}
	}

	/***
	 * 初始化监听器
	 */
	public final void initListener() {
		confirmText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		gradeListView.setOnItemClickListener(new RiskGradeItemClickListener(this));
	}

	/***
	 * 初始化视图
	 */
	public final void initView() {
		setTitle("风险评级");

		confirmText = getDefaultTitleBar().getRightTextView();
		confirmText.setText("确认");
		confirmText.setTextColor(getResources().getColor(R.color.crm_btnText));

		gradeListView = findViewById(R.id.lv_list);
		submitButton = findViewById(R.id.submit);

		initReasonView();

		gradeAdapter = new RiskGradeAdapter(this, this, gradeData, R.layout.item_crm_rr_list);
		gradeListView.setAdapter(gradeAdapter);
	}

	public final void initReasonView() {
		reasonLayout = findViewById(R.id.ll_et_reason);
		// Hidden at start; other classes reach it through getReasonLayout.
		reasonLayout.setVisibility(View.GONE);
		gradeText = findViewById(R.id.tv_sys_grade);
		riskDesText = findViewById(R.id.tv_risk_des);
		reasonEdit = findViewById(R.id.et_reason);
		EmojiInputFilter2 emojiInputFilter = new EmojiInputFilter2(this);
		// The reason is capped at 100 characters, with EmojiInputFilter2 applied as the first
		// filter.
		reasonEdit.setFilters(new InputFilter[]{
				emojiInputFilter,
				new InputFilter.LengthFilter(100)
		});

	}

	/**
	 * 验证输入
	 */
	public final boolean validateInput() {
		// Checked in order: a subjective grade that differs from riskGrade, or any subjective
		// grade while riskGrade is null, needs a reason; then at least one grade must be set. For
		// example, risk id 1 with subjective id 2 and an empty reason is rejected, while both at
		// id 1 with an empty reason passes.
		if (null != subjectiveGrade && !isSameGrade(subjectiveGrade) &&
				TextUtils.isEmpty(reasonEdit.getText().toString())) {
			CommonUtils.showTextToast(mContext, "请输入风险评级修改原因");
			return true;
		}

		if (null == riskGrade && null == subjectiveGrade) {
			CommonUtils.showTextToast(mContext, "请选择风险评级");
			return true;
		}
		return false;
	}

	/**
	 * 提交信息
	 */
	public final void submitRisk() {
		AppUtils.hideKeyboard(this);

		// The message changes even if validation then fails; the same dialog is handed to
		// saveRiskRating.
		mWaitDialog.setMessage("保存中...");
		if (validateInput()) return;

		try {
			Intent in = getIntent();
			String taxCode = in.getStringExtra("taxCode");
			String customerId = in.getStringExtra("customerId");

			JSONObject object = new JSONObject();
			// Empty ids are left out of the JSON, not sent as empty strings.
			if (!TextUtils.isEmpty(taxCode))
				object.put("taxCode", taxCode);
			if (!TextUtils.isEmpty(customerId))
				object.put("customerId", customerId);
			if (null != riskGrade) {
				object.put("riskJudgmentId", riskGrade.getId());
				object.put("riskJudgmentDes", riskGrade.getDes());
			}
			// The subjective grade is sent only with a non-empty reason. validateInput allows an
			// empty reason only when the subjective grade matches riskGrade, so in that case only
			// the riskJudgment fields go out.
			if (null != subjectiveGrade && !TextUtils.isEmpty(reasonEdit.getText().toString())) {
				subjectiveGrade.setDes(reasonEdit.getText().toString());
				object.put("subjectiveJudgmentId", subjectiveGrade.getId());
				object.put("subjectiveJudgmentDes", subjectiveGrade.getDes());
			}
			if (!TextUtils.isEmpty(disDate))
				object.put("disDate", disDate);
			// cemp carries the session user id stored under "crm_userid".
			object.put("cemp", CrmSessionStore.getSessionMap(this).get("crm_userid"));

			CrmController.getInstance().saveRiskRating(mContext, object.toString(),
					mWaitDialog, new RiskRatingDeleteCallback(this));
		} catch (Exception ex) {
			ex.getMessage();
		}
	}

	/**
	 * 请求被拒绝信息
	 *
	 * @param mLocation 位置信息
	 */
	public final void requestLocationInfo(AMapLocation mLocation) {
		mWaitDialog.setMessage("加载中...");
		mWaitDialog.show();

		try {
			JSONObject object = new JSONObject(dataStr);
			// self_is_refuse is 1 for a refusal and 0 otherwise. dataStr must parse as a JSON
			// object, or the exception is caught and no query is sent.
			object.put("self_is_refuse", isRefusal ? 1 : 0);

			if (null != mLocation) {
				object.put("longitude", mLocation.getLongitude());
				object.put("latitude", mLocation.getLatitude());
				// Province, city and district are joined with no separator.
				object.put("position_address", String.format("%s%s%s",
						mLocation.getProvince(), mLocation.getCity(), mLocation.getDistrict()));
			}
			CrmController.getInstance().queryOrderDetail(mContext, object.toString(), mWaitDialog, new RiskRatingCallback(this));
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * 显示风险描述
	 *
	 * @param systemGrade 系统风险评级
	 */
	public final void showGradeDetail(TSystemGrade systemGrade) {
		if (null == systemGrade) return;
		// The id picks the label, e.g. id 2 gives "中"; a null grade returns early.
		gradeText.setText(gradeNames[systemGrade.getId()]);
		riskDesText.setText(systemGrade.getDes());
	}

	/**
	 * 判断风险等级是否相同
	 *
	 * @param tSystemGrade 系统风险评级
	 * @return -
	 */
	public final boolean isSameGrade(TSystemGrade tSystemGrade) {
		// False whenever riskGrade is null, so with no risk grade any subjective grade counts as a
		// change and needs a reason. The argument must not be null.
		return null != riskGrade && riskGrade.getId() == tSystemGrade.getId();
	}

    // accessors for the listeners and callbacks of this screen
    public static BaseListAdapter<TSystemGrade> getGradeAdapter(CrmRiskRatingAct activity) {
        return activity.gradeAdapter;
    }

    public static List<TSystemGrade> getGradeData(CrmRiskRatingAct activity) {
        return activity.gradeData;
    }

    public static ClearEditText getReasonEdit(CrmRiskRatingAct activity) {
        return activity.reasonEdit;
    }

    public static View getReasonLayout(CrmRiskRatingAct activity) {
        return activity.reasonLayout;
    }

    public static TSystemGrade getRiskGrade(CrmRiskRatingAct activity) {
        return activity.riskGrade;
    }

    public static TSystemGrade getSubjectiveGrade(CrmRiskRatingAct activity) {
        return activity.subjectiveGrade;
    }

    /**
     * Returns the value so a caller can assign and use it in one expression.
     */
    public static TSystemGrade setRiskGrade(CrmRiskRatingAct activity, TSystemGrade value) {
        activity.riskGrade = value;
        return value;
    }

    public static TSystemGrade setSubjectiveGrade(CrmRiskRatingAct activity, TSystemGrade value) {
        activity.subjectiveGrade = value;
        return value;
    }
}
