/*
 * Resets MainActivity's fragment indicator to 0 at once. If the home index isn't 0, it posts
 * DelayedIndicatorUpdater to the window's decor view; with home index 2 the indicator shows 0
 * first and 2 once the posted runnable runs.
 */
package app.home.listener;

import com.jalverix.quarolor.home.activity.MainActivity;

public class IndicatorResetRunnable implements Runnable {

    public final MainActivity activity;

    public IndicatorResetRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.setFragmentIndicator(0);
        if (MainActivity.getHomeIndex(this.activity) != 0) {
            this.activity.getWindow().getDecorView().post(new DelayedIndicatorUpdater(this));
        }
    }
}
