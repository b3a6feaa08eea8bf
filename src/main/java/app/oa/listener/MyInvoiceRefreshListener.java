/*
 * Opens the invoice screen's filter popup when the view is clicked; this listener starts no data
 * reload itself.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.MyInvoiceActivity;

public class MyInvoiceRefreshListener implements View.OnClickListener {

    public final MyInvoiceActivity activity;

    public MyInvoiceRefreshListener(MyInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MyInvoiceActivity.openFilterPopup(this.activity);
    }

}
