/*
 * Follows the same flow as ContractApplyCallback, but for a payment form. It restores the submit
 * button and puts the current fragment back into the container. On success it posts a PayLoadTask
 * carrying the loaded PayBean 300 ms later.
 */
package app.oa.listener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.PayBean;

public class EntryApplySubmitCallback implements EntryApplyActivity.PayCallback {

    public final EntryApplyActivity activity;
    public final String tag;


    public EntryApplySubmitCallback(EntryApplyActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }


    @Override
    public void onPayLoaded(boolean success, PayBean payBean) {
        activity.mButton.setText("提交");
        activity.mButton.setOnClickListener(activity);
        androidx.fragment.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, EntryApplyActivity.getCurrentFragment(activity));
        transaction.commit();

        // The delay lets the committed transaction attach the fragment before PayLoadTask fills
        // it. A failed load leaves the form unfilled.
        if (success) {
            EntryApplyActivity.getHandler(activity).postDelayed(new PayLoadTask(this, payBean), 300L);
        }
    }
}
