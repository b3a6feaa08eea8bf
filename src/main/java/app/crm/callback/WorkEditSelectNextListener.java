package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.WorkEditSelectList;

/**
 * Back arrow of the selection list: same as the back key (close the search, go up one level, or
 * return the multiple selection).
 */
public class WorkEditSelectNextListener implements View.OnClickListener {
    public final WorkEditSelectList activity;

    public WorkEditSelectNextListener(WorkEditSelectList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goToNext();
    }
}
