/*
 * Deferred task that passes the activity's play URL, the video's title and true to the video
 * view's setVideo, so playback setup can be posted to run later.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.VideoPlayActivity;

public class VideoPlayRunnable implements Runnable
{
    public final VideoPlayActivity activity;

    public VideoPlayRunnable(VideoPlayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        VideoPlayActivity.getVideoView(activity).setVideo(VideoPlayActivity.getPlayUrl(activity), VideoPlayActivity.getVideo(activity).title, true);
    }
}
