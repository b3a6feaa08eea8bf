package com.jalverix.quarolor.home.activity;

/* SKELETON */
public class NewsListAct extends com.jalverix.quarolor.frame.activity.BaseActivity {
}
