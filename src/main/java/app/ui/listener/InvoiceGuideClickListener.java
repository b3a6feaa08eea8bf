/*
 * Click handler that opens InvoiceGuideActivity from the activity's context, then writes
 * isInvoiceFirst = true to the guide preferences and hides the invoice notice layout with GONE.
 * The new activity is started before the flag is saved, so the guide opens on the same tap.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.frame.activity.BaseTabSlipActivity;
import com.jalverix.quarolor.oa.activity.InvoiceGuideActivity;

public class InvoiceGuideClickListener implements View.OnClickListener {

    public final BaseTabSlipActivity activity;

    public InvoiceGuideClickListener(BaseTabSlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mContext.startActivity(new Intent(activity.mContext, InvoiceGuideActivity.class));
        BaseTabSlipActivity.getGuidePrefs(activity).putBoolean("isInvoiceFirst", true);
        BaseTabSlipActivity.getKnowInvoiceLayout(activity).setVisibility(View.GONE);
    }
}
