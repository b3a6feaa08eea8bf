package com.jalverix.quarolor.mine.activity;

/* SKELETON */
public class UserManagerActivity extends com.jalverix.quarolor.frame.activity.BaseActivity {
}
