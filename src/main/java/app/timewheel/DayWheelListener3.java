/*
 * Hands each new wheel index to the owning picker as its selected day, an index into the picker's
 * day list.
 */
package app.timewheel;

import com.jalverix.quarolor.view.timewheel.WheelView;

public class DayWheelListener3 implements OnWheelChangedListener {
    public final TimeWheelPicker owner;

    public DayWheelListener3(TimeWheelPicker picker) {
        this.owner = picker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        TimeWheelPicker.setSelectedDay(owner,newValue);
    }
}
