/*
 * Click listener that sends a click on its view to the payment amount input screen's back
 * handling, so the view acts like the system back key.
 */
package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmPayMoneyInputActivity;

public class BackPressClickListener2 implements View.OnClickListener {
    public final CrmPayMoneyInputActivity activity;

    /**
     * {@link BackPressClickListener2} 的构造子
     *
     * @param activity
     */
    public BackPressClickListener2(CrmPayMoneyInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
