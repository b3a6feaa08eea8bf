/*
 * Handles the result of loading overtime data for the entry-apply screen. It switches the bottom
 * button to submit and shows the current fragment. Only when canOrNot is true does it schedule
 * EntryApplyLoadRunnable, which fills the form from the loaded bean 300 ms later on the activity's
 * handler.
 */
package app.oa.listener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.OverWorkBean;

import androidx.fragment.app.FragmentTransaction;

public class EntryApplyListener implements EntryApplyActivity.OverWorkCallback {

    public final EntryApplyActivity activity;
    public final String tag;

    public EntryApplyListener(EntryApplyActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onOverWorkLoaded(boolean canOrNot, OverWorkBean bean) {
        // The button is relabelled and wired to the activity before the outcome is checked, so
        // this happens whether or not the form is filled.
        activity.mButton.setText("提交");
        activity.mButton.setOnClickListener(activity);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, EntryApplyActivity.getCurrentFragment(activity));
        // commit() does not run the transaction at once, so the filling is posted with a delay
        // rather than run inline.
        transaction.commit();
        if (!canOrNot) {
            return;
        }
        EntryApplyActivity.getHandler(activity).postDelayed(
                new EntryApplyLoadRunnable(this, bean), 300);
    }
}
