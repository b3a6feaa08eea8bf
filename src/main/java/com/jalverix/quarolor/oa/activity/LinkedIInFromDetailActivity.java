/*
 * Shows the linked invoices handed over in the launching intent as a list, and opens an invoice's
 * detail screen when a row is tapped. BaseListActivity drives it through initData, initAdapter and
 * getTitleText. initAdapter passes linkedInvoices, which only initData assigns, so the data must
 * be read before the adapter is built.
 */
package com.jalverix.quarolor.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseListActivity;
import com.jalverix.quarolor.oa.bean.LinkedInvoiceBean;
import com.jalverix.quarolor.view.MutiStatusView;

import app.ui.adapter.BaseListAdapter;
import app.oa.listener.LinkedInvoiceAdapter;

import java.util.ArrayList;
import java.util.List;

public class LinkedIInFromDetailActivity extends BaseListActivity {
    public BaseListAdapter<LinkedInvoiceBean> linkedInvoiceAdapter;

    public List<LinkedInvoiceBean> linkedInvoices;

    /**
     * The list must be an ArrayList or null because of the cast. empId is kept only so onItemClick
     * can forward it.
     */
    public static Intent createIntent(Context context, List<LinkedInvoiceBean> linkedInvoiceBeanList, String empId) {
        Intent intent = new Intent(context, LinkedIInFromDetailActivity.class);
        intent.putParcelableArrayListExtra("linkedInvoiceBeanList", (ArrayList) linkedInvoiceBeanList);
        intent.putExtra("empId",empId);
        return intent;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The row position indexes linkedInvoices directly. The invoice's getFpqqlsh value and the
        // empId from the launching intent are passed on to the detail screen.
        startActivity(InvoiceDetailActivity.createIntent(this,linkedInvoices.get(position).getFpqqlsh(),getIntent().getStringExtra("empId"),1));
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // Returning false leaves long presses unconsumed, so nothing happens on a long press here.
        return false;
    }

    @Override
    public BaseListAdapter initAdapter() {
        linkedInvoiceAdapter = new LinkedInvoiceAdapter(this, this, linkedInvoices, R.layout.item_oa_linked_invoice_in_detail);
        return linkedInvoiceAdapter;
    }

    @Override
    public void initData(MutiStatusView statusView) {
        linkedInvoices = getIntent().getParcelableArrayListExtra("linkedInvoiceBeanList");
    }

    @Override
    public String getTitleText() {
        return "关联发票";
    }

}
