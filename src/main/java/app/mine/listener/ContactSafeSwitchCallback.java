package app.mine.listener;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.activity.ContactSafeActivity;

import app.net.ValueCallback2;

/**
 * 修改联系保护的配置后
 */
public class ContactSafeSwitchCallback extends ValueCallback2<Boolean> {
    public final ContactSafeActivity activity;
    public final boolean enabled;

    /**
     * 修改联系保护的配置后
     */
    public ContactSafeSwitchCallback(ContactSafeActivity contactSafeActivity, boolean enabled) {
        this.activity = contactSafeActivity;
        this.enabled = enabled;
    }

    @Override
    public void onValue(Boolean aBoolean) {
        // The value is whether the phone is hidden now (PhoneHiddenCallback): the change took when it
        // is the state sent, and the screen shows that state.
        if (aBoolean == enabled) {
            ContactSafeActivity.setSafeEnabled(activity, enabled);
        } else {
            BaseActivity.show(activity, "设置失败");
        }
    }
}
