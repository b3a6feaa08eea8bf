/*
 * Collects a new collection work order: tax code, customer name, registered address, contact,
 * mobile, optional landline, service address, appointment time and door collector. The time and
 * the collector come back from two picker activities through onActivityResult. Request codes 1 and
 * 2 tell the two results apart. Static helpers expose taxCodeEdit, presenter and validateInput
 * outside the class, and listeners built in initListener receive this fragment. CreatePresenter
 * calls back through SubmitCallback: getFormParams supplies the request map, and onSubmitResult
 * reports the outcome, finishing the host activity and posting an EventBus event on success.
 */
package com.jalverix.quarolor.crm.doorcollection.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.fenvorix.bean.TDcUser;
import com.jalverix.quarolor.crm.fenvorix.ui.activity.DCSelectListAct;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivity;

import app.crm.fenvorix.presenter.CreatePresenter;
import app.fenvorix.callback.SubmitCallback;
import app.fenvorix.listener2.DispatchClickListener;
import app.fenvorix.listener2.NewTaxNumberFocusListener;
import crm.input.InputFilters;
import app.crm.util.CommonUtils;
import app.core.common.crm.util.TaxCodeTransformation;
import crm.fenvorix.event.FenvoRixEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 上门采集录入-新建采集单-Fragment
 *
 */

public class DCNewCreateWorkFragment extends BaseFragment implements SubmitCallback, View.OnClickListener {

    public EditText taxCodeEdit;

    public static EditText getTaxCodeEdit(DCNewCreateWorkFragment fragment) {
        return fragment.taxCodeEdit;
    }

    public static CreatePresenter getPresenter(DCNewCreateWorkFragment fragment) {
        return fragment.presenter;
    }

    public static boolean checkInput(DCNewCreateWorkFragment fragment){
        return fragment.validateInput();
    }

    public CreatePresenter presenter;


    public EditText customerNameEdit;
    public EditText registerAddressEdit;
    public EditText contactsEdit ;
    public EditText phoneEdit ;
    public EditText telEdit ;
    public EditText serviceAddressEdit ;
    public LinearLayout orderTimeLayout;
    public TextView orderTimeText ;
    public LinearLayout personnelLayout ;
    public TextView personnelText;
    public TextView doorPersonnelText;
    public Button dispatchButton;

    /**
     * Assigned only in onActivityResult, together with the name shown in doorPersonnelText;
     * getFormParams reads its mobile.
     */
    public TDcUser selectedUser;// 上门采集人员

    public static DCNewCreateWorkFragment newInstance() {
        return new DCNewCreateWorkFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be found before initListener attaches listeners and filters to them, which
        // fixes the initView, initData, initListener order.
        View view = inflater.inflate(R.layout.fragment_dc_create_collection_w, null);
        initView(view);
        initData();
        initListener();
        return view;
    }

    /**
     * 检查输入项是否合法
     */
    public final boolean validateInput() {
        // Checks run top to bottom and stop at the first failure with one toast, so the user sees
        // only the earliest problem. For example, an empty mobile gives "请填写手机号码", and "123" gives
        // the format message instead.
        if (TextUtils.isEmpty(taxCodeEdit.getText().toString())) {
            CommonUtils.showTextToast(getActivity(), "请填写公司税号");
            return false;
        }
        if (!CommonUtils.isValidCode(taxCodeEdit.getText().toString())) {
            CommonUtils.showTextToast(getActivity(), "公司税号格式不正确");
           return false;
        }

        if (TextUtils.isEmpty(customerNameEdit.getText().toString())) {
            CommonUtils.showTextToast(getActivity(), "请填写客户名称");
            return false;
        }

        if (!InputFilters.matches(InputFilters.symbolPattern, customerNameEdit.getText().toString())) {
            CommonUtils.showTextToast(getActivity(), "客户名称只能输入中文或符号");
            return false;
        }

        if (TextUtils.isEmpty(registerAddressEdit.getText().toString())) {
            CommonUtils.showTextToast(getActivity(), "请填写注册地址");
            return false;
        }

        if (TextUtils.isEmpty(contactsEdit.getText().toString())) {
            CommonUtils.showTextToast(getActivity(), "请填写联系人");
            return false;
        }

        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            CommonUtils.showTextToast(getActivity(), "请填写手机号码");
            return false;
        }else {
            if (!CommonUtils.isPhoneNumber(phoneEdit.getText().toString())){
                CommonUtils.showTextToast(getActivity(), "请填写正确的手机号码");
                return false;
            }
        }
        // The landline is optional: an empty value passes, and only a non-empty one must satisfy
        // isValidNumber.
        String telNumber = telEdit.getText().toString();
          if (!TextUtils.isEmpty(telNumber)&&!CommonUtils.isValidNumber(telNumber)){
            CommonUtils.showTextToast(getActivity(), "请填写正确的固定电话");
            return false;
        }

          if (TextUtils.isEmpty(serviceAddressEdit.getText().toString())) {
            CommonUtils.showTextToast(getActivity(), "请填写服务地址");
            return false;
        }

          // These two TextViews are filled only from picker results in this class, so an empty one
          // means the picker was never completed.
          if (TextUtils.isEmpty(orderTimeText.getText().toString())) {
            CommonUtils.showTextToast(getActivity(), "请选择预约时间");
            return false;
        }

          if (TextUtils.isEmpty(doorPersonnelText.getText().toString())) {
            CommonUtils.showTextToast(getActivity(), "请选择上门人员");
            return false;
        }

