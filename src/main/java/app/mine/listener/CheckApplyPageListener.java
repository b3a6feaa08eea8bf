/*
 * Loads the next page of the apply list when the load-more container asks for more data.
 */
package app.mine.listener;

import com.jalverix.quarolor.mine.activity.CheckApplyActivity;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

public class CheckApplyPageListener implements LoadMoreHandler {
    public final CheckApplyActivity activity;

    public CheckApplyPageListener(CheckApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer args) {
        // Requests the page number currently held by the model and passes 1 as the last argument,
        // where the refresh handler passes 0.
        CheckApplyActivity.getPresenter(this.activity).loadApplyList(this.activity, CheckApplyActivity.getModel(this.activity).getPage(), 1);
    }
}
