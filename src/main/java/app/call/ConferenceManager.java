/*
 * Holds the state of one live audio conference. It is built from the launching Intent, registers
 * itself as the static instance, builds the member roster, starts a heartbeat, and drives the
 * shared TRTCCloud for room entry and audio. Members live in two maps: userByImid holds invitees
 * not yet seen in the room, and userByTalkId holds those bound to a room talk id. Most changes to
 * either map end with reorderUsers, which rebuilds userList from both. Volume reports bind new
 * talk ids and update each user's sound. A static ConferenceSessionState holds a not-yet-started
 * conference until startPending sees the matching group event.
 */
package app.call;

import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.jalverix.quarolor.im.bean.LargeTalkUser;
import com.jalverix.quarolor.im.imservice.entity.ConferenceMessage;
import com.jalverix.quarolor.im.imservice.event.GroupEvent;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.ui.activity.LargeTalkActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import app.call.ui3.FloatingWindow;
import app.chat.api.ImActionController;
import app.util2.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class ConferenceManager {

    /**
     * Set by the constructor and cleared by exitConference. ConferenceInviteCallback reads it
     * through getInstance to tell whether a conference is live.
     */
    public static ConferenceManager instance;
    /**
     * Not tied to any instance. startPending consumes it and exitConference clears it.
     */
    public static ConferenceSessionState sessionState = new ConferenceSessionState();
    /**
     * Every imid known to the conference, joined or not. addUsers uses it to skip ids already
     * present.
     */
    public final Set<Integer> conferenceUserIds;
    /**
     * Display order rebuilt in place by reorderUsers. It holds the same LargeTalkUser objects as
     * the two maps.
     */
    public final List<LargeTalkUser> userList;
    /**
     * Users bound to a talk id, keyed by that id. The text before the first dash is the imid, so
     * one imid can have several entries, one per device.
     */
    public final LinkedHashMap<String, LargeTalkUser> userByTalkId;
    /**
     * Members with no talk id yet, at most one per imid. bindUserTalkId moves an entry to
     * userByTalkId, and unbindUserTalkId moves it back when the last device leaves.
     */
    public final LinkedHashMap<Integer, LargeTalkUser> userByImid;
    public final HeartbeatThread heartbeatThread;
    public TRTCCloud trtcCloud;
    public FloatingWindow screenShareHelper;
    public String meetingId;
    public String meetingName;
    public int groupId;
    public boolean remoteAudioEnabled;
    public boolean localAudioOn;
    public boolean speakerOn;
    public int localImid;
    public int sdkAppId;
    public int roomId;
    public LargeTalkUser localUser;
    /**
     * Names of the Intent extras the constructor reads.
     */
    public static String uimidKey, appIdKey, meetingIdKey, userSigKey;

    static {
        appIdKey = "appid";
        uimidKey = "uimid";
        meetingIdKey = "meetingId";
        userSigKey = "userSig";
    }

    /**
     * The Intent must carry the conferenceUsers integer list, because addAll fails on a missing
     * list; other extras fall back to 0 or null. heartbeatThread must exist before setupUsers
     * starts it. trtcCloud is assigned only after setupUsers, which does not use it.
     */
    public ConferenceManager(Intent intent) {
        this.conferenceUserIds = new HashSet<>();
        this.userList = new ArrayList<>();
        this.userByTalkId = new LinkedHashMap<>();
        this.userByImid = new LinkedHashMap<>();
        this.remoteAudioEnabled = true;
        this.localAudioOn = false;
        this.speakerOn = false;
        instance = this;
        this.localImid = intent.getIntExtra(uimidKey, 0);
        this.sdkAppId = intent.getIntExtra(appIdKey, 0);
        this.groupId = intent.getIntExtra("groupId", 0);
        this.roomId = intent.getIntExtra("roomId", 0);
        this.meetingId = intent.getStringExtra(meetingIdKey);
        this.meetingName = intent.getStringExtra("meetingName");
        this.conferenceUserIds.addAll(intent.getIntegerArrayListExtra("conferenceUsers"));
        // The heartbeat extra is the interval in seconds. 0, or no extra at all, means the thread
        // never starts.
        this.heartbeatThread = new HeartbeatThread(this.meetingId, intent.getIntExtra("heartbeat", 0));
        this.setupUsers(intent.getStringExtra(userSigKey));
        this.trtcCloud = TRTCCloud.sharedInstance(AppContext.getContext());
        this.screenShareHelper = new FloatingWindow();
    }

    public static ConferenceManager getInstance() {
        return instance;
    }

    /**
     * The conference ConferenceNameActivity left in sessionState starts once its group is made
     * (CREATE_GROUP_OK, no pending ids) or its pending invitees are added (CHANGE_GROUP_MEMBER_SUCCESS
     * naming them): the room is made for the group and ConferenceStartCallback carries it on.
     */
    public static void startPending(GroupEvent event) {
        // With pendingIds {7, 9}, a CHANGE_GROUP_MEMBER_SUCCESS whose change list is {7, 9, 12} is
        // ready, but one listing only {7} is not. Any other event kind is never ready.
        boolean ready = event.getEvent() == GroupEvent.Event.CREATE_GROUP_OK ? sessionState.pendingIds.isEmpty()
                : event.getEvent() == GroupEvent.Event.CHANGE_GROUP_MEMBER_SUCCESS && !sessionState.pendingIds.isEmpty()
                && event.getChangeList() != null && event.getChangeList().containsAll(sessionState.pendingIds);
        if (sessionState.sessionKey == null || !ready) {
            return;
        }
        String name = sessionState.sessionKey;
        // The members are copied before reset clears invitedIds. Clearing sessionKey first also
        // means a repeated event returns early instead of creating a second room.
        Set<Integer> members = new HashSet<>(sessionState.invitedIds);
        sessionState.reset();
        ImActionController.getInstance().createVcRoom(IMLoginManager.instance().getIMId(), event.getGroupId(), "", name,
                members, new ConferenceStartCallback(event.getGroupId(), name, members));
    }

    public void setTrtcListener(TRTCCloudListener listener) {
        this.trtcCloud.setListener(listener);
    }

    /**
     * Needs localUser, which is set only if conferenceUsers contains the logged-in imid. The
     * stored localAudioOn value is applied before entering, and roomId and sdkAppId come from the
     * launching Intent. Volume evaluation is switched on here; it yields the TRTCVolumeInfo lists
     * that updateVolumes takes.
     */
    public void enterRoom() {
        this.trtcCloud.enableAudioVolumeEvaluation(400);
        this.setLocalAudioEnabled(this.localAudioOn);
        TRTCCloudDef.TRTCParams param = new TRTCCloudDef.TRTCParams();
        param.userSig = this.localUser.getUserSig();
        param.roomId = this.roomId;
        param.sdkAppId = this.sdkAppId;
        param.role = 20;
        param.userId = this.localUser.getUserTalkId();
        this.trtcCloud.enterRoom(param, 2);
    }

    /**
     * Builds one LargeTalkUser per id. The logged-in imid gets the userSig and a talk id of imid
     * plus "-android", becomes localUser, and goes into userByTalkId; every other id waits in
     * userByImid. For example, ids {5, 8} with login imid 5 give key "5-android" and waiting user
     * 8. The method then orders the list and starts the heartbeat.
     */
    public void setupUsers(String userSig) {
        Iterator iterator = this.conferenceUserIds.iterator();

        while (iterator.hasNext()) {
            int imId = (Integer) iterator.next();
            String localSig = "";
            if (imId == IMLoginManager.instance().getIMId()) {
                localSig = userSig;
            }

            LargeTalkUser user = new LargeTalkUser(localSig, imId);
            if (user.getImid() == IMLoginManager.instance().getIMId()) {
                user.checkUserTalkId(imId + "-android");
                this.setLocalUser(user);
                this.userByTalkId.put(user.getUserTalkId(), user);
            } else {
                this.userByImid.put(user.getImid(), user);
            }
        }

        this.reorderUsers();
        this.heartbeatThread.start();
    }

    public FloatingWindow getScreenShareHelper() {
        return this.screenShareHelper;
    }

    public LargeTalkUser getLocalUser() {
        return this.localUser;
    }

    /**
     * Compares the Intent's uimid with the local user's imid, which came from the login manager.
     */
    public boolean isSelf() {
        return this.localImid == this.localUser.getImid();
    }

    public boolean isLocalAudioOn() {
        return this.localAudioOn;
    }

    public boolean isSpeakerOn() {
        return this.speakerOn;
    }

    public void openConferenceActivity() {
        ContextWrapper context = AppContext.getContext();
        Intent currentIntent = new Intent(context, LargeTalkActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the application context has no calling
        // activity.
        currentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        context.startActivity(currentIntent);
    }

    /**
     * Only userByTalkId is searched, so a waiting user is left unchanged. The first match gets
     * sound 0 when enabled or -1 when muted, and its stream is muted or unmuted to match.
     */
    public void setRemoteUserAudio(String userTalkId, boolean enable) {
        Iterator iterator = this.userByTalkId.values().iterator();

        while (iterator.hasNext()) {
            LargeTalkUser user = (LargeTalkUser) iterator.next();
            if (TextUtils.equals(userTalkId, user.getUserTalkId())) {
                user.setSound(enable ? 0 : -1);
                this.trtcCloud.muteRemoteAudio(userTalkId, !enable);
                break;
            }
        }

    }

    /**
     * Mutes or unmutes every remote stream at once; per-user sound values stay as they are.
     */
    public void setRemoteAudioEnabled(boolean enabled) {
        this.remoteAudioEnabled = enabled;
        this.trtcCloud.muteAllRemoteAudio(!enabled);
    }

    /**
     * Ids already in conferenceUserIds are skipped, so a repeated invite never adds a second
     * entry. New ids wait in userByImid with an empty userSig until bindUserTalkId sees them.
     */
    public void addUsers(Set<Integer> imIds) {
        Iterator iterator = imIds.iterator();

        while (iterator.hasNext()) {
            int imId = (Integer) iterator.next();
            if (!this.conferenceUserIds.contains(imId)) {
                this.conferenceUserIds.add(imId);
                LargeTalkUser user = new LargeTalkUser("", imId);
                this.userByImid.put(imId, user);
            }
        }

        this.reorderUsers();
    }

    /**
     * Needs localUser to be set. The sound values 0 and -1 match those used by setRemoteUserAudio.
     */
    public void setLocalAudioEnabled(boolean enabled) {
        this.localAudioOn = enabled;
        this.localUser.setSound(enabled ? 0 : -1);
        if (enabled) {
            this.trtcCloud.startLocalAudio();
            Log.d("30talk", "startLocalAudio");
        } else {
            this.trtcCloud.stopLocalAudio();
            Log.d("30talk", "stopLocalAudio");
        }

    }

    public void setSpeakerOn(boolean speakerOn) {
        this.speakerOn = speakerOn;
        this.trtcCloud.setAudioRoute(!speakerOn ? 1 : 0);
    }

    /**
     * The body runs only while instance is non-null, and instance is cleared first, so a second
     * call does nothing and late callbacks see no conference. An interval of 0 ends the heartbeat
     * loop after its current sleep.
     */
    public void exitConference() {
        if (instance != null) {
            instance = null;
            sessionState.reset();
            if (this.screenShareHelper != null && this.screenShareHelper.isAttached()) {
                this.screenShareHelper.removeView();
            }

            this.trtcCloud.exitRoom();
            this.heartbeatThread.setHeartbeatInterval(0);
        }
    }

    /**
     * Ids without a dash are ignored. First, a waiting user with the same imid whose
     * checkUserTalkId accepts the id is moved to userByTalkId. Failing that, if the imid already
     * has a talk id, the id is treated as another device and gets a fresh LargeTalkUser. For
     * example, "8-ios" with 8 waiting moves user 8, and a later "8-android" adds a second entry.
     * An imid found in neither map is dropped.
     */
    public void bindUserTalkId(String userTalkId) {
        if (userTalkId.contains("-")) {
            String imId = userTalkId.split("-")[0];
            Iterator iterator = this.userByImid.values().iterator();

            while (iterator.hasNext()) {
                LargeTalkUser user = (LargeTalkUser) iterator.next();
                if (TextUtils.equals(String.valueOf(user.getImid()), imId) && user.checkUserTalkId(userTalkId)) {
                    // The method returns right after changing the map it is iterating, so the
                    // iterator never advances over the change, which would throw
                    // ConcurrentModificationException.
                    this.userByImid.remove(user.getImid());
                    this.userByTalkId.put(user.getUserTalkId(), user);
                    this.reorderUsers();
                    return;
                }
            }

            iterator = this.userByTalkId.values().iterator();

            while (iterator.hasNext()) {
                LargeTalkUser user = (LargeTalkUser) iterator.next();
                if (TextUtils.equals(String.valueOf(user.getImid()), imId)) {
                    LargeTalkUser newUser = new LargeTalkUser("", user.getImid());
                    newUser.checkUserTalkId(userTalkId);
                    // As above, the return right after put keeps the userByTalkId iterator from
                    // advancing over the change.
                    this.userByTalkId.put(newUser.getUserTalkId(), newUser);
                    this.reorderUsers();
                    return;
                }
            }
        }

    }

    /**
     * Only waiting users leave the maps. An imid that already has a talk id stays in userByTalkId
     * and in userList.
     */
    public void removeUsers(Set<Integer> imIds) {
        Iterator iterator = imIds.iterator();

        while (iterator.hasNext()) {
            int imId = (Integer) iterator.next();
            this.conferenceUserIds.remove(imId);
            this.userByImid.remove(imId);
        }

        this.reorderUsers();
    }

    /**
     * The invite message is built first, and the server is then asked to add the ids to this room.
     * ConferenceInviteCallback sends the message and adds the ids only on success.
     */
    public void inviteUsers(Set<Integer> imIds) {
        final ConferenceMessage message = ConferenceMessage.buildForSend(IMLoginManager.instance().getLoginInfo(), this.groupId, this.meetingId, imIds);
        ImActionController.getInstance().createVcRoom(IMLoginManager.instance().getIMId(), this.groupId, this.meetingId, this.meetingName, imIds, new ConferenceInviteCallback(this, message));
    }

    /**
     * Collects every userByTalkId entry with the same imid. With several entries, only the exact
     * talk id is removed, from the map and from userList directly, and the person keeps the other
     * devices. With one entry, that user returns to userByImid as waiting. For example, "8-ios"
     * leaving while "8-android" stays drops one entry; if "8-ios" was the only entry, user 8 waits
     * again. With no match, nothing happens.
     */
    public void unbindUserTalkId(String userTalkId) {
        if (userTalkId.contains("-")) {
            ArrayList talkIds = new ArrayList();
            String imId = userTalkId.split("-")[0];
            Iterator iterator = this.userByTalkId.values().iterator();

            while (iterator.hasNext()) {
                LargeTalkUser user = (LargeTalkUser) iterator.next();
                if (TextUtils.equals(String.valueOf(user.getImid()), imId)) {
                    talkIds.add(user);
                }
            }

            if (talkIds.size() > 1) {
                iterator = talkIds.iterator();

                while (iterator.hasNext()) {
                    LargeTalkUser user = (LargeTalkUser) iterator.next();
                    if (TextUtils.equals(userTalkId, user.getUserTalkId())) {
                        // This must run before clearUserTalkId, because the map key is read from
                        // the user's current talk id.
                        this.userByTalkId.remove(user.getUserTalkId());
                        this.userList.remove(user);
                        user.clearUserTalkId();
                    }
                }
            } else if (talkIds.size() == 1) {
                LargeTalkUser user = (LargeTalkUser) talkIds.get(0);
                this.userByImid.put(user.getImid(), user);
                // Removed before clearUserTalkId for the same reason: the key is the talk id the
                // user still holds.
                this.userByTalkId.remove(user.getUserTalkId());
                user.clearUserTalkId();
                this.reorderUsers();
            }
        }

    }

    /**
     * Returns true when any user's sound changed. Report entries whose userId has a dash are kept
     * by talk id, and an unknown talk id is bound first so it joins the update pass.
     */
    public boolean updateVolumes(ArrayList<TRTCCloudDef.TRTCVolumeInfo> arr) {
        HashMap<String, Integer> temp = new HashMap();
        Set<Integer> imIds = new HashSet();
        Iterator iterator = this.userByTalkId.values().iterator();

        while (iterator.hasNext()) {
            LargeTalkUser user = (LargeTalkUser) iterator.next();
            imIds.add(user.getImid());
        }

        iterator = arr.iterator();

        while (iterator.hasNext()) {
            TRTCCloudDef.TRTCVolumeInfo volumeInfo = (TRTCCloudDef.TRTCVolumeInfo) iterator.next();
            if (volumeInfo.userId.contains("-")) {
                temp.put(volumeInfo.userId, volumeInfo.volume);
                if (!this.userByTalkId.containsKey(volumeInfo.userId)) {
                    this.bindUserTalkId(volumeInfo.userId);
                }
            }
        }

        boolean updated = false;
        // A fresh iterator is taken after binding, because bindUserTalkId can add entries to
        // userByTalkId.
        iterator = this.userByTalkId.values().iterator();

        while (true) {
            while (true) {
                LargeTalkUser user;
                do {
                    if (!iterator.hasNext()) {
                        return updated;
                    }

                    user = (LargeTalkUser) iterator.next();
                } while (user.getSound() == LargeTalkUser.UserSound.S_OFF);

                // users missing from the volume report are treated as silent
                if (temp.containsKey(user.getUserTalkId())) {
                    if (user.setSound(temp.get(user.getUserTalkId()))) {
                        updated = true;
                    }
                } else if (user.setSound(0)) {
                    updated = true;
                }
            }
        }
    }

    /**
     * Acts only when autoSilence is set and the talk id is known. It mutes the stream of a user at
     * S_OFF and leaves everyone else as they are.
     */
    public void muteSilentUser(String userTalkId, boolean autoSilence) {
        if (autoSilence) {
            LargeTalkUser user = this.userByTalkId.get(userTalkId);
            if (user != null && user.getSound() == LargeTalkUser.UserSound.S_OFF) {
                this.trtcCloud.muteRemoteAudio(userTalkId, true);
            }
        }

    }

    // Order: users matching localImid, then the local user's devices, then other joined users, then users not yet in the room.
    public final void reorderUsers() {
        List<LargeTalkUser> localDeviceUsers = new ArrayList();
        List<LargeTalkUser> selfDaughterUsers = new ArrayList();
        List<LargeTalkUser> otherTalkUsers = new ArrayList();
        List<LargeTalkUser> noTalkUsers = new ArrayList();
        Iterator iterator = this.userByTalkId.values().iterator();

        while (iterator.hasNext()) {
            LargeTalkUser user = (LargeTalkUser) iterator.next();
            if (user.getImid() == this.localImid) {
                // The first user of a group takes position 0. After that, android or ios users go
                // to the front and others go to position 1. For example, pc then ios gives [ios,
                // pc], and ios then pc also gives [ios, pc].
                if (localDeviceUsers.size() == 0) {
                    localDeviceUsers.add(user);
                } else if (user.getDevice() != LargeTalkUser.TalkDevice.android && user.getDevice() != LargeTalkUser.TalkDevice.ios) {
                    localDeviceUsers.add(1, user);
                } else {
                    localDeviceUsers.add(0, user);
                }
            } else if (user.getImid() == this.localUser.getImid()) {
                if (selfDaughterUsers.size() == 0) {
                    selfDaughterUsers.add(user);
                } else if (user.getDevice() != LargeTalkUser.TalkDevice.android && user.getDevice() != LargeTalkUser.TalkDevice.ios) {
                    selfDaughterUsers.add(1, user);
                } else {
                    selfDaughterUsers.add(0, user);
                }
            } else {
                otherTalkUsers.add(user);
            }
        }

        iterator = this.userByImid.values().iterator();

        while (iterator.hasNext()) {
            LargeTalkUser user = (LargeTalkUser) iterator.next();
            if (user.getImid() == this.localImid) {
                // A waiting user with localImid goes first among the waiting users.
                noTalkUsers.add(0, user);
            } else {
                noTalkUsers.add(user);
            }
        }

        // The list is refilled in place, so anyone holding the final userList reference sees the
        // new order.
        this.userList.clear();
        this.userList.addAll(localDeviceUsers);
        this.userList.addAll(selfDaughterUsers);
        this.userList.addAll(otherTalkUsers);
        this.userList.addAll(noTalkUsers);
    }

    public final void setLocalUser(LargeTalkUser localUser) {
        this.localUser = localUser;
    }

    /**
     * A non-null view starts rendering that user's sub stream into it; null stops the rendering.
     */
    public void setRemoteSubStreamView(String userId, TXCloudVideoView view) {
        if (view != null) {
            this.trtcCloud.setRemoteSubStreamViewFillMode(userId, 1);
            this.trtcCloud.startRemoteSubStreamView(userId, view);
        } else {
            this.trtcCloud.stopRemoteSubStreamView(userId);
        }

    }

    public void setRemoteSubStreamRotation(String userId, int rotation) {
        this.trtcCloud.setRemoteSubStreamViewRotation(userId, rotation);
    }

    /**
     * Holds a conference waiting on group setup. A non-null sessionKey marks one as pending and
     * becomes the room name. Every pendingIds entry must appear in one member-change event, and
     * invitedIds become the room's members.
     */
    public static class ConferenceSessionState {

        public String sessionKey;
        public String sessionTag;
        public Set<Integer> pendingIds;
        public Set<Integer> invitedIds;

        public ConferenceSessionState() {
            this.sessionTag = "";
            this.pendingIds = new HashSet();
            this.invitedIds = new HashSet();
        }

        public void reset() {
            this.sessionKey = null;
            this.sessionTag = "";
            this.pendingIds.clear();
            this.invitedIds.clear();
        }
    }

    /**
     * An inner class, so run can read the enclosing manager's userByTalkId.
     */
    final class HeartbeatThread extends Thread {
        /**
         * Volatile so that the 0 written by exitConference on another thread is seen by the
         * running loop.
         */
        public volatile int heartbeatInterval;
        public String heartbeatMeetingId;

        public HeartbeatThread(String meetingId, int interval) {
            this.heartbeatMeetingId = meetingId;
            this.heartbeatInterval = interval;
        }

        public void setHeartbeatInterval(int interval) {
            this.heartbeatInterval = interval;
        }

        // Reports the room size every heartbeatInterval seconds until the interval is set to 0.
        @Override
        public void run() {
            super.run();

            while (this.heartbeatInterval > 0) {
                String currentMeetingId = this.heartbeatMeetingId;
                if (TextUtils.equals(currentMeetingId, currentMeetingId)) {
                    try {
                        // The count sent is userByTalkId.size(), so a person on two devices counts
                        // twice and waiting invitees are not counted.
                        ImActionController.getInstance().reportMeetingOnline(IMLoginManager.instance().getIMId(), this.heartbeatMeetingId, ConferenceManager.this.userByTalkId.size());
                        // An interrupt only cuts the current sleep short, and the loop carries on
                        // while the interval stays above 0.
                        Thread.sleep(this.heartbeatInterval * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        @Override
        public synchronized void start() {
            // With an interval of 0 or less, start returns without starting the thread, so
            // setupUsers can call it without checking.
            if (this.heartbeatInterval <= 0) {
                return;
            }

            super.start();
        }
    }
}
