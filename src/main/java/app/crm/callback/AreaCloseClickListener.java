/*
 * Click handler that closes the area selection screen by finishing the held activity; it sets no
 * result.
 */
package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.SelectAreaAct;

/**
 * View.OnClickListener of SelectAreaAct: finishes the activity.
 */
public class AreaCloseClickListener implements View.OnClickListener {
    public final SelectAreaAct activity;

    public AreaCloseClickListener(SelectAreaAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
