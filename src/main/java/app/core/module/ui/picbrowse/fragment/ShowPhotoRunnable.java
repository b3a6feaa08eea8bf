/*
 * Starts the exit of a browsed item: it hides the activity's indicator, then either runs the
 * animated exit or closes the activity at once.
 */
package app.core.module.ui.picbrowse.fragment;

import android.view.View;

import com.jalverix.quarolor.im.imservice.entity.VideoMessage;
import com.jalverix.quarolor.view.bigpicbrows.activity.BigPicBrowseAct;
import com.jalverix.quarolor.view.bigpicbrows.fragment.PicBrowseFrangment;

public class ShowPhotoRunnable implements Runnable {
    public final PicBrowseFrangment fragment;

    public ShowPhotoRunnable(PicBrowseFrangment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A detached fragment has no activity left to animate or finish, so the run ends here.
        if (this.fragment.getActivity() == null) {
            return;
        }

        ((BigPicBrowseAct) this.fragment.getActivity()).setIvPdVisibility(View.GONE);
        // When the fragment is animated, the drag layout plays the exit back toward the source
        // rectangle while the activity fades its background; otherwise the activity simply
        // finishes.
        if (PicBrowseFrangment.isAnimated(this.fragment)) {
            // For a video item the video view is made invisible first, so it does not show above
            // the exit animation.
            if (PicBrowseFrangment.getMedia(this.fragment) instanceof VideoMessage && PicBrowseFrangment.getVideoView(this.fragment) != null) {
                // 退场动画前隐藏视频视图
                PicBrowseFrangment.getVideoView(this.fragment).setVisibility(View.INVISIBLE);
            }
            PicBrowseFrangment.getDragLayout(this.fragment).prepareExit(PicBrowseFrangment.getSourceRect(this.fragment), PicBrowseFrangment.getTitleHeight(this.fragment), PicBrowseFrangment.getStatusBarHeight(this.fragment));
            if (this.fragment.getActivity() != null) {
                ((BigPicBrowseAct) this.fragment.getActivity()).bgAnimation(false);
            }
        }
        else {
            this.fragment.getActivity().finish();
        }
    }
}
