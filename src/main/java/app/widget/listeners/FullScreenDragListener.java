/*
 * Coordinates the video view's controls with a drag of its layout. Drag start pins the controls,
 * cancels any pending message 1 (the controls toggle handled by FullScreenHandlerCallback), and
 * hides the control panel and close button. Drag release unpins the controls and calls
 * hideControlsOf only when a video view exists and is not playing. Drag moves are ignored.
 */
package app.widget.listeners;

import android.view.View;

import com.zenratec.widget.DragRelativeLayout;
import com.zenratec.widget.FullScreenVideoView;

public class FullScreenDragListener implements DragRelativeLayout.DragSpringbackListener {

    private final FullScreenVideoView target;

    public FullScreenDragListener(final FullScreenVideoView target) {
        this.target = target;
    }

    @Override
    public void onDragStart() {
        FullScreenVideoView.setKeepControlsVisible(target, true);
        FullScreenVideoView.getHandler(target).removeMessages(1);
        FullScreenVideoView.getControlPanel(target).setVisibility(View.GONE);
        FullScreenVideoView.getCloseButton(target).setVisibility(View.GONE);
    }

    @Override
    public void onDragRelease() {
        FullScreenVideoView.setKeepControlsVisible(target, false);
        if (FullScreenVideoView.getVideoView(target) != null && !FullScreenVideoView.getVideoView(target).isPlaying()) {
            FullScreenVideoView.hideControlsOf(target);
        }
    }

    @Override
    public void onDragMove() {
        // do nothing
    }
}
