/*
 * Click listener that turns any click on its view into the billing-progress screen's back
 * handling, so the view acts like the system back key.
 */
package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmOpenBillingProgress;

public class BackPressClickListener implements View.OnClickListener {
    public final CrmOpenBillingProgress progress;

    /**
     * {@link BackPressClickListener} 的构造子
     *
     * @param progress
     */
    public BackPressClickListener(CrmOpenBillingProgress progress) {
        this.progress = progress;
    }

    @Override
    public void onClick(View v) {
        progress.onBackPressed();
    }
}
