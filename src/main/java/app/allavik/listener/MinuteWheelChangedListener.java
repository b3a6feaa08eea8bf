/*
 * Keeps the minute wheel from going below the current minute while the day and hour wheels sit on
 * the current day and hour. Item n stands for minute n * 5.
 */
package app.allavik.listener;

import app.timewheel.OnWheelChangedListener;

import com.jalverix.quarolor.allavik.activity.NLTimeWheelActivity;
import com.jalverix.quarolor.view.timewheel.WheelView;

import java.util.Calendar;

public class MinuteWheelChangedListener implements OnWheelChangedListener {

    public final NLTimeWheelActivity activity;

    public MinuteWheelChangedListener(NLTimeWheelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        Calendar calendar = Calendar.getInstance();
        int m = calendar.get(Calendar.MINUTE);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        // Minute items are 5-minute steps; snap back to the current minute rounded up
        if (NLTimeWheelActivity.getDayWheel(activity).getCurrentItem() == ((h == 23 && m > 55) ? 3 : 2)
                && NLTimeWheelActivity.getHourWheel(activity).getCurrentItem() == (m > 55 ? h + 1 : h)
                && newValue * 5 < (m > 55 ? 0 : m)) {
            // Example at 14:07 with item 1 (minute 5) chosen: 5 < 7, so the wheel snaps to item 2,
            // minute 10.
            NLTimeWheelActivity.getMinuteWheel(activity).setCurrentItem(((m % 5 > 0 && m != 0 && m != 60) ? (m / 5) + 1 : m / 5));
        }
    }
}
