/*
 * Lets the user link advance invoices to an application form, showing the linked count, their
 * total and a remark, and reporting that total to the host EntryApplyActivity as "billingAmount"
 * through findEnableItems. The invoice list is filled in one of three ways: the picker result for
 * request 1, updateInvoices, or setInvoiceDetails. Each of these sums the amounts with BigDecimal
 * and then writes to views bound in onCreateView, so onCreateView must run first. Helper classes
 * built in initListener receive the fragment and read its context, employee info and list through
 * the static accessors.
 */
package com.jalverix.quarolor.oa.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.entrydetail.AdvanceInvoiceDetailBean;

import app.net.FormParams;
import app.oa.entry.view.AdvanceInvoiceView;
import app.oa.listeners.AdInvoiceTextWatcher;
import app.oa.listeners.AdvanceInvoiceLinkClickListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 预开发票申请中，关联/添加预开发票
 */

public class AdInvoiceApplyFragment extends BaseFragment implements AdvanceInvoiceView{

    public LinearLayout linkLayout;
    public TextView invoiceCountText;
    public TextView invoiceAmountText;
    public View dividerLine;
    public LinearLayout invoiceListLayout;
    public EditText remarkEdit;
    /**
     * The three fill paths keep this list instance. Only the result of request 1 replaces it, with
     * an empty list when the result carries none.
     */
    public List<AdvanceInvoiceDetailBean>  invoices = new ArrayList<>();

    public Context context;
    public EmployeeInfoBean employeeInfo;

    /**
     * The static accessors return the fragment's own fields as they are; invoicesOf hands out the
     * live list, not a copy.
     */
    public static Context contextOf(AdInvoiceApplyFragment fragment) {
        return fragment.context;
    }

    public static EmployeeInfoBean employeeInfoOf(AdInvoiceApplyFragment fragment) {
        return fragment.employeeInfo;
    }

