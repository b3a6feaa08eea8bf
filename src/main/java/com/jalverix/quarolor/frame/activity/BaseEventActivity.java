package com.jalverix.quarolor.frame.activity;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * A screen that receives EventBus events: its @Subscribe methods are registered from onCreate to
 * onDestroy. A subclass without any subscriber method is simply not registered.
 */
public abstract class BaseEventActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!EventBus.getDefault().isRegistered(this)) {
			try {
				EventBus.getDefault().register(this);
			} catch (EventBusException e) {
				logger.debug("no subscriber in %s", getClass().getSimpleName());
			}
		}
	}

	@Override
	public void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}
}
