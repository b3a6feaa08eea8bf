/*
 * Click listener that finishes ComplainActivity, whatever view it is attached to.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.ComplainActivity;

public class ComplainCloseListener implements View.OnClickListener {
    public final ComplainActivity activity;

    public ComplainCloseListener(ComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
