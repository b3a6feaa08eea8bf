/*
 * Shows one work order's detail, keyed by the guid, status and type intent extras. onCreate reads
 * the extras and creates WorkCancelPresenter before initView and initData. initData sets the
 * status view to loading and calls fetchWorkInfo; the presenter takes the guid from getGuidMap and
 * reports through onSuccessInfo or onFailureInfo. Status 1 shows a cancel button and hides
 * operation time, status 2 inflates a collected-information section that onSuccessInfo then fills,
 * and type decides whether the manual rating rows can appear.
 */
package com.jalverix.quarolor.crm.fenvorix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmActivity;
import com.jalverix.quarolor.crm.fenvorix.bean.TDcCollectionInfo;
import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.view.MutiStatusView;
import com.jalverix.quarolor.view.PhoneClickTextView;

import app.crm.fenvorix.presenter.WorkCancelPresenter;
import app.fenvorix.callback.GuidMapCallback;
import app.lib.core.crm.fenvorix.ui.listener.PhoneClickListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 工单信息
 */
public class DCCollectionWorkInfoAct extends BaseCrmActivity implements GuidMapCallback, View.OnClickListener {
    public TextView custNameText;
    public TextView taxText;
    public TextView orderTimeText;
    public TextView serviceAddressText;
    public TextView registerAddressText;
    public TextView contactsText;
    public TextView phoneText;
    public TextView telText;
    public TextView disPeopleText;
    public TextView otherPhoneText;
    public TextView disTimeText;
    public TextView doorPersonnelText;
    public TextView disStateText;
    public TextView operationTimeText;
    public TextView refreshText;
    public Button cancelButton;
    /**
     * Default 0; 1 shows the cancel button and hides operation time, 2 adds the
     * collected-information section, and other values get neither.
     */
    public int status;
    /**
     * Default 0; 1 hides the manual rating and reason rows, 0 shows each row only when its loaded
     * text is non-empty, and other values leave both visible.
     */
    public int type;
    public String guid;
    public MutiStatusView statusView;
    public TextView addressTypeText;
    public TextView onSiteMultipleText;
    public PhoneClickTextView personnelPhoneText;
    public TextView installLocationText;
    public TextView newPhotoText;
    public TextView riskRatingText;
    public TextView riskDesText;
    public TextView manualRatingText;
    public TextView ratingReasonText;
    public View manualRatingLayout;
    public View ratingReasonLayout;
    public WorkCancelPresenter presenter;
    /**
     * Inflated only when status is 2, so the collected-information fields stay null in other
     * states and are touched only under the same check.
     */
    public ViewStub viewStub;
    /**
     * Set on each successful load and handed to DCNewPhotoInfoAct from the new-photo row; null
     * before the first success.
     */
    public TDcCollectionInfo collectionInfo;

