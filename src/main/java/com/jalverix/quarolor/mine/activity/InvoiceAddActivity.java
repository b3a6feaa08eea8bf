/*
 * Form screen for adding or editing an invoice title: company name, tax number, address, phone,
 * bank and account. onCreate reads the "type" extra, fills the form from the passed InvoiceBean
 * when editing, and attaches a watcher to each field. Tapping the company name opens
 * InvoiceTitleSearchActivity for a result, and onActivityResult refills either just the name or
 * the whole form. Tapping save copies the trimmed field texts into string fields, validates them,
 * and calls the update or add endpoint. The static getters expose those copies to classes in other
 * packages.
 */
package com.jalverix.quarolor.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.InvoiceBean;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import app.util2.AppUtils;
import com.quarolor.data.bean.UserInfo;

import app.mine.listener.InvoiceAddNoBankNumbWatcher;
import app.mine.listener.InvoiceAddNoBankWatcher;
import app.mine.listener.InvoiceAddNoPhoneWatcher;
import app.mine.listener.InvoiceAddSaveCallback;
import app.mine.listener.InvoiceAddTouchListener;
import app.mine.listener.InvoiceEditSaveCallback;
import app.mine.listener.InvoiceWithoutAddressWatcher;
import app.mine.listener.InvoiceWithoutCompanyNumWatcher;
import app.mine.listener.InvoiceWithoutNameWatcher;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.prefs.LoginPrefs;
import app.update.RequestSignature;
import app.util.Validator;

import io.reactivex.schedulers.Schedulers;

public class InvoiceAddActivity extends BaseActivity {
    /**
     * Holds this activity itself, set in onCreate, and is the context for the validation toasts.
     */
    public Context activityContext;                                                   //全局变量
    @Bind(R.id.tv_company_name)
    public TextView edCompanyName;
    @Bind(R.id.et_company_num)
    public EditText etCompanyNum;
    @Bind(R.id.et_address)
    public EditText etAddress;
    @Bind(R.id.et_phone)
    public EditText etPhone;
    @Bind(R.id.et_bank)
    public EditText etBank;
    @Bind(R.id.et_bank_numb)
    public EditText etBankNumb;
    @Bind(R.id.btn_save_invoice)
    public TextView btnSaveInvoice;
    @Bind(R.id.sv_scrollview)
    public ScrollView sv_scrollview;
    /**
     * Filled only when save is tapped, from the trimmed field texts, so the values reflect the
     * form at the last save tap, not live edits. invoiceId is set only in edit mode.
     */
    public String headName, taxNum, address, phone, bankName, bankAccount, invoiceId;//提交post参数表单字段
    /**
     * Starts as an empty bean in add mode; edit mode replaces it with the parcel from the intent.
     */
    public InvoiceBean invoiceBean = new InvoiceBean();
    public UserInfo.UserBean userInfo;
    /**
     * Any value other than 1 or 2 fills no form and sets no title, yet save still treats it as
     * add.
     */
    public int type; //类型1 修改， 新增

