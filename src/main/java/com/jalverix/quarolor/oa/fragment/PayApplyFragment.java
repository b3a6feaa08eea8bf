/*
 * Drives a payment-application form screen: the pay time, pay way, payment type, payee company,
 * bank, account, amount, an open checkbox and a list of cost attributions. The fragment implements
 * CostAttributionView, so a PayConfirmPresenter set through setListener can read and fill every
 * field through the getters and setters. The listener classes from app.oa.listeners each receive
 * the fragment and reach its fields and helpers through the static access methods at the end.
 * Picker screens report back through onActivityResult, keyed by the request code each one was
 * started with. Changes to the amount or payment type are pushed to the hosting EntryApplyActivity
 * through notifyPayInfo.
 */
package com.jalverix.quarolor.oa.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.activity.AddDetailEditActivityKt;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.TCostAttribution;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.timewheel.TDataWVInfo;
import com.jalverix.quarolor.view.timewheel.TResultDataWVInfo;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2;

import app.net.HttpClient;
import app.net.FormParams;
import app.net.rx.MainThreadScheduler;
import app.oa.listeners.PayApplyTextWatcher;
import app.oa.listeners.PayApplyFocusListener;
import app.oa.listeners.PayApplyAccountTextWatcher;
import app.oa.listeners.BankNameLengthWatcher;
import app.oa.listeners.PayAmountWatcher;
import app.oa.listeners.PayApplyFocusListener2;
import app.oa.listeners.PayApplyTimeClickListener;
import app.oa.listeners.PayApplyPickListener;
import app.oa.listeners.PayApplyConfirmListener;
import app.oa.listeners.PayApplyCreateListener;
import app.oa.listeners.PayApplyEditListener;
import app.oa.listeners.PayApplyRefreshTask;
import app.oa.listeners.PayItemsCallback;
import app.oa.listeners.PayApplyBankClickListener;
import app.oa.listeners.PayApplyRefreshRunnable;
import app.oa.listeners.PayApplyTextWatcher2;
import app.oa.listeners.PayNameWatcher;
import app.oa.entry.view.CostAttributionView;
import app.oa.entry.PayConfirmPresenter;
import app.util2.AppUtils;

import io.reactivex.schedulers.Schedulers;

import logging.Logger;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds the view references filled in onCreateView, so any getter, setter or result handler called
 * before the view is created meets null fields.
 */
public class PayApplyFragment extends BaseFragment implements CostAttributionView {


    /**
     * Shared by every instance and only used here to trace onCreateView.
     */
    public static Logger logger = Logger.getLogger(PayApplyFragment.class);


    /**
     * Set to the hosting activity in onCreateView and stays null until then; accessContext hands
     * it to the listener classes.
     */
    public Context context;

    public TextView payTimeView;
    public TextView payWayView;
    public ClearEditText receivedEdit;
    public ClearEditText accountEdit;
    public ClearEditText bankEdit;
    public TextView payNameView;
    public CheckBox isOpenCheck;
    public ClearEditText payTotalEdit;
    public TextView requiredNumberView;
    public LinearLayout receiveNameLayout;

    /**
     * Read from the "employeeInfoBean" argument; its company and employee ids are sent with every
     * payee-company query.
     */
    public EmployeeInfoBean employeeInfo;

    public View addCostAttributionView;
    public View haveCostView;
    public TextView costTotalView;
    /**
     * Created once and only ever cleared and refilled, never reassigned, so references handed out
     * earlier stay current.
     */
    public List<TCostAttribution> costAttributions = new ArrayList<>();
    /**
     * Recomputed from costAttributions by calculateTotalAmount and not kept in step with the list
     * otherwise.
     */
    public double totalAmount;

    public PayConfirmPresenter listener;

    public void setListener(PayConfirmPresenter listener) {
        this.listener = listener;
    }

