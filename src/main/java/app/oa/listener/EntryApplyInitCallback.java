/*
 * Runs when EntryApplyActivity's OutBusinessBean load finishes: it turns the bottom button into a
 * "提交" button handled by the activity, puts the form fragment into fragment_container, and on
 * success schedules an EntryApplyRefreshTask to fill the form.
 */
package app.oa.listener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.OutBusinessBean;

public class EntryApplyInitCallback implements EntryApplyActivity.OutBusinessCallback {
    public final String entryId;
    public final EntryApplyActivity activity;


    public EntryApplyInitCallback(EntryApplyActivity activity, String entryId) {
        this.activity = activity;
        // entryId is kept for EntryApplyRefreshTask, which passes it on to the photo grid.
        this.entryId = entryId;
    }

    @Override
    public void onOutBusinessLoaded(boolean succeed, OutBusinessBean bean) {
        activity.mButton.setText("提交");
        activity.mButton.setOnClickListener(activity);
        androidx.fragment.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, EntryApplyActivity.getOutBusinessFragment(activity));
        transaction.commit();
        if (succeed) {
            // commit only schedules the transaction, so the 300 ms delay lets the fragment attach
            // before the task writes into it; a failed load schedules nothing.
            EntryApplyActivity.getContentView(activity).postDelayed(new EntryApplyRefreshTask(this,bean),300);
        }
    }
}
