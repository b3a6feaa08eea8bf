/*
 * Opens the approval status screen with status 2 for the activity's employee; the field named
 * fragment holds the adapter.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.ApproveStatusActivity;
import com.jalverix.quarolor.oa.activity.MyInvoiceActivity;
import com.jalverix.quarolor.oa.fragment.EntryListFragment;

public class MyInvoiceApprovedListener implements View.OnClickListener {
    public final MyInvoiceAdapter fragment;

    public MyInvoiceApprovedListener(MyInvoiceAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // pageSize is a static field, so setting it to 2 here changes it for all EntryListFragment
        // code until something sets it again.
        EntryListFragment.pageSize = 2;
        fragment.activity.startActivity(ApproveStatusActivity.createIntent(MyInvoiceActivity.getContext(fragment.activity), MyInvoiceActivity.getEmployeeInfo(fragment.activity), 2));
    }
}
