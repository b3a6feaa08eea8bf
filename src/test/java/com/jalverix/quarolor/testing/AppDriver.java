package com.jalverix.quarolor.testing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.login.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user does: opens screens with the intents the app starts, lets the main looper run while the
 * app's background threads talk to the stand-in servers, follows the activity a screen starts, and logs in through
 * the app's own login screen.
 */
public final class AppDriver {
    private AppDriver() {
    }

    /**
     * Runs the main looper until the condition holds, waiting up to the given seconds of real time; the looper's clock
     * goes on with real time, so delayed work (refreshes, timers) runs as on a phone.
     */
    public static void idleUntil(BooleanSupplier condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached in " + seconds + " s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper and the background calls run for the given milliseconds of real time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates, starts and resumes the activity of the intent, as the system does when the app starts it. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        T activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        draw(activity.getWindow().getDecorView());
        return activity;
    }

    /**
     * Draws the view's window, and a dialog shown over it, once onto a bitmap, as a phone's next frame does (a window
     * not laid out yet is laid out first at the host's display size).
     */
    public static void draw(View view) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        drawWindow(view);
        if (dialog != null && dialog.isShowing()) {
            drawWindow(dialog.getWindow().getDecorView());
        }
    }

    private static void drawWindow(View view) {
        if (!view.isAttachedToWindow()) {
            return;
        }
        View root = view.getRootView();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 320, 470);
        }
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Waits for the next activity the app starts and returns its intent. */
    public static Intent nextStarted(int seconds) {
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, seconds);
        return started[0];
    }

    /** Waits for the next activity the app starts, checks it is of the given type and opens it. */
    public static <T extends Activity> T follow(Class<T> type, int seconds) {
        Intent intent;
        do {
            intent = nextStarted(seconds);
        } while (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName())
                && skippable(intent));
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return open(type, intent);
    }

    private static boolean skippable(Intent intent) {
        return intent.getComponent().getClassName().endsWith("PermissionActivity");
    }

    /** A finger down and up on a view (the main screen's bottom tabs switch on touch, not on click). */
    public static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        settle(300);
        draw(view);
    }

    /** Forgets the activities started so far, so the next one the app starts is the one looked for. */
    public static void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // skip what a screen started on its own
        }
    }

    /** Clicks a view as a tap does, then runs what the click posted. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        draw(view);
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The fragment an activity shows in the given container. */
    public static Fragment fragment(Activity activity, int container) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(container);
    }

    /**
     * Logs in on the app's login screen with a user of the stand-in user centre (stubs/server/seed.json) and returns
     * the intent of the screen the app opens after it (the main screen, or the label picker on a first login).
     */
    public static Intent login(String mobile, String password) {
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.userName_editText)).setText(mobile);
        ((EditText) login.findViewById(R.id.password_editText)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(true);
        click(login, R.id.login_button);
        return nextStarted(20);
    }
}
