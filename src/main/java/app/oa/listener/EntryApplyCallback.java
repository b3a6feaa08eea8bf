/*
 * When leave data finishes loading, the activity's button is reset to "提交" with the activity as
 * its click handler, and the fragment container is replaced with the current fragment. This
 * happens whether the load succeeded or not.
 */
package app.oa.listener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.LeaveBean;

import androidx.fragment.app.FragmentTransaction;

public class EntryApplyCallback implements EntryApplyActivity.LeaveCallback {
    public final EntryApplyActivity activity;
    public final String companyId;

    public EntryApplyCallback(EntryApplyActivity activity, String companyId) {
        super();
        this.activity = activity;
        this.companyId = companyId;
    }

    @Override
    public void onLeaveLoaded(boolean success, LeaveBean bean) {
        activity.mButton.setText("提交");
        activity.mButton.setOnClickListener(activity);
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, EntryApplyActivity.getCurrentFragment(activity));
        fragmentTransaction.commit();
        // On failure the button and fragment are still restored; only the delayed relayout is
        // skipped.
        if (!success) {
            return;
        }
        // FragmentTransaction.commit() is asynchronous, so the fragment may not be attached yet
        // when this method returns. The relayout runnable runs 300 ms later on the activity's
        // handler.
        EntryApplyActivity.getHandler(activity).postDelayed(new EntryApplyRelayoutRunnable(this, bean), 300L);
    }
}
