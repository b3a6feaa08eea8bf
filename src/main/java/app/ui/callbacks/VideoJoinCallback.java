/*
 * Receives the detail of a tapped video and opens the playback screen with it, from the list
 * screen held by the click listener; failures go to the base callback.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.bean.VideoBean;

import app.chat.export.IntentNavigator;
import app.net.ApiCallback;

public class VideoJoinCallback extends ApiCallback<VideoBean> {
    public final VideoListItemClickListener listener;

    public VideoJoinCallback(VideoListItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void success(VideoBean result) throws Exception {
        IntentNavigator.openVideoPlay(listener.activity, result);
    }

    @Override
    public void failure() {
        super.failure();
    }
}
