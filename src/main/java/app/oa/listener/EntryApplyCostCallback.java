/*
 * Runs when cost data for the entry application has loaded. It turns the bottom button into a
 * submit button handled by the activity and swaps the current fragment into the container. On
 * success it schedules a filler task that gets this callback and the cost bean.
 */
package app.oa.listener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.CostBean;

public class EntryApplyCostCallback implements EntryApplyActivity.CostCallback {
    public final EntryApplyActivity activity;
    public final String text;

    public EntryApplyCostCallback(EntryApplyActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onCostLoaded(boolean ok, CostBean bean) {
        activity.mButton.setText("提交");
        activity.mButton.setOnClickListener(activity);
        androidx.fragment.app.FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container,
                EntryApplyActivity.getCurrentFragment(activity));
        ft.commit();
        // The button and fragment are set up even when loading failed; only the form filling is
        // skipped.
        if (!ok) {
            return;
        }

        EntryApplyActivity.getHandler(activity).postDelayed(new EntryApplyFillRunnable2(this, bean), 300L);
    }
}
