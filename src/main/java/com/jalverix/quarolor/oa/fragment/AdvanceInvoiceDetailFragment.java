/*
 * Shows a read-only advance-invoice application: the invoice count, totals, remark and cc range,
 * all passed as arguments through newInstance. onCreate reads the list, remark and cc.
 * onCreateView binds through ButterKnife and the matching $$ViewBinder, fills the views when a
 * list was given, and registers the text views with addChangeView. Tapping the link area opens
 * AdInvoiceDetailListActivity with the invoices, and tapping the cc row opens
 * MakeCopyDetailActivity for the host intent's formId.
 */
package com.jalverix.quarolor.oa.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.oa.activity.AdInvoiceDetailListActivity;
import com.jalverix.quarolor.oa.activity.MakeCopyDetailActivity;
import com.jalverix.quarolor.oa.bean.entrydetail.AdvanceInvoiceDetailBean;
import com.jalverix.quarolor.view.changeview.ChangeLinearLayout;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 预开票申请单
 */
public class AdvanceInvoiceDetailFragment extends BaseFragment {
    public ChangeWordTextView ccText;
    public ChangeWordTextView remarkText;
    public ChangeWordTextView numberText;
    public ChangeWordTextView amountText;
    public ChangeWordTextView taxAmountText;
    public LinearLayout ccLayout;
    public List<AdvanceInvoiceDetailBean> invoices;
    public String remark;
    public String ccList;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The two totals are not copied here; populateViews reads them from the arguments
        // directly.
        invoices = getArguments().getParcelableArrayList("list");
        remark = getArguments().getString("remark");
        ccList = getArguments().getString("cc");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oa_detail_adinvoice,container,false);
        // bind attaches the click listeners through the generated binder; onDestroyView unbinds.
        ButterKnife.bind(this,view);
        initView(view);
        // context is set after the views are filled; goOnclick reads it only later, at click time.
        context = getActivity();

        // Without a list, every field keeps its layout text and the cc row's visibility is left
        // unchanged.
        if(invoices != null){
            populateViews();
        }

        ChangeWordTextView addOnText = (ChangeWordTextView)view.findViewById(R.id.tv1);
        ChangeLinearLayout layout = (ChangeLinearLayout)view.findViewById(R.id.link_advance_invoice);
        // The value returned by getSize is discarded.
        layout.getSize();

        addChangeView(ccText,remarkText,numberText,addOnText,layout);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public final void initView(View view){
        ccText = (ChangeWordTextView) view.findViewById(R.id.oa_invoice_cc);
        remarkText = (ChangeWordTextView)view.findViewById(R.id.oa_invoice_remark);
        numberText = (ChangeWordTextView)view.findViewById(R.id.tv_number);
        ccLayout = (LinearLayout)view.findViewById(R.id.oa_cc_ll);
        amountText = (ChangeWordTextView)view.findViewById(R.id.tv_amt);
        taxAmountText = (ChangeWordTextView)view.findViewById(R.id.tv_tax_amt);
    }

    public static AdvanceInvoiceDetailFragment newInstance(List<AdvanceInvoiceDetailBean> invoices, String remark,String ccList,
                                                           String amount,String taxAmount){

        Bundle args = new Bundle();
        // The cast needs an ArrayList; any other List type throws ClassCastException.
        args.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) invoices);
        args.putString("remark",remark);
        args.putString("totalBillAmount",amount);
        args.putString("totalBillTaxAmount",taxAmount);
        args.putString("cc",ccList);

        AdvanceInvoiceDetailFragment adviceInvoiceFragment = new AdvanceInvoiceDetailFragment();
        adviceInvoiceFragment.setArguments(args);
        return adviceInvoiceFragment;
    }

    public final void populateViews(){
        // Only this exact string hides the cc row; any other value, null included, is shown after
        // the "抄送范围:" prefix.
        if(!"0个部门, 0个同事".equals(ccList)) {
            ccText.setText(String.format("抄送范围:  %s", ccList));
            ccLayout.setVisibility(View.VISIBLE);
        }
        else {
            ccLayout.setVisibility(View.GONE);
        }

        remarkText.setText(remark);
        amountText.setText(getArguments().getString("totalBillAmount"));
        taxAmountText.setText(getArguments().getString("totalBillTaxAmount"));
        // %s with an int gives, for example, "3个" for 3 invoices.
        numberText.setText(String.format("%s个",invoices.size()));

    }


    @OnClick(R.id.link_advance_invoice)
    public void goOnclick(View view){
        // Only this id opens the list, passing the same invoice list received in the arguments.
        if (view.getId() == R.id.link_advance_invoice){
            startActivity(AdInvoiceDetailListActivity.cerateIntent(context, invoices));
        }
    }

    /**
     * 设置抄送范围显示内容
     */
    public void setCcText(String ccList) {

        // Uses the same rule as populateViews but does not update the ccList field; it needs the
        // views from onCreateView.
        if(!"0个部门, 0个同事".equals(ccList)) {

            ccText.setText(String.format("抄送范围:  %s", ccList));
            ccLayout.setVisibility(View.VISIBLE);
        }
        else {
            ccLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.oa_cc_ll)
    public void onClick() {

        // formId comes from the host activity's intent, and getStringExtra yields null when it is
        // absent.
        Intent intent =  MakeCopyDetailActivity.createIntent(getContext(),getActivity().getIntent().getStringExtra("formId"),0);
        startActivity(intent);
    }

}
