package com.jalverix.quarolor.crm.fenvorix.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.google.gson.Gson;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmNewPhotosAct;
import com.jalverix.quarolor.crm.bean.TSystemGrade;
import com.jalverix.quarolor.crm.fenvorix.bean.TDcCollectionInfo;
import com.jalverix.quarolor.crm.fenvorix.bean.TDcUser;
import com.jalverix.quarolor.crm.fenvorix.ui.activity.DCCollectionWorkEditAct;
import com.jalverix.quarolor.crm.fenvorix.ui.activity.DCRiskRatingAct;
import com.jalverix.quarolor.crm.fenvorix.ui.activity.DCSelectListAct;
import com.jalverix.quarolor.frame.fragment.BaseFragment;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.common.crm.util.TaxCodeTransformation;
import app.crm.fenvorix.presenter.WorkInfoPresenter;
import app.crm.util.CommonUtils;
import app.crm.util.CrmDialogs;
import app.fenvorix.callback.CollectionInfoCallback;
import app.fenvorix.listener2.GeocodeResultListener;
import app.fenvorix.listener2.OpenSettingsListener;
import app.fenvorix.listener2.TaxNumberFocusListener;
import app.fenvorix.listener2.WorkStatusItemClickListener;
import app.home.popup.ActionSheetDialog;

/**
 * The on-site form of a pending storefront collection: the customer's data (the tax code may be
 * corrected or read from the licence), the address type, more business licences, the verification
 * contact, the risk rating and the photos. Finishing (collected, 1) or giving up (refused, 2; not
 * possible, 0) first locates the collector; a collection more than 200 m from the service address
 * asks for confirmation. Unsent input is kept as a draft per order and user.
 */
public class DCCollectionWorkFragment extends BaseFragment implements CollectionInfoCallback, View.OnClickListener {

    public static final int REQUEST_ADDRESS_TYPE = 1;
    public static final int REQUEST_MORE_BUSINESS = 2;
    public static final int REQUEST_VERIFIED = 3;
    public static final int REQUEST_RISK = 4;
    public static final int REQUEST_PHOTOS = 5;

    public TextView custNameText;
    public EditText etTax;
    public TextView registerAddressText;
    public TextView serviceAddressText;
    public TextView contactsText;
    public TextView phoneText;
    public TextView telText;
    public TextView appointmentText;
    public TextView addressTypeText;
    public TextView moreBusinessText;
    public TextView verifiedText;
    public TextView riskText;
    public TextView photoText;
    public Button collectButton;
    public Button refuseButton;

    public WorkInfoPresenter presenter;
    public ActionSheetDialog reasonPopup;
    public String guid;
    /** 1 collected, 2 refused by the customer, 0 collection not possible. */
    public int actionType = 1;
    /** The photos and remarks of CrmNewPhotosAct, "" while there are none. */
    public String photoJson = "";

    public static DCCollectionWorkFragment newInstance(String guid) {
        Bundle args = new Bundle();
        args.putString("guid", guid);
        DCCollectionWorkFragment fragment = new DCCollectionWorkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static EditText getEtTax(DCCollectionWorkFragment fragment) {
        return fragment.etTax;
    }

    public static WorkInfoPresenter getPresenter(DCCollectionWorkFragment fragment) {
        return fragment.presenter;
    }

    public static int getActionType(DCCollectionWorkFragment fragment) {
        return fragment.actionType;
    }

    public static void setActionType(DCCollectionWorkFragment fragment, int actionType) {
        fragment.actionType = actionType;
    }

    public static String getPhotoJson(DCCollectionWorkFragment fragment) {
        return fragment.photoJson;
    }

    public static ActionSheetDialog getReasonPopup(DCCollectionWorkFragment fragment) {
        return fragment.reasonPopup;
    }

    /**
     * The form as JSON with the given "refuseStatus" (1, 2 or 0), as the risk check takes it.
     */
    public static String buildRefuseJsonOf(DCCollectionWorkFragment fragment, String status) {
        Map<String, String> params = fragment.presenter.buildBaseParams();
        params.put("refuseStatus", status);
        return new Gson().toJson(params);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dc_collection_work, null);
        guid = getArguments() == null ? "" : getArguments().getString("guid", "");
        initView(view);
        presenter = new WorkInfoPresenter(this, guid);
        List<String> reasons = new ArrayList<>();
        reasons.add("客户拒绝");
        reasons.add("无法采集");
        reasonPopup = new ActionSheetDialog(getActivity(), getActivity().getWindow().getDecorView(), "请选择原因", reasons,
                new WorkStatusItemClickListener(this));
        loadCollectionInfo();
        return view;
    }

