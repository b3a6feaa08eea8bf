package com.jalverix.quarolor.mine.activity;

/* SKELETON */
public class CheckApplyActivity extends com.jalverix.quarolor.frame.activity.BaseActivity {
}
