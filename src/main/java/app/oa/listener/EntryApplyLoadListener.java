/*
 * Handles the reimbursement load result for the entry form. It switches the button to submit, puts
 * the current fragment into the container, and 300 ms later runs an EntryApplyDismissTask.
 */
package app.oa.listener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.ReimburseBean;

public class EntryApplyLoadListener implements EntryApplyActivity.ReimburseCallback {
    public final EntryApplyActivity activity;

    public EntryApplyLoadListener(EntryApplyActivity entryApplyActivity) {
        this.activity = entryApplyActivity;
    }

    @Override
    public void onReimburseLoaded(boolean success, ReimburseBean reimburseBean) {
        this.activity.mButton.setText("提交");
        this.activity.mButton.setOnClickListener(this.activity);
        androidx.fragment.app.FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, EntryApplyActivity.getCurrentFragment(this.activity));
        transaction.commit();
        // Unlike the attendance callback, this is posted whatever the success flag is, and the
        // loaded bean is not passed on.
        EntryApplyActivity.getContentView(this.activity).postDelayed(new EntryApplyDismissTask(this), 300);
    }
}
