/*
 * Click handler that cancels the activity's search through cancelSearch(true);
 * TabPageChangeListener calls the same method with false when the page changes.
 */
package app.ui.listener;

import android.view.View;

import com.jalverix.quarolor.frame.activity.BaseTabSlipActivity;

public class CancelSearchClickListener implements View.OnClickListener {

    public final BaseTabSlipActivity activity;

    public CancelSearchClickListener(BaseTabSlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelSearch(true);
    }
}
