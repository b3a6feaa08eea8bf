package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.LinkedProcessActivity;

import g.a.a.a.a.c.a_2;
import g.a.a.a.a.c.d_2;

/**
 * Load-more handler that stops paging when the right text is hidden.
 */
public class LinkedProcessLoadMoreListener implements d_2 {

    public final LinkedProcessActivity activity;


    public LinkedProcessLoadMoreListener(LinkedProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 arg1) {
        if (LinkedProcessActivity.getRightText(activity).getVisibility() != View.GONE) {
            LinkedProcessActivity.triggerLoadData(activity, false);
        } else {
            // Ends loading with no more data and an empty-state flag.
            LinkedProcessActivity.getLoadMoreContainer(activity).loadMoreFinish(false, true);
        }
    }
}
