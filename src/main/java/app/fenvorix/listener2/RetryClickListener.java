/*
 * Retry button handler for the work-order list that ignores the clicked view and delegates
 * entirely to the fragment's autoRefresh.
 */
package app.fenvorix.listener2;

import android.view.View;

import com.jalverix.quarolor.crm.doorcollection.ui.fragment.DCWorkOrderListFragment;

public class RetryClickListener implements View.OnClickListener {
    public final DCWorkOrderListFragment fragment;

    public RetryClickListener(DCWorkOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.autoRefresh();
    }

}
