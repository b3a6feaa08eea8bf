/*
 * Shows the details of one invoice title: company name, tax number, address, phone, bank and
 * account number. The caller builds the Intent with createIntent, and onCreate reads the bean back
 * from it. onCreate then picks one of two server queries, depending on whether the bean carries an
 * invoice id. Each query runs on an IO thread and hands its response, on the main thread, to a
 * callback object that is given this activity. A sticky InvoiceResult event closes the screen, and
 * static accessors give code outside the class the context and the bean.
 */
package com.jalverix.quarolor.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.InvoiceBean;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.auth.InvoiceResult;
import app.mine.listener.CopyCompanyNameLongClickListener;
import app.mine.listener.InvoiceDetailAddClick;
import app.mine.listener.InvoiceDetailLoadCallback;
import app.mine.listener.InvoiceDetailCallback;
import app.update.RequestSignature;
import app.util2.AppUtils;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvoiceDetailActivity extends BaseEventActivity {

    @Bind(R.id.tv_company_name)
    public TextView tvCompanyName;
    @Bind(R.id.tv_company_num)
    public TextView tvCompanyNum;
    @Bind(R.id.tv_address)
    public TextView tvAddress;
    @Bind(R.id.tv_phone)
    public TextView tvPhone;
    @Bind(R.id.tv_bank)
    public TextView tvBank;
    @Bind(R.id.tv_bank_numb)
    public TextView tvBankNumb;

    public InvoiceBean bean;
    public Context context;

    /**
     * The bean travels as a Parcelable extra under "invoiceBean", the same key onCreate reads, so
     * the two must stay in step.
     */
    public static Intent createIntent(Context context, InvoiceBean bean) {
        Intent intent = new Intent(context, InvoiceDetailActivity.class);
        intent.putExtra("invoiceBean", bean);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_invoice_detail_title);
        ButterKnife.bind(this);
        context = this;
        tvCompanyName.setOnLongClickListener(new CopyCompanyNameLongClickListener(this));
        bean = (InvoiceBean) getIntent().getParcelableExtra("invoiceBean");
        // An empty invoice id means the bean only identifies a company, so the title becomes its
        // head name and the details are fetched by tax number and company id. Otherwise the title
        // bar gains an edit button and the invoice is fetched by its id.
        if (AppUtils.isEmpty(bean.getInvoiceId())) {
            setTitle(bean.getHeadName());
            queryByTaxNumAndCompanyId(bean.getTaxNum(), bean.getCompanyId());
        } else {
            getDefaultTitleBar().setRightText(R.string.home_edit, new InvoiceDetailAddClick(this));
            queryByInvoiceId(bean.getInvoiceId());
        }
    }

    /**
     * 查询公司信息详情
     */
    public final void queryByTaxNumAndCompanyId(String taxnum, String companyId) {
        // The network call is subscribed on the IO scheduler and its results are observed on the
        // main thread, where the views can be touched.
        HttpClientFactory.getInstance().createServiceApi(true)
                .getKPInfo(taxnum, companyId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, loddingProgress, new InvoiceDetailLoadCallback(this)));
    }

    /**
     * 查询发票详情
     */
    public final void queryByInvoiceId(String invoiceId) {
        // The shared RequestSignature timestamp and signature are sent along with the id. Calling
        // observeOn before subscribeOn gives the same threading as the other query: the work runs
        // on IO and the results arrive on the main thread.
        HttpClientFactory.getInstance().createJcxxService(true)
                .getInvoice(invoiceId, RequestSignature.timestamp,
                        RequestSignature.signature)
                .observeOn(MainThreadScheduler.get())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(this, loddingProgress, new InvoiceDetailCallback(this)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAddEvent(InvoiceResult result) {
        // EventBus keeps sticky events until they are removed, so removing this one first stops
        // the same result from closing the next subscriber that registers.
        EventBus.getDefault().removeStickyEvent(result);
        finish();
    }

    public static Context getContext(InvoiceDetailActivity owner) {
        return owner.context;
    }

    public static InvoiceBean getInvoice(InvoiceDetailActivity owner) {
        return owner.bean;
    }

    /**
     * Replaces the bean held by the screen and returns it, so a caller can use the value inline.
     */
    public static InvoiceBean setInvoice(InvoiceDetailActivity owner, InvoiceBean bean) {
        owner.bean = bean;
        return bean;
    }
}
