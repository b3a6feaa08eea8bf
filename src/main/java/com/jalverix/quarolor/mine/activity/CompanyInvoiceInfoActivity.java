package com.jalverix.quarolor.mine.activity;

/* SKELETON */
public class CompanyInvoiceInfoActivity extends com.jalverix.quarolor.frame.activity.BaseActivity {
}
