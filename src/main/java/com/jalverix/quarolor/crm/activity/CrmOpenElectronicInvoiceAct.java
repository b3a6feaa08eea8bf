/*
 * Collects the phone and, depending on a stored setting, the email needed to issue an electronic
 * invoice for one order, then hands them to CrmOpenBillingProgress. initData fills in the company
 * name and tax number from the launching intent and prefills the phone. checkData validates the
 * fields in a fixed order before onClick starts the progress screen and closes this one. The
 * screen also closes when either bill-result event arrives on the main thread.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmEventActivity;
import com.jalverix.quarolor.view.ClearEditText;

import app.crm.callback.OpenInvoiceTouchListener;
import app.event.CrmEvent;
import app.crm.util.CrmSessionStore;
import app.crm.util.CommonUtils;
import app.chat.export.NetworkUtil;
import app.util.Validator;
import app.util2.AppUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开具电子发票
 */

public class CrmOpenElectronicInvoiceAct extends BaseCrmEventActivity implements View.OnClickListener {

    public ClearEditText phoneInput;
    public ClearEditText emailInput;
    public ClearEditText remarkInput;
    public View emailLayout;
    public View emailDividerView;
    public TextView companyNameView;
    public TextView companyTaxView;
    public Button openButton;
    public int billingType;
    public String orderNo;
    public String detailId;
    public String customerName;
    public LinearLayout rootLayout;
    public ScrollView scrollView;
    /**
     * True when the stored invoice setting is 0 or 2; only then does checkData demand a valid
     * email.
     */
    public boolean emailRequired;

    public static LinearLayout getRootLayout(CrmOpenElectronicInvoiceAct act) {
        return act.rootLayout;
    }

    /**
     * Uses the key detailId, which initData reads back; the progress screen writes and reads
     * detail_id instead.
     */
    public static Intent createIntent(Context context,
                                      String customerName, String customerTax,
                                      String orderNo, String detailId, String phone, int type) {
        Intent intent = new Intent(context, CrmOpenElectronicInvoiceAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("customer_name", customerName);
        bundle.putString("customer_tax", customerTax);
        bundle.putString("orderNo", orderNo);
        bundle.putString("detailId", detailId);
        bundle.putString("phone", phone);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_open_electronicinvoice);
        initView();
        initData();
    }

    public final void initView() {
        emailLayout = findViewById(R.id.ll_email);
        emailDividerView = findViewById(R.id.vw_line_email);
        companyNameView = (TextView) this.findViewById(R.id.tv_qy_name);
        companyTaxView = (TextView) this.findViewById(R.id.tv_qy_tax);
        phoneInput = this.findViewById(R.id.et_phone);
        emailInput = this.findViewById(R.id.et_email);
        remarkInput = this.findViewById(R.id.et_remark);
        openButton = (Button) this.findViewById(R.id.btn_open);
        rootLayout = (LinearLayout) this.findViewById(R.id.ll_root);
        scrollView = (ScrollView) findViewById(R.id.sv);
        openButton.setOnClickListener(this);
        scrollView.setOnTouchListener(new OpenInvoiceTouchListener(this));
    }

    public final void initData() {
        setTitle(R.string.crm_open_billing_title);
        Intent intent = getIntent();
        // A missing type defaults to 1; the value is always forwarded to the progress screen.
        billingType = intent.getIntExtra("type", 1);
        // Each string extra is replaced by an empty string when absent, so the text and length
        // calls below never see null.
        orderNo = intent.getStringExtra("orderNo") == null ? "" : intent.getStringExtra("orderNo");
        detailId = intent.getStringExtra("detailId") == null ? "" : intent.getStringExtra("detailId");
        customerName = intent.getStringExtra("customer_name") == null ? "" : intent.getStringExtra("customer_name");
        companyTaxView.setText(intent.getStringExtra("customer_tax") == null ? "" : intent.getStringExtra("customer_tax"));
        String phoneNumber = intent.getStringExtra("phone") == null ? "" : intent.getStringExtra("phone");
        companyNameView.setText(customerName);
        phoneInput.setText(phoneNumber);
        // Puts the cursor after the prefilled number; for an 11-digit number the selection is 11.
        phoneInput.setSelection(phoneNumber.length());
        String invoiceMode
                = CrmSessionStore.getPref(this, "invoice", CrmSessionStore.crmConfigSpName);
        // Any other value, null included, leaves the email optional and picks the other hint.
        emailRequired = "0".equals(invoiceMode) || "2".equals(invoiceMode);
        emailInput.setHint(emailRequired ? R.string.crm_open_billing_hint
                : R.string.crm_open_billing_mail_hint);
    }

    /**
     * Checks run in order and stop at the first failure with a toast: empty phone, malformed
     * phone, then (only when emailRequired) empty or malformed email, and last the network. An
     * optional email is never validated, so any typed text is passed on.
     */
    public final boolean checkData() {
        String phone = phoneInput.getText().toString();
        String email = emailInput.getText().toString();
        if (AppUtils.isEmpty(phone)) {
            CommonUtils.showTextToast(this, "请输入手机号");
            return false;
        }
        if (!Validator.isPhoneNumber(phone)) {
            CommonUtils.showTextToast(this, "请输入正确的手机号");
            return false;
        }
        if (emailRequired && AppUtils.isEmpty(email)) {
            CommonUtils.showTextToast(this, "请输入邮箱");
            return false;
        }
        if (emailRequired && !Validator.isEmail((CharSequence) email)) {
            CommonUtils.showTextToast(this, "请输入正确的邮箱");
            return false;
        }
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            CommonUtils.showTextToast(mContext, mContext.getResources().getString(R.string.no_network_notification));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_open:
                // The fields are read at click time, so the progress screen gets the current
                // edits. This screen then finishes, so going back from the progress screen does
                // not return here.
                if (checkData()) {
                    startActivity(CrmOpenBillingProgress.createIntent(this,
                            orderNo, phoneInput.getText().toString(),
                            emailInput.getText().toString(),
                            remarkInput.getText().toString(), detailId, customerName, billingType));
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CrmEvent event) {
        switch (event) {
            // Both bill-result events close the form, including the one the progress screen posts
            // on a back press.
            case CRM_OPEN_BILL_RESULT:
            case CRM_OPEN_BILL_RESULT_FINISH:
                finish();
                break;
            default:
                break;
        }
    }

}
