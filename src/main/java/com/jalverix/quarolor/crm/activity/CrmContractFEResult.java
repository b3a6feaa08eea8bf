/*
 * Shows the contract entry result page with a return button and a continue button.
 */
package com.jalverix.quarolor.crm.activity;

import android.os.Bundle;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmActivity;

import app.crm.callback.ContractResultCloseListener;
import app.crm.callback.ContractResultFileEntryListener;

public class CrmContractFEResult extends BaseCrmActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_ce_result);
        setTitle("录入结果");
        // Each button gets its own listener with this activity.
        findViewById(R.id.btn_return).setOnClickListener(new ContractResultCloseListener(this));
        findViewById(R.id.btn_goon).setOnClickListener(new ContractResultFileEntryListener(this));
    }
}
