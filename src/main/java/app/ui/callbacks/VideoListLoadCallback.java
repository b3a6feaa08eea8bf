/*
 * Fills VideoListActivity's video list from a load. Success replaces the list contents, refreshes
 * the adapter and toggles the empty view; failure ends the refresh and shows the empty view.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.bean.VideoBean;
import com.jalverix.quarolor.im.ui.activity.VideoListActivity;

import java.util.ArrayList;

import app.net.ApiCallback;

public class VideoListLoadCallback extends ApiCallback<ArrayList<VideoBean>> {
    public final VideoListActivity activity;

    public VideoListLoadCallback(VideoListActivity videoListActivity) {
        this.activity = videoListActivity;
    }

    @Override
    public void success(ArrayList<VideoBean> result) throws Exception {
        VideoListActivity.getRefreshLayout(activity).refreshComplete();
        // An empty result still clears the old videos before the empty view is shown.
        VideoListActivity.getVideos(activity).clear();
        VideoListActivity.getVideos(activity).addAll(result);
        VideoListActivity.getVideoAdapter(activity).notifyDataSetChanged();
        // The empty view is shown for an empty load and hidden again on a later non-empty
        // load.
        if (VideoListActivity.getVideos(activity).size() == 0) {
            activity.findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
            return;
        }
        activity.findViewById(R.id.rl_empty).setVisibility(View.GONE);
    }

    @Override
    public void failure() {
        // On failure the list is left as it was, and the empty view is shown every time.
        super.failure();
        VideoListActivity.getRefreshLayout(activity).refreshComplete();
        activity.findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
    }
}
