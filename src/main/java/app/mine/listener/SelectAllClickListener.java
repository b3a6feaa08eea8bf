/*
 * Forwards a tap to the organisation query activity's selectAll and does no checks of its own.
 */
package app.mine.listener;

import android.view.View;

import com.jalverix.quarolor.mine.activity.QueryByOrganizeAct;

public class SelectAllClickListener implements View.OnClickListener {
    public final QueryByOrganizeAct activity;

    public SelectAllClickListener(QueryByOrganizeAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectAll();
    }
}
