/*
 * Shows an ongoing call as a small draggable overlay window, falling back to or adding a
 * status-bar notification. The constructor inflates a video or voice layout for the current
 * session's call type. showWithTrack and tryAttach then fetch the session, and addOverlay either
 * posts the notification or syncs the view to the call state and adds it with fresh layout params.
 * Dragging edits layoutParams directly. On release the window snaps to the nearest edge through
 * ValueAnimators, whose listeners write back into layoutParams and clear targetX or targetY.
 * Call-state callbacks switch between waiting text, a running timer and the video track, and
 * dismiss detaches everything.
 */
package app.call.ui3;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Chronometer;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.home.activity.SplashActivityV2;
import com.jalverix.quarolor.im.imservice.manager.IMNotificationManager;
import com.jalverix.quarolor.im.ui.widget.UserTrackView;

import app.call.CallManager;
import app.call.CallSession;
import app.call.CallUtils;
import app.call.ui.CallController;
import app.permission.PermissionUtils;
import app.util.DensityUtil;
import app.util2.AppContext;

@SuppressLint("RtlHardcoded")
public class FloatingCallWindow implements OnTouchListener, OnClickListener {


    private static final int FORMAT_TRANSPARENT = 0x00000001;
    private static final int LAYOUT_GRAVITY_LEFT_TOP = 0x00000033;


    public WindowManager windowManager;
    public View floatView;

    /**
     * Set only for the single-video layout; it stays null for the voice and group-video layouts.
     */
    public UserTrackView videoTrackView;
    /**
     * Track view handed in by showWithTrack. Its track is swapped into videoTrackView once the
     * call is connected, and swapped back in dismiss.
     */
    public UserTrackView pendingTrackView;

    public Chronometer timer;
    /**
     * Pointer position inside the view at ACTION_DOWN. ACTION_MOVE subtracts it from the raw
     * screen coordinates, so the window keeps the same grip point instead of jumping its top-left
     * corner under the finger.
     */
    public int touchOffsetX;
    public int touchOffsetY;

    public LayoutParams layoutParams;
    public CallSession session;

    /**
     * Press start time; ACTION_UP compares it with the release time to tell a tap from a drag.
     */
    public long downTime;

    public boolean moved;
    /**
     * -1 means no snap is pending on that axis. onTouch sets a target, and the matching animation
     * listener resets it to -1 once the target is reached.
     */
    public int targetX = -1;
    public int targetY = -1;
    /**
     * Gap of 50 dp kept between the window's bottom edge and the screen bottom when it snaps
     * downward.
     */
    public int edgeMargin = DensityUtil.dpToPx(AppContext.getContext(), 50.0F);
    /**
     * Notification key set by showNotification. dismiss cancels that notification and clears the
     * key, so null means none is posted.
     */
    public String sessionKey;

    /**
     * Requires CallManager to already hold a call session, since initView reads its call type to
     * pick the layout.
     */
    public FloatingCallWindow() {
        initView();
    }

    // 供位置动画访问布局参数
    public static LayoutParams getLayoutParams(FloatingCallWindow window) {
        return window.layoutParams;
    }

    /**
     * Routes animation frames through updateViewLayout, so frames are skipped while the view isn't
     * shown and any errors are dropped.
     */
    public static void updateLayout(FloatingCallWindow window, View view, LayoutParams params) {
        window.updateViewLayout(view, params);
    }


    public boolean isShowing() {
        return windowManager != null && floatView != null && floatView.isShown();
    }

    /**
     * Teardown order: cancel the notification, hand the video track back to the pending view,
     * reset the floating track view, then stop the timer and remove the window.
     */
    public void dismiss() {
        if (sessionKey != null) {
            IMNotificationManager.instance().cancelSessionNotifications(sessionKey);
            sessionKey = null;
        }
        if (videoTrackView != null && videoTrackView.hasTrack()) {
            if (pendingTrackView != null && session != null) {
                UserTrackView.swapTrack(session.getEngine(), videoTrackView, pendingTrackView);
            }
            videoTrackView.resetTrack(session != null && !session.isDestroyed());
        }
        // Removal happens only for a shown view, so a window that was never added (for example,
        // when only the notification was posted) is left alone.
        if (floatView != null && floatView.isShown()) {
            if (timer != null) {
                timer.stop();
            }
            if (windowManager != null) {
                windowManager.removeView(floatView);
            }
        }
    }

