/*
 * Edits one address made of a chosen area plus a typed detail line, in one of two modes picked by
 * the "type" extra. In service-address mode the joined address goes back to the caller as a
 * result. In calendar mode a confirmation dialog receives the address, and postAddress sends it to
 * the server with userId and orgId. initData checks those two extras and finishes early when
 * either is empty, so onCreate then skips building views. The area text is filled from the area
 * picker's result or from a location fix.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmLocationAct;
import com.jalverix.quarolor.crm.bean.TEditselectList;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.api.ApiUrls;
import app.crm.callback.AddressAreaClickListener;
import app.crm.callback.AddressClickListener;
import app.crm.callback.AddressDialogListener;
import app.crm.callback.AddressSubmitCallback;
import app.crm.ui.CustomMessageDialog;
import app.crm.util.CommonUtils;
import app.crm.util.CrmDialogs;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.util2.AppUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CrmAddAddressEditAct extends BaseCrmLocationAct {
    /**
     * The default mode when the "type" extra is absent.
     */
    public static final int CRM_CALENDAR_ADD_ADDRESS = 0;//服务日历新增地址
    public static final int CRM_SERVICE_ADD_ADDRESS = 1;   //客户服务地址编辑

    public CustomMessageDialog progressDialog;
    public TextView saveText, addressText;
    public View addressLayout;
    public EditText detailEdit;

    public String userId;
    public String orgId;
    public int addressType;


    /**
     * 保存地址
     */
    public static void triggerSave(CrmAddAddressEditAct ct) {
        // Static wrapper around saveAddress for code that holds only the activity reference.
        ct.saveAddress();
    }

    /**
     * 新增地址
     */
    public static Intent newCreateIntent(Context context, String userId, String org_id, int type) {
        Intent intent = new Intent(context, CrmAddAddressEditAct.class);
        intent.putExtra("userId", userId);
        intent.putExtra("org_id", org_id);
        intent.putExtra("type", type);
        return intent;
    }

    public final void saveAddress() {
        //是否填写
        if (TextUtils.isEmpty(addressText.getText())) {
            CommonUtils.showTextToast(mContext, "请选择所在地区");
        } else if (TextUtils.isEmpty(detailEdit.getText())) {
            CommonUtils.showTextToast(mContext, "请填写详细地址");
        } else {
            // Example: an area of "AB" and a detail of "12" give "AB12", with no separator between
            // them.
            String addStr = String.format("%s%s", addressText.getText(), detailEdit.getText());
            if (CRM_SERVICE_ADD_ADDRESS == addressType) {
                Intent intent = new Intent();
                intent.putExtra("address", addStr);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Calendar mode does not save directly; the dialog listener receives the joined
                // text.
                CrmDialogs.showDialog(mContext, "放弃",
                        "每日只能新增一个地址，保存后即时生效，之前地址将失效，是否保存？",
                        "保存", new AddressDialogListener(this, addStr));
            }
        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden before every finish, including the early finish from initData.
        AppUtils.hideKeyboard(this);
        super.finish();
    }

    /**
     * 初始化同时判断用户是否合法
     */
    public final boolean initData() {
        addressType = getIntent().getIntExtra("type", CRM_CALENDAR_ADD_ADDRESS);
        // Service mode reads no user or org extras, so it never closes early here.
        if (addressType == CRM_SERVICE_ADD_ADDRESS) {
            setTitle(getResources().getString(R.string.crm_edit_service_address));
            starLoc(true);
        } else {
            setTitle(getResources().getString(R.string.crm_add_new_address));
            userId = getIntent().getStringExtra("userId");
            orgId = getIntent().getStringExtra("org_id");
            // Empty or missing ids end the activity. Returning true tells onCreate to stop before
            // initView runs.
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(orgId)) {
                finish();
                return true;
            }
        }
        return false;
    }

    public final void initListener() {
        addressLayout.setOnClickListener(new AddressAreaClickListener(this));
        saveText.setOnClickListener(new AddressClickListener(this));
    }

    public final void initView() {
        saveText = getDefaultTitleBar().getRightTextView();
        saveText.setText("保存");
        saveText.setTextColor(getResources().getColor(R.color.crm_tab_selectbg));

        addressLayout = findViewById(R.id.ll_address);
        addressText = (TextView) findViewById(R.id.tv_address);
        detailEdit = (EditText) findViewById(R.id.et_address_info);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (data == null || resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 1:
                List<TEditselectList> select = data.getParcelableArrayListExtra("selectAarea");//获取已选的
                StringBuilder stringBuilder = new StringBuilder();
                // The loop starts at index 1, so the first selected entry's name is not added to
                // the text, and a single-entry selection gives empty text.
                for (int i = 1; i < select.size(); i++) {
                    stringBuilder.append(select.get(i).getNAME());
                }

                addressText.setText(stringBuilder.toString());

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_distance_add_address);
        // The progress dialog is created before the early return, so the field is set even when
        // initData finishes the screen.
        progressDialog = new CustomMessageDialog(this, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "保存中...");
        if (initData())
            return;
        initView();
        initListener();
    }

    /**
     * 按类型打开地址编辑页
     */
    public static Intent newCreateIntent(Context context, int type) {
        // Empty ids suit only service mode: calendar mode opened through this overload fails the
        // check in initData and closes.
        return newCreateIntent(context, "", "", type);
    }


    public static void postAddressOf(CrmAddAddressEditAct ct, String addr) {
        ct.postAddress(addr);
    }

    public final void postAddress(String addr) {
        // The request runs on the IO scheduler and its result is handled on the main thread.
        // BaseObserver receives the progress dialog and AddressSubmitCallback for the response.
        HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl, new int[0]).addAddress(userId, orgId, addr).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(mContext, progressDialog, new AddressSubmitCallback(this)));
    }

    @Override
    public void onLocationResult(AMapLocation loc, boolean isOnceLocation) {
        // Only a fix with error code 0 replaces the area text; a null or failed location leaves
        // the text as it was.
        if (loc != null && loc.getErrorCode() == 0) {
            String province = loc.getProvince();//省信息
            String city = loc.getCity();//城市信息
            String district = loc.getDistrict();//城区信息
            // Province, city and district are joined with no separator.
            addressText.setText(String.format("%s%s%s", province, city, district));
        }
    }
}
