package app.timewheel;

import com.jalverix.quarolor.view.timewheel.WheelView;

public class YearWheelListener implements OnWheelChangedListener {
    public final TimeWheelPicker owner;

    public YearWheelListener(TimeWheelPicker picker) {
        this.owner = picker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Strips the year suffix before parsing. For example, "2024年" becomes 2024. A label
        // without digits throws NumberFormatException.
        TimeWheelPicker.setYear(owner,Integer.parseInt(TimeWheelPicker.getYearList(owner).get(newValue).replace("年", "")));
        // Rebuilds the days before clamping, so a month shortened from 31 to 28 days can pull the
        // selection back.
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
