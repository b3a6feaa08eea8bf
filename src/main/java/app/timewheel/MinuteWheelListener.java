package app.timewheel;

import com.jalverix.quarolor.view.timewheel.WheelView;

public class MinuteWheelListener implements OnWheelChangedListener {
    public final TimeWheelPicker owner;

    public MinuteWheelListener(TimeWheelPicker picker) {
        this.owner = picker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Stores the raw wheel index as the month and then recomputes the minutes from year and
        // month.
        TimeWheelPicker.setMonth(owner,newValue);
        owner.refreshMinutes(TimeWheelPicker.getYear(owner), TimeWheelPicker.getMonth(owner));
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
