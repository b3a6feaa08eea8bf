package com.jalverix.quarolor.frame.fragment;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * A fragment that receives EventBus events: its @Subscribe methods are registered from onCreate to
 * onDestroy. A subclass without any subscriber method is simply not registered.
 */
public abstract class BaseEventFragment extends BaseFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!EventBus.getDefault().isRegistered(this)) {
			try {
				EventBus.getDefault().register(this);
			} catch (EventBusException ignored) {
				// no @Subscribe method in this fragment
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
