/*
 * Posted by IndicatorResetRunnable when the home index isn't 0. When run, it sets MainActivity's
 * fragment indicator to the home index, read at that moment through the updater's activity.
 */
package app.home.listener;

import com.jalverix.quarolor.home.activity.MainActivity;

public class DelayedIndicatorUpdater implements Runnable {

    public final IndicatorResetRunnable updater;

    public DelayedIndicatorUpdater(IndicatorResetRunnable updater) {
        this.updater = updater;
    }

    @Override // java.lang.Runnable
    public void run() {
        MainActivity activity = this.updater.activity;
        activity.setFragmentIndicator(MainActivity.getHomeIndex(activity));
    }
}
