/*
 * Runs when contract data for the entry application has finished loading. Whatever the outcome, it
 * restores the submit button and puts the activity's current fragment back into the container. On
 * success it posts ContractApplyRunnable to fill that fragment with the loaded bean.
 */
package app.oa.listener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.ContractApplyBean;

public class ContractApplyCallback implements EntryApplyActivity.ContractApplyCallback {

    public final EntryApplyActivity activity;
    public final String tag;


    public ContractApplyCallback(EntryApplyActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }


    @Override
    public void onContractLoaded(boolean success, ContractApplyBean contractApplyBean) {
        // The label and the listener are reset even when loading failed, so the button still
        // submits.
        activity.mButton.setText("提交");
        activity.mButton.setOnClickListener(activity);
        androidx.fragment.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, EntryApplyActivity.getCurrentFragment(activity));
        // commit() only schedules the transaction, so the fragment's views may not exist yet. For
        // that reason the fill is delayed by 300 ms on the activity's handler and not done here.
        transaction.commit();

        if (success) {
            EntryApplyActivity.getHandler(activity).postDelayed(new ContractApplyRunnable(this, contractApplyBean), 300L);
        }
    }
}