    public static Intent newIntent(Context packageContext, int status, int type, String guid) {
        Intent intent = new Intent(packageContext, DCCollectionWorkInfoAct.class);
        intent.putExtra("status", status);
        intent.putExtra("type", type);
        intent.putExtra("guid", guid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dc_work_info);
        status = getIntent().getIntExtra("status", 0);
        type = getIntent().getIntExtra("type", 0);
        guid = getIntent().getStringExtra("guid");
        // Created before initData, which calls fetchWorkInfo on it; the activity passed here
        // implements GuidMapCallback.
        presenter = new WorkCancelPresenter(this);
        initView();
        initData();
    }
    /**
     * Must run at most once, since a ViewStub can be inflated only once; initView calls it only
     * for status 2. The section title and indicator are styled like the other tab headers.
     */
    public final void inflateCjInfo(){
        View view = viewStub.inflate();
        view.findViewById(R.id.crm_view_title)
                .setBackgroundColor(getResources().getColor(R.color.white));
        findViewById(R.id.tab_line3).setVisibility(View.VISIBLE);
        TextView collectTitle = (TextView) view.findViewById(R.id.tv_title3);
        collectTitle.setText("采集信息");
        view.findViewById(R.id.view_indicator3).setBackgroundColor(
                getResources().getColor(R.color.dc_view_tab_indicator));
        //地址类型
        addressTypeText =(TextView)view.findViewById(R.id.tv_cj_address_type);
        //多人多地点
        onSiteMultipleText =(TextView)view.findViewById(R.id.tv_cj_on_site_multiple);
        // 现场联系人信息
        personnelPhoneText=(PhoneClickTextView) view.findViewById(R.id.tv_cj_personnel_info);
        // 安装地点
        installLocationText=(TextView)view.findViewById(R.id.tv_cj_install_location);
        // 新照信息
        newPhotoText=(TextView)view.findViewById(R.id.tv_cj_new_photo);
        // 系统风险评级
        riskRatingText=(TextView)view.findViewById(R.id.tv_cj_risk_rating);
        // 系统评级内容
        riskDesText= (TextView)view.findViewById(R.id.tv_risk_des);
        // These two rows are looked up through the whole activity, not the inflated view, and type
        // 1 hides both before any data arrives.
        manualRatingLayout=findViewById(R.id.ll_manual_rating);
        ratingReasonLayout=findViewById(R.id.ll_rating_reason);
        ratingReasonLayout.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        manualRatingLayout.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        // 人工评级
        manualRatingText=(TextView)view.findViewById(R.id.tv_cj_manual_rating);
        // 人工评级内容
        ratingReasonText=(TextView)view.findViewById(R.id.tv_cj_rating_reason);
    }
    /**
     * Called on each successful load, so the text and a fresh PhoneClickListener for this activity
     * are set again each time.
     */
    public void setPPhone(String info){
        personnelPhoneText.setTextContent(info);
        personnelPhoneText.setPhoneClickListener(new PhoneClickListener(this));
    }
    /**
     * 初始化View和Listener
     */
    public final void initView() {
        // Labels and colours the collect-object and other-info tab headers, then caches the
        // customer and other-information text views that onSuccessInfo fills.
        setTitle("工单信息");

        // 客户信息
        statusView = (MutiStatusView) findViewById(R.id.msv_view);
        findViewById(R.id.view_tab_cj_object).setBackgroundColor(
                getResources().getColor(R.color.white));
        findViewById(R.id.view_tab_other).setBackgroundColor(
                getResources().getColor(R.color.white));
        findViewById(R.id.tab_line2).setVisibility(View.VISIBLE);
        findViewById(R.id.tab_line4).setVisibility(View.VISIBLE);

        TextView collectObjectTitle = (TextView) findViewById(R.id.tv_title2);
        collectObjectTitle.setText("采集对象");
        TextView otherInfoTitle = (TextView) findViewById(R.id.tv_title4);
        otherInfoTitle.setText("其他信息");
        findViewById(R.id.view_indicator2).setBackgroundColor(
                getResources().getColor(R.color.dc_view_tab_indicator));
        findViewById(R.id.view_indicator4).setBackgroundColor(
                getResources().getColor(R.color.dc_view_tab_indicator));

        custNameText = (TextView) findViewById(R.id.tv_cust_name);
        taxText = (TextView) findViewById(R.id.tv_tax);
        orderTimeText = (TextView) findViewById(R.id.tv_order_time);
        serviceAddressText = (TextView) findViewById(R.id.tv_service_address);
        registerAddressText = (TextView) findViewById(R.id.tv_register_address);
        contactsText = (TextView) findViewById(R.id.tv_contacts);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        telText = (TextView) findViewById(R.id.tv_tel);

        // 其他信息
        disPeopleText = (TextView) findViewById(R.id.tv_dis_people);
        otherPhoneText = (TextView) findViewById(R.id.tv_other_phone);
        disTimeText = (TextView) findViewById(R.id.tv_dis_time);
        doorPersonnelText = (TextView) findViewById(R.id.tv_door_personnel);
        disStateText = (TextView) findViewById(R.id.tv_dis_state);
        // Status 1 hides the operation time row, and onSuccessInfo skips filling it in that state.
        findViewById(R.id.ll_operation_time).setVisibility(status == 1 ? View.GONE : View.VISIBLE);
        operationTimeText = (TextView) findViewById(R.id.tv_operation_time);
        viewStub = (ViewStub) findViewById(R.id.vs_cj_info);
        if (status == 2){
            inflateCjInfo();
        }

        // cancelButton is found only here, so it stays null unless status is 1, and only then can
        // a btn_cancel click reach onClick.
        if (status == 1) {
            cancelButton = (Button) findViewById(R.id.btn_cancel);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(this);
        }

        // Turns off the icon and the no-data text and shows a tap-to-refresh text whose click
        // reruns initData.
        refreshText = (TextView) findViewById(R.id.tv_refresh);
        findViewById(com.jalverix.quarolor.R.id.iv).setVisibility(View.GONE);
        findViewById(R.id.tv_notdata).setVisibility(View.GONE);
        refreshText.setVisibility(View.VISIBLE);
        refreshText.setText("点击刷新");
        refreshText.setOnClickListener(this);

        // These three numbers are clickable; onClick dials whatever text they currently show.
        otherPhoneText.setOnClickListener(this);
        phoneText.setOnClickListener(this);
        telText.setOnClickListener(this);
    }