    public final void initView(View view) {
        custNameText = view.findViewById(R.id.tv_cust_name);
        etTax = view.findViewById(R.id.et_tax);
        etTax.setTransformationMethod(new TaxCodeTransformation());
        registerAddressText = view.findViewById(R.id.tv_register_address);
        serviceAddressText = view.findViewById(R.id.tv_service_address);
        contactsText = view.findViewById(R.id.tv_contacts);
        phoneText = view.findViewById(R.id.tv_phone);
        telText = view.findViewById(R.id.tv_tel);
        appointmentText = view.findViewById(R.id.tv_appointment);
        addressTypeText = view.findViewById(R.id.tv_address_type);
        moreBusinessText = view.findViewById(R.id.tv_more_business);
        verifiedText = view.findViewById(R.id.tv_verified);
        riskText = view.findViewById(R.id.tv_risk);
        photoText = view.findViewById(R.id.tv_photo);
        collectButton = view.findViewById(R.id.btn_collect);
        refuseButton = view.findViewById(R.id.btn_refuse);

        etTax.setOnFocusChangeListener(new TaxNumberFocusListener(this));
        view.findViewById(R.id.ll_address_type).setOnClickListener(this);
        view.findViewById(R.id.ll_more_business).setOnClickListener(this);
        view.findViewById(R.id.ll_verified).setOnClickListener(this);
        view.findViewById(R.id.ll_risk).setOnClickListener(this);
        view.findViewById(R.id.ll_photo).setOnClickListener(this);
        collectButton.setOnClickListener(this);
        refuseButton.setOnClickListener(this);
    }

    public void loadCollectionInfo() {
        presenter.fetchWorkInfo();
    }

    @Override
    public void onInfoSaved(TDcCollectionInfo collectionInfo, String cacheJson) {
        if (collectionInfo == null) {
            return;
        }
        custNameText.setText(collectionInfo.getCustName());
        etTax.setText(collectionInfo.getTaxCode());
        registerAddressText.setText(collectionInfo.getRegisterAddr());
        serviceAddressText.setText(collectionInfo.getServiceAddress());
        contactsText.setText(collectionInfo.getContactPerson());
        phoneText.setText(collectionInfo.getContactMobile());
        telText.setText(collectionInfo.getContactTel());
        appointmentText.setText(collectionInfo.getAppointment());
        // a draft left on this order overrides what the server has
        if (!TextUtils.isEmpty(cacheJson)) {
            try {
                JSONObject draft = new JSONObject(cacheJson);
                if (!TextUtils.isEmpty(draft.optString("taxCode"))) {
                    etTax.setText(draft.optString("taxCode"));
                }
                photoJson = draft.optString("photoNewJsonStr", "");
            } catch (Exception e) {
                e.getMessage();
            }
        }
        showChoices();
    }

    @Override
    public void onFailureInfo() {
        CommonUtils.showTextToast(getActivity(), "获取工单信息失败");
    }

    @Override
    public Map<String, String> getParams(boolean showNetFail) {
        Map<String, String> params = new HashMap<>();
        params.put("guid", guid);
        params.put("taxCode", etTax.getText().toString().toUpperCase());
        params.put("custName", custNameText.getText().toString());
        params.put("registerAddr", registerAddressText.getText().toString());
        params.put("serviceAddress", serviceAddressText.getText().toString());
        params.put("contactPerson", contactsText.getText().toString());
        params.put("contactMobile", phoneText.getText().toString());
        params.put("contactTel", telText.getText().toString());
        return params;
    }

    /**
     * Fills the customer fields the licence recognition found (empty ones are kept).
     */
    public void restoreCustomerInfo(String custName, String tax, String address) {
        if (!TextUtils.isEmpty(custName)) custNameText.setText(custName);
        if (!TextUtils.isEmpty(tax)) etTax.setText(tax);
        if (!TextUtils.isEmpty(address)) registerAddressText.setText(address);
    }

