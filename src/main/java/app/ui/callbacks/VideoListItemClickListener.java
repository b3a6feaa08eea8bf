/*
 * Handles a tap on the video list by asking the server for that video's detail; VideoJoinCallback
 * then opens the player.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.im.bean.VideoBean;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.ui.activity.VideoListActivity;

import app.chat.api.ImActionController;

public class VideoListItemClickListener implements AdapterView.OnItemClickListener {
    public final VideoListActivity activity;

    public VideoListItemClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The query sends the group id, the logged-in user id and the id of the video at the
        // tapped position, which must index the activity's video list.
        ImActionController.getInstance().queryVideoDetail(VideoListActivity.getGroup(activity).groupId,
                IMLoginManager.instance().getUserId(),
                ((VideoBean) VideoListActivity.getVideos(activity).get(position)).id,
                new VideoJoinCallback(this));
    }
}
