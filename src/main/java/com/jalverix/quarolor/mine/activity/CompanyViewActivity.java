package com.jalverix.quarolor.mine.activity;

/* SKELETON */
public class CompanyViewActivity extends com.jalverix.quarolor.frame.activity.BaseActivity {
}
