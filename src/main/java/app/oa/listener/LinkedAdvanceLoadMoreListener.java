package app.oa.listener;

import com.jalverix.quarolor.oa.activity.LinkedAdvanceInvoiceActivity;

import g.a.a.a.a.c.a_2;
import g.a.a.a.a.c.d_2;

/**
 * Load-more listener for the linked advance invoice list.
 */
public class LinkedAdvanceLoadMoreListener implements d_2 {
    public final LinkedAdvanceInvoiceActivity activity;

    public LinkedAdvanceLoadMoreListener(LinkedAdvanceInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 loadMoreArgs) {
        // Passing false loads the next page instead of starting again.
        LinkedAdvanceInvoiceActivity.loadData(activity, false);
    }
}
