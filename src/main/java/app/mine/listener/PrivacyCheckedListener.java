package app.mine.listener;

import android.widget.CompoundButton;

import com.jalverix.quarolor.mine.activity.PrivacySafeActivity;

/**
 * The message roaming box: each change goes through the screen's check, which turns roaming on at
 * once and asks before turning it off.
 */
public class PrivacyCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final PrivacySafeActivity activity;

    public PrivacyCheckedListener(PrivacySafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.confirmCloseMsgRoam();
    }
}
