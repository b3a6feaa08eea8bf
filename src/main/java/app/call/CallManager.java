/*
 * Coordinates at most one audio or video call at a time. It holds the current CallSession, a map
 * of participant ids to last-seen stamps, a ringer window, and a main-looper Handler on which the
 * ring, polling and quit jobs run. Incoming CallMessage, CallEvent and NotifyMessage inputs decide
 * whether to create a session, answer busy, add or drop participants, or end the call. Outgoing
 * calls start with startCallWithExtra and are dialled later by dialPendingCall. Endings go through
 * quitCallWith and resetCall, which mark the session CALL_END and post a QuitJob; that job
 * destroys the session, quits the server room, sends the closing message and calls releaseSession.
 */
package app.call;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.bean.SessionRoomBean;
import com.jalverix.quarolor.im.imservice.entity.CallMessage;
import com.jalverix.quarolor.im.imservice.entity.NotifyMessage;
import com.jalverix.quarolor.im.imservice.entity.TGroupNotify;
import com.jalverix.quarolor.im.imservice.event.CallEvent;
import com.jalverix.quarolor.im.imservice.event.SocketEvent;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.imservice.manager.IMSessionManager;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.call.ui.CallController;
import app.chat.api.ImActionController;
import app.call.ui3.FloatingCallWindow;
import app.chat.export.IntentNavigator;
import app.chat.export.NetworkUtil;
import app.contact.db.UserCache;
import app.net.ApiCallback;
import app.prefs.LoginPrefs;
import app.session.proto.ChatSession;
import app.session.proto.SessionKeys;
import app.util.ToastCallback;
import app.util2.AppContext;
import logging.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CallManager implements CallController {

    public final Logger logger = Logger.getNamed("vaTalk");
    /**
     * Bound to the main looper, so every posted job and task runs on the UI thread and sees the
     * fields without extra locking.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Maps participant user id to the SystemClock.elapsedRealtime stamp of when it was added or
     * last refreshed; syncUsers stores the local user's own id here with Long.MAX_VALUE.
     */
    public final Map<String, Long> userTimes = new HashMap<String, Long>();
    /**
     * Guards creation and reset of callSession in startCall, startCallWithExtra, startRoomCall,
     * resetCall and releaseSession; the other methods read callSession without it.
     */
    public final Object lock = new Object();
    /**
     * Repeating 2 s check of online users, started by roomPoolingJob once the first timeout passes
     * with someone online.
     */
    public final RoomPollingJob roomPollingJob = new RoomPollingJob();
    /**
     * One-shot timeout check posted by scheduleRoomPolling, 60 s after an outgoing call starts or
     * 50 s after an incoming one.
     */
    public final RoomPoolingJob roomPoolingJob = new RoomPoolingJob();
    /**
     * A non-null value is what isBusy reports; only releaseSession sets it back to null, so a
     * session in CALL_END still counts as busy until its QuitJob finishes.
     */
    public CallSession callSession;
    /**
     * Created lazily by ensureRinger and released and cleared in releaseSession.
     */
    public FloatingCallWindow ringer;
    public String peerUserId;
    /**
     * Queued messages consumed by replayHistoryCalls; stays null until setHistoryCalls is called.
     */
    public Vector<MessageEntity> historyCalls;
    public boolean inCall = false;
    /**
     * Set by startCallWithExtra, consumed once by dialPendingCall, and cleared by resetCall so an
     * ended call is never dialled.
     */
    public boolean pendingDial = false;
    /**
     * True between startRinging and stopRing or releaseSession; rescheduleRing reposts
     * ringRunnable only while it is set.
     */
    public boolean ringing = false;
    public final ApiCallback<String> messageListener = new EmptyCallback(this);
    /**
     * Combined with the account check in isCallAllowed; when false, incoming call input is
     * ignored.
     */
    public boolean allowCall = true;
    /**
     * Posted 1 s out by startRinging and 500 ms out by rescheduleRing, and removed on screen off
     * or stopRing.
     */
    public final Runnable ringRunnable = new PeriodicRefreshTask(this);

    /**
     * Stages a QuitJob walks through in order; each run of the job advances the step before doing
     * that stage's work, so a re-posted run resumes at the next stage.
     */
    static enum QuitStep {
        QUIT_INIT,
        QN_ROOM_QUITING,
        SERVER_QUITING;
        private QuitStep() {
        }
    }

    /**
     * Posted by resetCall with the call state captured before the session is switched to CALL_END.
     * The weak reference lets the job stop silently once the session object is gone.
     */
    class QuitJob implements Runnable {
        public final CallManager manager = CallManager.this;
        /**
         * Passed to each quitRoom request; run does not wait for it and moves on after its own 500
         * ms delay.
         */
        public final ApiCallback<String> stepListener = new QuitStateCallback(this);
        public final WeakReference<CallSession> sessionRef;
        public QuitStep step;
        public final CallResult errorCode;
        public final CallState state;
        public final boolean isEmpty;

        public QuitJob(CallSession session, CallState state,
                       CallResult errCode) {
            sessionRef = new WeakReference<CallSession>(session);
            this.step = QuitStep.QUIT_INIT;
            this.errorCode = errCode;
            this.state = state;
            // During IN_CALL this counts the session's online users; otherwise it counts listed
            // participants minus one for the local user's own entry. Example: userTimes holding
            // the local id and one peer gives 1, so isEmpty is false.
            final int userCount = state == CallState.IN_CALL ? callSession.getOnlineUsers().size() : userTimes.size() - 1;
            // True when no other participant remains; this decides a group END chat message versus
            // an END signal, and the lastOne flag sent to quitRoom.
            isEmpty = userCount < 1;
            logger.info("QuitJob: errorCode= " + this.errorCode + ", " + "state=" + state
                    + " isEmpty=" + isEmpty);
        }

        /**
         * ERR_IGNORE (the call was handled elsewhere or a message could not be built) and
         * ERR_LOGOUT end without sending any closing message.
         */
        public final boolean needsQuitNotify() {
            return errorCode != CallResult.ERR_IGNORE
                    && errorCode != CallResult.ERR_LOGOUT;
        }

        /**
         * Picks the closing message from the captured state. A one-to-one caller maps ERR_REJECT,
         * ERR_NO_OTHERS and ERR_BUSY to REJECT, MISSED and BUSY, and anything else to CANCEL. An
         * in-call one-to-one caller sends the duration, while the callee only signals END. An
         * incoming hang-up signals REJECT, and other incoming endings send nothing. callSession
         * still equals this session here, because only releaseSession clears it.
         */
        public void handleQuitState(final CallSession session) {
            logger.info("messageQuit: step= " + step + ", " + this.state);
            switch (this.state) {
                case OUTGOING_CALL:
                    if (session.isGroupCall()) {
                        sendCallMessage(CallMessage.RTC_TYPE_END);
                    } else {
                        switch (errorCode) {
                            case ERR_REJECT:
                                sendCallMessage(CallMessage.RTC_TYPE_REJECT);
                                break;
                            case ERR_NO_OTHERS:
                                sendCallMessage(CallMessage.RTC_TYPE_MISSED);
                                break;
                            case ERR_BUSY:
                                sendCallMessage(CallMessage.RTC_TYPE_BUSY);
                                break;
                            default:
                                sendCallMessage(CallMessage.RTC_TYPE_CANCEL);
                                break;
                        }
                    }
                    break;
                case IN_CALL:
                    if (session.isGroupCall()) {
                        if (isEmpty) {
                            sendCallMessage(CallMessage.RTC_TYPE_END);
                        } else {
                            sendExtMessage(CallMessage.RTC_TYPE_END);
                        }
                    } else if (session.outgoing) {
                        int duration = session.getDurationSeconds();
                        sendCallDuration(duration);
                    } else {
                        sendExtMessage(CallMessage.RTC_TYPE_END);
                    }
                    break;
                case INCOMING_CALL:
                    if (errorCode == CallResult.ERR_HANGUP) {
                        sendExtMessage(CallMessage.RTC_TYPE_REJECT);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Returns true when the server needs no quit: no room token, an ERR_IGNORE, ERR_KICKED_OUT
         * or ERR_LOGOUT ending, or a state other than the three handled. Otherwise it sends
         * quitRoom and returns false so run re-posts itself; the boolean is true for a caller,
         * false for a callee, and, in a call, true for one-to-one or for the last member of a
         * group.
         */
        public boolean serverQuit(CallSession session) {
            final String roomToken = session.getTag();
            if (TextUtils.isEmpty(roomToken)) {
                return true;
            }
            // check errorCode
            switch (errorCode) {
                case ERR_IGNORE:
                case ERR_KICKED_OUT:
                case ERR_LOGOUT:
                    return true;
                default:
                    break;
            }
            logger.info("serverQuit: step= " + step + ", " + this.state);
            switch (this.state) {
                case OUTGOING_CALL:
                    ImActionController.getInstance().quitRoom(getAppContext(), roomToken, true, stepListener);
                    break;
                case INCOMING_CALL:
                    ImActionController.getInstance().quitRoom(getAppContext(), roomToken, false, stepListener);
                    break;
                case IN_CALL:
                    final boolean lastOne = !session.isGroupCall() || isEmpty;
                    ImActionController.getInstance().quitRoom(getAppContext(), roomToken, lastOne, stepListener);
                    break;
                default:
                    return true;
            }
            return false;
        }

        /**
         * First run: the step becomes QN_ROOM_QUITING, and unless kicked out, a false destroy()
         * re-posts after 500 ms. The next stage calls destroy() again, ignoring its result, then
         * moves to SERVER_QUITING. If quitRoom was sent, the following run matches neither stage
         * and goes straight to notifying and releasing. A true destroy() on the first run falls
         * through without delay.
         */
        @Override
        public void run() {
            final CallSession session = sessionRef.get();
            logger.info("hangupCall: step= " + step + ", " + session);
            if (session == null) {
                return;
            }
            if (step == QuitStep.QUIT_INIT) {
                step = QuitStep.QN_ROOM_QUITING;
                if (errorCode != CallResult.ERR_KICKED_OUT && !session.destroy()) {
                    handler.postDelayed(this, 500);
                    return;
                }
            }
            if (step == QuitStep.QN_ROOM_QUITING) {
                session.destroy();
                step = QuitStep.SERVER_QUITING;
                if (!serverQuit(session)) {
                    handler.postDelayed(this, 500);
                    return;
                }
            }
            // everything is quit now, time to notify and release resources
            if (needsQuitNotify()) {
                handleQuitState(session);
            }
            releaseSession(session);
        }
    }

    /**
     * Re-posts itself every 2 s until the session is gone or ended or scheduleRoomPolling(false)
     * cancels it; wasEmpty and startTime measure how long the online set has been empty.
     */
    class RoomPollingJob implements Runnable {
        public long startTime;
        public boolean wasEmpty = false;

        public RoomPollingJob() {
        }

        /**
         * For listed users who are not online and whose stamp is more than 60 s old, refreshes the
         * stamp to now and reports a change. Example: a user stamped at t=0 and never online trips
         * at t=61 s and then not again before t=121 s. The local user's MAX_VALUE stamp never
         * trips.
         */
        public boolean syncUserTimes() {
            final Set<String> onlineUsers = getCallSession().getOnlineUsers();
            final Set<String> allUsers = new HashSet<String>(userTimes.keySet());
            allUsers.removeAll(onlineUsers);
            final long now = SystemClock.elapsedRealtime();
            final long davyJones = now - 60 * 1000;
            boolean hasChanges = false;
            for (String imId : allUsers) {
                final Long lastSeen = userTimes.get(imId);
                if (lastSeen != null && lastSeen < davyJones) {
                    userTimes.put(imId, SystemClock.elapsedRealtime());
                    hasChanges = true;
                }
            }
            return hasChanges;
        }


        public void clearEmptyFlag() {
            this.wasEmpty = false;
        }

        @Override
        public void run() {
            CallSession callSession = getCallSession();
            // Ending here without re-posting stops the polling loop for this session.
            if (callSession == null || callSession.isCallEnded()) {
                wasEmpty = false;
                return;
            }
            // Only group calls broadcast ROOM_UPDATE to others; the local room view is refreshed
            // at the same time.
            if (syncUserTimes() && callSession.isGroupCall()) {
                logger.info("RoomPollingJob:  notifyRoomUpdate");
                sendExtMessage(CallMessage.RTC_TYPE_ROOM_UPDATE);
                callSession.notifyRoomUpdate(null, false);
            }
            // Re-posted before the empty check, so the loop keeps running while the quit below is
            // being processed.
            handler.postDelayed(this, 2000);
            logger.info("RoomPollingJob: "
                    + IMLoginManager.instance().getUserId() + ","
                    + callSession.getOnlineUsers());
            Set<String> onlineUsers = callSession.getOnlineUsers();
            // The first empty poll records the time, and a later empty poll more than 5 s after it
            // ends the call. Example: empty at t=0, 2, 4 and 6 s quits at t=6.
            if (onlineUsers.isEmpty()) {
                if (!wasEmpty) {
                    wasEmpty = true;
                    startTime = SystemClock.elapsedRealtime();
                } else {
                    long now = SystemClock.elapsedRealtime();
                    if (now - startTime > 5 * 1000) {
                        logger.info("RoomPollingJob: reset " + startTime);
                        quitCallWith(CallResult.ERR_NO_OTHERS, true);
                    }
                }
                return;
            }
            wasEmpty = false;
            // Listed participants without the local user are compared with the online set; when
            // the two sets differ in either direction, the room view is refreshed.
            Set<String> allUsers = new HashSet<String>(userTimes.keySet());
            allUsers.remove(IMLoginManager.instance().getUserId());
            // check if need resend
            if (onlineUsers.containsAll(allUsers)
                    && allUsers.containsAll(onlineUsers)) {
            } else {
                callSession.notifyRoomUpdate(null, false);
            }
        }
    }

    /**
     * Runs once when the call's timeout expires: no one online ends the call with ERR_NO_OTHERS,
     * otherwise the 2 s polling starts 1 s later.
     */
    class RoomPoolingJob implements Runnable {

        @Override
        public void run() {
            CallSession callSession = getCallSession();
            if (callSession == null || callSession.isCallEnded()) {
                return;
            }
            Set<String> onlineUsers = callSession.getOnlineUsers();
            logger.info("RoomPoolingJob: "
                    + IMLoginManager.instance().getUserId() + ","
                    + onlineUsers);
            if (onlineUsers.isEmpty()) {
                quitCallWith(CallResult.ERR_NO_OTHERS, true);
            } else {
                handler.postDelayed(roomPollingJob, 1000);
            }
        }
    }

    /**
     * Created at class initialisation, so the constructor's receiver and EventBus registration
     * need AppContext.getContext() to return a context by then.
     */
    public static final CallManager INSTANCE = new CallManager();
    /**
     * Posted 100 ms after network loss or a server disconnect; removing it first collapses bursts
     * of triggers into one run.
     */
    public final Runnable disconnectRunnable = new StateCheckTask(this);

    /**
     * Screen on resumes the ring loop. Screen off removes the ring runnable but leaves ringing
     * set, so the next screen on resumes it. A connectivity change with no network left schedules
     * the disconnect check. All three are ignored when there is no session.
     */
    public final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            final CallSession session = getCallSession();
            if (session == null) {
                return;
            }
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                rescheduleRing();
            } else {
                if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    handler.removeCallbacks(ringRunnable);
                } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)
                        && !NetworkUtil.isNetworkAvailable(getAppContext())) {
                    handler.removeCallbacks(disconnectRunnable);
                    handler.postDelayed(disconnectRunnable, 100);
                }
            }
        }
    };

    /**
     * installDefaultEventBus throws when a default bus already exists; the empty catch absorbs
     * that, and the finally block registers for onSocketEvent either way.
     */
    public CallManager() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getAppContext().registerReceiver(screenReceiver, filter);
        try {
            EventBus.builder().installDefaultEventBus();
        } catch(Exception e) {}
        finally {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs only if this object is collected; the static INSTANCE keeps the singleton reachable, so
     * its receiver normally stays registered.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        getAppContext().unregisterReceiver(screenReceiver);
    }

    /**
     * Only a session still in INCOMING_CALL is answered, by requesting a room token for its tag
     * and role; RoomTokenCallback2 receives the result.
     */
    public void acceptCall() {
        logger.info("onAcceptCall: " + callSession);
        if (callSession != null && callSession.callState == CallState.INCOMING_CALL) {
            final String roomToken = callSession.getTag();
            ImActionController.getInstance().queryRoomToken(getAppContext(), callSession.sessionKey, roomToken,
                    callSession.getRole(), new RoomTokenCallback2(this));
        }
    }

    /**
     * Feeds each queued CallMessage through createListener with no activity, skips other message
     * types, and empties the vector; historyCalls must be set before this runs.
     */
    public final void replayHistoryCalls() {
        logger.info("onHistoryCall: " + historyCalls);
        for (MessageEntity msg : historyCalls) {
            if (msg instanceof CallMessage) {
                createListener(null, (CallMessage) msg);
            }
        }
        historyCalls.clear();
    }

    /**
     * Returns ERR_IGNORE when calls are disallowed or the message is not meant for this device,
     * and SUCCESS otherwise, including for a busy reply.
     */
    @Override
    public CallResult createListener(Activity activity, CallMessage callMessage) {
        if (!isCallAllowed()) {
            return CallResult.ERR_IGNORE;
        }
        // A message carrying the local IM id comes from another device of the same account; a
        // matching session that is still ringing, dialling or preparing ends with ERR_IGNORE, so
        // no server quit or closing message is sent from here.
        if (callMessage.getFromId() == IMLoginManager.instance().getIMId()) {
            // 别的终端接了电话，或者在其他终端收到了电话
            if (this.callSession != null && this.callSession.sessionId.equals(callMessage.getSessionKey())) {
                switch (this.callSession.getCallState()) {
                    case INCOMING_CALL:
                    case OUTGOING_CALL:
                    case PREPARE:
                        // 取消掉自己的响铃和呼叫
                        quitCallWith(CallResult.ERR_IGNORE, true);
                        break;
                    default:
                        break;
                }
            }

            return CallResult.ERR_IGNORE;
        }
        switch (callMessage.getRtcType()) {
            case CallMessage.RTC_TYPE_INVITE: {
                // While busy, a one-to-one invite from a different session is answered with a busy
                // signal and the current call is left as it is.
                if (isBusy()) {
                    if (callMessage.isSingleSession()) {
                        if (this.callSession.isSameSession(callMessage.getSessionKey())) {
                            return CallResult.ERR_IGNORE;
                        }
                        // 回复当前对方正在忙
                        sendExtMessageFor(callMessage, CallMessage.RTC_TYPE_BUSY);
                        // 不更新当前状态
                        return CallResult.SUCCESS;
                    }
                    // A group invite while busy: for the current session, the listed users are
                    // added and the view refreshed. For another group that names the local user,
                    // that room is quit as a callee, with CallMessageCallback handling the result.
                    // Otherwise the invite is ignored.
                    if (callSession.isSameSession(callMessage.getSessionKey())) {
                        removeUserList(callMessage.getUsers(), false);
                        callSession.notifyRoomUpdate(null, false);
                    } else if (callMessage.include(IMLoginManager.instance().getUserId())) {
                        Context ctx = getAppContext();
                        ImActionController ctrl = ImActionController.getInstance();
                        ctrl.quitRoom(ctx, callMessage.getRoomName(), false, new CallMessageCallback(this, callMessage));
                    } else {
                        // not for myself
                        return CallResult.ERR_IGNORE;
                    }
                } else {
                    // When idle, group invites that do not name the local user are dropped;
                    // one-to-one invites always proceed.
                    if (!callMessage.isSingleSession() &&
                            !callMessage.include(IMLoginManager.instance().getUserId())) {
                        // not for myself
                        return CallResult.ERR_IGNORE;
                    }
                    // A new incoming session starts in INCOMING_CALL, with the 50 s incoming
                    // timeout scheduled by scheduleRoomPolling.
                    this.callSession = new CallSession(callMessage.getSessionKey(), handler,
                            callMessage.isAudio(), false, callMessage.getRoomName());
                    this.callSession.setState(CallState.INCOMING_CALL, CallResult.SUCCESS, false);
                    scheduleRoomPolling(true);

                    // The participant map is replaced by the invite's comma-separated user list
                    // plus the local user.
                    removeUsersCsv(callMessage.getUsers());
                    setPeerUser(callMessage.getFromId());
                    if (callMessage.isSingleSession()) {
                        // For one-to-one calls the caller is added as a participant; rejectUser
                        // refreshes the room when it was not already listed.
                        rejectUser(callMessage.getFromId());
                    }

                    ensureRinger();
                    // 唤醒界面来响铃
                    startRinging((Context) activity);
                }
                break;
            }
            // REJECT and BUSY arriving as chat messages change nothing; they are only logged when
            // a live call exists.
            case CallMessage.RTC_TYPE_REJECT:
            case CallMessage.RTC_TYPE_BUSY: {
                if (isBusy() && !this.callSession.isCallEnded()) {
                    logger.error("onMessageReceived state "+ callSession + ", callMessage:" + callMessage);
                }
                break;
            }
            // END, MISSED and CANCEL for the current session end it as a remote hang-up.
            case CallMessage.RTC_TYPE_END:
            case CallMessage.RTC_TYPE_MISSED:
            case CallMessage.RTC_TYPE_CANCEL:
                if (isBusy() && callSession.isSameSession(callMessage.getSessionKey())) {
                    quitCallWith(CallResult.ERR_REMOTE_HANGUP, true);
                }
                break;
            default:
                break;
        }

        return CallResult.SUCCESS;
    }

    public void setAllowCall(boolean allow) {
        allowCall = allow;
    }

    /**
     * Both the allowCall flag and a non-company current account are required.
     */
    public boolean isCallAllowed() {
        return allowCall && !LoginPrefs.getCurrentUser(getAppContext()).isCompanyAccount();
    }

    /**
     * A server disconnect uses the same debounced disconnectRunnable as losing the network.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketEvent(SocketEvent event) {
        switch (event) {
            case MSG_SERVER_DISCONNECTED:
                handler.removeCallbacks(disconnectRunnable);
                handler.postDelayed(disconnectRunnable, 100);
                break;
            default:
                break;
        }
    }

    /**
     * The event is re-posted on the EventBus before any filtering, so other subscribers see it
     * even when it is not for the current call. isSameCall returning false when there is no
     * session keeps the later callSession uses from running without one.
     */
    public void handleCallEvent(CallEvent event) {
        if (!isCallAllowed()) {
            return;
        }
        logger.info("handleExtMessage callEvent" + event);
        EventBus.getDefault().post(event);
        if (!isSameCall(event.sessionId, event.isGroup())) {
            return;
        }
        final int rtcType = event.rtcType;
        // Another device of the same account accepting or ending the call ends it here with
        // ERR_IGNORE, which sends nothing further.
        if (event.fromId == IMLoginManager.instance().getIMId()) {
            // 在其他终端接听完成
            if (rtcType == CallMessage.RTC_TYPE_ACCEPT
                    || rtcType == CallMessage.RTC_TYPE_END) {
                quitCallWith(CallResult.ERR_IGNORE, true);
            }
            return;
        } else {
            switch (rtcType) {
                case CallMessage.RTC_TYPE_REJECT:
                    // In group calls, REJECT and BUSY drop the sender with mayAddOne true and END
                    // drops it with false; one-to-one calls end with ERR_REJECT, ERR_BUSY or
                    // ERR_REMOTE_HANGUP.
                    if (callSession.isGroupCall()) {
                        // reject gcall normally
                        removeUser(event.fromId, true);
                    } else {
                        quitCallWith(CallResult.ERR_REJECT, true);
                    }
                    break;
                case CallMessage.RTC_TYPE_BUSY:
                    if (callSession.isGroupCall()) {
                        removeUser(event.fromId, true);
                    } else {
                        quitCallWith(CallResult.ERR_BUSY, true);
                    }
                    break;
                case CallMessage.RTC_TYPE_END:
                    if (callSession.isGroupCall()) {
                        removeUser(event.fromId, false);
                    } else {
                        quitCallWith(CallResult.ERR_REMOTE_HANGUP, true);
                    }
                    break;
                case CallMessage.RTC_TYPE_ACCEPT: {
                    // The acceptor is added as a participant; a caller whose session has no room
                    // name yet then requests the room token, with RoomTokenCallback receiving the
                    // result.
                    rejectUser(event.fromId);
                    if (callSession.outgoing && TextUtils.isEmpty(callSession.getRoomName())) {
                        String roomToken = callSession.getTag();
                        ImActionController.getInstance().queryRoomToken(getAppContext(), callSession.sessionKey, roomToken,
                                callSession.getRole(), new RoomTokenCallback(this));
                    }
                }
                break;
                case CallMessage.RTC_TYPE_ROOM_UPDATE:
                    if (callSession.isGroupCall()) {
                        // rejectUser already refreshes the room when it adds the sender, so the
                        // explicit refresh covers only a sender who was already listed; either way
                        // the room is refreshed once.
                        if (!rejectUser(event.fromId)) {
                            callSession.notifyRoomUpdate(null, false);
                        }
                    } else {
                        logger.error("handleExtMessage invalid rtcType: " + rtcType);
                    }
                    break;
                default:
                    logger.error("handleExtMessage invalid rtcType: " + rtcType);
            }
        }
    }

    /**
     * 当前消息是否来自当前这个呼叫
     */
    public boolean isSameCall(int sessionId, boolean isGroup) {
        if (callSession == null) {
            // 无法确定
            return false;
        }
        // Both the numeric session type and the group flag must match, so a one-to-one and a group
        // conversation with the same number are told apart.
        return callSession.sessionType == sessionId && callSession.isGroupCall() == isGroup;
    }

    public void onNotifyMessage(NotifyMessage extMessage) {
        if (!isCallAllowed()) {
            return;
        }
        // Posting moves handling onto the main thread, where the other call-state changes run.
        handler.post(new NotifyMessageTask(this, extMessage));
    }

    /**
     * Ignored unless a call for the same session is live and the text is non-empty.
     * TGroupNotify.check parses the trimmed text. Type 0 naming the local IM id, or type 3, ends
     * the call with ERR_IGNORE. Type 4 ends it when the local id is listed, and otherwise drops
     * each listed id as a participant.
     */
    public void handleNotifyMessage(NotifyMessage extMessage) {
        logger.error("handleNotifyMessageReceived : " + "callSession:" + callSession + " msg:"
                + extMessage);
        if (!isBusy() || !callSession.isSameSession(extMessage.getSessionKey())) {
            // 不在呼叫中的不处理
            return;
        }
        final String text = extMessage.getContent();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        GroupEntity group = IMGroupManager.instance().findGroup(extMessage
                .getToId());
        if (group == null) {
            group = new GroupEntity("");
            group.setImId(extMessage.getToId());
            group.setCreatorId(extMessage.getFromId());
        }
        TGroupNotify gn = TGroupNotify.check(text.trim());
        switch (gn.getType()) {
            case 0:
                // Ids are compared as decimal strings of the local IM id.
                if (gn.getUsers().contains(Integer.toString(IMLoginManager.instance().getIMId()))) {
                    quitCallWith(CallResult.ERR_IGNORE, true);
                }
                break;
            case 3:
                quitCallWith(CallResult.ERR_IGNORE, true);
                break;
            case 4: {
                final List<String> users = gn.getUsers();
                final String myId = Integer.toString(IMLoginManager.instance().getIMId());
                if (users.contains(myId)) {
                    quitCallWith(CallResult.ERR_IGNORE, true);
                } else {
                    removeUsers(users, true);
                }
            }
            break;
            default:
                break;
        }
        return;
    }

    /**
     * Never creates a session. It only reacts when the current session matches the requested
     * action and media: a session still being torn down shows a wait toast, and a live one reopens
     * the call screen. It returns false when nothing matches, so the caller can start a new call
     * instead.
     */
    @Override
    public boolean startCall(Activity activity, String action, boolean audioOnly) {
        synchronized (lock) {
            if (callSession != null && callSession.matchesSession(action, audioOnly)) {
                if (callSession.isCallEnded()) {
                    showToast2(activity, "请稍后...");
                } else {
                    IntentNavigator.openAudioVideoTalk((Context) activity);
                }
            } else {
                return false;
            }
            return true;
        }
    }

    /**
     * Reopens the call screen for the current session, using its own id and media flag.
     */
    public void resumeCall(Activity activity) {
        if (callSession == null) {
            return;
        }
        logger.info("resumeCall: " + callSession.sessionId);
        startCall(activity, callSession.sessionId, callSession.audioOnly);
    }

    /**
     * Creates an outgoing session only when idle and returns false otherwise. The room is not
     * requested here: pendingDial leaves that to dialPendingCall. extra is a comma-separated id
     * list that replaces the participant map, and the 60 s outgoing timeout starts.
     */
    @Override
    public boolean startCallWithExtra(Activity activity, String action, boolean audioOnly, String extra) {
        synchronized (lock) {
            if (callSession == null) {
                callSession = new CallSession(action, handler, audioOnly, true);
                pendingDial = true;
                scheduleRoomPolling(true);
                removeUsersCsv(extra);
                ensureRinger();
                IntentNavigator.openAudioVideoTalk((Context) activity);
            } else {
                return false;
            }
            return true;
        }
    }

    /**
     * Joins an existing room as a callee: the session starts in INCOMING_CALL with the incoming
     * flag set and participants from the bean. It does nothing when a call already exists.
     */
    public void startRoomCall(Activity activity, String sessionKey, SessionRoomBean bean) {
        synchronized (lock) {
            if (callSession == null) {
                callSession = new CallSession(sessionKey, handler, bean.isAudio(), false, bean.getRoomname());
                scheduleRoomPolling(true);
                addUsers(bean.getOtherids());
                ensureRinger();
                callSession.setState(CallState.INCOMING_CALL, CallResult.SUCCESS, false);
                callSession.setIncoming(true);
                IntentNavigator.openAudioVideoTalk((Context) activity);
            }
        }
    }

    /**
     * Uses the activity's own toast when it provides one, and falls back to the application
     * context when activity is null.
     */
    public void showToast2(final Activity activity, String text) {
        if (activity instanceof ToastCallback) {
            ((ToastCallback) activity).showToast(text);
        } else {
            Context ctx = activity != null ? activity : getAppContext();
            Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posted so the queued calls are handled on the main thread.
     */
    public void sendHistoryCalls(Vector<MessageEntity> historyCall) {
        handler.post(new PendingEventsTask(this, historyCall));
    }

    /**
     * Existing ring callbacks are removed before re-posting, so repeated calls never run two ring
     * loops.
     */
    public final void startRinging(Context ctx) {
        ringing = true;
        IntentNavigator.openAudioVideoTalk(ctx);
        handler.removeCallbacks(ringRunnable);
        handler.postDelayed(ringRunnable, 1000);
    }

    public void startRoomPooling() {
        handler.post(new CallTimeoutTask(this));
    }

    public void postRoomUpdate() {
        handler.post(new ScheduledBoolTask(this));
    }

    /**
     * Has an effect only while ringing; the ring runs again after 500 ms.
     */
    public void rescheduleRing() {
        if (ringing) {
            handler.removeCallbacks(ringRunnable);
            handler.postDelayed(ringRunnable, 500);
        }
    }

    public static CallManager getInstance() {
        return INSTANCE;
    }

    /**
     * Runs once per startCallWithExtra. It needs callSession to be non-null whenever pendingDial
     * is set, and sends every listed participant id, including the local user, with the room
     * request; the session id is captured for PrepareCallCallback.
     */
    public void dialPendingCall() {
        if (!pendingDial) {
            return;
        }
        pendingDial = false;
        final String sessionId = callSession.sessionId;
        // session type: "2" group, "1" single; media: "1" audio, "2" video
        ImActionController.getInstance().queryRoomName(getAppContext(),
                callSession.sessionKey,
                callSession.isGroupCall() ? "2" : "1",
                callSession.audioOnly ? "1" : "2",
                getJoinedUserIds(), new PrepareCallCallback(this, sessionId));
    }

    /**
     * Maps the IM id to a user id through UserCache and drops its stamp, then counts the distinct
     * listed, local and online ids. Fewer than 2 means only the local user remains, and the call
     * ends. Example: listed {me, A}, nobody online; removing A leaves {me}, size 1, so the call
     * ends. A removal that left others only refreshes the room.
     */
    public void removeUser(int idText, boolean mayAddOne) {
        if (callSession == null) {
            return;
        }
        final UserEntity entity = UserCache.getInstance().findUserByIdText(String.valueOf(idText));
        boolean dirty = false;
        if (entity != null) {
            dirty = userTimes.remove(entity.getUserId()) != null;
            logger.info("removeUser : " + idText + " , left: " + userTimes.toString());
        }
        final Set<String> tmpSet = new HashSet<String>(userTimes.keySet());
        tmpSet.add(IMLoginManager.instance().getUserId());
        tmpSet.addAll(callSession.getOnlineUsers());
        if (tmpSet.size() < 2) {
            quitCallWith(CallResult.ERR_REMOTE_HANGUP, true);
        } else if (dirty) {
            callSession.notifyRoomUpdate(entity.getUserId(), mayAddOne);
        }
    }

    /**
     * If the user is known and at most two ids are counted (the user and the local user), the user
     * is dropped and the call ends; otherwise the stamp is refreshed. Example: {me, A} ends the
     * call on A, while {me, A, B} only re-stamps A.
     */
    public void resetUserTime(String userId) {
        if (callSession == null) {
            return;
        }
        final Set<String> allSet = new HashSet<String>(userTimes.keySet());
        allSet.addAll(callSession.getOnlineUsers());
        logger.info("resetUserTime: allSet: " + allSet + " allUsers.keySet:" + userTimes.keySet());
        if (allSet.contains(userId) && allSet.size() <= 2) {
            userTimes.remove(userId);
            quitCallWith(CallResult.ERR_REMOTE_HANGUP, true);
        } else {
            userTimes.put(userId, SystemClock.elapsedRealtime());
        }
    }

    /**
     * Adds each comma-separated id that is new and non-empty, keeping existing stamps;
     * checkSession true restarts the timeout.
     */
    public void removeUserList(String users, boolean checkSession) {
        for (String idText : Arrays.asList(users.split(","))) {
            addUser(idText);
        }
        if (checkSession) {
            scheduleRoomPolling(true);
        }
    }

    /**
     * Replaces the whole participant map through syncUsers rather than adding.
     */
    public void removeUsersCsv(String users) {
        addUsers(users.split(","));
    }

    /**
     * Each id is parsed as an IM id; ids that do not parse are skipped.
     */
    public final void removeUsers(List<String> users, boolean mayAddOne) {
        for (String idText : users) {
            try {
                removeUser(Integer.parseInt(idText), mayAddOne);
            } catch (NumberFormatException ex) {
                // idText 可能为空
                logger.debug("imid: " + idText + ", " + ex.toString());
            }
        }
    }

    /**
     * Returns true only when a known user was newly added, in which case the room view has already
     * been refreshed.
     */
    public boolean rejectUser(int idText) {
        UserEntity user = UserCache.getInstance().findUserByIdText(String.valueOf(idText));
        if (user != null) {
            if (addUser(user.getUserId())) {
                callSession.notifyRoomUpdate(null, false);
                return true;
            }
        }
        return false;
    }

    public void stopRing() {
        ringing = false;
        handler.removeCallbacks(ringRunnable);
    }

    /**
     * Called from QuitJob after the session is already CALL_END, so a build failure's quitCallWith
     * only cancels polling. One-to-one text is H:MM:SS or MM:SS. Example: 3725 s gives hr 1, min
     * 2, sec 5, so " 1:02:05"; 125 s gives " 02:05".
     */
    public void sendCallDuration(int duration) {
        CallMessage message;
        try {
            message = buildCallMessage(callSession, CallMessage.RTC_TYPE_END);
        } catch (Exception e) {
            quitCallWith(CallResult.ERR_IGNORE, true);
            return;
        }
        if (callSession.isGroupCall()) {
            message.setDisplayContent("语音通话已结束");
        } else {
            message.setTime(duration);
            final int hr = duration / 3600;
            final int min = (duration - hr * 3600) / 60;
            final int sec = duration % 60;
            final String text = String.format(Locale.ENGLISH, " %s%02d:%02d",
                    hr > 0 ? Integer.toString(hr) + ":" : "", min, sec);
            message.setDisplayContent(CallMessage.rtcTypeToString(CallMessage.RTC_TYPE_END) + text);
        }
        IMMessageManager.instance().sendCall(message);
    }

    /**
     * Sends the signal payload {"rtctype":"<n>"} to the session's numeric type, flagged one-to-one
     * when not a group; with no session it logs the call stack and sends nothing.
     */
    public void sendExtMessage(int rtcType) {
        final CallSession session = callSession;
        if (session == null) {
            logger.error("sendExtMessage " + Arrays.toString(Thread.currentThread().getStackTrace()));
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("rtctype", String.valueOf(rtcType));
            final IMMessageManager manager = IMMessageManager.instance();
            manager.sendCallExtMessage(session.sessionType, !session.isGroupCall(),
                    json.toString());
            logger.info("sendExtMessage " + json);
        } catch (JSONException e) {
            e.printStackTrace();
            logger.info("sendExtMessage " + e);
        }
    }

    /**
     * Same payload, addressed from the message's own session key, for replying when that session
     * is not the local one, as with a busy answer.
     */
    public void sendExtMessageFor(CallMessage msg, int rtcType) {
        JSONObject json = new JSONObject();
        try {
            json.put("rtctype", String.valueOf(rtcType));
            IMMessageManager.instance().sendCallExtMessage(
                    SessionKeys.toSessionId(msg.getSessionKey()),
                    msg.isSingleSession(), json.toString());
            logger.info("sendExtMessage " + json);
        } catch (JSONException e) {
            e.printStackTrace();
            logger.info("sendExtMessage " + e);
        }
    }

    /**
     * A build failure, such as a missing peer, ends the call with ERR_IGNORE so no further message
     * is attempted.
     */
    public void sendCallMessage(int rtcType) {
        CallMessage message;
        try {
            message = buildCallMessage(callSession, rtcType);
            IMMessageManager.instance().sendCall(message);
        } catch (Exception e) {
            quitCallWith(CallResult.ERR_IGNORE, true);
        }
    }

    /**
     * Throws when the login info or the peer conversation cannot be found. The display text is
     * fixed for group calls, the plain type text for the caller, and the type text with a prefix
     * naming the other side for the callee.
     */
    public static CallMessage buildCallMessage(CallSession session, int rtcType) throws Exception {
        UserEntity loginInfo = IMLoginManager.instance().getLoginInfo();
        ChatSession peer = IMSessionManager.instance().findPeerEntity(session.sessionId);
        if (peer == null || loginInfo == null) {
            throw new Exception("不是好友/群已解散");
        }
        CallMessage message = CallMessage.buildForSend(rtcType, session.getTag(), session.audioOnly, null, loginInfo, peer);
        if (session.isGroupCall()) {
            message.setDisplayContent("语音通话已结束");
        } else if (session.outgoing) {
            message.setDisplayContent(CallMessage.rtcTypeToString(rtcType));
        } else {
            message.setDisplayContent("对方" + CallMessage.rtcTypeToString(rtcType));
        }
        return message;
    }

    /**
     * Runs directly when already on the main looper, without sound; otherwise it posts
     * ErrorStateTask with the code.
     */
    public void quitCall(CallResult errorCode) {
        if (Looper.myLooper() == handler.getLooper()) {
            quitCallWith(errorCode, false);
        } else {
            handler.post(new ErrorStateTask(this, errorCode));
        }
    }

    public final void quitCallWith(CallResult errorCode, boolean playSound) {
        resetCall(errorCode, null, playSound);
    }

    /**
     * raw ends silently with ERR_IGNORE; otherwise a normal hang-up lets QuitJob send the closing
     * message.
     */
    public void endCall(boolean raw) {
        if (raw) {
            quitCallWith(CallResult.ERR_IGNORE, false);
        } else {
            hangupCall();
        }
    }

    /**
     * ERR_HANGUP leads QuitJob to send CANCEL, a duration or REJECT, depending on the state at the
     * time.
     */
    public void hangupCall() {
        logger.info("hangupCall: " + callSession);
        if (!isBusy()) {
            return;
        }
        quitCallWith(CallResult.ERR_HANGUP, false);
    }

    /**
     * pendingDial is cleared even without a session. The CALL_END guard makes repeated calls
     * harmless: only the first posts a QuitJob. The job is built before setState, so it captures
     * the pre-end state, and polling is always cancelled.
     */
    public void resetCall(CallResult errorCode, String reference, boolean playSound) {
        pendingDial = false;
        synchronized (lock) {
            if (callSession != null && callSession.getCallState() != CallState.CALL_END) {
                logger.info("do reset " + callSession);
                handler.post(new QuitJob(callSession, callSession.callState, errorCode));
                callSession.setState(CallState.CALL_END, errorCode, reference, playSound);
            }
            scheduleRoomPolling(false);
        }
    }

    /**
     * A session that is no longer current is ignored, so a late QuitJob cannot clear a newer call.
     * The CallEvent is built from the session before clearing and posted while still under the
     * lock.
     */
    public final void releaseSession(CallSession session) {
        CallEvent event = null;
        synchronized (lock) {
            if (session != callSession) {
                return;
            }
            if (callSession != null) {
                event = new CallEvent(IMLoginManager.instance().getIMId(), callSession.getSessionType(),
                        callSession.isGroupCall(), 5);
                // 清除状态
                callSession = null;
            }
            if (ringer != null) {
                ringer.release();
                ringer = null;
            }
            ringing = false;
            // Resets the participant map through syncUsers, dropping the ended call's entries.
            removeUsersCsv("");
            if (event != null) {
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * Returns true only for a non-empty id not yet listed; an existing stamp is left untouched.
     */
    public final boolean addUser(String userId) {
        if (!TextUtils.isEmpty(userId) && !userTimes.containsKey(userId)) {
            // Stamps use elapsedRealtime, the same clock the polling compares them against.
            userTimes.put(userId, SystemClock.elapsedRealtime());
            return true;
        }
        return false;
    }

    /**
     * true cancels both jobs, clears the empty-room flag and posts the timeout, so it needs a
     * non-null callSession; false only cancels both jobs.
     */
    public final void scheduleRoomPolling(boolean timer) {
        if (timer) {
            handler.removeCallbacks(roomPoolingJob);
            handler.removeCallbacks(roomPollingJob);
            roomPollingJob.clearEmptyFlag();
            handler.postDelayed(roomPoolingJob, callSession.outgoing ? 60000 : 50000);
        } else {
            handler.removeCallbacks(roomPoolingJob);
            handler.removeCallbacks(roomPollingJob);
        }
    }

    @Override
    public void requestRoom(String sessionKey, String extra, ApiCallback<SessionRoomBean> callback) {
        // The caller's callback is wrapped in RoomBeanCallback, which receives the room info.
        ImActionController.getInstance().getRoomInfo(sessionKey, new RoomBeanCallback(this, callback));
    }

    /**
     * Stays true through CALL_END until releaseSession runs, so new calls are refused while a quit
     * is in progress.
     */
    @Override
    public boolean isBusy() {
        return callSession != null;
    }


    public String getBusyMessage() {
        return callSession == null
                ? ""
                : "正在语音通话，请稍后再试";
    }

    public CallSession getCallSession() {
        return callSession;
    }

    public final Context getAppContext() {
        return AppContext.getContext();
    }

    public String getPeerUserId() {
        return peerUserId;
    }

    public FloatingCallWindow getRinger() {
        return ringer;
    }

    public String getJoinedUserIds() {
        // Includes the local user whenever syncUsers has stored it.
        return CallUtils.joinStrings(userTimes.keySet());
    }

    public List<String> getUserIdList() {
        // Returns a copy, so callers cannot change the map through it.
        return new ArrayList<String>(userTimes.keySet());
    }

    /**
     * Keeps the stamps of ids still present, drops ids no longer listed, and stamps new ones now.
     * Example: {A:10, B:20} synced with [B, C] becomes {B:20, C:now}. The local user is then set
     * to Long.MAX_VALUE, so syncUserTimes never treats it as stale.
     */
    public void syncUsers(final Collection<String> users) {
        final Set<String> tmpSet = new HashSet<String>(userTimes.keySet());
        tmpSet.removeAll(users);
        for (String id : tmpSet) {
            userTimes.remove(id);
        }
        for (String userId : users) {
            if (!userTimes.containsKey(userId)) {
                userTimes.put(userId, SystemClock.elapsedRealtime());
            }
        }
        userTimes.put(IMLoginManager.instance().getUserId(), Long.MAX_VALUE);
    }

    public void addUsers(String[] users) {
        // A null or empty array leaves the map unchanged.
        if (users != null && users.length > 0) {
            syncUsers(Arrays.<String>asList(users));
        }
    }

    public void setPeerUser(int idText) {
        UserEntity entity = UserCache.getInstance().findUserByIdText(String.valueOf(idText));
        // An id UserCache does not know leaves peerUserId as it was.
        if (entity != null) {
            peerUserId = entity.getUserId();
        }
    }

    public final void ensureRinger() {
        // Only one ringer exists per call; releaseSession releases it and clears the field.
        if (ringer == null) {
            ringer = new FloatingCallWindow();
        }
    }

    /**
     * Accessors for the callbacks and tasks of this package.
     */
    public boolean callTimeout;

    public Logger getLogger() {
        return logger;
    }

    /**
     * Static forms let the package's callback and task classes reach a given manager's logger,
     * session, quit path and handler.
     */
    public static Logger getLogger(CallManager manager) {
        return manager.logger;
    }

    public static CallSession getCallSession(CallManager manager) {
        return manager.callSession;
    }

    public static void quitCallWith(CallManager manager, CallResult errorCode, boolean playSound) {
        manager.quitCallWith(errorCode, playSound);
    }

    public void failCall(CallResult errorCode, boolean playSound) {
        quitCallWith(errorCode, playSound);
    }

    public Handler getHandler() {
        return handler;
    }

    public static Handler getHandler(CallManager manager) {
        return manager.handler;
    }

    public ApiCallback<String> getMessageListener() {
        return messageListener;
    }

    public boolean isRinging() {
        return ringing;
    }

    public boolean isInCall() {
        return inCall;
    }

    public Vector<MessageEntity> getHistoryCalls() {
        return historyCalls;
    }

    public void setHistoryCalls(Vector<MessageEntity> calls) {
        historyCalls = calls;
    }

    public void setCallTimeout(boolean timeout) {
        callTimeout = timeout;
    }
}
