/*
 * Hosts an advance-invoice form. createIntent passes employee info, a type and an optional form
 * id, and onCreate reads them back. onCreate then builds an AdvInvoiceNewFragment and an
 * AdvInvoicePresenter for that data and asks the presenter to load the form detail through
 * AdvInvoiceNewCallback. Submitting validates through the presenter and submits only if validation
 * passes, using the fragment's oilFlag. Listener classes built with this activity reach its
 * fragment, presenter and views through the static accessors.
 */
package com.jalverix.quarolor.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.oa.bean.AdvInvoiceDetailBean;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.fragment.AdvInvoiceNewFragment;

import app.oa.entry.AdvInvoicePresenter;
import app.oa.event.SortListResult;
import app.oa.listener.AdvInvoiceNewCallback;
import app.oa.listener.AdvInvoiceSubmitClickListener;
import app.oa.listener.AdvInvoiceTouchListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdvInvoiceNewActivity extends BaseEventActivity implements View.OnClickListener {
    public BaseFragment currentFragment;

    public ScrollView scrollView;
    public TextView submitButton;

    public String formId = "";
    public EmployeeInfoBean employeeInfo;

    /**
     * onCreate overwrites this from the "type" extra, which defaults to 0 when absent, so the
     * initializer 1 holds only before onCreate.
     */
    public int invoiceType = 1;
    public AdvInvoiceNewFragment fragment;
    public AdvInvoicePresenter presenter;

    public static Intent createIntent(Context context, EmployeeInfoBean employeeInfo, String formId, int type) {
        Intent intent = new Intent(context, AdvInvoiceNewActivity.class);
        intent.putExtra("employeeInfo", employeeInfo);
        intent.putExtra("type", type);
        // When formId is null the extra is left out, so getStringExtra in onCreate returns null
        // and replaces the "" initializer.
        if (formId != null) {
            intent.putExtra("formId", formId);
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv_invoice_new);

        submitButton = findViewById(R.id.btn_submit_advinvoice);
        scrollView = findViewById(R.id.sv_adv_apply);

        employeeInfo = getIntent().getParcelableExtra("employeeInfo");
        formId = getIntent().getStringExtra("formId");
        invoiceType = getIntent().getIntExtra("type", 0);

        setTitle(R.string.oa_advance_invoice_title);
        // This must come after the extras are read, because the fragment and presenter are built
        // from employeeInfo, formId and invoiceType.
        initFragment(formId);

        // Runs after findViewById so both views are already set.
        bindListeners();
    }

    public final void bindListeners() {
        submitButton.setOnClickListener(new AdvInvoiceSubmitClickListener(this));

        scrollView.setOnTouchListener(new AdvInvoiceTouchListener(this));
    }

    public final void initFragment(String formId) {
        AdvInvoiceNewFragment newFragment = fragment;

        fragment = AdvInvoiceNewFragment.newInstance(employeeInfo, formId, invoiceType);
        // The presenter must exist before requestFormInfo below, which calls it.
        presenter = new AdvInvoicePresenter(fragment, employeeInfo, formId);

        // currentFragment and fragment refer to the same new instance.
        currentFragment = fragment;

        requestFormInfo(formId);
    }

    public interface DetailCallback {
        void onResult(boolean success, AdvInvoiceDetailBean bean);
    }

    public final void requestFormInfo(String formId) {
        presenter.loadDetail(this, formId, employeeInfo, new AdvInvoiceNewCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit_advinvoice:
                // Both calls read the fragment's current oilFlag, and submitInvoice runs only when
                // collectAndValidate returns true.
                if (presenter.collectAndValidate(this, employeeInfo, formId, fragment.oilFlag)) {
                    presenter.submitInvoice(this, fragment.oilFlag);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onSortListEvent(SortListResult event) {
        // Only checked events with at least one sort item pass. Priority 1 delivers this before
        // lower-priority MAIN subscribers.
        if (event.checked && event.getSortItems().size() > 0) {
            boolean selectLatest = "最近".equals(event.label);
        }
    }

    // ---------------- accessors used by the listeners in app.oa.listener ----------------

    public static BaseFragment getCurrentFragment(AdvInvoiceNewActivity a) { return a.currentFragment; }
    public static AdvInvoiceNewFragment getFragment(AdvInvoiceNewActivity a) { return a.fragment; }
    public static AdvInvoicePresenter getPresenter(AdvInvoiceNewActivity a) { return a.presenter; }
    public static TextView getSubmitButton(AdvInvoiceNewActivity a) { return a.submitButton; }
    public static String getFormId(AdvInvoiceNewActivity a) { return a.formId; }
    public static EmployeeInfoBean getEmployeeInfo(AdvInvoiceNewActivity a) { return a.employeeInfo; }
}
