/*
 * Pull-to-refresh handler for VideoListActivity's grid. It lets a pull start when the grid allows
 * it and asks the activity for videos on refresh.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.VideoListActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class VideoListPtrHandler extends PtrDefaultHandler {
    public final VideoListActivity activity;

    public VideoListPtrHandler(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View v, View header) {
        // The pull check runs on the video grid view, not on the view the framework passes in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, VideoListActivity.getVideoGrid(activity), header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // No page index is reset before requestVideos.
        VideoListActivity.requestVideos(activity);
    }
}
