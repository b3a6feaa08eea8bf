/*
 * Runs the in-call screen of a multi-party video meeting by binding the title bar, the video grid
 * view and the bottom control bar, and sending user actions to a ConferenceController built from
 * the launching Intent. The activity implements ConferenceView, so the controller is handed this
 * screen and its callbacks (onEnterRoom, onRemoteUserEnterRoom, updateShareUi and the icon
 * setters) change the views. When the screen stops, the shared floatEnabled flag decides whether
 * the meeting turns into a floating overlay or a status-bar notification. Member management,
 * finish and the back path clear that flag, and onStart sets it again. EventBus meeting events are
 * forwarded to the controller on the main thread and refresh the member count label.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.im.bean.TVideoConferencingUser;
import com.jalverix.quarolor.im.imservice.entity.VideoMeetingExtendMessage;
import com.jalverix.quarolor.im.imservice.event.VideoMeetingEvent;
import com.jalverix.quarolor.im.imservice.event.VideoMeetingRefreshEvent;
import com.jalverix.quarolor.im.imservice.manager.IMNotificationManager;
import com.jalverix.quarolor.im.ui.widget.VideoConfereingView;
import com.jalverix.quarolor.im.ui.widget.VideoConferenceUserInfoView;

import app.permission.PermissionUtils;
import app.ui.callbacks.FloatConfirmListener;
import app.ui.callbacks.VideoConferenceDismissListener;
import app.ui.callbacks.VideoPermissionListener;
import app.ui.callbacks.VideoConferencingListener;
import app.ui.callbacks.VideoConferenceOverlayHideListener;
import app.ui.callbacks.VideoConferenceControlHideListener;
import app.ui.callbacks.VideoConferenceRefreshTask;
import app.conference.view.ConferenceView;
import app.call.ConferenceController;
import app.call.VideoConferenceManager;
import app.call.ui3.ShareHintPopup;
import app.chat.export.MeetingMemberMenu;
import app.chat.export.ValueOrderedMap;
import app.util.DialogHelper;
import app.util2.AppContext;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoConferencingActivity extends BaseEventActivity implements ConferenceView, View.OnClickListener {
    public final int requestCodeOverlay = 1001;
    public final int requestCodeMembers = 1002;

    public View rootView;
    public View titleLeftView;
    public TextView conferenceNameText;
    public VideoConfereingView conferenceView;
    public View titleBar;
    public View controllerView;
    public View muteView;
    public ImageView muteIcon;
    public View speakerView;
    public ImageView speakerIcon;
    public View cameraView;
    public ImageView cameraIcon;
    public View memberView;
    public TextView memberCountText;
    public View hangupView;
    public View titleRightView;
    public ImageView titleRightIcon;

    public ConferenceController conferenceController;
    public Animation titleHideAnim;
    public Animation titleShowAnim;
    public Animation controllerHideAnim;
    public Animation controllerShowAnim;

    public ShareHintPopup menuDialog;
    public MeetingMemberMenu floatWindowManager;
    public PowerManager powerManager;
    /**
     * True when stopping this screen should keep the meeting running as a floating window or a
     * notification. It is cleared before deliberate navigation, so the onStop that follows does
     * nothing, and it is restored by onStart or by a refused overlay request.
     */
    public boolean floatEnabled = true;

    public static VideoConfereingView getConferenceView(VideoConferencingActivity activity) {
        return activity.conferenceView;
    }

    public static MeetingMemberMenu getFloatWindowManager(VideoConferencingActivity activity) {
        return activity.floatWindowManager;
    }

    public static View getTitleBar(VideoConferencingActivity activity) {
        return activity.titleBar;
    }

    public static View getControllerView(VideoConferencingActivity activity) {
        return activity.controllerView;
    }

    public static View getTitleRightView(VideoConferencingActivity activity) {
        return activity.titleRightView;
    }

    public static ShareHintPopup getMenuDialog(VideoConferencingActivity activity) {
        return activity.menuDialog;
    }

    public static ConferenceController getConferenceController(VideoConferencingActivity activity) {
        return activity.conferenceController;
    }

    /**
     * Stores the flag and returns the same value it stored.
     */
    public static boolean setFloatEnabled(VideoConferencingActivity activity, boolean enabled) {
        activity.floatEnabled = enabled;
        return enabled;
    }

    /**
     * The title bar's visibility decides the state for both bars, so the title bar and controller
     * bar always slide out or in together.
     */
    public void UpdateTbState() {
        if (titleBar.isShown()) {
            hideControlView();
        } else {
            showControlView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("zpp", "onCreate: ");
        // requestWindowFeature must run before any content is set. The window flags keep the
        // screen on and let the meeting appear over the lock screen and wake the display when
        // launched.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        super.onCreate(null);

        setContentView(R.layout.act_video_conferencing);
        // The controller needs the Intent that carries the meeting data and this view for
        // callbacks, and it must exist before initData calls into it.
        conferenceController = new ConferenceController(getIntent(), this);
        menuDialog = new ShareHintPopup(this);
        // MeetingMemberMenu is a shared singleton; onDestroy ends its meeting and drops this
        // reference.
        floatWindowManager = MeetingMemberMenu.getInstance();
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        initView();
        initListener();
        initData();
    }

    public final void initView() {
        titleLeftView = findViewById(R.id.ll_title_left);
        conferenceNameText = (TextView) findViewById(R.id.tv_conference_name);
        rootView = findViewById(R.id.rl_root);
        conferenceView = (VideoConfereingView) findViewById(R.id.vc_content);
        titleBar = findViewById(R.id.rl_title_bar);
        // The title bar has to be looked up before it can be handed to the video view.
        conferenceView.setTitleView(titleBar);
        controllerView = findViewById(R.id.controller);
        muteView = findViewById(R.id.ll_mute);
        speakerView = findViewById(R.id.ll_speaker);
        cameraView = findViewById(R.id.ll_camera);
        memberView = findViewById(R.id.ll_member);
        hangupView = findViewById(R.id.ll_hangup);
        muteIcon = (ImageView) findViewById(R.id.iv_mute);
        cameraIcon = (ImageView) findViewById(R.id.iv_camera);
        speakerIcon = (ImageView) findViewById(R.id.iv_speaker);
        memberCountText = (TextView) findViewById(R.id.tv_member);
        titleRightView = findViewById(R.id.ll_title_right);
        // The switch button stays hidden until onEnterRoom shows it for a non-zero role.
        titleRightView.setVisibility(View.GONE);
        titleRightIcon = (ImageView) findViewById(R.id.iv_title_right);
    }

    public final void initListener() {
        titleLeftView.setOnClickListener(this);
        muteView.setOnClickListener(this);
        speakerView.setOnClickListener(this);
        cameraView.setOnClickListener(this);
        memberView.setOnClickListener(this);
        hangupView.setOnClickListener(this);
        titleRightView.setOnClickListener(this);
        titleBar.setOnClickListener(this);
        conferenceView.setItemClickListener(new VideoConferencingListener(this));
        rootView.setOnClickListener(this);

        // The four animations are loaded once and reused by hideControlView and showControlView;
        // onDestroy cancels and nulls them.
        titleHideAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_from_top);
        titleShowAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top);
        controllerHideAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
        controllerShowAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
    }

    public final void initData() {
        conferenceNameText.setText(VideoConferenceManager.getInstance().getMeetingName());
        conferenceController.shutdown();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title_left:
                onBackPressed();
                break;
            case R.id.ll_title_right:
                // The popup is dismissed first so it does not stay open over the layout that
                // toggleVideoRoot changes.
                if (menuDialog.isShowing()) {
                    menuDialog.dismiss();
                }
                conferenceView.toggleVideoRoot();
                break;
            case R.id.ll_mute:
                // Mute and camera do not toggle directly; they go through askPermissions, whose
                // listener receives the outcome together with the permission that was asked for.
                askPermissions(new String[]{android.Manifest.permission.RECORD_AUDIO});
                break;
            case R.id.ll_speaker:
                conferenceController.toggleSpeaker();
                break;
            case R.id.ll_camera:
                askPermissions(new String[]{android.Manifest.permission.CAMERA});
                break;
            case R.id.ll_member:
                // The flag is cleared before the member screen starts so the onStop it causes
                // neither floats nor notifies; onStart sets it back on return.
                floatEnabled = false;
                Intent intent = new Intent(this, VcMemberManageActivity.class);
                startActivityForResult(intent, requestCodeMembers);
                break;
            case R.id.ll_hangup:
                // Role 0 leaves the meeting at once with code -1. Any other role gets the member
                // menu anchored on the decor view with no member selected.
                if (VideoConferenceManager.getInstance().role == 0) {
                    conferenceController.exitMeeting(-1);
                } else {
                    floatWindowManager.showMenu(this, getWindow().getDecorView(), null);
                }
                break;
            case R.id.rl_root:
                UpdateTbState();
                break;
        }
    }

    public final void askPermissions(String[] permissions) {
        // The listener is given this activity and the same permission array so it knows which
        // control was pressed.
        requestPermissionsWrapper(new VideoPermissionListener(this, permissions), false, false, permissions);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("zpp", "onDestroy: ");
        // The ongoing-meeting notification is removed first. The controller and the video view are
        // released only while the controller is still set, and nulling it prevents a second
        // release.
        cancelCallNotification();
        if (conferenceController != null) {
            conferenceController.release();
            conferenceController = null;
            conferenceView.release();
        }
        if (floatWindowManager != null) {
            floatWindowManager.endMeeting();
            floatWindowManager = null;
        }

        if (titleHideAnim != null) {
            titleHideAnim.cancel();
            titleHideAnim = null;
        }
        if (titleShowAnim != null) {
            titleShowAnim.cancel();
            titleShowAnim = null;
        }
        if (controllerHideAnim != null) {
            controllerHideAnim.cancel();
            controllerHideAnim = null;
        }
        if (controllerShowAnim != null) {
            controllerShowAnim.cancel();
            controllerShowAnim = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("zpp", "onResume: ");
        // On every resume the controller's disconnect runs, and the member label is rebuilt from
        // getState so counts changed on the member screen show up.
        conferenceController.disconnect();
        memberCountText.setText(String.format("成员管理(%d)",conferenceController.getState()));
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("zpp", "onPause: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Nothing happens when the screen is off, such as after a power-button press, or when
        // floatEnabled was cleared. For example, pressing Home with overlay permission finds the
        // screen on and the flag true, so leave() runs. Without overlay permission, a notification
        // leading back here is posted and the controller moves to the background.
        if (powerManager.isScreenOn() && floatEnabled) {
            if (PermissionUtils.canDrawOverlays(this)) {
                conferenceController.leave();
            } else {
                showCallNotification();
                conferenceController.moveToBackground();
            }
        }
        Log.d("zpp", "onStop: ");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The screen is visible again, so later stops may float, and the ongoing-meeting
        // notification is no longer needed.
        floatEnabled = true;
        cancelCallNotification();
        Log.d("zpp", "onStart: ");
    }

    @Override
    public void onBackPressed() {
        // In full screen, back only forces portrait, and onConfigurationChanged then leaves
        // full-screen mode. Otherwise the meeting either floats or the overlay permission is
        // requested.
        if (conferenceView.fullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            showFloatPermissionOrExit();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the overlay permission request, leave() runs only on API 23 or later with
        // permission granted. Otherwise floatEnabled is restored so a later onStop still falls
        // back to the notification.
        if (requestCode == requestCodeOverlay) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
                conferenceController.leave();
            } else {
                floatEnabled = true;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the control bar and makes the video view full screen, and portrait
        // reverses both. This is what lets the back key leave full screen.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            controllerView.setVisibility(View.GONE);
            conferenceView.setFullScreen(true);
        } else {
            conferenceView.setFullScreen(false);
            controllerView.setVisibility(View.VISIBLE);
        }
    }

    public final void showFloatPermissionOrExit() {
        if (PermissionUtils.canDrawOverlays(this)) {
            // The flag is cleared before leave() so the onStop that follows does not run the float
            // logic a second time.
            floatEnabled = false;
            conferenceController.leave();
        } else {
            // Without overlay permission, a confirm dialog is shown; FloatConfirmListener handles
            // accepting and VideoConferenceDismissListener handles dismissal.
            DialogHelper.showConfirmDialog(this, "是否允许诺言开启悬浮功能", "去开启", "取消", new FloatConfirmListener(this), new VideoConferenceDismissListener(this));
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onEnterRoom(TVideoConferencingUser current) {
        // A null user means there is no room to show, so the activity finishes.
        if (finishIfUserNull(current)) {
            return;
        }
        // Role 0 hides the switch, mute and camera buttons and starts the controller's playback
        // into the TX video view. Any other role destroys that view and adds its own id as a tile.
        boolean self = current.getRole() == 0;
        conferenceView.setRoomMode(self);
        titleRightView.setVisibility(self ? View.GONE : View.VISIBLE);
        muteView.setVisibility(self ? View.GONE : View.VISIBLE);
        cameraView.setVisibility(self ? View.GONE : View.VISIBLE);

        memberCountText.setText(String.format("成员管理(%d)", conferenceController.getState()));
        if (self) {
            conferenceController.startPlayback(conferenceView.getTxVideo());
        } else {
            conferenceView.getTxVideo().onDestroy();
            conferenceView.addUser(current.getUserVcId());
        }

        // The bars are made visible after entering the room in case they were hidden.
        if (!titleBar.isShown()) {
            UpdateTbState();
        }
    }

    @Override
    public void onRemoteUserEnterRoom(String userVcId) {
        // Empty or null ids are ignored so no tile without an id is added.
        if (TextUtils.isEmpty(userVcId)) {
            return;
        }
        conferenceView.addUser(userVcId);
    }

    @Override
    public void onRemoteUserLeaveRoom(String userVcId) {
        conferenceView.removeUser(userVcId);
        memberCountText.setText(String.format("成员管理(%d)", conferenceController.getState()));
    }

    @Override
    public void onSpeakerVideoUpdate(boolean hasVideo) {
        conferenceView.setSpeakerMode(hasVideo);
    }

    @Override
    public void updateMicUI(boolean mute) {
        // Each of these setters shows a toast only when its flag is true, while the icon follows
        // the flag either way.
        if (mute) {
            BaseActivity.show(this, "声音已开启");
        }
        muteIcon.setImageResource(mute ? R.mipmap.vc_un_mute : R.mipmap.vc_mute);
    }

    @Override
    public void updateSpeakerUI(boolean speakerOn) {
        if (speakerOn) {
            BaseActivity.show(this, "免提已开启");
        }
        speakerIcon.setImageResource(speakerOn ? R.mipmap.vc_open_speaker : R.mipmap.vc_close_speaker);
    }

    @Override
    public void updateCameraUI(boolean cameraOn) {
        if (cameraOn) {
            BaseActivity.show(this, "摄像头已开启");
        }
        cameraIcon.setImageResource(cameraOn ? R.mipmap.vc_open_camera : R.mipmap.vc_close_camera);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("zpp", "onNewIntent: ");
        // Only an intent carrying a non-zero roomId rebuilds the screen: the old controller is
        // released, a new one is built from the new intent, and setup runs again so the listeners
        // bind to it. The notification intent carries no extras, so getIntExtra returns 0 and the
        // running meeting is only brought to the front.
        if (intent.getIntExtra("roomId", 0) != 0) {
            if (this.conferenceController != null) {
                this.conferenceController.release();
            }
            this.conferenceController = new ConferenceController(intent, this);
            this.menuDialog = new ShareHintPopup(this);
            floatWindowManager = MeetingMemberMenu.getInstance();
            initData();
            initView();
            initListener();
        }
    }

    @Override
    public void finish() {
        // Clearing the flag before finishing makes the onStop that follows skip floating and
        // notifying.
        floatEnabled = false;
        super.finish();
    }

    @Override
    public void updateReorder() {
        conferenceView.refresh();
    }

    @Override
    public ValueOrderedMap<String, VideoConferenceUserInfoView> getUserViewMap() {
        return conferenceView.getUserViewMap();
    }

    @Override
    public void updateShareUi(boolean shared, final String promotedUserVcId) {
        conferenceView.setDesktopShare(shared);
        titleRightIcon.setImageResource(shared ? R.mipmap.vc_switch_highlight : R.mipmap.vc_switch);
        // While sharing, if the video root is hidden, a refresh task is posted to the title-right
        // view's queue so it runs after the current pass. When sharing stops, the menu popup is
        // closed.
        if (shared) {
            if (!conferenceView.isVideoRootShown()) {
                titleRightView.post(new VideoConferenceRefreshTask(this));
            }
        } else {
            if (menuDialog.isShowing()) {
                menuDialog.dismiss();
            }
        }

        // The controller gets the share state, the promoted user's id and the TX video view last,
        // after the title icon and view mode are already set.
        conferenceController.updateUserView(shared, promotedUserVcId, conferenceView.getTxVideo());
    }

    public void hideControlView() {
        if (titleBar.isShown()) {
            // The bars stay visible while they slide out; the listeners attached to the two hide
            // animations receive the end of each slide.
            titleBar.startAnimation(titleHideAnim);
            controllerView.startAnimation(controllerHideAnim);
            titleHideAnim.setAnimationListener(new VideoConferenceOverlayHideListener(this));
            controllerHideAnim.setAnimationListener(new VideoConferenceControlHideListener(this));
        }
    }

    public void showControlView() {
        if (!titleBar.isShown()) {
            // A view must be VISIBLE before its show animation starts, otherwise nothing is drawn.
            titleBar.setVisibility(View.VISIBLE);
            titleBar.startAnimation(titleShowAnim);
            controllerView.setVisibility(View.VISIBLE);
            controllerView.startAnimation(controllerShowAnim);
        }
    }

    public final void showCallNotification() {
        // The notification id comes from the class's simple name, the same key
        // cancelCallNotification uses. Its Intent has no extras, so tapping it reaches onNewIntent
        // without replacing the meeting.
        IMNotificationManager.instance().showInNotificationBar("多人会议中", "点击进入会议页面", IMNotificationManager.instance().getSessionNotificationId(VideoConferencingActivity.class.getSimpleName()), new Intent(AppContext.getContext(), VideoConferencingActivity.class), "");
    }

    public final void cancelCallNotification() {
        IMNotificationManager.instance().cancelSessionNotifications(VideoConferencingActivity.class.getSimpleName());
    }

    /**
     * Returns true after finishing when the user is null, so callers can return at once.
     */
    public final boolean finishIfUserNull(TVideoConferencingUser user) {
        if (user == null) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * Priority 2 makes EventBus deliver to this subscriber before lower-priority subscribers of
     * the same event. Events without a payload are ignored.
     */
    @Subscribe(priority = 2, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoMeetingEvent videoEvent) {
        VideoMeetingExtendMessage videoMeetingExtendMessage = videoEvent.videoMeetingExtendMessage;
        if (videoMeetingExtendMessage == null){
            return;
        }
        conferenceController.onMeetingEvent(videoMeetingExtendMessage);
        memberCountText.setText(String.format("成员管理(%d)", conferenceController.getState()));
        return;
    }

    @Subscribe(priority = 2, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoMeetingRefreshEvent videoMeetingRefreshEvent) {
        // Meeting end exits with -1 and exit with 0. The bottom-popup callbacks either re-sort the
        // tiles or add the promoted user's tile. A time-out reopens the meeting activity and then
        // closes this one.
        switch (videoMeetingRefreshEvent){
            case VC_MEETING_END:
                conferenceController.exitMeeting(-1);
                break;
            case VC_MEETING_EXIT:
                conferenceController.exitMeeting(0);
                break;

            case VC_BOTTOM_POP_CALLBACK:
                updateReorder();
                break;
            case VC_BOTTOM_POP_CALLBACK_SET_GUST:
                conferenceView.addUser(VideoConferenceManager.getInstance().promotedUserVcId);
                break;
            case VC_MEETING_TIME_OUT_EXIT:
                VideoConferenceManager.getInstance().openMeetingActivity();
                this.finish();
        }
    }

}
