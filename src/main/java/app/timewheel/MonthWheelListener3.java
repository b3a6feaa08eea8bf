package app.timewheel;

import com.jalverix.quarolor.view.timewheel.WheelView;

public class MonthWheelListener3 implements OnWheelChangedListener {
    public final TimeWheelPicker owner;

    public MonthWheelListener3(TimeWheelPicker picker) {
        this.owner = picker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Strips the month suffix before parsing. For example, "11月" becomes 11. Non-numeric text
        // throws.
        TimeWheelPicker.setMonth(owner,Integer.parseInt(TimeWheelPicker.getMonthList(owner).get(newValue).replace("月", "")));
        // Rebuilds the days first, since month length changes the valid range of the index.
        TimeWheelPicker.refreshDayList(owner,TimeWheelPicker.getYear(owner), TimeWheelPicker.getMonth(owner));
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
