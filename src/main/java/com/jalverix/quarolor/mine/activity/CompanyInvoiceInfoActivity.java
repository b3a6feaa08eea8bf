package com.jalverix.quarolor.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.mine.listener.CompanyInvoiceInfoCallback;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.prefs.LoginPrefs;
import io.reactivex.schedulers.Schedulers;

/**
 * The invoice details (billing name, tax number, address, phone, bank, account) of the current
 * company, read-only.
 */
public class CompanyInvoiceInfoActivity extends BaseActivity {
    public TextView nameView;
    public TextView taxNumView;
    public TextView addressView;
    public TextView phoneView;
    public TextView bankView;
    public TextView accountView;

    public static TextView getNameView(CompanyInvoiceInfoActivity activity) {
        return activity.nameView;
    }

    public static TextView getTaxNumView(CompanyInvoiceInfoActivity activity) {
        return activity.taxNumView;
    }

    public static TextView getAddressView(CompanyInvoiceInfoActivity activity) {
        return activity.addressView;
    }

    public static TextView getPhoneView(CompanyInvoiceInfoActivity activity) {
        return activity.phoneView;
    }

    public static TextView getBankView(CompanyInvoiceInfoActivity activity) {
        return activity.bankView;
    }

    public static TextView getAccountView(CompanyInvoiceInfoActivity activity) {
        return activity.accountView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_company_invoice_info);
        setTitle(R.string.title_company_invoice_info);
        nameView = (TextView) findViewById(R.id.tv_invoice_name);
        taxNumView = (TextView) findViewById(R.id.tv_invoice_tax_num);
        addressView = (TextView) findViewById(R.id.tv_invoice_address);
        phoneView = (TextView) findViewById(R.id.tv_invoice_phone);
        bankView = (TextView) findViewById(R.id.tv_invoice_bank);
        accountView = (TextView) findViewById(R.id.tv_invoice_account);
        // The billing details (开票信息) of the company, by its tax number and company id.
        HttpClientFactory.getInstance().createServiceApi(true)
                .getKPInfo(LoginPrefs.getCurrentUser(this).getCtaxnum(), LoginPrefs.getCurrentUser(this).getDefCompanyId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, getProgerssDialog(this), new CompanyInvoiceInfoCallback(this)));
    }
}
