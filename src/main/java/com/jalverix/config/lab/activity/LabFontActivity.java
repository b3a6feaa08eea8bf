/*
 * Empty activity that only inherits BaseActivity's behaviour.
 */
package com.jalverix.config.lab.activity;

import com.jalverix.quarolor.frame.activity.BaseActivity;

public class LabFontActivity extends BaseActivity {
}
