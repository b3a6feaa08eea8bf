/*
 * Connects the full-screen video player's controls to the fragment: closing starts the exit
 * animation and the big play button starts caching the current play URL.
 */
package app.core.module.ui.picbrowse.fragment;

import com.jalverix.quarolor.view.bigpicbrows.fragment.PicBrowseFrangment;
import com.zenratec.widget.FullScreenVideoView;

public class VideoViewListener implements FullScreenVideoView.ControlListener {
    public final PicBrowseFrangment fragment;

    public VideoViewListener(PicBrowseFrangment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClose() {
        // 关闭视频播放
        this.fragment.postExitAnimation();
    }

    @Override
    public void onBigPlayClick() {
        // The URL is read at the moment of the tap, so it follows whatever item the fragment is
        // currently playing.
        PicBrowseFrangment.cacheVideoFor(this.fragment, PicBrowseFrangment.getCurrentPlayUrl(this.fragment));
    }

    @Override
    public void onPlay() {}
}