        return true;
    }

    public final void initData() {
        // The presenter must exist before fillCustomerInfo or getPresenter use it; onCreateView
        // creates it right after the views.
        presenter = new CreatePresenter(this);
    }
    public final void initListener() {
        taxCodeEdit.setOnFocusChangeListener(new NewTaxNumberFocusListener(this));
        dispatchButton.setOnClickListener(new DispatchClickListener(this));
        orderTimeLayout.setOnClickListener(this);
        personnelLayout.setOnClickListener(this);

        // Contacts are limited to 20 characters with letterPattern; both addresses allow up to 100
        // with emojiPattern.
        InputFilters.setFilters(getActivity(), contactsEdit, InputFilters.letterPattern, 20, true);
        InputFilters.setFilters(getActivity(), registerAddressEdit, InputFilters.emojiPattern, 100, false);
        InputFilters.setFilters(getActivity(), serviceAddressEdit, InputFilters.emojiPattern, 100, false);
    }

    public final void initView(View view) {
        taxCodeEdit = view.findViewById(R.id.et_tax);
        // A TransformationMethod changes only what is displayed, not the editable text, which is
        // why getFormParams uppercases the tax code itself.
        taxCodeEdit.setTransformationMethod(new TaxCodeTransformation());
        customerNameEdit = view.findViewById(R.id.et_cust_name);
        registerAddressEdit = view.findViewById(R.id.et_register_address);
        contactsEdit = view.findViewById(R.id.et_contacts);
        phoneEdit = view.findViewById(R.id.et_phone);
        telEdit = view.findViewById(R.id.et_tel);
        serviceAddressEdit = view.findViewById(R.id.et_service_address);
        orderTimeLayout = view.findViewById(R.id.ll_order_time);
        orderTimeText = view.findViewById(R.id.tv_order_time);
        personnelLayout = view.findViewById(R.id.ll_personnel);
        personnelText = view.findViewById(R.id.tv_personnel);
        dispatchButton = view.findViewById(R.id.btn_dispatch);
        doorPersonnelText = view.findViewById(R.id.tv_door_personnel);
    }
    /**
     * Switch labels need constant expressions; final int fields with literal initializers qualify,
     * so onActivityResult can switch on them.
     */
    public final int orderTimeRequestCode = 1;
    public final int personnelRequestCode = 2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing data intent leaves the form unchanged.
        if (resultCode == Activity.RESULT_OK){
            if (data==null)
                return;
            switch (requestCode){
                case orderTimeRequestCode:
                    String orderTime = data.getStringExtra("crmSelect");
                    // An empty "crmSelect" extra keeps any appointment time chosen earlier.
                    if (!TextUtils.isEmpty(orderTime)){
                        orderTimeText.setText(orderTime);
                    }
                    break;
                case personnelRequestCode:
                    // An empty result keeps the earlier selectedUser and its displayed name.
                    TDcUser user = data.getParcelableExtra("goFinish");
                    if (user!=null) {
                        selectedUser = user;
                        doorPersonnelText.setText(selectedUser.getName());
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_order_time:
                // 启动时间选择界面
                Intent intent = TimeWheelActivity.createIntent(getActivity(), 12,orderTimeText.getText().toString());
                startActivityForResult(intent, orderTimeRequestCode);
                break;
            case R.id.ll_personnel:
                // 启动人员选择列表
                startActivityForResult(DCSelectListAct.createIntent(getActivity(),doorPersonnelText.getText().toString(), 0), personnelRequestCode);
                break;
        }
    }

    @Override
    public Map<String, String> getFormParams() {
        Map<String, String> params = new HashMap<>();
        params.put("appointment",orderTimeText.getText().toString());
        // Relies on selectedUser having been set by the personnel picker; validateInput requires
        // the collector name that is set together with it.
        params.put("collectorMobile",selectedUser.getMobile());
        params.put("collectorName", doorPersonnelText.getText().toString());
        params.put("contactMobile", phoneEdit.getText().toString());
        params.put("contactPerson",contactsEdit.getText().toString());
        // May be an empty string, because the landline is optional.
        params.put("contactTel",telEdit.getText().toString());
        params.put("custName",customerNameEdit.getText().toString());
        params.put("registerAddr",registerAddressEdit.getText().toString());
        params.put("serviceAddress",serviceAddressEdit.getText().toString());
        // Example: an entered "91abc" is sent as "91ABC", whatever the transformation showed on
        // screen.
        params.put("taxCode",taxCodeEdit.getText().toString().toUpperCase());
        return params;
    }

    @Override
    public void onSubmitResult(boolean isSuccess, String message) {
        // On failure the form stays open so the user can correct it. On success a different toast
        // is shown, the host activity is finished, and DC_NEW_WORK_OK is posted.
        if (!isSuccess) {
            CommonUtils.showTextToast(getActivity(), message);
        } else {
            CommonUtils.showToast(getActivity(), message);
            getActivity().finish();
            EventBus.getDefault().post(FenvoRixEvent.DC_NEW_WORK_OK);
        }
    }

    /**
     * Each field is written only when its argument is non-empty, so blank inputs never clear what
     * the user typed. Setting the text does not fire the focus listener, so the tax code check is
     * started here directly, and only for codes that pass isValidCode.
     */
    public void fillCustomerInfo(String custName, String taxCode, String registerAddr) {
        if (!TextUtils.isEmpty(custName)) {
            customerNameEdit.setText(custName);
        }
        if (!TextUtils.isEmpty(taxCode)) {
            taxCodeEdit.setText(taxCode);
            if (CommonUtils.isValidCode(taxCode)) {
                presenter.checkTaxCode(taxCode);
            }
        }
        if (!TextUtils.isEmpty(registerAddr)) {
            registerAddressEdit.setText(registerAddr);
        }
    }
}
