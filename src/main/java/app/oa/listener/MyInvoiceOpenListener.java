/*
 * Starts the activity's filter with "0" and two empty strings when the view is clicked; the field
 * named fragment holds the adapter.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.MyInvoiceActivity;

public class MyInvoiceOpenListener implements View.OnClickListener {
    public final MyInvoiceAdapter fragment;

    public MyInvoiceOpenListener(MyInvoiceAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MyInvoiceActivity.startFilterFor(fragment.activity, "0", "", "");
    }
}
