/*
 * Enforces the current-time floor on the hour wheel. When the hour lands exactly on that floor, it
 * also moves the minute wheel to the current minute rounded up to a 5-minute item.
 */
package app.allavik.listener;

import app.timewheel.OnWheelChangedListener;

import com.jalverix.quarolor.allavik.activity.NLTimeWheelActivity;
import com.jalverix.quarolor.view.timewheel.WheelView;

import java.util.Calendar;

public class HourWheelChangedListener implements OnWheelChangedListener {

    public final NLTimeWheelActivity activity;

    public HourWheelChangedListener(NLTimeWheelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        Calendar calendar = Calendar.getInstance();
        int m = calendar.get(Calendar.MINUTE);
        // Example at 14:57: m > 55, so the floor hour is 15 and the minute item is 0. At 23:57 the
        // floor hour wraps to 0 and the day item checked becomes 3 instead of 2.
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        // On the current day, the hour may not go before the current hour
        if (NLTimeWheelActivity.getDayWheel(activity).getCurrentItem() == ((h == 23 && m > 55) ? 3 : 2)
                && newValue < (m > 55 ? (h + 1) % 24 : h)) {
            NLTimeWheelActivity.getHourWheel(activity).setCurrentItem(m > 55 ? (h + 1) % 24 : h);
        }
        if (NLTimeWheelActivity.getDayWheel(activity).getCurrentItem() == ((h == 23 && m > 55) ? 3 : 2)
                && newValue == (m > 55 ? (h + 1) % 24 : h)) {
            // Example at 14:07: 7 % 5 = 2 is above 0, so the item is 7 / 5 + 1 = 2, which is
            // minute 10.
            NLTimeWheelActivity.getMinuteWheel(activity).setCurrentItem(m > 55 ? 0 : ((m % 5 > 0 && m != 0 && m != 60) ? (m / 5) + 1 : m / 5));
        }
    }
}
