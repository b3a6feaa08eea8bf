/*
 * Opens the start-time picker for one trip leg by asking the business fragment's presenter to show
 * it, with the host activity, host fragment, leg position and time-wheel data. The position is
 * fixed when bindItem creates the listener.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.fragment.BusinessFragment;

public class BusinessStartTimeClickListener implements View.OnClickListener {

    public final BusinessItemAdapter2 adapter;
    public final int position;

    public BusinessStartTimeClickListener(BusinessItemAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.businessFragment.getPresenter().showStartTimePicker(BusinessFragment.getHostActivity(adapter.businessFragment),
                BusinessFragment.getHostFragment(adapter.businessFragment),
                position,
                BusinessFragment.getTimeWheelInfos(adapter.businessFragment));
    }
}
