/*
 * Activity for new-photo information that only runs the base onCreate, setting no layout or views.
 */
package com.jalverix.quarolor.crm.fenvorix.ui.activity;

import android.os.Bundle;

import com.jalverix.quarolor.frame.activity.BaseActivity;

/**
 * 新照信息
 */
public class DCCheckNewPhotoDesAct extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
