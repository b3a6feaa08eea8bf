/*
 * Shows a small draggable icon in an overlay window above other apps, and opens the active
 * conference screen when the icon is tapped. The constructor inflates the view and registers this
 * object for both touch and click events. addToWindow attaches the view using the parameters built
 * by createLayoutParams, and that call also stores them in layoutParams. onTouch moves the window
 * by rewriting that same object, and on release it starts an animator toward one screen edge.
 * SnapXListener and SnapYListener write each animated value back and clear the pending target.
 * layoutParams must exist, through addToWindow, before any drag reaches ACTION_MOVE.
 */
package app.call.ui3;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jalverix.quarolor.R;

import app.util2.AppContext;
import app.permission.PermissionUtils;
import app.call.ConferenceManager;
import app.call.VideoConferenceManager;
import app.util.DensityUtil;
import app.util.StatusBarUtil;

public class FloatingWindow implements View.OnTouchListener, View.OnClickListener {

    /**
     * Subtracted from the raw touch Y while dragging, so the window's y is measured below the
     * status bar rather than from the top of the screen.
     */
    public int statusBarHeight;
    /**
     * Null until createLayoutParams runs. The drag code and both snap listeners change this one
     * shared object.
     */
    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;
    /**
     * Target edge coordinates for the snap animation, where -1 means no snap is pending on that
     * axis. They are set on ACTION_UP and reset to -1 by the listeners once the target is reached.
     */
    public int snapX, snapY;
    /**
     * The finger's offset inside the view at ACTION_DOWN, subtracted while dragging so the view
     * does not jump to put its corner under the finger.
     */
    public int downX, downY;
    public long downTime;
    public View floatView;
    /**
     * True when the press lasted more than 100 ms, and returned from ACTION_UP to decide whether
     * the click still fires.
     */
    public boolean moved;
    /**
     * A 50 dp gap left above the bottom of the display when the view snaps to the bottom edge.
     */
    public int bottomMargin;

    public FloatingWindow() {
        this(R.mipmap.conference_mini);
    }

    public FloatingWindow(int resId) {
        statusBarHeight = StatusBarUtil.getStatusBarHeight(AppContext.getContext());
        snapX = snapY = -1;
        bottomMargin = DensityUtil.dpToPx(AppContext.getContext(),50);
        // windowManager is resolved here, before any add or remove call needs it.
        createView(resId);
    }

    /**
     * Static accessors that the snap listeners use to reach this window's parameters and update
     * path.
     */
    public static WindowManager.LayoutParams getLayoutParams(FloatingWindow window) {
        return window.layoutParams;
    }

    public static void applyLayout(FloatingWindow window, View view, WindowManager.LayoutParams params) {
        window.updateView(view, params);
    }

    public final void createView(int resId) {
        // The WindowManager is fetched once and reused for all later add, update and remove calls.
        if (null == windowManager) {
            windowManager = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        }
        floatView = View.inflate(AppContext.getContext(), R.layout.view_conference_window, null);
        ImageView imageView = floatView.findViewById(com.jalverix.quarolor.file.R.id.iv);
        imageView.setImageResource(resId);
        bindListeners();
    }

    /**
     * isShown serves as the attached check here, because adding a view that is already attached
     * makes WindowManager throw.
     */
    public void showIfHidden(boolean haveConference) {
        if (floatView.isShown()) {
            return;
        }
        addToWindow(haveConference);
    }

