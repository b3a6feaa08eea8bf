/*
 * Collects the fee type, the applied amount and the cost-attribution list for an expense
 * application hosted by EntryApplyActivity. Listeners from app.oa.listeners are built with this
 * fragment in onCreateView and, together with the CostAmountView methods, move data in and out of
 * its fields. Picked fee types and edited cost lists come back through onActivityResult, and
 * updateCostList replaces the list and recomputes totalAmount. setSummary and setAmt send feeName
 * and feeAmount to the activity's findEnableItems only when its processingType is "1", while a fee
 * type picked through request 22 always sends them. requestCostData fetches cost attributions off
 * the main thread and hands them to CostApplyTypeCallback.
 */
package com.jalverix.quarolor.oa.fragment;

import io.reactivex.schedulers.Schedulers;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.activity.AddDetailEditActivityKt;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.TCostAttribution;
import com.jalverix.quarolor.view.timewheel.TResultDataWVInfo;

import app.net.FormParams;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.entry.view.CostAmountView;
import app.oa.listeners.CostAmountWatcher;
import app.oa.listeners.CostApplyCancelClickListener;
import app.oa.listeners.CostApplyFocusListener;
import app.oa.listeners.CostApplyPickListener;
import app.oa.listeners.CostApplyPickOtherListener;
import app.oa.listeners.CostApplyTypeCallback;
import app.util2.AppUtils;
import logging.Logger;


import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 费用申请
 */

public class CostApplyFragment extends BaseFragment implements CostAmountView {
    /**
     * Holds the chosen fee type; getSummary and the feeName sent to the activity both read it.
     */
    public TextView formCommonText;
    /**
     * Amount input. setAmt and setAmountAndTimeStamp write it as two-decimal text, while getAmt
     * returns the raw text without trimming.
     */
    public EditText amountEdit;
    // 费用属性item
    public View addCostView, costLayout;
    // 报销费用
    public TextView costTotalText;
    //  总报销费用
    public double totalAmount;
    // 员工信息
    public EmployeeInfoBean employeeInfo;
    // 费用属性
    public List<TCostAttribution> costAttributions = new ArrayList<>();
    // 表单类型Id
    public String formId;
    // 时间戳
    public String timeStamp;
    // 费用属性请求码
    public final int requestCode = 1001;

    public static Logger LOG = Logger.getLogger(LeonApplyFragment.class);

    /**
     * 获取新实例
     *
     * @param employeeInfo 员工信息bean
     * @param formId       formId 表单类型ID
     * @return 返回CostApplyFragment对象
     */
    public static CostApplyFragment newInstance(EmployeeInfoBean employeeInfo, String formId, String mTimeStamp) {
        LOG.debug("newInstance");
        Bundle args = new Bundle();
        args.putString("formId", formId);
        args.putParcelable("employeeInfoBean", employeeInfo);
        args.putString("timeStamp", mTimeStamp);
        CostApplyFragment fragment = new CostApplyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        formId = getArguments().getString("formId");
        // employeeInfo must be non-null before requestCostData runs, because it reads the company
        // and employee ids from it.
        employeeInfo = getArguments().getParcelable("employeeInfoBean");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LOG.debug("onCreateView");
        View view = inflater.inflate(R.layout.fragment_oa_cost,
                container, false);
        formCommonText = view.findViewById(R.id.form_common_tv);
        amountEdit = view.findViewById(R.id.money);
        addCostView = view.findViewById(R.id.ll_add_cost_attribution);
        costLayout = view.findViewById(R.id.ll_have_cost);
        costTotalText = view.findViewById(R.id.tv_cost_total);

        // The watcher, focus and click listeners receive this fragment and act through its methods
        // and the static accessors at the end of the class.
        amountEdit.addTextChangedListener(new CostAmountWatcher(this));
        amountEdit.setOnFocusChangeListener(new CostApplyFocusListener(this));
        view.findViewById(R.id.form_common).setOnClickListener(new CostApplyCancelClickListener(this));
        addCostView.setOnClickListener(new CostApplyPickListener(this));
        costLayout.setOnClickListener(new CostApplyPickOtherListener(this));

        return view;
    }

    //求和
    public final void sumAmounts() {
        // Adds onto totalAmount without resetting it, so callers must zero it first, as
        // updateCostList does. A null or non-numeric amount throws from parseDouble.
        for (TCostAttribution cost : costAttributions) {
            totalAmount += Double.parseDouble(cost.getAmount());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick that returns no Intent changes nothing.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            //费用类型选择
            case 22:
                // Only the last entry's value survives the loop: for entries a and b the fee type
                // becomes b, and an empty list sets it to empty text. A missing extra leaves list
                // null, and size() then throws.
                ArrayList<TResultDataWVInfo> list = data.getParcelableArrayListExtra("FullTime");
                String content = "";
                for (int i = 0; i < list.size(); i++) {
                    content = list.get(i).getValue();
                }
                formCommonText.setText(content);
                // 当用户输入结束，外层调用方法去输入接口
                EntryApplyActivity activity = (EntryApplyActivity) getActivity();
                FormParams formParams = new FormParams();
                formParams.addField("feeName", content);
                formParams.addField("feeAmount", amountEdit.getText().toString().trim());
                // Unlike setSummary, this path notifies the activity whatever its processingType.
                // The host must be an EntryApplyActivity, or the cast above throws.
                activity.findEnableItems(true, formParams);
                break;
            // Same value as the requestCode field.
            case 1001:
                // 报销费用信息
                ArrayList<TCostAttribution> newCosts = data.getParcelableArrayListExtra(AddDetailEditActivityKt.Companion.getADD_RESULT_KEY());
                // A missing result list leaves the current costs and total untouched.
                if (newCosts == null) {
                    return;
                }
                updateCostList(newCosts);
                break;
            default:
                break;
        }
    }

