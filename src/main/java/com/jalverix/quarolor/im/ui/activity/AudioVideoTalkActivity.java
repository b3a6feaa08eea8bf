/*
 * Runs the on-screen side of an audio or video call around the shared CallSession taken from
 * CallManager. onCreate picks a control fragment by call type and hands nine small track views
 * plus a full-screen view to a TrackWindowMgr. It registers for session and RTC events, whose
 * callbacks are queued on mHandler as runnables that receive this activity. The activity's state
 * (other participants in userIds, the applied callState, hideReason, pending invites) is read and
 * changed through its public methods and static accessors. Leaving the screen without ending the
 * call shows the floating call window, and ending the call goes through exitCall.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.ui.widget.UserTrackView;

import app.chat.api.ImActionController;
import app.ui.callbacks.AddUsersCallback;
import app.ui.callbacks.AudioTalkRoomListener;
import app.ui.callbacks.AudioVideoDialogClickListener;
import app.ui.callbacks.AudioVideoPermissionListener;
import app.ui.callbacks.AudioVideoTalkCancelListener;
import app.ui.callbacks.AudioVideoTalkStarter;
import app.ui.callbacks.AudioVideoCallAcceptRunnable;
import app.base.common.chat.call.callbacks.OverlaySettingsListener;
import app.ui.callbacks.RoomInfoCallback;
import app.ui.callbacks.AudioVideoRoomCallback;
import app.base.common.chat.call.callbacks.RoomUpdateRunnable;
import app.ui.callbacks.TalkTimeoutRunnable;
import app.call.ui3.FloatingCallWindow;
import app.call.ui2.BaseCallFragment;
import app.call.ui2.GroupVideoFragment;
import app.call.ui2.RoomCallFragment;
import app.call.ui2.SingleVideoFragment;
import app.call.CallManager;
import app.call.CallSession;
import app.call.CallUtils;
import app.call.CallUtils.CallType;
import app.call.RtcEventAdapter;
import app.call.ui.CallActionListener;
import app.call.ui.CallController;
import app.call.ui.CallController.CallResult;
import app.call.ui.CallController.CallState;
import app.chat.export.NetworkUtil;
import app.chat.export.ValueOrderedMap;
import app.chat.export.TrackWindowMgr;
import app.contact.db.UserCache;
import app.net.HttpClient;
import app.permission.PermissionUtils;
import app.util.ToastCallback;
import logging.Logger;
import app.util.DialogHelper;
import app.util2.AppContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AudioVideoTalkActivity extends BaseActivity implements CallActionListener, CallSession.CallListener, ToastCallback {

    public Logger logger = Logger.getNamed("vaTalk");
    public CallSession callSession;
    /**
     * Stays true until the first onResume, which applies the session's state unconditionally and
     * then clears it.
     */
    public boolean isFirstResume = true;
    // 初次启动获取信息
    public CallState callState = CallController.CallState.PREPARE;
    /**
     * Ids of the other participants; updateUserIds always strips the own id, so this set never
     * holds it.
     */
    public final HashSet<String> userIds = new HashSet<>();
    public String userId;
    public List<UserTrackView> trackViews;
    public UserTrackView fullScreenTrack;
    public ScrollView trackScrollView;
    public FloatingCallWindow floatWindow;
    public BaseCallFragment controlFragment;
    public TrackWindowMgr trackManager;
    public HomeBtnReceiver homeBtnReceiver;
    public long startTime;
    /**
     * Set when the overlay settings screen returns without RESULT_OK but the permission is in fact
     * granted; the next onResume consumes it and shows the floating window, and a home-key press
     * clears it.
     */
    public boolean waitingOverlayPermission = false;
    /**
     * Reset to hideByUnknown on every onResume; onPause shows the floating window only while it is
     * still unknown, so a known hide reason prevents a second show.
     */
    public HideReason hideReason = HideReason.hideByUnknown;

    /**
     * Replaces the whole set; e.g. input [me, a, b] with userId me leaves {a, b}.
     */
    public void updateUserIds(Collection<String> userIds) {
        AudioVideoTalkActivity.this.userIds.clear();
        AudioVideoTalkActivity.this.userIds.addAll(userIds);
        AudioVideoTalkActivity.this.userIds.remove(AudioVideoTalkActivity.this.userId);
    }

    @Override
    public void onRoomUpdate(final String userId, final boolean added) {
        // Queued on mHandler rather than handled inline, so room changes run in order with the
        // other posted call work.
        mHandler.post(new RoomUpdateRunnable(this, added, userId));
    }

    @Override
    public void onCallStateChanged(CallState oldState, CallState newState, CallResult event) {
        mHandler.post(new AudioVideoTalkStarter(this, oldState, newState, event));
    }

    /**
     * Toasts depend on the state at hang-up time and are shown only for one-to-one calls; group
     * calls end silently. Either way the call is quit with ERR_HANGUP.
     */
    @Override
    public void onCallHangup() {
        // 显示提示信息
        if (!callSession.isGroupCall()) {
            switch (callSession.getCallState()) {
                case IN_CALL:
                    showToast("聊天已结束");
                    break;
                case OUTGOING_CALL:
                case PREPARE:
                    showToast("已取消");
                    break;
                case INCOMING_CALL:
                    showToast("已拒绝,聊天结束");
                    break;
                default:
                    break;
            }
        }
        exitCall(CallResult.ERR_HANGUP);
    }

    @Override
    public void onCameraSwitch() {
        callSession.switchCamera();
    }

    @Override
    public boolean onToggleMic() {
        boolean result = callSession.toggleMicrophone();
        if (null != trackManager && !callSession.isDestroyed()) { // 主动关闭/打开麦克风时, 需要更新显示
            trackManager.updateTracks(userId, callSession.getLocalAudioTracks());
        }
        return result;
    }

    @Override
    public boolean onToggleSpeaker() {
        return callSession.toggleSpeaker();
    }

    @Override
    public boolean onToggleVideo() {
        // Read before toggling: an empty local video list means the camera is off and is now being
        // turned on, so the new tracks are added as fresh track info; otherwise the existing entry
        // is updated with the remaining tracks.
        boolean isOpen = callSession.getLocalVideoTracks().isEmpty();
        boolean result = callSession.toggleCamera();
        if (null != trackManager && !callSession.isDestroyed()) { // 主动关闭/打开视频时, 需要更新显示
            if (isOpen) {
                trackManager.addTrackInfo(userId, callSession.getLocalVideoTracks());
            } else {
                trackManager.updateTracks(userId, callSession.getLocalVideoTracks());
            }
        }
        return result;
    }

    public boolean onToggleBeauty() {
        return callSession.toggleBeauty();
    }

    @Override
    public void showToast(String msg) {
        // Uses the application context, so a toast shown just before finishActivity does not
        // depend on this activity.
        Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the user-to-tracks map for the layout: own local tracks first, then each remote
     * entry. In a group call, each known participant without remote tracks gets a null value. E.g.
     * userIds {a, b, c} with only a publishing gives me→local, a→tracks, b→null, c→null. Nothing
     * is pushed once the session is destroyed.
     */
    public void updateUserTracks() {
        ValueOrderedMap infoMap = new ValueOrderedMap<>();
        List localTracks = Arrays.asList(callSession.getLocalTracks());
        infoMap.put(userId, localTracks);
        HashSet<String> absentUsers = new HashSet<>(userIds);
        absentUsers.remove(userId);
        for (Map.Entry entry : callSession.getRemoteTracks().entrySet()) {
            infoMap.put(entry.getKey(), entry.getValue());
            absentUsers.remove(entry.getKey());
        }
        // 会议中，显示可添加的用户（在不同界面，有位置占用，或显示添加按钮）
        if (callSession.isGroupCall() && !absentUsers.isEmpty()) {
            for (String key : absentUsers) {
                infoMap.put(key, null);
            }
        }
        logger.info("updateUserTracks  size:" + infoMap.size() + ", infoMap:" + infoMap);
        if (!callSession.isDestroyed()) {
            trackManager.setTrackInfo(infoMap);
        }
    }

    /**
     * Maps a session result to a toast and, for every case except SUCCESS, to closing the screen.
     * ERR_BUSY acts only in OUTGOING_CALL. In a group call it counts as a failed invite, and once
     * no invites are pending that triggers a room-info sync instead of closing.
     */
    public void handleCallEvent(final CallState oldState, CallState newState, final CallResult event) {
        switch (event) {
            case ERR_BUSY:
                if (newState == CallController.CallState.OUTGOING_CALL) {
                    if (callSession.isGroupCall()) { // 被邀请人正忙
                        onUserInviteResult(null, false);
                    } else {
                        showToast("对方正忙");
                        finishActivity();
                    }
                }
                break;
            case ERR_NO_OTHERS:
                if (newState == CallState.IN_CALL) {
                    showToast("通话已结束");
                } else {
                    showToast("连接超时");
                }
                finishActivity();
                break;
            case ERR_IGNORE:
                if (!TextUtils.isEmpty(callSession.getReason())) {
                    showToast(callSession.getReason());
                }
                finishActivity();
                break;
            case ERR_REJECT:
                if (!callSession.isGroupCall()) {
                    showToast("对方拒绝了你的通话邀请");
                }
                finishActivity();
                break;
            case ERR_REMOTE_HANGUP:
                if (callSession.isGroupCall()) {
                    showToast("语音通话已经结束");
                } else if (newState == CallState.INCOMING_CALL) {
                    showToast("对方已取消，聊天结束");
                } else {
                    showToast("聊天已结束");
                }
                finishActivity();
                break;
            case ERR_TIMEOUT:
                showToast("网络异常");
                finishActivity();
                break;
            case ERR_ROOM_NAME:
            case ERR_ROOM_TOKEN:
                String reason = callSession.getReason();
                showToast(TextUtils.isEmpty(reason) ? "连接失败" : reason);
                finishActivity();
                break;
            // The connected toast is shown only for one-to-one calls whose oldState is IN_CALL.
            case SUCCESS:
                // 显示提示信息
                if (oldState == CallState.IN_CALL && !callSession.isGroupCall()) {
                    showToast("已接通");
                }
                setCallState(oldState);
                break;
            // Kicked out and any unlisted result close the screen with no toast.
            case ERR_KICKED_OUT:
            default:
                finishActivity();
        }
    }

    /**
     * Stores the state, then refreshes the fragment's user list and the track layout as the state
     * needs, and finally notifies the fragment. An incoming call lists users with the caller first
     * and does not touch tracks. Any state not listed closes the screen and returns before the
     * fragment is notified.
     */
    public void setCallState(CallController.CallState callState) {
        this.callState = callState;
        switch (callState) {
            case PREPARE:
                AudioVideoTalkActivity.this.controlFragment.setUsers(UserCache.getInstance().findUsers(getUserIds()));
                updateUserTracks();
                break;
            case OUTGOING_CALL:
                AudioVideoTalkActivity.this.controlFragment.setUsers(UserCache.getInstance().findUsers(getUserIds()));
                updateUserTracks();
                break;
            case INCOMING_CALL:
                AudioVideoTalkActivity.this.controlFragment.setUsers(UserCache.getInstance().findUsers(getOrderedUserIds(true)));
                break;
            case IN_CALL:
                updateUserTracks();
                break;
            default:
                finishActivity();
                return;
        }
        controlFragment.onCallStateChanged(callState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window flags let the call screen appear over the lock screen, switch the display on
        // and keep it on.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Passing null means no saved fragment state is restored, so the control fragment added
        // below is the only one.
        super.onCreate(null);
        setContentView(R.layout.im_chat_va_muti_track_room);
        callSession = CallManager.getInstance().getCallSession();
        CallManager.getInstance().stopRing();
        // With no active session, finish() is called inside onCreate, so Android skips onStart and
        // onResume and goes to onDestroy, which guards against the null session.
        if (callSession == null) {
            exitActivity(true);
            return;
        }
        CallType callType = callSession.callType;
        fullScreenTrack = findViewById(R.id.track_window_full_screen);
        // Fixed order of the nine small windows handed to TrackWindowMgr.
        trackViews = new LinkedList<>(Arrays.asList((UserTrackView) findViewById(R.id.track_window_a),
                (UserTrackView) findViewById(R.id.track_window_b),
                (UserTrackView) findViewById(R.id.track_window_c),
                (UserTrackView) findViewById(R.id.track_window_d),
                (UserTrackView) findViewById(R.id.track_window_e),
                (UserTrackView) findViewById(R.id.track_window_f),
                (UserTrackView) findViewById(R.id.track_window_g),
                (UserTrackView) findViewById(R.id.track_window_h),
                (UserTrackView) findViewById(R.id.track_window_i)));
        trackScrollView = findViewById(R.id.track_window_sv);
        // Group video and single video get their own fragments; every other type, including audio
        // calls, uses the room fragment.
        switch (callType) {
            case GROUP_VIDEO:
                controlFragment = new GroupVideoFragment();
                ((GroupVideoFragment) controlFragment).setChatMode(callSession.getSessionType());
                break;
            case SINGLE_VIDEO:
                controlFragment = new SingleVideoFragment();
                break;
            default:
                controlFragment = new RoomCallFragment();
                break;
        }
        requestPermissions(callType);
        controlFragment.setCallController(callSession);
        controlFragment.setArguments(getIntent().getExtras());
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(R.id.control_fragment_container, controlFragment);
        fragmentTransaction.commitAllowingStateLoss();
        // userId must be set before updateUserIds so the own id is stripped from the participant
        // set.
        userId = IMLoginManager.instance().getUserId();
        updateUserIds(CallManager.getInstance().getUserIdList());
        callSession.addListener(callListener);
        // An incoming call uses caller-first ordering; an outgoing one uses plain set order.
        controlFragment.setUsers(UserCache.getInstance().findUsers(getOrderedUserIds(!callSession.isOutgoing())));
        // The spacing argument is 4 dp in pixels (e.g. density 3 gives 12 px), and the ratio is
        // screen height over width (e.g. 2340/1080 ≈ 2.17).
        trackManager = TrackWindowMgr.create(callType, userId,
                AppContext.getScreenWidth(), (int) (4 * AppContext.getScreenDensity()), (float) AppContext.getScreenHeight() / AppContext.getScreenWidth(),
                callSession.getEngine(), fullScreenTrack, trackViews, trackScrollView);
        // May be null; minimizeOrHangup then ends the call instead of minimizing.
        floatWindow = CallManager.getInstance().getRinger();
        homeBtnReceiver = new HomeBtnReceiver();
        // ACTION_CLOSE_SYSTEM_DIALOGS is how HomeBtnReceiver learns of home-key presses.
        registerReceiver(homeBtnReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        callSession.setCallListener(this);
    }

    @Override
    public void onDestroy() {
        // Listeners are detached before the session is destroyed, and any requests registered with
        // addDisposable under this activity are released by disposeAll.
        super.onDestroy();
        if (callSession != null) {
            callSession.removeListener(callListener);
            callSession.removeCallListener(this);
            callSession.destroy();
        }
        if (trackManager != null) { // 需要, 否则音频, 无法播放
            trackManager.clearWindows(false);
        }
        if (homeBtnReceiver != null) {
            unregisterReceiver(homeBtnReceiver);
            homeBtnReceiver = null;
        }
        HttpClient.getInstance().disposeAll(this);
    }

    /**
     * A successful invite gets an empty track slot and leaves the pending set. A busy report (null
     * name, false) changes nothing. Only when no invites remain pending is the room info fetched
     * to settle the final member list.
     */
    public void onUserInviteResult(String userName, boolean success) {
        if (callSession.isGroupCall() && !callSession.isDestroyed()) {
            if (success) {
                trackManager.addTrackInfo(userName, new ArrayList<>());
                pendingInvites.remove(userName);
            }
            if (!pendingInvites.isEmpty()) {
                return;
            }
            // 请求服务端, 完成信息同步，确定最终结果
            HttpClient.getInstance().addDisposable(this, ImActionController.getInstance().getRoomInfo(callSession.sessionKey, new AudioVideoRoomCallback(this)));
        }
    }

    @Override
    public void onAddGroupVideo() {
        // The request is registered under this activity so disposeAll in onDestroy releases it.
        HttpClient.getInstance().addDisposable(this, ImActionController.getInstance().getRoomInfo(callSession.sessionKey, new RoomInfoCallback(this)));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (floatWindow != null) {
            floatWindow.dismiss();
        }
        // 10S之后，如果未接通则主动取消通话
        CallState callState = callSession.getCallState();
        switch (callState) {
            case INCOMING_CALL:
            case OUTGOING_CALL:
            case PREPARE:
                // Posted on every onStart while unconnected, with a delay of 10 * 1000 = 10000 ms.
                mHandler.postDelayed(new TalkTimeoutRunnable(this), 10 * 1000);
                break;
            default:
        }
    }

    @Override
    public void onResume() {
        logger.info(TAG + " onResume: ");
        // Reset before anything else runs, so a later onPause treats the hide as unexplained
        // unless a known path sets a reason.
        hideReason = HideReason.hideByUnknown;
        super.onResume();
        if (floatWindow != null) {
            floatWindow.dismiss();
        }
        if (isFirstResume) {
            callState = callSession.getCallState();
            setCallState(callState);
            isFirstResume = false;
        } else if (callState != callSession.getCallState()) {
            setCallState(callSession.getCallState());
        }
        checkCallNetwork();
        // Covers the case where overlay permission was granted in settings while this screen was
        // away.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && waitingOverlayPermission) {
            waitingOverlayPermission = false;
            if (Settings.canDrawOverlays(this)) {
                showFloatingWindow();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        logger.info(TAG + " onPause:isFinishing= " + this.isFinishing() + ", isDestroyed " + this.isDestroyed() + callSession);
        if ((hideReason == HideReason.hideByUnknown) && !this.isFinishing() && null != floatWindow) { // 不是手动缩小关闭，且不再退出Activity
            floatWindow.showWithTrack(false, trackManager.getTrackView((String) null));
        }
    }

    /**
     * The back key does nothing while ringing. A single video call that is not yet connected hangs
     * up, and any other case minimizes.
     */
    @Override
    public void onBackPressed() {
        // 如果在拨号界面用户按下返回键，这样处理
        if (callSession.getCallState() == CallState.INCOMING_CALL) {
            return;
        }
        if (callSession.callType == CallType.SINGLE_VIDEO) {
            if (callSession.getCallState() == CallState.IN_CALL) {
                minimizeOrHangup();
            } else {
                onCallHangup();
            }
        } else {
            minimizeOrHangup();
        }
    }

    @Override
    public void onMinimize() {
        minimizeOrHangup();
    }

    @Override
    public void onCallAccept() {
        CallManager.getInstance().acceptCall();
    }

    /**
     * Audio-only calls need just the microphone; all other types also need the camera. The result
     * goes to AudioVideoPermissionListener.
     */
    public final void requestPermissions(CallType type) {
        final String[] permissions;
        if (type == CallType.SINGLE_AUDIO) {
            permissions = new String[]{Manifest.permission.RECORD_AUDIO};
        } else {
            permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        }
        AudioVideoPermissionListener listener = new AudioVideoPermissionListener(this, type);
        requestPermissionsWrapper(listener, false, false, permissions);
    }

    /**
     * Request code whose OK result carries the users chosen to join the group call.
     */
    public final int groupCallRequestCode = 1001;
    /**
     * Request code of the overlay settings screen, which is checked even when it does not return
     * RESULT_OK.
     */
    public final int overlayRequestCode = 1002;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (overlayRequestCode == requestCode) && Settings.canDrawOverlays(this)) {
                waitingOverlayPermission = true;
            }
            return;
        }
        if (requestCode == groupCallRequestCode) {
            // An empty joined id string means nobody was picked, so no room update is sent.
            final String uids = CallUtils.joinUserIds(data.getParcelableArrayListExtra("group_soon_call_users"));
            if (TextUtils.isEmpty(uids)) {
                return;
            }
            HttpClient.getInstance().addDisposable(this, ImActionController.getInstance().updateRoomUsers(this, callSession.sessionKey,
                    callSession.getTag(), uids, new AddUsersCallback(this, uids)));
        }
    }

    /**
     * Finishes without bringing the main task forward, unlike exitActivity(true).
     */
    public final void finishActivity() {
        exitActivity(false);
    }

    public final String[] getUserIds() {
        return getOrderedUserIds(false);
    }

    /**
     * With ringPrefer, a copy is reordered: the ringing peer moves to index 0 if present, then the
     * own id is inserted after it unless it is the peer. E.g. userIds {a, b, c}, peer b, self m
     * gives [b, m, a, c], with a and c in set iteration order. If the peer is empty, self goes
     * first. Non-group calls then drop the own id, giving [b, a, c]. Without ringPrefer the set
     * itself is used.
     */
    public final String[] getOrderedUserIds(boolean ringPrefer) {
        Collection<String> result;
        if (ringPrefer) {
            String ringId = CallManager.getInstance().getPeerUserId();
            List<String> ordered = new ArrayList<>(userIds);
            result = ordered;
            int pos = 0;
            if (!TextUtils.isEmpty(ringId) && ordered.remove(ringId)) {
                ordered.add(pos, ringId);
                pos++;
            }
            if (!TextUtils.equals(userId, ringId)) { // 自己不应该前置
                ordered.remove(userId);
                ordered.add(pos, userId);
            }
        } else {
            result = userIds;
        }
        if (!callSession.isGroupCall()) {
            result.remove(userId);
        }
        return result.toArray(new String[0]);
    }

    /**
     * RTC event listener added in onCreate and removed in exitCall and onDestroy.
     */
    public RtcEventAdapter callListener = new AudioTalkRoomListener(this);

    /**
     * Invitees whose outcome is still awaited; onUserInviteResult waits for this set to be empty
     * before syncing room info.
     */
    public HashSet<String> pendingInvites = new HashSet<>();

    /**
     * Minimizes the session only once. With a floating window it checks overlay permission before
     * showing it; without one the call is quit with ERR_IGNORE.
     */
    public final void minimizeOrHangup() {
        if (!callSession.isMinimized()) {
            callSession.minimize();
        }
        if (null != floatWindow) {
            checkFloatPermission();
        } else {
            exitCall(CallResult.ERR_IGNORE);
        }
    }

    /**
     * Without overlay permission, a confirm dialog offers to open settings, and its listeners
     * receive this activity; with permission the window is shown at once.
     */
    public final void checkFloatPermission() {
        if (!PermissionUtils.canDrawOverlays(this)) {
            DialogHelper.showConfirm(this, "是否允许诺言开启悬浮功能", "去开启", "取消",
                    new OverlaySettingsListener(this), new AudioVideoTalkCancelListener(this));
        } else {
            showFloatingWindow();
        }
    }

    public enum HideReason {
        hideByUnknown,
        hideByMinimize,
        hideByPermission,
        hideByHome;
    }

    /**
     * Marks the hide as a minimize so onPause does not show the window a second time. A failure to
     * show is only logged, so the task moves below still run: the main task is brought up first,
     * then this task goes to the back.
     */
    public final void showFloatingWindow() {
        hideReason = HideReason.hideByMinimize;
        logger.info("showForegroundPop isFinishing=" + isFinishing() + ", isForeground=" + isForeground);
        try {
            floatWindow.showWithTrack(false, trackManager.getTrackView((String) null));
        } catch (Exception e) {
            logger.error(e.toString());
        }
        bringTaskToFront(); // 先置前，再后置
        moveTaskToBack(true);
    }

    /**
     * A negative id means MainActivity has no task to bring forward.
     */
    public final void bringTaskToFront() {
        int id = MainActivity.getMyTaskId();
        // 没有有效的任务 id 时不处理
        if (id >= 0) {
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                manager.moveTaskToFront(id, ActivityManager.MOVE_TASK_NO_USER_ACTION);
            }
        }
    }

    /**
     * Checks run in a fixed order. No network quits the call with ERR_LOGOUT. The first time on a
     * non-Wi-Fi network, the flag is set so the warning dialog appears once per session, and that
     * call neither dials nor accepts. Otherwise a PREPARE call dials the pending call, and an
     * incoming call is accepted after 100 ms.
     */
    public final void checkCallNetwork() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("无网络");
            exitCall(CallResult.ERR_LOGOUT);
        } else if (!callSession.isStateFlag() && NetworkUtil.getNetworkType(this) != ConnectivityManager.TYPE_WIFI) {
            callSession.setStateFlag(true);
            AudioVideoDialogClickListener listener = new AudioVideoDialogClickListener(this);
            DialogHelper.showConfirm(this, "在移动网络环境下会影响视频通话质\n量，并产生手机流量，确定继续？",
                    "继续", "取消", listener, listener);
        } else if (callSession.getCallState() == CallState.PREPARE) {
            CallManager.getInstance().dialPendingCall();
        } else if (callSession.isIncomingCall()) {
            mHandler.postDelayed(new AudioVideoCallAcceptRunnable(this), 100L);
        }
    }

    /**
     * When clear is true and the screen was launched from history, the main task is brought
     * forward before finishing.
     */
    public final void exitActivity(boolean clear) {
        if (clear && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            bringTaskToFront();
        }
        finish();
    }

    public final void exitCall(CallResult event) {
        // Listeners are removed before quitCall, so events raised while quitting are not delivered
        // back to this activity.
        callSession.removeListener(callListener);
        callSession.removeCallListener(this);
        CallManager.getInstance().quitCall(event);
        // finish() is skipped only when the activity is both finishing and destroyed.
        if (!isFinishing() || !isDestroyed()) {
            finish();
        }
    }

    /**
     * A home-key press with a floating window clears the pending overlay flag and marks the hide
     * as home-driven, so onPause will not show the window again. It then shows the window with
     * true as the first argument, where other callers pass false.
     */
    class HomeBtnReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) { // 当点击home或者最近任务列表按钮时就会关闭对话框
                String reason = intent.getStringExtra("reason");
                if ("homekey".equals(reason) && null != floatWindow) {
                    waitingOverlayPermission = false;
                    logger.info("HomeBtnReceiver isFinishing=" + isFinishing() + ", isForeground=" + isForeground);
                    hideReason = HideReason.hideByHome;
                    floatWindow.showWithTrack(true, trackManager.getTrackView((String) null));
                }
            }
        }
    }

    // ---- accessors used by the listener and callback classes

    public static BaseCallFragment getControlFragment(AudioVideoTalkActivity activity) {
        return activity.controlFragment;
    }

    public static FloatingCallWindow getFloatWindow(AudioVideoTalkActivity activity) {
        return activity.floatWindow;
    }

    public static TrackWindowMgr getTrackManager(AudioVideoTalkActivity activity) {
        return activity.trackManager;
    }

    /** Time (elapsedRealtime) the call was connected. */
    public static long getCallTime(AudioVideoTalkActivity activity) {
        return activity.startTime;
    }

    /**
     * startTime is written only through this accessor and read through getCallTime.
     */
    public static void setCallTime(AudioVideoTalkActivity activity, long time) {
        activity.startTime = time;
    }

    public static String[] getUserIdArray(AudioVideoTalkActivity activity) {
        return activity.getUserIds();
    }
}
