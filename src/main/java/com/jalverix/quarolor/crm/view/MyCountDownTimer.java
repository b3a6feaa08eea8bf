/*
 * A TextView counting down through a CountDownHandler bound to the main looper, which receives
 * message 0. startCountDown stores the icon and elapsed value and computes the remaining time. It
 * then either starts the handler and hides the icon, or shows a fixed text in the selected color.
 */
package com.jalverix.quarolor.crm.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;

import app.crm.ui.CountDownHandler;

public class MyCountDownTimer extends TextView {
    public long remainingMillis;

    public long elapsedTime;
    public boolean running = true;
    @SuppressLint("NewApi")
    public Handler timerHandler = new CountDownHandler(this, Looper.getMainLooper());


    public ImageView icon;


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending message 0 so no tick is delivered after detachment.
        timerHandler.removeMessages(0);
    }

    public MyCountDownTimer(Context context) {
        super(context);
    }

    public MyCountDownTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCountDownTimer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @return 是否在范围之内
     */
    public Boolean startCountDown(long max, long sharedpreference, ImageView view) {


        icon = view;
        elapsedTime = sharedpreference;
        // Example: max 60000 and elapsed 100000 give 60000 + 59000 - 100000 = 19000, so the
        // countdown starts and true is returned; elapsed 120000 gives -1000 and the branch below
        // runs.
        remainingMillis = max + 59 * 1000 - elapsedTime;
        if (remainingMillis > 0) {
            // Removing message 0 first leaves a single pending message even if a countdown was
            // already running.
            timerHandler.removeMessages(0);
            timerHandler.sendEmptyMessage(0);
            icon.setVisibility(View.GONE);
            return true;
        } else {
            setText("签退");
            setTextColor(getResources().getColor(R.color.crm_tab_selectbg));
            return false;
        }
    }

    // accessors for the listeners and callbacks of this screen
    public static ImageView getIcon(MyCountDownTimer timer) {
        return timer.icon;
    }

    public static boolean getRunning(MyCountDownTimer timer) {
        return timer.running;
    }

    public static Handler getTimerHandler(MyCountDownTimer timer) {
        return timer.timerHandler;
    }
}