    /**
     * The collector's position for the chosen action: a collection is compared with the service
     * address first, the other actions are sent at once.
     */
    public void reverseGeocodeLocation(AMapLocation location, boolean once) {
        if (location == null || location.getErrorCode() != 0) {
            CrmDialogs.showDialog(getActivity(), "取消", "需要获取您的位置，请开启定位权限", "去设置", new OpenSettingsListener(this));
            return;
        }
        if (actionType == 1) {
            GeocodeSearch geocodeSearch = new GeocodeSearch(getActivity());
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeResultListener(this, location));
            geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(serviceAddressText.getText().toString(), ""));
        } else {
            presenter.submitRefuseStatus(location, buildRefuseJsonOf(this, String.valueOf(actionType)), photoJson);
        }
    }

    public final void showChoices() {
        TDcCollectionInfo info = presenter.getCollectionInfo();
        if (info == null) {
            return;
        }
        addressTypeText.setText(info.getAddressTypeName());
        moreBusinessText.setText(info.getIsMoreBusinesslizName());
        verifiedText.setText(info.getVerifiedTypeName());
        String risk = TextUtils.isEmpty(info.getSubjectiveRiskName()) ? info.getSystemRiskName() : info.getSubjectiveRiskName();
        riskText.setText(risk);
        photoText.setText(TextUtils.isEmpty(photoJson) ? "未拍照" : "已拍照");
    }

    /**
     * True when the form can be sent as collected.
     */
    public final boolean validateInput() {
        String tax = etTax.getText().toString();
        if (TextUtils.isEmpty(tax) || !CommonUtils.isValidCode(tax)) {
            CommonUtils.showTextToast(getActivity(), "公司税号格式不正确");
            return false;
        }
        TDcCollectionInfo info = presenter.getCollectionInfo();
        if (info == null || TextUtils.isEmpty(info.getAddressType())) {
            CommonUtils.showTextToast(getActivity(), "请选择地址类型");
            return false;
        }
        if (TextUtils.isEmpty(photoJson)) {
            CommonUtils.showTextToast(getActivity(), "请拍摄采集照片");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        switch (v.getId()) {
            case R.id.ll_address_type:
                startActivityForResult(DCSelectListAct.createIntent(activity, addressTypeText.getText().toString(), 1), REQUEST_ADDRESS_TYPE);
                break;
            case R.id.ll_more_business:
                startActivityForResult(DCSelectListAct.createIntent(activity, moreBusinessText.getText().toString(), 2), REQUEST_MORE_BUSINESS);
                break;
            case R.id.ll_verified:
                startActivityForResult(DCSelectListAct.createIntent(activity, verifiedText.getText().toString(), 3), REQUEST_VERIFIED);
                break;
            case R.id.ll_risk: {
                HashMap<String, String> params = new HashMap<>(presenter.buildBaseParams());
                TDcCollectionInfo info = presenter.getCollectionInfo();
                TSystemGrade subjective = info == null || TextUtils.isEmpty(info.getSubjectiveRiskId()) ? null
                        : new TSystemGrade(info.getSubjectiveRiskDes(), Integer.parseInt(info.getSubjectiveRiskId()), info.getSubjectiveRiskName());
                startActivityForResult(DCRiskRatingAct.newIntent(activity, params, subjective), REQUEST_RISK);
                break;
            }
            case R.id.ll_photo:
                startActivityForResult(CrmNewPhotosAct.newCreateIntent(activity, guid, photoJson, CrmNewPhotosAct.DC_TYPE), REQUEST_PHOTOS);
                break;
            case R.id.btn_collect:
                if (validateInput()) {
                    actionType = 1;
                    presenter.saveDraft(photoJson);
                    ((DCCollectionWorkEditAct) activity).starLoc(true);
                }
                break;
            case R.id.btn_refuse:
                reasonPopup.showPopup();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null || presenter.getCollectionInfo() == null) {
            return;
        }
        TDcCollectionInfo info = presenter.getCollectionInfo();
        switch (requestCode) {
            case REQUEST_ADDRESS_TYPE: {
                TDcUser item = data.getParcelableExtra("goFinish");
                if (item != null) {
                    info.setAddressType(String.valueOf(item.getId()));
                    info.setAddressTypeName(item.getName());
                }
                break;
            }
            case REQUEST_MORE_BUSINESS: {
                TDcUser item = data.getParcelableExtra("goFinish");
                if (item != null) {
                    info.setIsMoreBusinessliz(String.valueOf(item.getId()));
                    info.setIsMoreBusinesslizName(item.getName());
                }
                break;
            }
            case REQUEST_VERIFIED: {
                TDcUser item = data.getParcelableExtra("goFinish");
                if (item != null) {
                    info.setVerifiedType(String.valueOf(item.getId()));
                    info.setVerifiedTypeName(item.getName());
                }
                break;
            }
            case REQUEST_RISK:
                info.setSystemRisk((TSystemGrade) data.getParcelableExtra("systemGrade"));
                info.setSubRisk((TSystemGrade) data.getParcelableExtra("mySystemGrade"));
                break;
            case REQUEST_PHOTOS:
                photoJson = data.getStringExtra("photos_new") == null ? "" : data.getStringExtra("photos_new");
                break;
        }
        presenter.saveDraft(photoJson);
        showChoices();
    }
}
