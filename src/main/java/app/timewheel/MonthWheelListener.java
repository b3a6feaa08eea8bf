package app.timewheel;

import com.jalverix.quarolor.view.timewheel.WheelView;

public class MonthWheelListener implements OnWheelChangedListener {
    public final TimeWheelPicker owner;

    public MonthWheelListener(TimeWheelPicker picker) {
        this.owner = picker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Strips the month suffix before parsing. For example, "02月" becomes 2. Any other text in
        // the label makes the parse throw.
        TimeWheelPicker.setMonth(owner,Integer.parseInt(TimeWheelPicker.getMonthList(owner).get(newValue).replace("月", "")));
        // Refreshes the days for the new month first, because the clamp below depends on the new
        // list size.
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