    /**
     * Posts the delayed payee-company refresh tasks created in postRefresh.
     */
    public Handler handler = new Handler();
    /**
     * Zero at start, so the first isRapidClick call never counts as rapid.
     */
    public long lastClickTime = 0;
    /**
     * Id of the most recent payee-company query; queryOppositeCompany only sends a request whose
     * id matches it.
     */
    public int lastRequestId = 0;
    /**
     * When set, the next matching query is suppressed once and the flag is cleared.
     */
    public boolean skipNextCheck = false;
    public boolean allowAutoFill = true;

    /**
     * Request codes for startActivityForResult; onActivityResult tells the returning picker apart
     * by them.
     */
    public final int requestDefault = 1000;
    public final int requestPayType = 1001;
    public final int requestCostAttribution = 1002;
    public final int requestPayWay = 1003;

    /**
     * One shared Runnable instance, handed out by accessRefreshTask.
     */
    public Runnable refreshTask = new PayApplyRefreshRunnable(this);

    /**
     * The employee bean and form id travel in the arguments bundle, so they survive fragment
     * re-creation; onCreateView reads the employee bean back.
     */
    public static PayApplyFragment newInstance(EmployeeInfoBean employeeInfoBean, String formId) {
        Bundle arg = new Bundle();
        arg.putParcelable("employeeInfoBean", employeeInfoBean);
        arg.putString("formId", formId);
        PayApplyFragment fragment = new PayApplyFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logger.debug("onCreateView");
        context = getActivity();
        // Throws if the fragment was not built through newInstance, because getArguments is then
        // null.
        EmployeeInfoBean employeeInfoBean = getArguments().getParcelable("employeeInfoBean");

        employeeInfo = employeeInfoBean;

        //填写必要信息
        View view = inflater.inflate(R.layout.fragment_oa_pay, container, false);
        payTimeView = (TextView) view.findViewById(R.id.pay_time);
        payWayView = (TextView) view.findViewById(R.id.tv_pay_way);
        receivedEdit = (ClearEditText) view.findViewById(R.id.et_c_received);
        accountEdit = (ClearEditText) view.findViewById(R.id.et_account_number);
        requiredNumberView = (TextView) view.findViewById(R.id.tv_required_number);
        bankEdit = (ClearEditText) view.findViewById(R.id.et_bank);
        receiveNameLayout = view.findViewById(R.id.receive_name_ll);
        isOpenCheck = (CheckBox) view.findViewById(R.id.cb_isopen);
        payNameView = (TextView) view.findViewById(R.id.tv_pay_type_value);
        payNameView.addTextChangedListener(new PayNameWatcher(this));
        addCostAttributionView = view.findViewById(R.id.ll_add_cost_attribution);
        haveCostView = view.findViewById(R.id.ll_have_cost);
        costTotalView = (TextView) view.findViewById(R.id.tv_cost_total);
        //输入对方公司名字
        receivedEdit.addTextChangedListener(new PayApplyTextWatcher2(this));
        receivedEdit.addTextChangedListener(new PayApplyTextWatcher(this));
        receivedEdit.setOnFocusChangeListener(new PayApplyFocusListener(this));

        accountEdit.addTextChangedListener(new PayApplyAccountTextWatcher(this));

        bankEdit.addTextChangedListener(new BankNameLengthWatcher(this));
        //实付金额
        payTotalEdit = (ClearEditText) view.findViewById(R.id.et_pay_total);
        payTotalEdit.addTextChangedListener(new PayAmountWatcher(this));
        payTotalEdit.setOnFocusChangeListener(new PayApplyFocusListener2(this));
        //选择支付日期
        view.findViewById(R.id.ll_pay_time).setOnClickListener(new PayApplyTimeClickListener(this));
        //选择支付方式
        view.findViewById(R.id.ll_pay_way).setOnClickListener(new PayApplyPickListener(this));
        //确定支付类型
        view.findViewById(R.id.ll_pay_type).setOnClickListener(new PayApplyConfirmListener(this));
        // 添加成本归属
        addCostAttributionView.setOnClickListener(new PayApplyCreateListener(this));
        // 已有成本归属
        haveCostView.setOnClickListener(new PayApplyEditListener(this));

        return view;
    }

