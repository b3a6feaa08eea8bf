package app.oa.listener;

import com.jalverix.quarolor.oa.activity.LinkedInvoiceActivity;

import g.a.a.a.a.c.a_2;
import g.a.a.a.a.c.d_2;

/**
 * Loads the next page of linked invoices when the list asks for more.
 */
public class LinkedInvoiceRefreshEndListener implements d_2 {
    public final LinkedInvoiceActivity activity;
    public LinkedInvoiceRefreshEndListener(LinkedInvoiceActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(a_2 args) {
        // false marks an append, as opposed to the true reload on pull-to-refresh.
        activity.loadData(false);
    }
}
