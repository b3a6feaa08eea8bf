/*
 * A Runnable that requests a redraw of the DragRelativeLayout when it runs.
 */
package app.widget.listeners;

import com.zenratec.widget.DragRelativeLayout;

public class DragInvalidateRunnable implements Runnable {

    private final DragRelativeLayout target;

    public DragInvalidateRunnable(final DragRelativeLayout target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.invalidate();
    }
}
