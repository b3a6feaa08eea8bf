/*
 * Shows the pre-invoicing usage guide: onCreate inflates its fixed layout and sets the screen
 * title, and nothing else happens.
 */
package com.jalverix.quarolor.oa.activity;

import android.os.Bundle;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;

/**
 * 预开票使用指南
 */

public class InvoiceGuideActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_guide);
        setTitle("预开票使用指南");
    }
}
