/*
 * Records each new wheel index as the owning picker's selected day, an index into its day list,
 * not a calendar day.
 */
package app.timewheel;

import com.jalverix.quarolor.view.timewheel.WheelView;

public class DayWheelListener implements OnWheelChangedListener {
    public final TimeWheelPicker owner;

    public DayWheelListener(TimeWheelPicker picker) {
        this.owner = picker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        TimeWheelPicker.setSelectedDay(owner,newValue);
    }
}
