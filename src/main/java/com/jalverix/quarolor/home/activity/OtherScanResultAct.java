package com.jalverix.quarolor.home.activity;

/* SKELETON */
public class OtherScanResultAct extends com.jalverix.quarolor.frame.activity.BaseActivity {
}
