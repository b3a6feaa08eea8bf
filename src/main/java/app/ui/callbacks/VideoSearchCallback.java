package app.ui.callbacks;

import com.jalverix.quarolor.im.bean.VideoBean;
import com.jalverix.quarolor.im.ui.activity.VideoSearchActivity;

import app.chat.export.IntentNavigator;
import app.net.ApiCallback;

/**
 * Plays the video found by the group video search once its details are loaded.
 */
public class VideoSearchCallback extends ApiCallback<VideoBean> {
    public final VideoSearchActivity activity;

    public VideoSearchCallback(VideoSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(VideoBean result) throws Exception {
        IntentNavigator.openVideoPlay(activity, result);
    }
}
