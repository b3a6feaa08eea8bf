/*
 * Callback receiving a wheel with its previous and new item indices.
 */
package app.timewheel;

import com.jalverix.quarolor.view.timewheel.WheelView;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
