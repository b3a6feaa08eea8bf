package app.timewheel;

import com.jalverix.quarolor.view.timewheel.WheelView;

public class YearWheelListener2 implements OnWheelChangedListener {
    public final TimeWheelPicker owner;

    public YearWheelListener2(TimeWheelPicker picker) {
        this.owner = picker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Strips the year suffix before parsing. For example, "2024年" becomes 2024. Non-numeric
        // text throws.
        TimeWheelPicker.setYear(owner,Integer.parseInt(TimeWheelPicker.getYearList(owner).get(newValue).replace("年", "")));
        // The day list must be rebuilt before the clamp below so that it uses the new size.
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
