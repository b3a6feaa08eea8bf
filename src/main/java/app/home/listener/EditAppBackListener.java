/*
 * Forwards each click on its view to the widget editor activity's onBackPressed, so the view acts
 * as a back button.
 */
package app.home.listener;

import android.view.View;

import com.jalverix.quarolor.home.activity.EditAppWidgetAct;

public class EditAppBackListener implements View.OnClickListener {
    public final EditAppWidgetAct activity;

    public EditAppBackListener(EditAppWidgetAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
