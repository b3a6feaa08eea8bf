/*
 * Notifies a listener when a wheel starts and finishes scrolling.
 */
package app.timewheel;

import com.jalverix.quarolor.view.timewheel.WheelView;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
