/*
 * Bridges the system orientation sensor to an OrientationWatcher. Each reading is snapped by
 * OrientationUtils.toRotationDegrees and passed on only when it is a clear position different from
 * the watcher's current rotation, which this class also updates.
 */
package app.util2;

import android.content.Context;
import android.view.OrientationEventListener;

public class OrientationListener extends OrientationEventListener {

    public final OrientationUtils.OrientationWatcher watcher;

    public OrientationListener(OrientationUtils.OrientationWatcher watcher, Context appContext, int rate) {
        super(appContext, rate);
        this.watcher = watcher;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        int rotation = OrientationUtils.toRotationDegrees(orientation);
        // -1 (between positions) is dropped, so the last clear rotation stays, and an unchanged
        // rotation is not reported twice.
        if (rotation == -1 || rotation == watcher.rotation) {
            return;
        }
        watcher.rotation = rotation;
        watcher.onRotationChanged(rotation);
    }
}
