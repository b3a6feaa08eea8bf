package app.mine.listener;

import android.view.View;

import com.jalverix.quarolor.mine.activity.ContactSafeActivity;

/**
 * 触发联系保护
 */
public class ContactSafeClickListener implements View.OnClickListener {
    public final ContactSafeActivity activity;

    /**
     * 触发联系保护
     */
    public ContactSafeClickListener(ContactSafeActivity contactSafeActivity) {
        this.activity = contactSafeActivity;
    }

    @Override
    public void onClick(View v) {
        // Passes the new (opposite) protection state, which the activity posts.
        ContactSafeActivity.sendSafeEnabled(activity, !ContactSafeActivity.isSafeEnabled(activity));
    }
}
