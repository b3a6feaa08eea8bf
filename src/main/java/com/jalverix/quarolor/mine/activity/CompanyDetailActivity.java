package com.jalverix.quarolor.mine.activity;

/* SKELETON */
public class CompanyDetailActivity extends com.jalverix.quarolor.frame.activity.BaseActivity {
}
