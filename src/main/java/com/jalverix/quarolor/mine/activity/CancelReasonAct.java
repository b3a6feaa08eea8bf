package com.jalverix.quarolor.mine.activity;

/* SKELETON */
public class CancelReasonAct extends com.jalverix.quarolor.frame.activity.BaseActivity {
}