    /**
     * Builds a new list on each call with the four pay-way labels; onActivityResult compares the
     * chosen label against the cash entry "现金".
     */
    public final ArrayList<String> stringArray() {
        ArrayList<String> strings = new ArrayList<>();
        strings.add("汇款");
        strings.add("支票");
        strings.add("现金");
        strings.add("其他");
        return strings;
    }

    /**
     * Every call updates lastClickTime, so a steady stream of taps keeps counting as rapid.
     * Example: taps at 500, 1400 and 2500 ms after a first tap give true (500), true (900 since
     * the last one) and false (1100).
     */
    public final boolean isRapidClick() {

        long nowTime = System.currentTimeMillis();
        boolean result = nowTime - lastClickTime <= 1000;
        lastClickTime = nowTime;
        return result;
    }

    /**
     * Parses each amount string as a double; an empty list gives 0.0, and a null or non-numeric
     * amount throws. Example: "12.5" and "7.5" give 20.0.
     */
    public final void calculateTotalAmount() {

        totalAmount = 0.0;
        for (TCostAttribution cost : costAttributions) {
            double amount = Double.parseDouble(cost.getAmount());
            totalAmount += amount;
        }
    }

    /**
     * A superseded id is dropped without a request; a request is sent only for the latest id when
     * no skip is pending, and skipNextCheck is cleared in every other case. The query runs on the
     * io scheduler, and its result is delivered on the main thread to PayItemsCallback.
     */
    public final void queryOppositeCompany(int requestId) {

        if (requestId != lastRequestId || skipNextCheck == true) {
            skipNextCheck = false;
        } else {
            HttpClient.getInstance().getApi(true).queryReceivedCompanies(employeeInfo.getCompanyId(),
                    employeeInfo.getEmployeeId(),
                    receivedEdit.getText().toString().trim()).subscribeOn(Schedulers.io())
                    .observeOn(MainThreadScheduler.get())
                    .subscribe(new BaseObserver(getActivity(), null, new PayItemsCallback(this)));
        }
    }

