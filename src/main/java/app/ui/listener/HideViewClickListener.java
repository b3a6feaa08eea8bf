/*
 * Click handler that hides the activity's filter list view with GONE, which removes it from the
 * layout and not just from sight.
 */
package app.ui.listener;

import android.view.View;

import com.jalverix.quarolor.frame.activity.BaseTabSlipActivity;

public class HideViewClickListener implements View.OnClickListener {

    public final BaseTabSlipActivity activity;

    public HideViewClickListener(BaseTabSlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getFilterListView().setVisibility(View.GONE);
    }
}
