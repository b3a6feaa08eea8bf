package app.mine.listener;

import com.jalverix.quarolor.mine.activity.QueryByOrganizeAct;

/**
 * Runnable that scrolls the organization recycler view to a position fixed at construction, so the
 * scroll can be posted now and run later.
 */
public class OrganizeScrollRunnable implements Runnable {

    public final QueryByOrganizeAct activity;
    public final int position;

    public OrganizeScrollRunnable(QueryByOrganizeAct activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        QueryByOrganizeAct.getRecyclerView(activity).scrollToPosition(position);
    }
}
