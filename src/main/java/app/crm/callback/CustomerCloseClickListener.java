/*
 * Click listener that closes the customer screen by finishing the activity it was built with.
 */
package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CustomerActivity;

public class CustomerCloseClickListener implements View.OnClickListener {
    public final CustomerActivity activity;

    public CustomerCloseClickListener(CustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
