/*
 * Forwards every click it receives to the group selection screen's selectAll method and does no
 * other work.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.SelectFromGroupActivity;

public class SelectFromGroupSelectAllListener implements View.OnClickListener {
    public final SelectFromGroupActivity activity;

    public SelectFromGroupSelectAllListener(SelectFromGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectAll();
    }
}
