/*
 * Load-more handler for the linked process list. While the right-hand text view is not GONE, it
 * asks the activity to load more data, passing false where the refresh handler passes true. Once
 * that view is GONE, it ends loading without fetching.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.LinkedProcessActivity;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

public class LinkedProcessLoadMoreListener implements LoadMoreHandler {

    public final LinkedProcessActivity activity;


    public LinkedProcessLoadMoreListener(LinkedProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer arg1) {
        if (LinkedProcessActivity.getRightText(activity).getVisibility() != View.GONE) {
            // The visibility of the right-hand text view decides whether another fetch is allowed.
            LinkedProcessActivity.triggerLoadData(activity, false);
        } else {
            // Ends loading with no more data.
            LinkedProcessActivity.getLoadMoreContainer(activity).loadMoreFinish(false, false);
        }
    }
}
