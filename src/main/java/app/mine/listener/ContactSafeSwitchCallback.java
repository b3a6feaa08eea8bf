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
        // When the change succeeds, the state is stored inverted from the value sent. This follows
        // the same inverted convention as ContactSafeCallback.
        if (aBoolean) {
            ContactSafeActivity.setSafeEnabled(activity, !enabled);
        } else {
            BaseActivity.show(activity, "设置失败");
        }
    }
}