    @OnClick({R.id.tv_company_name, R.id.btn_save_invoice})
    public void goOnclick(View view) {
        switch (view.getId()) {
            case R.id.tv_company_name:
                // The current name is stored in the bean so the search intent carries it;
                // onActivityResult does not check request code 0.
                invoiceBean.setHeadName(edCompanyName.getText().toString().trim());
                // 搜索企业名称
                startActivityForResult(InvoiceTitleSearchActivity.createIntent(this, invoiceBean), 0);
                break;
            case R.id.btn_save_invoice:
                headName = edCompanyName.getText().toString().trim();
                taxNum = etCompanyNum.getText().toString().trim();
                phone = etPhone.getText().toString().trim();
                address = etAddress.getText().toString().trim();
                bankName = etBank.getText().toString().trim();
                bankAccount = etBankNumb.getText().toString().trim();
                // The checks run in form order and stop at the first empty field, so a tap shows
                // only one message. AppUtils.isEmptyString decides what counts as empty.
                if (AppUtils.isEmptyString(headName)) {
                    BaseActivity.show(activityContext, "请输入公司名称");
                    return;
                }
                if (AppUtils.isEmptyString(taxNum)) {
                    BaseActivity.show(activityContext, "请输入企业税号");
                    return;
                }
                if (AppUtils.isEmptyString(address)) {
                    BaseActivity.show(activityContext, "请输入详细地址");
                    return;
                }
                if (AppUtils.isEmptyString(phone)) {
                    BaseActivity.show(activityContext, "请输入企业注册电话");
                    return;
                }
                if (AppUtils.isEmptyString(bankName)) {
                    BaseActivity.show(activityContext, "请输入开户银行");
                    return;
                }
                if (AppUtils.isEmptyString(bankAccount)) {
                    BaseActivity.show(activityContext, "请输入开户账号");
                    return;
                }

                // The tax number format is checked only after every field is present, so a blank
                // tax number gets the empty-field message, not company_taxnum_error.
                if (!Validator.isAlphanumericCode(taxNum)) {
                    BaseActivity.show(activityContext, R.string.company_taxnum_error);
                    return;
                }
                // Any type other than 1 posts a new title.
                if (type == 1) {
                    updateInvoice();//开票信息修改、
                } else {
                    submitNewInvoice();//添加开票信息新增接口
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_invoice_add_title);
        ButterKnife.bind(this);
        activityContext = this;
        // A missing extra defaults to 1 (edit), and edit mode needs the "invoiceBean" extra; the
        // createIntent overload without a bean fits add mode.
        type = getIntent().getIntExtra("type",1);
        userInfo = LoginPrefs.getCurrentUser(this);
        if (type == 1) { // 修改
            //初始化组件参数赋值
            invoiceBean = (InvoiceBean) getIntent().getParcelableExtra("invoiceBean");
            setTitle(invoiceBean.getHeadName());
            invoiceId = invoiceBean.getInvoiceId();
            // Passing false fills every field, not just the name.
            fillForm(invoiceBean,false);
        } else if(type== 2){// 添加
            this.setTitle("添加公司抬头");
        }
        // Watchers are attached after fillForm, so the initial fill does not trigger them.
        bindTextWatchers();
    }

    /**
     * Copies the bean into the form. With onlyHeadName true, only the name changes and the other
     * fields keep what the user typed. The caret moves to the end of the tax number when it is
     * non-null. If all six fields are non-blank after trimming, the save button turns orange;
     * otherwise the button keeps its current background.
     */
    public final void fillForm(InvoiceBean invoiceBean, boolean onlyHeadName) {
        // 填充表单
        edCompanyName.setText(invoiceBean.getHeadName());
        if (!onlyHeadName) {
            etCompanyNum.setText(invoiceBean.getTaxNum());
            if(invoiceBean.getTaxNum() != null )etCompanyNum.setSelection(invoiceBean.getTaxNum().length());
            etAddress.setText(invoiceBean.getCompanyAddr());
            etPhone.setText(invoiceBean.getPhone());
            etBank.setText(invoiceBean.getBankName());
            etBankNumb.setText(invoiceBean.getBankAccount());
        }
        if (!TextUtils.isEmpty(edCompanyName.getText().toString().trim()) && !TextUtils.isEmpty(etCompanyNum.getText().toString().trim()) && !TextUtils.isEmpty(etAddress.getText().toString().trim()) && !TextUtils.isEmpty(etPhone.getText().toString().trim()) && !TextUtils.isEmpty(etBank.getText().toString().trim()) && !TextUtils.isEmpty(etBankNumb.getText().toString().trim())) {
            btnSaveInvoice.setBackgroundResource(R.drawable.btn_bg_orange);
        }
        AppUtils.hideKeyboard(this);
    }

    public final void bindTextWatchers() {
        // 触屏事件
        sv_scrollview.setOnTouchListener(new InvoiceAddTouchListener(this));
        edCompanyName.addTextChangedListener(new InvoiceWithoutNameWatcher(this));       // 公司名称
        etCompanyNum.addTextChangedListener(new InvoiceWithoutCompanyNumWatcher(this));// 企业税号
        etAddress.addTextChangedListener(new InvoiceWithoutAddressWatcher(this));       // 公司地址
        etPhone.addTextChangedListener(new InvoiceAddNoPhoneWatcher(this));            // 注册电话
        etBank.addTextChangedListener(new InvoiceAddNoBankWatcher(this));                 // 开户银行
        etBankNumb.addTextChangedListener(new InvoiceAddNoBankNumbWatcher(this));        // 开户账号
    }

    /**
     * Intent for edit mode; the bean travels as the "invoiceBean" parcelable that onCreate reads.
     */
    public static Intent createIntent(Context context, int type , InvoiceBean invoiceBean) {
        Intent i = new Intent(context, InvoiceAddActivity.class);
        i.putExtra("type", type);
        i.putExtra("invoiceBean", invoiceBean);
        return i;
    }

    /**
     * Intent for add mode, carrying only the type.
     */
    public static Intent createIntent(Context context, int type) {
        Intent i = new Intent(context, InvoiceAddActivity.class);
        i.putExtra("type", type);
        return i;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result refills the form, and onlyHeadName defaults to true, so a result without
        // that flag changes only the name. Other result codes leave the form as it is.
        if (resultCode == RESULT_OK) {
            InvoiceBean invoiceBean = data.getParcelableExtra("invoiceBean");
            boolean onlyHeadName = data.getBooleanExtra("onlyHeadName", true);
            fillForm(invoiceBean,onlyHeadName);
        }
    }

    // 新增公司抬头
    public final void submitNewInvoice() {
        // Posts the values copied at the last save tap with the current user's id, the fixed
        // values "1", "" and "0" in the positions shown, and the timestamp and signature from
        // RequestSignature. The request runs on the IO scheduler and the result arrives on the
        // main thread. BaseObserver gets the loading dialog and an InvoiceAddSaveCallback.
        HttpClientFactory.getInstance().createJcxxService(true)
                .addInvoiceTitle(userInfo.getCUserId(), "1", headName, taxNum, address, phone, "", bankName, bankAccount, "0", RequestSignature.timestamp, RequestSignature.signature)
                .observeOn(MainThreadScheduler.get())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(this, this.loddingProgress, new InvoiceAddSaveCallback(this)));
    }

