/*
 * Animation listener for the video conference screen that sets the controller view to GONE once
 * the hide animation ends, so it no longer takes layout space. Hiding waits for the end so the
 * animation stays visible; start and repeat events are ignored.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.animation.Animation;

import com.jalverix.quarolor.im.ui.activity.VideoConferencingActivity;

public class VideoConferenceControlHideListener implements Animation.AnimationListener {
    public final VideoConferencingActivity activity;

    public VideoConferenceControlHideListener(VideoConferencingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 动画结束后隐藏视图
        VideoConferencingActivity.getControllerView(activity).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
