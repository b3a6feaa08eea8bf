/*
 * Shows the advance-invoice detail entries a caller passes in and can fetch more details for a
 * form id. cerateIntent packs the chosen beans into the intent, and onCreate unpacks them, using
 * an empty list when the extra is missing. onCreate then finds the ListView and binds an
 * AdvanceInvoiceDetailAdapter and an item-click listener. requestDetails sends the request on the
 * io scheduler and hands the response, along with a progress dialog, to AdInvoiceCheckCallback via
 * BaseObserver on the main thread.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.entrydetail.AdvanceInvoiceDetailBean;

import app.ui.adapter.BaseListAdapter;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.listener.AdInvoiceCheckCallback;
import app.oa.listener.AdvanceInvoiceDetailAdapter;
import app.oa.listener.InvoiceDetailItemClickListener;
import app.prefs.LoginPrefs;

import java.util.ArrayList;
import java.util.List;

public class AdInvoiceDetailListActivity extends BaseActivity {
    public ListView listView;
    public BaseListAdapter<AdvanceInvoiceDetailBean> adapter;
    public List<AdvanceInvoiceDetailBean> selectedList = new ArrayList<>();

    /**
     * Three fixed invoice-kind labels, read by outside classes through getInvoiceTypes.
     */
    public String[] invoiceTypes = {"增值税普通发票", "增值税专用发票", "增值税电子普通发票"};

    public static Intent cerateIntent(Context context, List<AdvanceInvoiceDetailBean> selectData) {
        Intent intent = new Intent(context, AdInvoiceDetailListActivity.class);
        // The cast needs the caller's list to be an ArrayList at runtime; any other List
        // implementation throws ClassCastException here. A null list casts without error and
        // becomes an empty list in onCreate.
        intent.putParcelableArrayListExtra("selectData", (ArrayList<AdvanceInvoiceDetailBean>) selectData);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_oa_linked_ad_invoice_list);
        setTitle(R.string.link_advance_invoice);

        // The key must match the one written in cerateIntent.
        selectedList = getIntent().getParcelableArrayListExtra("selectData");
        if (selectedList == null)
            selectedList = new ArrayList<>();

        listView = findViewById(R.id.listView);
        // initAdapter must run after listView is found and selectedList is resolved, because it
        // uses both.
        initAdapter();
    }

    public final void initAdapter() {
        // The adapter is given the selectedList resolved in onCreate.
        adapter = new AdvanceInvoiceDetailAdapter(this, this, selectedList, R.layout.item_oa_linked_advance_invoice);
        listView.setOnItemClickListener(new InvoiceDetailItemClickListener(this));
        listView.setAdapter(adapter);
    }

    public final void requestDetails(String formId) {
        // The dialog is stored in loddingProgress so BaseObserver can manage it for this request.
        loddingProgress = BaseActivity.getProgerssDialog(mContext);
        // Employee and company ids both come from the stored login user; the request is built with
        // Schedulers.io() and results are delivered on the main thread to AdInvoiceCheckCallback.
        HttpClientFactory.getInstance().createOaService(true).getAdvanceInvoiceDetail(new EmployeeInfoBean(LoginPrefs.getCurrentUser(mContext)).getEmployeeId(), new EmployeeInfoBean(LoginPrefs.getCurrentUser(mContext)).getCompanyId(), formId).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(
                new BaseObserver<>(this, loddingProgress, new AdInvoiceCheckCallback(this))
        );
    }

    /**
     * These static accessors let the listener and callback classes built with this activity read
     * its fields and start requestDetails.
     */
    public static String[] getInvoiceTypes(AdInvoiceDetailListActivity a) { return a.invoiceTypes; }
    public static List<AdvanceInvoiceDetailBean> getSelectedList(AdInvoiceDetailListActivity a) { return a.selectedList; }

    public static void requestDetailsFor(AdInvoiceDetailListActivity a, String formId) { a.requestDetails(formId); }
}