    /***
     * 更新费用属性信息
     * @param costs 费用信息
     */
    public final void updateCostList(List<TCostAttribution> costs) {
        // Reset before sumAmounts so that the total reflects only the new list; for example,
        // amounts "10" and "2.5" give ¥12.50. An empty list hides costLayout and leaves
        // costTotalText showing its previous text.
        totalAmount = 0.0;
        // The elements are copied into the existing list, so getCostAttributions keeps returning
        // the same object. Passing that same list back in would clear it before the copy and leave
        // it empty.
        costAttributions.clear();
        costAttributions.addAll(costs);
        costLayout.setVisibility(costAttributions.isEmpty() ? View.GONE : View.VISIBLE);
        if (!costAttributions.isEmpty()) {
            DecimalFormat df = new DecimalFormat("0.00");
            sumAmounts();
            costTotalText.setText(String.format("¥%s", df.format(totalAmount)));
        }
    }

    @Override
    public void setSummary(String summary) {
        formCommonText.setText(summary);
        // The text is set either way, but the feeName and feeAmount request runs only when
        // processingType is "1".
        if ("1".equals(((EntryApplyActivity) getActivity()).processingType)) {
            // 当用户输入结束，外层调用方法去输入接口
            EntryApplyActivity activity = (EntryApplyActivity) getActivity();
            FormParams formParams = new FormParams();
            formParams.addField("feeName", summary);
            formParams.addField("feeAmount", amountEdit.getText().toString().trim());
            activity.findEnableItems(true, formParams);
        }
    }

    @Override
    public void setAmt(String amount) {
        // Pattern "0.00" keeps a zero integer part, e.g. 0.5 becomes "0.50" and 12.3 becomes
        // "12.30"; a non-numeric amount throws.
        DecimalFormat df = new DecimalFormat("0.00");
        amountEdit.setText(df.format(Double.parseDouble(amount)));
        if ("1".equals(((EntryApplyActivity) getActivity()).processingType)) {
            FormParams formParams = new FormParams();
            // feeAmount is the raw argument, not the formatted text just put into amountEdit.
            formParams.addField("feeAmount", amount);
            formParams.addField("feeName", formCommonText.getText().toString().trim());
            // 调用请求接口
            EntryApplyActivity activity = (EntryApplyActivity) getActivity();
            activity.findEnableItems(true, formParams);
        }
    }

    /***
     * 获取费用属性信息
     */
    public void requestCostData(final Boolean isDefault) {
        // 获取费用属性
        HttpClientFactory.getInstance()
                .createOaService(true)
                .getCostAttributions(employeeInfo.getCompanyId(), employeeInfo.getEmployeeId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(getActivity(),
                        AppUtils.createProgressDialog(getActivity(),
                                R.layout.view_mprogressbar, "加载中..."),
                        new CostApplyTypeCallback(this, isDefault)));
    }

    @Override
    public String getSummary() {
        // Trimmed, so a summary of only spaces reads as empty.
        return formCommonText.getText().toString().trim();
    }


    @Override
    public String getAmt() {
        return amountEdit.getText().toString();
    }

    @Override
    public List<TCostAttribution> getCostAttributions() {
        return costAttributions;
    }

    @Override
    public void setCostAttributions(List<TCostAttribution> costs) {
        updateCostList(costs);
    }

    @Override
    public Double getTotalAmount() {
        // Boxed from the primitive, so it is never null; it stays 0.0 until a non-empty list is
        // set.
        return totalAmount;
    }

    public void setAmountAndTimeStamp(String amount, String timeStamp) {
        // There are three cases. If both values are empty, requestCostData(null) runs. If the
        // amount is empty but the timeStamp is set, control falls through to
        // requestCostData(true). An amount such as "8" is shown as "8.00", and then
        // requestCostData(true) runs.
        this.timeStamp = timeStamp;
        if (AppUtils.isEmpty(amount)) {
            if (AppUtils.isEmpty(timeStamp)) {
                requestCostData(null);
                return;

            }
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            amountEdit.setText(df.format(Double.parseDouble(amount)));
        }
        requestCostData(true);
    }

    /** The fee type picked from the type list. */
    public void setCostType(String costType) { setSummary(costType); }

    // ---------------- accessors used by the listeners in app.oa.listeners ----------------

    public static EmployeeInfoBean getEmployeeInfo(CostApplyFragment f) { return f.employeeInfo; }
    /**
     * These static accessors take the fragment as an argument and give the listeners access to its
     * fields.
     */
    public static EditText getAmountEdit(CostApplyFragment f) { return f.amountEdit; }
    public static TextView getFormCommonText(CostApplyFragment f) { return f.formCommonText; }
    public static String getTimeStamp(CostApplyFragment f) { return f.timeStamp; }
}
