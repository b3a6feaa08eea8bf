/*
 * Receives the advance-invoice load result for EntryApplyActivity. Whatever the result, it
 * restores the submit button with the activity as its click handler and puts the current fragment
 * into the fragment container. Only a successful load schedules an EntryFillRunnable on the
 * activity's handler to fill the form.
 */
package app.oa.listener;

import androidx.fragment.app.FragmentTransaction;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.AdvanceInvoiceBean;

public class EntryApplyCallback2 implements EntryApplyActivity.AdvanceInvoiceCallback {
    public final EntryApplyActivity activity;
    public final String key;

    public EntryApplyCallback2(EntryApplyActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onAdvanceInvoiceLoaded(boolean result, AdvanceInvoiceBean advanceBean) {
        activity.mButton.setText("提交");
        activity.mButton.setOnClickListener(activity);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, EntryApplyActivity.getCurrentFragment(activity));
        transaction.commit();
        if (!result) {
            return;
        }
        // commit() only schedules the transaction, so filling is posted 300 ms later to give the
        // fragment time to be attached before its views are used.
        EntryApplyActivity.getHandler(activity).postDelayed(new EntryFillRunnable(this, advanceBean), 300);
    }
}
