/*
 * Close button for the invoice screen, using the same two-way rule as the back button: a visible
 * filter layout is reset, otherwise the screen finishes.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.MyInvoiceActivity;

public class MyInvoiceCloseListener implements View.OnClickListener {

    public final MyInvoiceActivity activity;

    public MyInvoiceCloseListener(MyInvoiceActivity activity) {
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
