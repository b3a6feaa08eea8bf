/*
 * While the filter layout is visible, a back click only resets the filter state and the invoice
 * screen stays open; otherwise the click finishes the screen.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.MyInvoiceActivity;

public class MyInvoiceBackListener implements View.OnClickListener {

    public final MyInvoiceActivity activity;

    public MyInvoiceBackListener(MyInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (MyInvoiceActivity.getFilterLayout(this.activity).getVisibility() == View.VISIBLE)
            MyInvoiceActivity.resetFilterState(this.activity);
        else
            this.activity.finish();
    }

}