    public final void addToWindow(boolean haveConference) {
        // From API 23 on, the view is added only with overlay permission and when haveConference
        // is false. Below API 23, haveConference is ignored, and one manufacturer named in the
        // check is skipped entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.canDrawOverlays(AppContext.getContext()) && !haveConference) {
                windowManager.addView(floatView, createLayoutParams());
            }
        } else {
            if (!"Xiaomi".equals(Build.MANUFACTURER) && PermissionUtils.canDrawOverlays(AppContext.getContext())) {
                windowManager.addView(floatView, createLayoutParams());
            }
        }
    }

    public final void bindListeners() {
        floatView.setOnTouchListener(this);
        floatView.setOnClickListener(this);
    }

    /**
     * Does nothing when the view is not currently shown, so it can be called repeatedly.
     */
    public void removeView() {
        if (null != floatView && floatView.isShown() && null != windowManager) {
            windowManager.removeView(floatView);
        }
    }

    public boolean isAttached() {
        return null != windowManager && null != floatView && floatView.isShown();
    }

    @SuppressLint({"RtlHardcoded", "ResourceType"})
    public final WindowManager.LayoutParams createLayoutParams() {
        // Each call replaces layoutParams, so every attach starts again from the default top-right
        // position.
        layoutParams = new WindowManager.LayoutParams();

        // From API 26 the overlay type is used. On older versions, the toast type is chosen only
        // when SYSTEM_ALERT_WINDOW is not granted and the manufacturer is neither of the two
        // named; otherwise the phone type is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            boolean commonCheck = PackageManager.PERMISSION_GRANTED == AppContext.getContext().getPackageManager().checkPermission(Manifest.permission.SYSTEM_ALERT_WINDOW, AppContext.getContext().getPackageName());
            if (!commonCheck && !"Xiaomi".equals(Build.MANUFACTURER) && !"vivo".equals(Build.MANUFACTURER)) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        }

        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input stays with the app underneath. FLAG_LAYOUT_NO_LIMITS lets
        // the window extend past the screen bounds while dragged.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.alpha = 1.0f;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Example at density 3 on a 1080 px wide screen: size is 180 and space is 9, so x = 1080 -
        // 180 - 9 = 891 and y = 9.
        int space = DensityUtil.dpToPx(AppContext.getContext(), 3);
        int size = DensityUtil.dpToPx(AppContext.getContext(),60);
        layoutParams.x = AppContext.getScreenWidth() - size - space;
        layoutParams.y = space;
        layoutParams.width = size;
        layoutParams.height = size;

        return layoutParams;
    }

    public final void updateView(View view, WindowManager.LayoutParams params) {
        try {
            // Updates only while the view is shown. Any exception from updateViewLayout is caught
            // and discarded, so the drag and animation callbacks never receive it.
            if (null != windowManager && view != null && view.isShown()) {
                windowManager.updateViewLayout(view, params);
            }
        } catch (Exception e) {
            String s = e.getMessage();
        }
    }

    @Override
    public void onClick(View v) {
        // The two managers are checked independently, so if both instances exist, both activities
        // are opened.
        if (ConferenceManager.getInstance() != null) {
            ConferenceManager.getInstance().openConferenceActivity();
        }
        if (VideoConferenceManager.getInstance() != null) {
            VideoConferenceManager.getInstance().openMeetingActivity();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                downTime = System.currentTimeMillis();
                moved = false;
                // Returning false lets the view's own touch handling see the press, so it can
                // still fire onClick later.
                return false;
            case MotionEvent.ACTION_MOVE:
                // Example: the finger goes down at (20, 30) inside the view, and now sits at raw
                // (500, 900) with a 72 px status bar. That gives x = 480 and y = 900 - 30 - 72 =
                // 798.
                layoutParams.x = (int) (event.getRawX() - downX);
                layoutParams.y = (int) (event.getRawY() - downY - statusBarHeight);
                updateView(v, layoutParams);
                return true;
            case MotionEvent.ACTION_UP:
                // The test uses press duration, not distance. Returning true consumes the release,
                // so the click fires only for presses of 100 ms or less.
                moved = System.currentTimeMillis() - downTime > 100;

                // Distance to the top (y) or to the bottom (height - y) is compared with the
                // distances to the left (x) and right (width - x) edges. Only one axis gets a
                // target per release. Example: with width 1080, x 500 and y 100, 100 is less than
                // 500 and less than 580, so snapY becomes 0 and x stays put.
                int width = windowManager.getDefaultDisplay().getWidth();
                int height = windowManager.getDefaultDisplay().getHeight();
                // To calculate whether to adsorb on the top or bottom
                if (layoutParams.y < layoutParams.x && layoutParams.y < width - layoutParams.x) {
                    // top
                    snapY = 0;
                } else if (height - layoutParams.y < layoutParams.x && height - layoutParams.y < width - layoutParams.x) {
                    // bottom
                    snapY = windowManager.getDefaultDisplay().getHeight() - (v.getMeasuredHeight() + bottomMargin);
                } else if (layoutParams.x + v.getMeasuredWidth() / 2 >= width / 2) {
                    // right
                    snapX = width - v.getMeasuredWidth();
                } else {
                    // left
                    snapX = 0;
                }

                if (snapX != -1) {
                    // The animation lasts one millisecond per pixel travelled, so moving from x =
                    // 300 to 0 takes 300 ms.
                    ValueAnimator animator = ValueAnimator.ofInt(layoutParams.x, snapX).setDuration(Math.abs(layoutParams.x - snapX));
                    animator.addUpdateListener(new SnapXListener(this, v));
                    animator.start();
                }

                if (snapY != -1) {
                    ValueAnimator animator = ValueAnimator.ofInt(layoutParams.y, snapY).setDuration(Math.abs(layoutParams.y - snapY));
                    animator.addUpdateListener(new SnapYListener(this, v));
                    animator.start();
                }

                return moved;
        }
        return false;
    }

}
