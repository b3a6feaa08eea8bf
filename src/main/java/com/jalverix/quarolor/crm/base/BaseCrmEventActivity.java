package com.jalverix.quarolor.crm.base;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

/**
 * CRM screen that receives EventBus events: it is registered from onCreate to onDestroy, so its
 * {@code @Subscribe} methods get the results the CRM requests post (sticky ones too).
 */
public class BaseCrmEventActivity extends BaseCrmActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
