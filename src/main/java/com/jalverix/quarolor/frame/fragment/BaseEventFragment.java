package com.jalverix.quarolor.frame.fragment;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * A fragment that receives EventBus events: its @Subscribe methods are registered once its view
 * exists (sticky events are delivered at once and their subscribers fill the views) until
 * onDestroyView. A subclass without any subscriber method is simply not registered.
 */
public abstract class BaseEventFragment extends BaseFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!EventBus.getDefault().isRegistered(this)) {
			try {
				EventBus.getDefault().register(this);
			} catch (EventBusException ignored) {
				// no @Subscribe method in this fragment
			}
		}
	}

	@Override
	public void onDestroyView() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}
}
