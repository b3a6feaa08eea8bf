/*
 * Deferred task that calls the video view's setVideo with the activity's play URL, the video's
 * title and true. The activity's video must be set before the task runs, since its title is read
 * at that moment.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.VideoPlayActivity;

public class VideoTitleRunnable implements Runnable
{
    public final VideoPlayActivity activity;

    public VideoTitleRunnable(VideoPlayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        VideoPlayActivity.getVideoView(activity).setVideo(VideoPlayActivity.getPlayUrl(activity), VideoPlayActivity.getVideo(activity).title, true);
    }
}
