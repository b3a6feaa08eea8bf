/*
 * Sets MainActivity's fragment indicator straight to the home index, read when run, without first
 * resetting it to 0.
 */
package app.home.listener;

import com.jalverix.quarolor.home.activity.MainActivity;

public class IndicatorUpdater implements Runnable {

    public final MainActivity activity;

    public IndicatorUpdater(MainActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.setFragmentIndicator(MainActivity.getHomeIndex(this.activity));
    }
}
