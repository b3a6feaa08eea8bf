package app.timewheel;

import com.jalverix.quarolor.view.timewheel.WheelView;

public class HourWheelListener implements OnWheelChangedListener {
    public final TimeWheelPicker owner;

    public HourWheelListener(TimeWheelPicker picker) {
        this.owner = picker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The new wheel index is stored as the year here, so no list lookup or suffix stripping
        // happens.
        TimeWheelPicker.setYear(owner,newValue);
        owner.refreshHours(newValue);
        // The minutes depend on both the new value and the month that is currently stored.
        owner.refreshMinutes(newValue, TimeWheelPicker.getMonth(owner));
        if (TimeWheelPicker.getDayWheel(owner) != null) {
            TimeWheelPicker.getDayWheel(owner).setCyclic(true);
            // An index at or past size (the 31st in a 30-day month) is pulled back to the last day. An
            // empty list skips the clamp.
            if (TimeWheelPicker.getDayList(owner).size() > 0 && TimeWheelPicker.getSelectedDay(owner) >= TimeWheelPicker.getDayList(owner).size()) {
                TimeWheelPicker.setSelectedDay(owner,TimeWheelPicker.getDayList(owner).size() - 1);
            }

            TimeWheelPicker.getDayWheel(owner).setCurrentItem(TimeWheelPicker.getSelectedDay(owner));
        }

    }
}
