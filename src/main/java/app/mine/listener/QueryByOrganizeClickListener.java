/*
 * Restarts the organisation query from the top: the page number goes back to 0, a new query runs,
 * and every child of the organize layout except the first is removed.
 */
package app.mine.listener;

import android.view.View;

import com.jalverix.quarolor.mine.activity.QueryByOrganizeAct;

public class QueryByOrganizeClickListener implements View.OnClickListener {
    public final QueryByOrganizeAct activity;

    public QueryByOrganizeClickListener(QueryByOrganizeAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QueryByOrganizeAct.setPageNumber(activity, 0);
        activity.queryByOrganize("", null, "0");
        // removeViews(1, count - 1) keeps child 0; when that is the only child, zero views are
        // removed.
        QueryByOrganizeAct.getOrganizeLayout(activity).removeViews(1, QueryByOrganizeAct.getOrganizeLayout(activity).getChildCount() - 1);
    }
}
