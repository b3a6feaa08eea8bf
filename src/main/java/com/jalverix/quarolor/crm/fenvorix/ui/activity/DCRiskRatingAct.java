package com.jalverix.quarolor.crm.fenvorix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmLocationAct;
import com.jalverix.quarolor.crm.bean.TSystemGrade;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.crm.fenvorix.presenter.SysRiskPresenter;
import app.crm.ui.CustomMessageDialog;
import app.crm.util.CommonUtils;
import app.crm.util.CrmDialogs;
import app.fenvorix.callback.RiskCallback;
import app.fenvorix.listener.CloseActivityClickListener;
import app.fenvorix.listener.EmojiInputFilter;
import app.fenvorix.listener.OpenSettingsClickListener;
import app.fenvorix.listener.ReverseGeocodeListener;
import app.fenvorix.listener.RiskConfirmClickListener;
import app.fenvorix.listener.RiskGradeAdapter;
import app.fenvorix.listener.RiskGradeItemClickListener;
import app.util2.AppUtils;

/**
 * Risk rating of a storefront collection: the collector's position (located, then reverse
 * geocoded) goes with the collection's data to the system risk check; the system grade is shown
 * and the collector may pick another grade with a reason. "systemGrade" and "mySystemGrade" go
 * back to the caller.
 */
public class DCRiskRatingAct extends BaseCrmLocationAct implements RiskCallback {

    public List<TSystemGrade> gradeList = new ArrayList<>();
    public RiskGradeAdapter gradeAdapter;
    public ListView gradeListView;
    public TextView confirmText;
    public TextView gradeText;
    public TextView riskDesText;
    public View reasonLayout;
    public EditText reasonEdit;
    public CustomMessageDialog progressDialog;
    public SysRiskPresenter requestHelper;
    /** The system grade of the server. */
    public TSystemGrade currentGrade;
    /** The grade picked by the collector, or null. */
    public TSystemGrade selectedGrade;
    /** The collection data sent with the risk check. */
    public HashMap<String, String> params;

    /**
     * @param params          the collection data of the risk check (guid, address type, ...)
     * @param subjectiveGrade the grade picked before, or null
     */
    public static Intent newIntent(Context context, HashMap<String, String> params, TSystemGrade subjectiveGrade) {
        Intent intent = new Intent(context, DCRiskRatingAct.class);
        intent.putExtra("params", params);
        intent.putExtra("mySystemGrade", subjectiveGrade);
        return intent;
    }

    public static SysRiskPresenter getRequestHelper(DCRiskRatingAct activity) {
        return activity.requestHelper;
    }

    public static TSystemGrade getSelectedGrade(DCRiskRatingAct activity) {
        return activity.selectedGrade;
    }

    public static void setSelectedGrade(DCRiskRatingAct activity, TSystemGrade grade) {
        activity.selectedGrade = grade;
    }

    public static TSystemGrade getCurrentGrade(DCRiskRatingAct activity) {
        return activity.currentGrade;
    }

    public static EditText getReasonEdit(DCRiskRatingAct activity) {
        return activity.reasonEdit;
    }

    public static View getReasonLayout(DCRiskRatingAct activity) {
        return activity.reasonLayout;
    }

    public static List<TSystemGrade> getGradeList(DCRiskRatingAct activity) {
        return activity.gradeList;
    }

    public static RiskGradeAdapter getGradeAdapter(DCRiskRatingAct activity) {
        return activity.gradeAdapter;
    }

    /**
     * False when there is no system grade, so any picked grade then needs a reason.
     */
    public static boolean isSameAsCurrentGrade(DCRiskRatingAct activity, TSystemGrade grade) {
        return activity.currentGrade != null && grade != null && activity.currentGrade.getId() == grade.getId();
    }