    // 更新公司抬头
    public final void updateInvoice() {
        // Same request shape as submitNewInvoice, but with the edit-mode invoiceId first and the
        // result handled by InvoiceEditSaveCallback.
        HttpClientFactory.getInstance().createJcxxService(true)
                .updateInvoiceTitle(invoiceId, userInfo.getCUserId(), "1", headName, taxNum, address, phone, "", bankName, bankAccount, "0", RequestSignature.timestamp, RequestSignature.signature)
                .observeOn(MainThreadScheduler.get())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(this, this.loddingProgress, new InvoiceEditSaveCallback(this)));
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.hideKeyboard(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // A loading dialog still showing when the screen stops is dismissed here, so it does not
        // stay up after the user leaves.
        if (loddingProgress.isShowing()) {
            loddingProgress.dismiss();
        }
        AppUtils.hideKeyboard(this);
    }

    /**
     * activityContext is set in onCreate. The value getters return null before the first save tap,
     * and invoiceId stays null in add mode.
     */
    public static Context getActivityContext(InvoiceAddActivity owner) {
        return owner.activityContext;
    }

    public static String getHeadName(InvoiceAddActivity owner) {
        return owner.headName;
    }

    public static String getTaxNum(InvoiceAddActivity owner) {
        return owner.taxNum;
    }

    public static String getAddress(InvoiceAddActivity owner) {
        return owner.address;
    }

    public static String getPhone(InvoiceAddActivity owner) {
        return owner.phone;
    }

    public static String getBankName(InvoiceAddActivity owner) {
        return owner.bankName;
    }

    public static String getBankAccount(InvoiceAddActivity owner) {
        return owner.bankAccount;
    }

    public static String getInvoiceId(InvoiceAddActivity owner) {
        return owner.invoiceId;
    }
}