    public final void initView() {
        if (windowManager == null) {
            windowManager = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        }
        // Single video uses the video layout with a track view; single audio and group video share
        // the voice layout with a chronometer.
        switch (CallManager.getInstance().getCallSession().callType) {
            case SINGLE_VIDEO:
                floatView = View.inflate(AppContext.getContext(), R.layout.view_videocall_suspended, null);
                videoTrackView = (UserTrackView) floatView.findViewById(R.id.uv);
                break;
            case SINGLE_AUDIO:
            case GROUP_VIDEO:
                floatView = View.inflate(AppContext.getContext(), R.layout.view_voice_suspended, null);
                timer = (Chronometer) floatView.findViewById(R.id.ct_time);
                break;
            default:
                break;
        }
        bindListeners();
    }

    public final void bindListeners() {
        floatView.setOnTouchListener(this);
        floatView.setOnClickListener(this);
    }

    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = (int) event.getX();
                touchOffsetY = (int) event.getY();
                downTime = System.currentTimeMillis();
                moved = false;
                break;
            case MotionEvent.ACTION_UP:
                // A press held over 100 ms counts as a drag. For example, an 80 ms tap leaves
                // moved false, ACTION_UP returns false, and the click listener opens the call
                // screen. A 300 ms press returns true and consumes the click.
                moved = System.currentTimeMillis() - downTime > 100;

