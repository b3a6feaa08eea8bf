/*
 * An empty screen that runs only the base activity's creation and sets no layout.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.os.Bundle;

import com.jalverix.quarolor.frame.activity.BaseActivity;

public class MeetingScanActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
