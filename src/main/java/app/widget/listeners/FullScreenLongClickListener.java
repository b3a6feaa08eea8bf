/*
 * Forwards long clicks to the video view's own long-click listener, if one is set.
 */
package app.widget.listeners;

import android.view.View;

import com.zenratec.widget.FullScreenVideoView;

public class FullScreenLongClickListener implements View.OnLongClickListener {

    private final FullScreenVideoView target;

    public FullScreenLongClickListener(final FullScreenVideoView target) {
        this.target = target;
    }

    @Override
    public boolean onLongClick(View v) {
        if (FullScreenVideoView.getLongClickListener(target) != null) {
            FullScreenVideoView.getLongClickListener(target).onLongClick(v);
        }
        // Returning false leaves the long click unconsumed, whatever the forwarded listener did.
        return false;
    }
}
