/*
 * Click listener that forwards every click to the recent contact screen's selectAll method.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.LatelyContactActivity;

public class LatelyContactSelectAllListener implements View.OnClickListener {

    public final LatelyContactActivity activity;

    public LatelyContactSelectAllListener(LatelyContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectAll();
    }
}
