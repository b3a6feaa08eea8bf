package com.jalverix.quarolor.crm.base;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

/**
 * CRM location screen (see BaseCrmLocationAct) that also receives EventBus events between
 * onCreate and onDestroy.
 */
public abstract class BaseEventCrmLocationAct extends BaseCrmLocationAct {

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
