/*
 * Shows one amount field with a confirm button for entering a service fee price. The confirm,
 * typing and focus behaviour live in separate callback objects that each receive this activity.
 */
package com.jalverix.quarolor.crm.activity;

import android.os.Bundle;
import android.widget.Button;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmActivity;
import com.jalverix.quarolor.view.ClearEditText;

import app.crm.callback.BackPressClickListener2;
import app.crm.callback.PayMoneyConfirmListener;
import app.crm.callback.PayMoneyTextWatcher;
import app.crm.callback.PayMoneyFocusRunnable;

/**
 * 【服务费价格】页面
 *
 */
public class CrmPayMoneyInputActivity extends BaseCrmActivity {


    public ClearEditText amountInput;
    public Button okButton;

    public static ClearEditText getAmountInput(CrmPayMoneyInputActivity activity) {
        return activity.amountInput;
    }

    public static Button getOkButton(CrmPayMoneyInputActivity activity) {
        return activity.okButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_pay_money_input);
        // initView must run before initListener, which attaches listeners to the views initView
        // finds.
        initView();
        initListener();
    }

    public final void initListener() {
        okButton.setOnClickListener(new PayMoneyConfirmListener(this));
        amountInput.addTextChangedListener(new PayMoneyTextWatcher(this));
        // The focus runnable is delayed 300 ms on the input's queue instead of running during
        // onCreate.
        amountInput.postDelayed(new PayMoneyFocusRunnable(this), 300);
    }

    public final void initView() {
        setTitle("服务费价格");
        getDefaultTitleBar().getBackView().setOnClickListener(new BackPressClickListener2(this));
        amountInput = (ClearEditText) findViewById(R.id.et_input);
        okButton = (Button) findViewById(R.id.btn_ok);
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back handling.
        super.onBackPressed();
    }
}
