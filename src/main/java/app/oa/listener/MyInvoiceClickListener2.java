/*
 * Switches the status bar to the given mode and colours, then opens the filter popup of the
 * my-invoices screen.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.MyInvoiceActivity;

import app.util.StatusBarUtil;

public class MyInvoiceClickListener2 implements View.OnClickListener{

    public final MyInvoiceActivity activity;

    public MyInvoiceClickListener2(MyInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The status bar is changed before the popup opens, so it already looks right when the
        // popup appears.
        StatusBarUtil.setStatusBarMode(activity, true, R.color
                .white, R.color.black);
        MyInvoiceActivity.openFilterPopup(activity);
    }
}
