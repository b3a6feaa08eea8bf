/*
 * Decides, on each load-more event, whether the common push list asks for another page or tells
 * the container that loading is over.
 */
package app.ui.callbacks;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

import com.jalverix.quarolor.im.ui.activity.CommonPushActivity;

public class CommonPushLoadMoreListener implements LoadMoreHandler {
    public final CommonPushActivity activity;

    public CommonPushLoadMoreListener(CommonPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer args) {
        // a full page (multiple of 10) means more items may still be available
        if (CommonPushActivity.getAdapter(activity).getCount() % 10 == 0) {
            // For example, 20 items or an empty list (0 % 10 == 0) trigger a request, while 23
            // items fall through to finish loading.
            CommonPushActivity.triggerRequest(activity);
            return;
        }
        CommonPushActivity.getLoadMoreContainer(activity).loadMoreFinish(false, false);
    }
}