    /**
     * Builds one suggestion row with no parent: the company name comes from "creceived" and the
     * bank is kept as the text view's tag. The click listener receives the row's JSON object and
     * the layout that holds the rows.
     */
    public final View createOppositeCompanyView(JSONObject dataObject, LinearLayout baseLayout) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.oppsite_companyname_popupwindow, null);
        TextView textView = view.findViewById(R.id.company_name);
        textView.setText(dataObject.optString("creceived"));
        textView.setTag(dataObject.optString("cbank"));
        view.setOnClickListener(new PayApplyBankClickListener(this, baseLayout, dataObject));
        return view;
    }



    /**
     * Commas are stripped before the BigDecimal is built, so "1,234.50" is sent as "1234.50"; any
     * other non-numeric text throws NumberFormatException. The host must be an EntryApplyActivity,
     * or the cast fails.
     */
    public final void notifyPayInfo() {
        String payTotal = AppUtils.isEmpty(payTotalEdit.getText().toString()) ? "" : payTotalEdit.getText().toString().replaceAll(",", "");
        FormParams formParams = new FormParams();
        formParams.addField("payAmount", AppUtils.isEmpty(payTotal) ? "" : new BigDecimal(payTotal.replaceAll(",", "")) + "");
        formParams.addField("payName", payNameView.getText().toString());
        ((EntryApplyActivity) getActivity()).findEnableItems(true, formParams);
    }

    /**
     * Returns the pay-time field's text, the same field that setAccountNo and setHopeTime write.
     */
    @Override
    public String getPaymentNo() {
        return payTimeView.getText().toString();
    }

    @Override
    public String getPaytype() {
        return payWayView.getText().toString();
    }

    @Override
    public String getPayName() {
        return payNameView.getText().toString();
    }

    @Override
    public String getPaytotal() {
        return payTotalEdit.getText().toString();
    }

    @Override
    public String getCReceived() {
        return receivedEdit.getText().toString();
    }

    @Override
    public String getCBank() {
        return bankEdit.getText().toString();
    }

    @Override
    public String getCAccount() {
        return accountEdit.getText().toString();
    }

    @Override
    public void setAccountNo(String accountNo) {
        payTimeView.setText(accountNo);
    }

    @Override
    public void setPaytype(String paytype) {
        payWayView.setText(paytype);
    }

    @Override
    public void setCReceived(String payTo) {
        receivedEdit.setText(payTo);
    }

    @Override
    public void setCBank(String payTo) {
        bankEdit.setText(payTo);
    }

    @Override
    public void setCAccount(String payReason) {
        accountEdit.setText(payReason);
    }

    @Override
    public void setPayName(String payTypeName) {
        payNameView.setText(payTypeName);
    }

    @Override
    public void setPaytotal(String payAmount) {
        payTotalEdit.setText(payAmount);
        notifyPayInfo();
    }

    @Override
    public Double getTotalAmountValue() {
        return totalAmount;
    }

    /**
     * Replaces the list contents in place instead of assigning a new list. Callers that got the
     * list through getCostAttributions or accessCostAttributions keep seeing the current entries.
     * An empty input hides the summary row, resets totalAmount and leaves costTotalView as it was
     * before.
     */
    public final void updateCostAttributions(List<TCostAttribution> tCostAttributions) {
        costAttributions.clear();
        costAttributions.addAll(tCostAttributions);

        haveCostView.setVisibility(costAttributions.isEmpty() ? View.GONE : View.VISIBLE);
        // Has to run after the list is refilled, because the total is read from the list itself.
        calculateTotalAmount();

        if (!costAttributions.isEmpty()) {

            // Example: entries of 1000 and 234.5 give a total of 1234.5, shown as "¥1234.50" with
            // no grouping separator.
            DecimalFormat df = new DecimalFormat("0.00");
            costTotalView.setText(String.format("¥%s", df.format(totalAmount)));
        }
    }

    @Override
    public void setCostAttributions(List<TCostAttribution> costs) {
        updateCostAttributions(costs);
    }

    @Override
    public List<TCostAttribution> getCostAttributions() {
        return costAttributions;
    }

    @Override
    public void setRemarkText(String remark) {

        isOpenCheck.setChecked("1".equals(remark));
    }

    @Override
    public String getRemark() {
        return isOpenCheck.isChecked() ? "1" : "0";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null && resultCode == Activity.RESULT_OK) {
            List<TResultDataWVInfo> list = data.getParcelableArrayListExtra("FullTime");

            String str = "";
            int index = 0;
            switch (requestCode) {

                case 22:
                    // The pay-time picker must return exactly one entry, or the result is ignored.
                    if (list.size() != 1) return;

                    str = list.get(0).getValue();
                    payTimeView.setText(str);
                    break;
                case requestPayType:

                    // Only the last entry's value and index are kept; an empty list writes "" and
                    // index 0.
                    for (int i = 0; i < list.size(); i++) {
                        str = list.get(i).getValue();
                        index = list.get(i).getIndex();
                    }
                    payNameView.setText(str);
                    // The chosen index is kept as the view's tag alongside the label.
                    payNameView.setTag(index);
                    break;

                case requestPayWay:

                    for (int i = 0; i < list.size(); i++) {
                        str = list.get(i).getValue();
                    }
                    payWayView.setText(str);
                    // Cash makes the account number optional, so the hint drops the "(必填)" marker;
                    // every other pay way shows it as required.
                    if ("现金".equals(str)) {
                        accountEdit.setHint("请填写银行账号");
                    } else {
                        accountEdit.setHint("请填写银行账号(必填)");
                    }
                    break;
                case requestCostAttribution:
                    // Cost attributions come in their own extra, and a missing list leaves the
                    // current entries untouched.
                    ArrayList<TCostAttribution> costs = data.getParcelableArrayListExtra(AddDetailEditActivityKt.Companion.getADD_RESULT_KEY());
                    if (costs == null) return;
                    updateCostAttributions(costs);
                    break;

            }
        }
    }

    @Override
    public void setSelectedItems(ArrayList<String> items) {
        ArrayList<TDataWVInfo> data = new ArrayList<>();
        data.add(new TDataWVInfo(items, 0));
        Intent intent = TimeWheelActivityV2.createIntent(getActivity(), true, data, false);
        startActivityForResult(intent, requestPayType);
    }

    /**
     * Drops every suggestion row and hides the container.
     */
    public void clearReceiveNames() {
        receiveNameLayout.removeAllViews();
        receiveNameLayout.setVisibility(View.GONE);
    }

    /**
     * The request id travels with the task, so a task posted for an id that has since been
     * superseded can be told apart when it runs one second later.
     */
    public final void postRefresh(int requestId) {

        handler.postDelayed(new PayApplyRefreshTask(this, requestId), 1000);
    }

    // Static accessors used by the helper listener classes
    public static void accessNotifyPayInfo(PayApplyFragment fragment) {
        fragment.notifyPayInfo();
    }

    public static LinearLayout accessReceiveNameLayout(PayApplyFragment fragment) {
        return fragment.receiveNameLayout;
    }

    public static ArrayList<String> accessStringArray(PayApplyFragment fragment) {
        return fragment.stringArray();
    }

    public static Context accessContext(PayApplyFragment fragment) {
        return fragment.context;
    }

    public static EmployeeInfoBean accessEmployeeInfo(PayApplyFragment fragment) {
        return fragment.employeeInfo;
    }

    public static PayConfirmPresenter accessListener(PayApplyFragment fragment) {
        return fragment.listener;
    }

    public static List<TCostAttribution> accessCostAttributions(PayApplyFragment fragment) {
        return fragment.costAttributions;
    }

    public static ClearEditText accessBankEdit(PayApplyFragment fragment) {
        return fragment.bankEdit;
    }

    public static ClearEditText accessAccountEdit(PayApplyFragment fragment) {
        return fragment.accountEdit;
    }

    public static boolean accessIsRapidClick(PayApplyFragment fragment) {
        return fragment.isRapidClick();
    }

    public static boolean accessAllowAutoFill(PayApplyFragment fragment) {
        return fragment.allowAutoFill;
    }

    public static ClearEditText accessReceivedEdit(PayApplyFragment fragment) {
        return fragment.receivedEdit;
    }

    public static ClearEditText accessPayTotalEdit(PayApplyFragment fragment) {
        return fragment.payTotalEdit;
    }

    public static Runnable accessRefreshTask(PayApplyFragment fragment) {
        return fragment.refreshTask;
    }

    public static Handler accessHandler(PayApplyFragment fragment) {
        return fragment.handler;
    }

    public static void accessQueryOppositeCompany(PayApplyFragment fragment, int requestId) {
        fragment.queryOppositeCompany(requestId);
    }

    /**
     * Returns the value it was given, not the previous id.
     */
    public static int accessSetLastRequestId(PayApplyFragment fragment, int lastRequestId) {
        fragment.lastRequestId = lastRequestId;
        return lastRequestId;
    }

    public static void accessPostRefresh(PayApplyFragment fragment, int requestId) {
        fragment.postRefresh(requestId);
    }

    public static View accessCreateOppositeCompanyView(PayApplyFragment fragment, JSONObject dataObject, LinearLayout baseLayout) {
        return fragment.createOppositeCompanyView(dataObject, baseLayout);
    }

    /**
     * Like accessSetLastRequestId, echoes the new value back to the caller.
     */
    public static boolean accessSetAllowAutoFill(PayApplyFragment fragment, boolean allowAutoFill) {
        fragment.allowAutoFill = allowAutoFill;
        return allowAutoFill;
    }

    /** The invoice state of a saved payment form, sent back unchanged. */
    public String invoiceState = "";

    /** Shows the expected payment time of a saved form. */
    public void setHopeTime(String hopeTime) {
        // Shares the pay-time field with setAccountNo, so whichever is called last wins.
        payTimeView.setText(hopeTime);
    }

    public void setInvoiceState(String invoiceState) {
        this.invoiceState = invoiceState;
    }
}