    /**
     * True (and a toast) when the input is not complete: no grade at all, or another grade than
     * the system's without a reason.
     */
    public static boolean checkInput(DCRiskRatingAct activity) {
        if (activity.selectedGrade != null && !isSameAsCurrentGrade(activity, activity.selectedGrade)
                && TextUtils.isEmpty(activity.reasonEdit.getText().toString())) {
            CommonUtils.showTextToast(activity.mContext, "请输入风险评级修改原因");
            return true;
        }
        if (activity.currentGrade == null && activity.selectedGrade == null) {
            CommonUtils.showTextToast(activity.mContext, "请选择风险评级");
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dc_riskrating);
        setTitle("风险评级");
        progressDialog = new CustomMessageDialog(this, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "定位中...");
        requestHelper = new SysRiskPresenter(this);
        params = (HashMap<String, String>) getIntent().getSerializableExtra("params");
        if (params == null) {
            params = new HashMap<>();
        }
        selectedGrade = getIntent().getParcelableExtra("mySystemGrade");

        confirmText = getDefaultTitleBar().getRightTextView();
        confirmText.setText("确认");
        confirmText.setTextColor(getResources().getColor(R.color.crm_btnText));
        confirmText.setOnClickListener(new RiskConfirmClickListener(this));
        gradeListView = (ListView) findViewById(R.id.lv_list);
        gradeText = (TextView) findViewById(R.id.tv_sys_grade);
        riskDesText = (TextView) findViewById(R.id.tv_risk_des);
        reasonLayout = findViewById(R.id.ll_et_reason);
        reasonEdit = (EditText) findViewById(R.id.et_reason);
        reasonEdit.setFilters(new InputFilter[]{new EmojiInputFilter(this), new InputFilter.LengthFilter(100)});
        reasonLayout.setVisibility(selectedGrade == null ? View.GONE : View.VISIBLE);
        if (selectedGrade != null) {
            reasonEdit.setText(selectedGrade.getDes());
        }

        gradeList.add(new TSystemGrade(0, "无"));
        gradeList.add(new TSystemGrade(1, "高"));
        gradeList.add(new TSystemGrade(2, "中"));
        gradeList.add(new TSystemGrade(3, "低"));
        gradeAdapter = new RiskGradeAdapter(this, this, gradeList, R.layout.item_crm_rr_list);
        gradeListView.setAdapter(gradeAdapter);
        gradeListView.setOnItemClickListener(new RiskGradeItemClickListener(this));

        progressDialog.show();
        starLoc(true);
    }

    @Override
    public void finish() {
        AppUtils.hideKeyboard(this);
        super.finish();
    }

    /**
     * A null location means the location permission was refused: the collector is sent to the
     * settings, or the screen closes.
     */
    @Override
    public void onLocationResult(AMapLocation location, boolean showToast) {
        if (location == null || location.getErrorCode() != 0) {
            progressDialog.dismiss();
            CrmDialogs.showTwoButtonDialog(this, "取消", "风险评级需要获取您的位置，请开启定位权限", "去设置",
                    new OpenSettingsClickListener(this), new CloseActivityClickListener(this));
            return;
        }
        progressDialog.setMessage("加载中...");
        params.put("longitude", String.valueOf(location.getLongitude()));
        params.put("latitude", String.valueOf(location.getLatitude()));
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new ReverseGeocodeListener(this, params));
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(location.getLatitude(), location.getLongitude()),
                200, GeocodeSearch.AMAP));
    }

    @Override
    public void onSysRiskSuccess(JSONObject response) {
        progressDialog.dismiss();
        if (response == null) {
            return;
        }
        currentGrade = new TSystemGrade(response, DCRiskRatingAct.class.getName());
        if (currentGrade.getId() >= 0 && currentGrade.getId() < gradeList.size()) {
            gradeText.setText(gradeList.get(currentGrade.getId()).getName());
        }
        riskDesText.setText(currentGrade.getDes());
        reasonLayout.setVisibility(selectedGrade == null || isSameAsCurrentGrade(this, selectedGrade) ? View.GONE : View.VISIBLE);
        gradeAdapter.notifyDataSetChanged();
    }

    @Override
    public CustomMessageDialog getProgress() {
        return progressDialog;
    }

    public Map<String, String> getRequestParams() {
        return params;
    }
}
