/*
 * Opens DCMainActivity from the stored activity when the account check finishes. The Boolean
 * result is ignored, so any call to finish leads there.
 */
package app.util;

import android.app.Activity;

import com.jalverix.quarolor.crm.fenvorix.ui.activity.DCMainActivity;

import app.download.FinishCallback;

public final class FenvoRixCallback implements FinishCallback<Boolean> {

    public final Activity activity;

    public FenvoRixCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void finish(Boolean t) {
        activity.startActivity(DCMainActivity.intentCreate(activity));
    }
}