    /**
     * 初始化Data
     */
    public final void initData() {

        // Loading is shown first; the presenter's answer moves the view to ONCOMPLETE or NODATA.
        statusView.setStatus(IMutiStatusView.MutiStatus.LOADDING);
        presenter.fetchWorkInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refresh:
                initData();
                break;
            case R.id.btn_cancel:
                // 取消工单
                presenter.showConfirm();
                break;
            case R.id.tv_other_phone:
                // Each call uses the text currently displayed, which onSuccessInfo sets from the
                // loaded contact fields.
                callPhone(otherPhoneText.getText().toString());
                break;
            case R.id.tv_phone:
                callPhone(phoneText.getText().toString());
                break;
            case R.id.tv_tel:
                callPhone(telText.getText().toString());
                break;
            case R.id.tv_cj_new_photo:
                // Reachable only after a successful status-2 load, because the new-photo row gets
                // this listener there.
                startActivity(DCNewPhotoInfoAct.newIntent(this, collectionInfo));
                break;
        }
    }

    @Override
    public Map<String, String> getGuidMap() {
        // A new map with the single guid key is built on every call, carrying the extra passed in
        // newIntent.
        Map<String, String> params = new HashMap<>();
        params.put("guid", guid);
        return params;
    }

    @Override
    public void onSuccessInfo(TDcCollectionInfo info) {
        // A null detail counts as no data; the fields keep whatever they showed before.
        if (null == info) {
            statusView.setStatus(IMutiStatusView.MutiStatus.NODATA);
            return;
        }
        collectionInfo = info;
        statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
        custNameText.setText(info.getCustName());
        taxText.setText(info.getTaxCode());
        orderTimeText.setText(info.getAppointment());
        serviceAddressText.setText(info.getServiceAddress());
        registerAddressText.setText(info.getRegisterAddr());
        contactsText.setText(info.getContactPerson());
        phoneText.setText(info.getContactMobile());
        telText.setText(info.getContactTel());
        //已采集模式下填充采集信息
        if (status == 2){

            // The collected-information fields exist only because initView inflated the stub for
            // this same status.
            addressTypeText.setText(info.getAddressTypeName());
            onSiteMultipleText.setText(info.getIsMoreBusinesslizName());
            setPPhone(info.getPersonnelnfo());
            installLocationText.setText(info.getInstallationLocationName());
            newPhotoText.setText("查看详情>");
            newPhotoText.setOnClickListener(this);
            riskRatingText.setText(info.getSystemRiskName());
            riskDesText.setText(info.getSystemRiskDes());
            // For type 0 each manual row shows only with text: an empty subjective risk name hides
            // the rating row, while a non-empty reason keeps the reason row.
            if (type == 0){
                manualRatingLayout.setVisibility(TextUtils.isEmpty(info
                        .getSubjectiveRiskName()) ? View.GONE : View.VISIBLE);
                ratingReasonLayout.setVisibility(TextUtils.isEmpty(info
                        .getSubjectiveRiskDes()) ? View.GONE : View.VISIBLE);
                manualRatingText.setText(info.getSubjectiveRiskName());
                ratingReasonText.setText(info.getSubjectiveRiskDes());
            }

        }

        disPeopleText.setText(info.getCreator());
        otherPhoneText.setText(info.getCreatorMobile());
        disTimeText.setText(info.getCreattime());
        doorPersonnelText.setText(info.getCollectorName());
        disStateText.setText(info.getStatusName());
        // Matches the operation time row that is hidden for status 1.
        if (status != 1) {
            operationTimeText.setText(info.getOptime());
        }
    }

    @Override
    public void onFailureInfo() {
        // Failure shows the no-data state, whose refresh text lets the user retry through
        // initData.
        statusView.setStatus(IMutiStatusView.MutiStatus.NODATA);
    }

}