    public static List invoicesOf(AdInvoiceApplyFragment fragment) {
        return fragment.invoices;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
         // A null intent returns before anything else, so the list, the views and the reported
         // amount all stay as they were.
         if(data == null){
             return;
         }

        // Only RESULT_OK with request code 1 is handled; any other request or result code is
        // ignored.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == 1){
                // Replaces the list instance, so a list obtained earlier from invoicesOf or
                // getInvoiceDetails no longer follows later changes.
                invoices = data.getParcelableArrayListExtra("linkedAdInvoice");
                if (invoices == null) {
                    invoices = new ArrayList<>();
                }
                // On an empty selection the count text is cleared and the list and divider are
                // hidden, but invoiceAmountText keeps its previous text; the host is told the
                // amount is "0".
                if(invoices == null || invoices.size() <=0){
                    invoiceCountText.setText("");
                    invoiceListLayout.setVisibility(View.GONE);
                    dividerLine.setVisibility(View.GONE);

                    FormParams formParams = new FormParams();
                    formParams.put("billingAmount","0");
                    ((EntryApplyActivity)getActivity()).findEnableItems(true, formParams);

                }
                else {
                    BigDecimal sum = BigDecimal.ZERO;
                    for (int i = 0; i < invoices.size(); i++) {
                        // A blank amount counts as 0, and a non-numeric one throws
                        // NumberFormatException. For example, "100.5", "" and "20" give 100.5 + 0
                        // + 20 = 120.5.
                        sum = sum.add(TextUtils.isEmpty(invoices.get(i).getAmout()) ? BigDecimal.ZERO : BigDecimal.valueOf(Double.parseDouble(invoices.get(i).getAmout())));
                    }
                    double amt = sum.doubleValue();
                    // amt + "" uses Double.toString, so 120.5 shows as "120.5" and 120 shows as
                    // "120.0"; the same string is sent as billingAmount.
                    invoiceAmountText.setText(amt + "");
                    invoiceListLayout.setVisibility(View.VISIBLE);
                    dividerLine.setVisibility(View.VISIBLE);
                    // Locale.CHINA fixes the digit format, so 3 invoices give "3个".
                    invoiceCountText.setText(String.format(Locale.CHINA, "%d个", invoices.size()));

                    FormParams formParams = new FormParams();
                    formParams.put("billingAmount",amt+"");
                    ((EntryApplyActivity)getActivity()).findEnableItems(true, formParams);
                }
            }
        }
    }

        @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_advance_invoice,container,false);
        context = getActivity();
        // Requires the arguments set by newInstance; the bean is read under the same key.
        employeeInfo = getArguments().getParcelable("employeeInfoBean");

        linkLayout = (LinearLayout)view.findViewById(R.id.link_advance_invoice);
        invoiceCountText = (TextView)view.findViewById(R.id.tv_invoice_number);
        invoiceAmountText = (TextView)view.findViewById(R.id.tv_invoice_amt);
        dividerLine = view.findViewById(R.id.line1);
        invoiceListLayout = (LinearLayout)view.findViewById(R.id.advance_invoice_ll);
        remarkEdit = (EditText)view.findViewById(R.id.advance_invoice_remark);

        // Runs after the views are bound, because the listeners attach to remarkEdit and
        // linkLayout.
        initListener();
        return view;
    }



    /**
     * code is not read here. As in the request-1 path, a blank amount counts as 0.
     */
    public void updateInvoices(List<AdvanceInvoiceDetailBean> details,String code){

        // Clearing and then refilling keeps the same list instance that callers may already hold.
        invoices.clear();
        invoices.addAll(details);
        // The count text is written only for a non-empty list, so empty input leaves the earlier
        // count showing.
        if(invoices.size() >0) {
            invoiceCountText.setText(String.format("%d个",invoices.size()));
        }

        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i < details.size(); i++) {
            sum = sum.add(TextUtils.isEmpty(details.get(i).getAmout()) ? BigDecimal.ZERO : BigDecimal.valueOf(Double.parseDouble(details.get(i).getAmout())));
        }
        double amt = sum.doubleValue();
        // The amount is reported only when the host is an EntryApplyActivity; in any other host
        // the views are still updated.
        if(getActivity() instanceof EntryApplyActivity){
            FormParams formParams = new FormParams();
            formParams.put("billingAmount",amt+"");
            ((EntryApplyActivity)getActivity()).findEnableItems(true, formParams);
        }
        // The total and list are shown only for a positive sum. When all amounts are 0 or blank,
        // the amount text and visibility stay as they were.
        if(amt > 0.0){
            invoiceAmountText.setText(amt+"");
            invoiceListLayout.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The employee bean is stored under "employeeInfoBean", the key onCreateView reads back.
     */
    public static AdInvoiceApplyFragment newInstance(EmployeeInfoBean employeeInfoBean){
        Bundle args = new Bundle();
        args.putParcelable("employeeInfoBean",employeeInfoBean);

        AdInvoiceApplyFragment adInvoiceBaseFragment  = new AdInvoiceApplyFragment();
        adInvoiceBaseFragment.setArguments(args);

        return adInvoiceBaseFragment;
    }

    @Override
    public String getRemark(){

        // Needs remarkEdit, so it is only usable after onCreateView.
        return remarkEdit.getText().toString();
    }

    @Override
    public void setRemark(String remark){

        remarkEdit.setText(remark);
    }

    @Override
    public List<AdvanceInvoiceDetailBean> getInvoiceDetails() {

        return invoices;
    }

    @Override
    public void setInvoiceDetails(List<AdvanceInvoiceDetailBean> invoiceDetails) {

        invoices.clear();
        invoices.addAll(invoiceDetails);
        // Unlike updateInvoices, this always writes the count (an empty list gives "0个") and
        // always shows the total, list and divider. Without a locale, the format uses the device
        // default.
        invoiceCountText.setText(String.format("%d个",invoices.size()));
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i < invoiceDetails.size(); i++) {
            sum = sum.add(TextUtils.isEmpty(invoiceDetails.get(i).getAmout()) ? BigDecimal.ZERO : BigDecimal.valueOf(Double.parseDouble(invoiceDetails.get(i).getAmout())));
        }
        double amt = sum.doubleValue();
        if(getActivity() instanceof EntryApplyActivity){
            FormParams formParams = new FormParams();
            formParams.put("billingAmount",amt+"");
            ((EntryApplyActivity)getActivity()).findEnableItems(true, formParams);
        }

        invoiceAmountText.setText(amt+"");
        invoiceListLayout.setVisibility(View.VISIBLE);
        dividerLine.setVisibility(View.VISIBLE);

    }

    public final void initListener(){
        remarkEdit.addTextChangedListener(new AdInvoiceTextWatcher(this));
        linkLayout.setOnClickListener(new AdvanceInvoiceLinkClickListener(this));
    }

    /**
     * Falls back to getActivity() while context is still unset, which is the case before
     * onCreateView has run.
     */
    public static Context getFragmentContext(AdInvoiceApplyFragment fragment) { return fragment.context != null ? fragment.context : fragment.getActivity(); }
}
