package com.jalverix.quarolor.mine.activity;

/* SKELETON */
public class SetTextSizeActivity extends com.jalverix.quarolor.frame.activity.BaseActivity {
}
