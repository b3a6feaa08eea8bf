/*
 * On a wheel change, snaps the day, hour and minute wheels to the current time, rounded up to the
 * next 5-minute item, when the new item is below 3. In every case it then sets the minute and hour
 * adapters on their wheels.
 */
package app.allavik.listener;

import app.timewheel.ListWheelAdapter;
import app.timewheel.OnWheelChangedListener;

import com.jalverix.quarolor.allavik.activity.NLTimeWheelActivity;
import com.jalverix.quarolor.view.timewheel.WheelView;

import java.util.Calendar;

public class WheelInitListener implements OnWheelChangedListener {
    public final NLTimeWheelActivity activity;
    public final ListWheelAdapter minuteAdapter;
    public final ListWheelAdapter hourAdapter;

    public WheelInitListener(NLTimeWheelActivity activity, ListWheelAdapter minuteAdapter, ListWheelAdapter hourAdapter) {
        this.activity = activity;
        this.minuteAdapter = minuteAdapter;
        this.hourAdapter = hourAdapter;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Items below 3 reset all wheels to the current time
        if (newValue < 3) {
            Calendar calendar = Calendar.getInstance();
            int m = calendar.get(Calendar.MINUTE);
            int h = calendar.get(Calendar.HOUR_OF_DAY);
            // After 23:55 the next 5-minute slot falls on the following day, so the day item is 3
            // instead of 2.
            NLTimeWheelActivity.getDayWheel(activity).setCurrentItem((h == 23 && m > 55) ? 3 : 2);
            NLTimeWheelActivity.getHourWheel(activity).setCurrentItem(m > 55 ? (h + 1) % 24 : h);
            // Example at 10:58: m > 55 moves the hour to 11, and 58 % 5 = 3 gives item (11 + 1) %
            // 12 = 0, minute 0. At 10:20 the remainder is 0, so the item is 20 / 5 = 4.
            NLTimeWheelActivity.getMinuteWheel(activity).setCurrentItem((m % 5 > 0 && m != 0 && m != 60) ? ((m / 5) + 1) % 12 : m / 5);
        }
        NLTimeWheelActivity.getMinuteWheel(activity).setAdapter(minuteAdapter);
        NLTimeWheelActivity.getHourWheel(activity).setAdapter(hourAdapter);
    }
}
