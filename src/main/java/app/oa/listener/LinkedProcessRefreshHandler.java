/*
 * Pull-to-refresh handler for the linked process list. It checks whether a refresh may start
 * against the activity's list view and not against the content view it is given. When a refresh
 * starts, it reloads the data with true, or ends the refresh at once if the right-hand text is
 * GONE.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.LinkedProcessActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class LinkedProcessRefreshHandler extends PtrDefaultHandler {

    public final LinkedProcessActivity activity;


    public LinkedProcessRefreshHandler(LinkedProcessActivity activity) {
        this.activity = activity;
    }

    /**
     * 监测是否能够下拉刷新
     *
     * @param frame   PtrFrame
     * @param content 内容视图
     * @param header  顶部头视图
     * @return 是否可以刷新
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Passing the list view instead of content makes the default check ask whether the list
        // itself is scrolled to its top, so a pull starts only there.
        return super.checkCanDoRefresh(frame, LinkedProcessActivity.getListView(activity), header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (LinkedProcessActivity.getRightText(activity).getVisibility() != View.GONE) {
            LinkedProcessActivity.triggerLoadData(activity, true);
        } else {
            // Without refreshComplete the header would stay in its refreshing state.
            LinkedProcessActivity.getRefreshLayout(activity).refreshComplete();
        }
    }
}
