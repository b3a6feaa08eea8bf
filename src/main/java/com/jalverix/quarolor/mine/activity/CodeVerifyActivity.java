package com.jalverix.quarolor.mine.activity;

/* SKELETON */
public class CodeVerifyActivity extends com.jalverix.quarolor.frame.activity.BaseActivity {
}
