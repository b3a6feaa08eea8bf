/*
 * Collects the details of one service-fee line for a customer's product and sends them to the CRM
 * backend through CrmController. The charge type passed in the launching Intent decides which
 * identifier the user must give: none, a typed machine number, an item code picked on another
 * screen, or a picked piece of equipment. The start date and month count together produce the
 * displayed end date. A shared Calendar is used for this, and computeEndTime overwrites it each
 * time. The screen closes itself when a payment-result event arrives.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmEventActivity;
import com.jalverix.quarolor.crm.bean.TCustomerTop;
import com.jalverix.quarolor.crm.bean.TEquipmentNum;
import com.jalverix.quarolor.crm.bean.TSelectPersonnel;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivity;

import app.crm.callback.MonthTextWatcher;
import app.crm.callback.PriceInputWatcher2;
import app.crm.callback.ServiceFeeResponseCallback;
import app.crm.CrmController;
import app.crm.util.CrmSessionStore;
import app.crm.util.CommonUtils;
import app.crm.ui.CustomMessageDialog;
import app.event.CrmEvent;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CrmServiceFeeAct extends BaseCrmEventActivity implements View.OnClickListener {

    /**
     * Scratch calendar shared by getFromTime and computeEndTime. It holds today's date right after
     * initData, and afterwards the computed end date, so getFromTime's output depends on whichever
     * call last set it.
     */
    public Calendar calendar;
    public CustomMessageDialog loadingDialog;
    public TSelectPersonnel selectedPersonnel;// 已选物品编码
    public TEquipmentNum equipmentNum;// 已选设备
    /**
     * Ranges from 0 to 3 and indexes typeNames. It decides which identifier row is shown, what
     * validateInput checks and which identifier fields submit fills.
     */
    public int chargeAttr;// 收费类型
    public String[] typeNames = {"请选择", "开票机号", "物品编码", "设备编码"};
    public String productId;// 产品id
    public String productName;// 产品名称
    public String customerId;// 客户id
    public TextView tv_product_name;// 产品名称
    public LinearLayout ll_type_name;// 选择类型
    public TextView tv_type_name;// 显示已选类型
    /**
     * Shows the picked item's name (type 2) or the equipment's article number (type 3).
     * validateInput treats empty text here as "nothing picked yet".
     */
    public TextView tv_selected_value;
    public ClearEditText et_price;// 服务费价格
    public LinearLayout ll_start_time;// 选择开始时间
    public TextView tv_start_time;// 显示开始时间
    public ClearEditText et_month;// 填写服务费月数
    public TextView tv_end_time;// 显示结束时间
    public View line;
    public Button btn_submit;// 提交
    /**
     * Machine number typed by the user for type 1. submit sends it as deviceType.
     */
    public ClearEditText et_kp_num;

    /**
     * Packs the extras that initData and submit read back. submit dereferences tCustomerTop
     * without a null check, so callers must supply one.
     */
    public static Intent newCreateIntent(Context context, int type, String product_id, String product_name, String customerId, TCustomerTop tCustomerTop) {
        Intent intent = new Intent(context, CrmServiceFeeAct.class);
        intent.putExtra("charge_attr", type);
        intent.putExtra("product_id", product_id);
        intent.putExtra("product_name", product_name);
        intent.putExtra("customerId", customerId);
        intent.putExtra("tCustomerTop", tCustomerTop);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_service_fee);
        // Passed into every CrmController request made here, so the same progress dialog is reused
        // across calls.
        loadingDialog = new CustomMessageDialog(this, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "加载中...");
        initView();
        initData();
        initListener();
    }

    public final void initView() {
        tv_product_name = (TextView) findViewById(R.id.tv_product_name);
        ll_type_name = (LinearLayout) findViewById(R.id.ll_type_name);
        tv_type_name = (TextView) findViewById(R.id.tv_type_name_key);
        tv_selected_value = (TextView) findViewById(R.id.tv_selected_value);
        et_price = (ClearEditText) findViewById(R.id.et_price);
        ll_start_time = (LinearLayout) findViewById(R.id.ll_start_time);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        et_month = (ClearEditText) findViewById(R.id.et_month);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        line = findViewById(R.id.line);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        et_kp_num = (ClearEditText) findViewById(R.id.et_kp_num);
    }

    public final void initData() {
        setTitle("服务费信息");

        // A missing extra falls back to type 1, the typed machine number.
        chargeAttr = getIntent().getIntExtra("charge_attr", 1);
        productId = getIntent().getStringExtra("product_id");
        customerId = getIntent().getStringExtra("customerId");
        productName = getIntent().getStringExtra("product_name");
        tv_product_name.setText(TextUtils.isEmpty(productName) ? "" : productName);

        // Type 0 hides the whole identifier row and its divider. Type 1 shows the text field, and
        // types 2 and 3 show the picked-value label instead.
        switch (chargeAttr) {
            case 0:
                ll_type_name.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                break;
            case 1:
                et_kp_num.setVisibility(View.VISIBLE);
                tv_selected_value.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
                et_kp_num.setVisibility(View.GONE);
                tv_selected_value.setVisibility(View.VISIBLE);
                break;
        }

        // chargeAttr must stay within 0 to 3, otherwise this index throws
        // ArrayIndexOutOfBoundsException.
        tv_type_name.setText(typeNames[chargeAttr]);

        requestServiceInfo();

        // The calendar has to exist before getFromTime and computeEndTime run. The start text has
        // to be set first because computeEndTime parses it back.
        calendar = Calendar.getInstance();
        tv_start_time.setText(getFromTime(1));

        // Defaults the term to 12 months, so the initial end date is today's month and day one
        // year later.
        et_month.setText(String.valueOf(1 * 12));
        computeEndTime(1 * 12);
    }

    /**
     * 按 yyyy-MM-dd 格式化 calendar 的日期
     *
     * @param monthsAfter 加到从0开始的月份上的偏移量
     * @return 格式化后的日期
     */
    public String getFromTime(int monthsAfter) {
        // Calendar.MONTH is 0-based, so callers pass 1 to get the month people read. For example,
        // index 8 plus 1 is 9, printed as "09".
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + monthsAfter;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Month and day are zero-padded to two digits by hand. A day of 5 becomes "05", while 10
        // or more prints unchanged.
        return String.format("%s-%s%s-%s%s", year, (month >= 10) ? "" : "0", month, (day < 10) ? "0" : "", day);
    }

    public final void requestServiceInfo() {
        // Sends the product id with the service id stored in the session map. The reply is handled
        // by ServiceFeeResponseCallback, which receives this activity.
        CrmController.getInstance().queryStatusText(mContext, loadingDialog,
                productId, CrmSessionStore.getSessionMap(mContext).get("crm_serviceid"),
                new ServiceFeeResponseCallback(CrmServiceFeeAct.this));
    }

    public final void initListener() {
        ll_type_name.setOnClickListener(this);
        ll_start_time.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        // Both watchers get this activity so they can react to edits of the month count and the
        // price.
        et_month.addTextChangedListener(new MonthTextWatcher(CrmServiceFeeAct.this));
        et_price.addTextChangedListener(new PriceInputWatcher2(CrmServiceFeeAct.this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave the current values untouched.
        if (resultCode != RESULT_OK || data == null)
            return;

        switch (requestCode) {
            // Both pickers reply with request code 1. chargeAttr tells which extra to read: a
            // TSelectPersonnel for item codes, or a TEquipmentNum for equipment.
            case 1:
                if (chargeAttr == 2) { // 物品编码
                    selectedPersonnel = data.getParcelableExtra("tSelectPersonnel");
                    if (selectedPersonnel != null) {
                        tv_selected_value.setText(selectedPersonnel.getNAME());
                    }
                } else if (chargeAttr == 3) {// 设备编码
                    equipmentNum = data.getParcelableExtra("selectData");
                    if (equipmentNum != null) {
                        tv_selected_value.setText(equipmentNum.getARTICLE_NO());
                    }
                }
                break;
            // 107 is the request code onClick uses for the date wheel. A new start date re-derives
            // the end date, but only when a month count is present.
            case 107:
                String fromTime = data.getStringExtra("crmSelect");
                tv_start_time.setText(fromTime);
                if (!TextUtils.isEmpty(et_month.getText().toString())) {
                    computeEndTime(Integer.parseInt(et_month.getText().toString()));
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;

        switch (view.getId()) {
            case R.id.ll_type_name:
                // For types 0 and 1, tapping the row opens nothing.
                if (chargeAttr == 2) { // 物品编码
                    intent = CrmItemCodingAct.newCreateIntent(this, "", productId);
                    startActivityForResult(intent, 1);
                } else if (chargeAttr == 3) {// 设备编码
                    // The current equipmentNum is passed along, so the picker receives the
                    // previous choice, which may be null.
                    intent = CrmSelectEquipmentNumberAct.newCreateIntent(this, equipmentNum, customerId, productId);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.ll_start_time:
                // The current start text is handed to the wheel, and the chosen date comes back
                // under "crmSelect" with request code 107.
                intent = TimeWheelActivity.createIntent(CrmServiceFeeAct.this, 7, tv_start_time.getText().toString());
                startActivityForResult(intent, 107);
                break;
            case R.id.btn_submit:// 提交
                submit();
                break;
        }
    }

    // 提交
    public final void submit() {
        if (validateInput()) {
            TCustomerTop customerTop = (TCustomerTop) getIntent().getParcelableExtra("tCustomerTop");
            String deviceType = "";
            String codeValue = "";
            String existingDeviceNum = "";
            // Only the fields for the current type are filled, and the rest are sent as empty
            // strings. Type 0 sends all three empty.
            switch (chargeAttr) {
                case 1:// 开票机
                    deviceType = et_kp_num.getText().toString();
                    break;
                case 2://物品编码
                    // selectedPersonnel is non-null here because validateInput required the label
                    // text, and onActivityResult sets that text only after a non-null pick.
                    codeValue = String.valueOf(selectedPersonnel.getCODE());
                    break;
                case 3://设备编码
                    codeValue = equipmentNum.getARTICLE_ID();
                    existingDeviceNum = equipmentNum.getSERIAL_NO();
                    break;
            }

            // Customer fields come from the launching Intent, while price, dates and month count
            // are sent exactly as the views show them.
            CrmController.getInstance().queryProductDetail(CrmServiceFeeAct.this, customerId, loadingDialog,
                    customerTop.getIS_BANK_COLLECTION(), productName, customerTop.getCUST_NAME(), customerTop.getCUST_TAX_CODE(),
                    productId, et_price.getText().toString(), tv_end_time.getText().toString(), codeValue, deviceType, existingDeviceNum, tv_start_time.getText().toString(), et_month.getText().toString());
        }
    }

    public final boolean validateInput() {
        // Type 0 has no identifier to check and goes straight to the common checks.
        switch (chargeAttr) {
            case 1:// 开票机
                if (et_kp_num.getText().toString().isEmpty()) {
                    CommonUtils.showTextToast(mContext, "请填写开票机号");
                    return false;
                }
                break;
            case 2://物品编码
                if (tv_selected_value.getText().toString().isEmpty()) {
                    CommonUtils.showTextToast(mContext, "请选择物品编码");
                    return false;
                }
                break;
            case 3://设备编码
                if (tv_selected_value.getText().toString().isEmpty()) {
                    CommonUtils.showTextToast(mContext, "请选择设备");
                    return false;
                }
                break;
        }

        if (et_price.getText().toString().isEmpty()) {
            CommonUtils.showTextToast(mContext, "请填写价格");
            return false;
        }

        if (tv_start_time.getText().toString().isEmpty()) {
            CommonUtils.showTextToast(mContext, "请选择开始日期");
            return false;
        }

        // The average rule divides price by months. For example, 0.10 over 12 months averages
        // about 0.0083 and is rejected, while 0.24 over 12 averages 0.02 and passes.
        if (et_month.getText().toString().isEmpty()) {
            CommonUtils.showTextToast(mContext, "请填写月数");
            return false;
        } else {// 验证服务月数是否正确 必须每月0.01元及以上
            // A month count of 0 is rejected here as well;
            // non-numeric price or month text throws NumberFormatException.
            if (Integer.parseInt(et_month.getText().toString()) == 0 || Double.parseDouble(et_price.getText().toString()) / Integer.parseInt(et_month.getText().toString()) < 0.01) {
                CommonUtils.showTextToast(mContext, "每月平均服务费不能小于0.01");
                return false;
            }
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CrmEvent event) {
        // Only a payment result closes the screen; any other CrmEvent is ignored.
        switch (event) {
            case CRM_PAY_RESULT:
                finish();
                break;
            default:
                break;
        }
    }

    public final void computeEndTime(int totalCount) {
        // Expects the start text as yyyy-MM-dd, as produced by getFromTime or the date wheel. For
        // example, month 03, day 15 plus 12 months gives month 03, day 15 of the next year.
        String[] array = tv_start_time.getText().toString().split("-");
        int year = Integer.parseInt(array[0]);
        int month = Integer.parseInt(array[1]);
        int dayOfMonth = Integer.parseInt(array[2]);
        // Converts the displayed 1-based month back to Calendar's 0-based index, clamping anything
        // below 0. Calendar.add then rolls over years and caps the day at the target month's
        // length.
        calendar.set(year, (month - 1 >= 0) ? (month - 1) : 0, dayOfMonth);
        calendar.add(Calendar.MONTH, totalCount);
        // Passing 1 turns the shifted 0-based month back into the displayed form.
        tv_end_time.setText(getFromTime(1));
    }

}