                // Edge choice compares the distances of the window's top-left corner to the top
                // (y), left (x), right (width - x) and bottom (height - y). For example, on
                // 1080x1920 with x 500, y 100 snaps up since 100 < 500 and 100 < 580, and y 1700
                // snaps down since 220 beats both. Otherwise the view's center decides left or
                // right.
                int screenWidth = windowManager.getDefaultDisplay().getWidth();
                int screenHeight = windowManager.getDefaultDisplay().getHeight();
                //上
                if (layoutParams.y < layoutParams.x &&
                        layoutParams.y < screenWidth - layoutParams.x) {
                    this.targetY = 0;
                }//下
                else if (screenHeight - layoutParams.y < layoutParams.x &&
                        screenHeight - layoutParams.y < screenWidth - layoutParams.x) {
                    // Leaves the view height plus edgeMargin above the bottom; for example, 1920 -
                    // (180 + 150) = 1590.
                    this.targetY = windowManager.getDefaultDisplay().getHeight() - (view.getMeasuredHeight() + edgeMargin);
                }
                //左
                else if (layoutParams.x + (view.getMeasuredWidth() / 2) < screenWidth / 2) {
                    this.targetX = 0;
                }//右
                else {
                    this.targetX = screenWidth - view.getMeasuredWidth();
                }
                if (targetX != -1) {
                    // Duration equals the pixel distance, about 1 ms per pixel; for example,
                    // sliding from x 891 to 0 takes 891 ms.
                    int duration = Math.abs(layoutParams.x - targetX);
                    ValueAnimator animator = ValueAnimator.ofInt(layoutParams.x, targetX).setDuration(duration);
                    animator.addUpdateListener(new FloatXAnimationListener(this, view));
                    animator.start();
                }
                if (targetY != -1) {
                    int duration = Math.abs(layoutParams.y - targetY);
                    ValueAnimator animator = ValueAnimator.ofInt(layoutParams.y, targetY).setDuration(duration);
                    animator.addUpdateListener(new FloatYAnimationListener(this, view));
                    animator.start();
                }
                return moved;
            case MotionEvent.ACTION_MOVE:
                this.layoutParams.x = (int) (event.getRawX() - this.touchOffsetX);
                this.layoutParams.y = (int) (event.getRawY() - this.touchOffsetY);
                updateViewLayout(view, this.layoutParams);
                return true;
        }
        return false;
    }

    public void onClick(View v) {
        // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // one. The toVaTalk extra matches the notification's intent.
        ContextWrapper context = AppContext.getContext();
        Intent intent = new Intent(context, SplashActivityV2.class).putExtra("toVaTalk", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        context.startActivity(intent);
    }

    public final LayoutParams buildLayoutParams() {
        // Each call replaces layoutParams. So every addOverlay puts the window back at its default
        // corner, and the drag and snap code works on this new object.
        layoutParams = new LayoutParams();
        // Window type: application overlay from Android O on. Before that, the phone type is used
        // when SYSTEM_ALERT_WINDOW is granted or the manufacturer string matches one of the two
        // listed values; otherwise the toast type is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (AppContext.getContext().getPackageManager().
                checkPermission(Manifest.permission.SYSTEM_ALERT_WINDOW, AppContext.getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED ||
                "Xiaomi".equals(Build.MANUFACTURER) ||
                "vivo".equals(Build.MANUFACTURER)) {
            layoutParams.type = LayoutParams.TYPE_PHONE;
        } else {
            layoutParams.type = LayoutParams.TYPE_TOAST;
        }

        layoutParams.format = FORMAT_TRANSPARENT;
        // Not focusable, so key input keeps going to the app underneath. No layout limits lets the
        // window be dragged partly off screen.
        layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.flags |= LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.flags |= LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.alpha = 1.0f;
        layoutParams.gravity = LAYOUT_GRAVITY_LEFT_TOP;
        int marginRight = DensityUtil.dpToPx(AppContext.getContext(), 3.0F);
        int width = 0;
        int height = 0;

        switch (CallManager.getInstance().getCallSession().callType) {
            case SINGLE_VIDEO:
                width = DensityUtil.dpToPx(AppContext.getContext(), 92.0F);
                height = DensityUtil.dpToPx(AppContext.getContext(), 167.0F);
                break;
            case GROUP_VIDEO:
            case SINGLE_AUDIO:
                width = DensityUtil.dpToPx(AppContext.getContext(), 60.0F);
                height = width;
                break;
            default:
                break;
        }
        // The right edge sits 3 dp from the screen's right. For example, on a 1080 px screen at
        // density 3, 60 dp is 180 px and the margin is 9 px, so x = 891 and y = 9. An unlisted
        // call type leaves width and height at 0.
        layoutParams.x = AppContext.getScreenWidth() - width - marginRight;
        layoutParams.y = DensityUtil.dpToPx(AppContext.getContext(), 3.0F);
        layoutParams.width = width;
        layoutParams.height = height;
        return layoutParams;
    }

    /**
     * Needs session set beforehand, which showWithTrack and tryAttach do. The view is synced to
     * the current call state before it is added, so it never appears with stale content.
     */
    public final void addOverlay(boolean fromSelfView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.canDrawOverlays(AppContext.getContext())) {
                // 单人视频尚未接通时只显示通知
                if (fromSelfView
                        && session.callType == CallUtils.CallType.SINGLE_VIDEO
                        && session.getCallState() != CallController.CallState.IN_CALL) {
                    showNotification(session);
                } else {
                    onCallStateChanged(session.getCallState(), session);
                    windowManager.addView(floatView, buildLayoutParams());
                }
            } else {
                showNotification(session);
            }
        } else {
            // Before Android M, one manufacturer always gets only the notification. Otherwise the
            // notification is posted and, with overlay permission, the window is added as well.
            if ("Xiaomi".equals(Build.MANUFACTURER)) {
                showNotification(session);
            } else if (PermissionUtils.canDrawOverlays(AppContext.getContext())) {
                showNotification(session);
                onCallStateChanged(session.getCallState(), session);
                windowManager.addView(floatView, buildLayoutParams());
            } else {
                showNotification(session);
            }
        }
    }

    public final void updateViewLayout(View view, LayoutParams params) {
        try {
            // Only views currently shown are updated; any exception from the window manager is
            // caught and dropped.
            if (windowManager != null && view != null && view.isShown()) {
                windowManager.updateViewLayout(view, params);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void onCallStateChanged(CallController.CallState state, CallSession s) {
        try {
            // Preparing, outgoing and incoming calls all show the waiting state; any exception
            // from the view updates is caught and dropped.
            switch (state) {
                case PREPARE:
                case OUTGOING_CALL:
                case INCOMING_CALL:
                    showWaiting(s);
                    break;
                case IN_CALL:
                    showInCall(s);
                    break;
                case CALL_END:
                    dismiss();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void onCallError(CallController.CallState state, CallController.CallResult error) {
        // "No other participants" ends the float outright. Room name or token errors first show
        // the session's reason, or a default connection-failure text, and then the state is
        // reapplied.
        if (error == CallController.CallResult.ERR_NO_OTHERS) {
            dismiss();
        } else {
            if (error == CallController.CallResult.ERR_ROOM_NAME || error == CallController.CallResult.ERR_ROOM_TOKEN) {
                String message = session.getReason();
                BaseActivity.show(floatView.getContext(), TextUtils.isEmpty(message) ? "连接失败" : message);
            }
            onCallStateChanged(state, session);
        }
    }

    public final void showInCall(CallSession s) {
        if (s.callType == CallUtils.CallType.SINGLE_VIDEO) {
            // Swaps only when the pending view holds a track and the floating one is empty, so a
            // repeated IN_CALL doesn't swap the track back out.
            if (pendingTrackView != null && pendingTrackView.hasTrack() && !videoTrackView.hasTrack()) {
                UserTrackView.swapTrack(s.getEngine(), videoTrackView, pendingTrackView);
            }
            videoTrackView.setVisibility(View.VISIBLE);
        } else {
            // Voice layouts show elapsed time counted from the session's start time.
            timer.setBase(s.getStartTime());
            timer.start();
        }
    }

    public final void showWaiting(CallSession s) {
        // The video layout has no chronometer, so only voice layouts get the waiting text.
        if (s.callType != CallUtils.CallType.SINGLE_VIDEO) {
            timer.setText("等待中");
        }
    }

    public void showWithTrack(boolean fromSelfView, UserTrackView trackView) {
        session = CallManager.getInstance().getCallSession();
        // Returns early when the window is already shown or the session is missing or destroyed.
        // The session is refreshed first, so later steps see the current call.
        if (floatView.isShown()) {
            return;
        }
        if (session == null || session.isDestroyed()) {
            return;
        }
        // A previous pending view that is still lending its track to the float gets the track back
        // before the new track view replaces it.
        if (pendingTrackView != null) {
            if (videoTrackView != null && videoTrackView.hasTrack()) {
                UserTrackView.swapTrack(session.getEngine(), videoTrackView, pendingTrackView);
                pendingTrackView = null;
                videoTrackView.resetTrack(true);
            }
        }
        pendingTrackView = trackView;
        tryAttach(fromSelfView);
    }

    public final void tryAttach(boolean fromSelfView) {
        try {
            // Any exception while adding the overlay falls back to the notification, so the
            // ongoing call stays reachable.
            session = CallManager.getInstance().getCallSession();
            if (session == null) {
                return;
            }
            addOverlay(fromSelfView);
        } catch (Exception x) {
            x.getMessage();
            if (session != null) {
                showNotification(session);
            }
        }
    }

    public void showNotification(CallSession session) {
        // The key is the call type name plus this class's simple name, which gives one
        // notification id per call type; dismiss cancels by the same key.
        sessionKey = session.callType + FloatingCallWindow.class.getSimpleName();
        IMNotificationManager.instance().showInNotificationBar("你有一条通话正在进行",
                "你有一条通话正在进行",
                IMNotificationManager.instance().getSessionNotificationId(sessionKey),
                new Intent(AppContext.getContext(), SplashActivityV2.class).putExtra("toVaTalk", true),
                "");
    }

    public void release() {
        // Runs only once: after dismiss, nulling windowManager makes isShowing false and turns
        // later release calls into no-ops.
        if (windowManager != null) {
            dismiss();
            windowManager = null;
        }
    }
}
