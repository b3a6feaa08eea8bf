/*
 * Runs when attendance-exception data for the entry form has loaded. It turns the activity's
 * button into a submit button handled by the activity, and shows the current fragment in the
 * fragment container. On success, it posts an EntryApplyPhotoRunnable to run 300 ms later, which
 * fills in photos and the carbon id from the loaded bean.
 */
package app.oa.listener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.AttenErrorBean;

public class EntryApplyAttenCallback implements EntryApplyActivity.AttenErrorCallback {
    public final EntryApplyActivity activity;
    public final String formId;

    public EntryApplyAttenCallback(EntryApplyActivity entryApplyActivity, String formId) {
        this.activity = entryApplyActivity;
        // The form id is passed on to the photo grid loader.
        this.formId = formId;
    }

    @Override
    public void onAttenErrorLoaded(boolean success, AttenErrorBean attenErrorBean) {
        this.activity.mButton.setText("提交");
        this.activity.mButton.setOnClickListener(this.activity);
        androidx.fragment.app.FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, EntryApplyActivity.getCurrentFragment(this.activity));
        transaction.commit();
        // On failure no runnable is posted, so the photo load and the loading-dialog dismissal it
        // performs are skipped here.
        if (success) {
            EntryApplyActivity.getContentView(this.activity).postDelayed(new EntryApplyPhotoRunnable(this, attenErrorBean), 300);
        }
    }
}
