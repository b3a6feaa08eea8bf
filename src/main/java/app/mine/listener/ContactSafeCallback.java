/*
 * Receives the contact protection state from a request and stores its negation on the activity, so
 * a true value shows protection off.
 */
package app.mine.listener;

import com.jalverix.quarolor.mine.activity.ContactSafeActivity;

import app.net.ValueCallback2;

/**
 * 请求联系保护状态
 */
public class ContactSafeCallback extends ValueCallback2<Boolean> {
    public final ContactSafeActivity activity;

    /**
     * 请求联系保护状态
     */
    public ContactSafeCallback(ContactSafeActivity contactSafeActivity) {
        this.activity = contactSafeActivity;
    }

    @Override
    public void onValue(Boolean aBoolean) {
        ContactSafeActivity.setSafeEnabled(activity, !aBoolean);
    }
}
