/*
 * Holds the state of one video meeting on top of the TRTC SDK and exposes it through a static
 * instance that the constructor sets. parseIntent reads the meeting parameters, builds the
 * participant tables through setupRoom, prepares a mix-stream config and fetches the audio
 * manager. joinRoom2 then saves the audio state and enters the TRTC room, and release undoes both.
 * Participants live in two insertion-ordered maps keyed by numeric id, guestUsers and otherUsers,
 * and refreshUserLists rebuilds the ordered guestList and otherList after changes. Peer stream ids
 * of the form "<id>-<suffix>" are mapped back to ids by parseUserImid.
 */
package app.call;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.app.MyApplication;
import com.jalverix.quarolor.im.bean.TVideoConferencingUser;
import com.jalverix.quarolor.im.imservice.entity.VideoMeetingExtendMessage;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.ui.activity.VideoConferencingActivity;
import com.jalverix.quarolor.im.ui.widget.VideoConferenceUserInfoView;
import com.quarolor.data.entity.UserEntity;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.mine.UserServiceManager;
import app.call.ui3.FloatingWindow;
import app.util2.AppContext;

public class VideoConferenceManager {
    /**
     * Roles stored on each user entry and in role: setupRoom gives ROLE_SERVICE to the selfImid
     * entry, ROLE_GUEST to other guests and ROLE_OTHER to entries in otherUsers, except for the
     * logged-in user, who takes role; isLocalHost tests for ROLE_SERVICE.
     */
    private static final int ROLE_OTHER = 0;
    private static final int ROLE_GUEST = 1;
    private static final int ROLE_SERVICE = 2;

    /**
     * The last manager constructed; release clears it, so getInstance returns null after release.
     */
    public static VideoConferenceManager instance;
    /**
     * Taken from the SDK's shared instance when the object is built; release destroys that shared
     * instance and nulls this field, so no method that uses trtcCloud works after release.
     */
    public TRTCCloud trtcCloud = TRTCCloud.sharedInstance(AppContext.getContext());
    public TRTCCloudListener trtcListener;
    public FloatingWindow minimizeWindow;
    public String playUrl;
    /// 被分享用户的id
    public String shareUserId;
    public int selfImid;
    /**
     * Ids read from the intent; setupRoom adds selfImid and the logged-in id to these sets before
     * it creates the user entries.
     */
    public Set<Integer> otherImids = new HashSet<>();
    public Set<Integer> guestImids = new HashSet<>();
    public String meetingId;
    public String meetingName;
    /// app id
    public int appId;
    /// 房间id
    public int roomId;
    public int role; //主持人还是来宾
    /// 主讲人
    public int speakerImid;
    public String promotedUserVcId;
    public boolean savedSpeakerOn;

    public TVideoConferencingUser selfUser;
    public AudioManager audioManager;

    /**
     * Stream ids of peers that entered the room before either map had an entry for them;
     * addUsersByVcIds removes them from this set when the matching entries arrive.
     */
    public Set<String> pendingVcIds = new HashSet<>();

    public static VideoConferenceManager getInstance() {
        return instance;
    }

    /**
     * Saved by joinRoom2 together with savedSpeakerOn and restored by release.
     */
    public int savedAudioMode = AudioManager.MODE_NORMAL;
    public int maxGuests;

    /**
     * Collects the ids of guests, then of users in the ROLE_OTHER role, whose display name is
     * empty, and passes them to queryFlags with a callback that holds this manager; the list is
     * sent even when it is empty.
     */
    public final void loadMissingUserNames() {
        final ArrayList<Integer> missingNames = new ArrayList<>();
        for (TVideoConferencingUser guestUser : guestUsers.values()) {
            if (TextUtils.isEmpty(guestUser.getUser().getShowName())) {
                missingNames.add(guestUser.getImid());
            }
        }
        for (TVideoConferencingUser guestUser : otherUsers.values()) {
            if (TextUtils.isEmpty(guestUser.getUser().getShowName())) {
                missingNames.add(guestUser.getImid());
            }
        }
        UserServiceManager.getInstance().queryFlags(missingNames, new BooleanResultCallback(this));
    }

    /**
     * The insertion order of these maps decides the order that refreshUserLists keeps within each
     * group.
     */
    public final LinkedHashMap<Integer, TVideoConferencingUser> otherUsers = new LinkedHashMap<>();
    public LinkedHashMap<Integer, TVideoConferencingUser> guestUsers = new LinkedHashMap<>();
    /**
     * Ordered lists rebuilt from the maps by refreshUserLists; map changes do not reach them until
     * that method runs.
     */
    public List<TVideoConferencingUser> guestList = new ArrayList<>();
    public List<TVideoConferencingUser> otherList = new ArrayList<>();
    /**
     * Scratch list that updateMixLayout refills on each call.
     */
    public List<VideoMixUser> mixUserList = new ArrayList<>();
    /**
     * Scratch list that refreshUserLists uses to move guests with a stream id ahead of those
     * without one.
     */
    public List<TVideoConferencingUser> userVcIdList = new ArrayList<>();

    /**
     * Creating a manager replaces the static instance; the floating window is built up front so
     * release can detach it later.
     */
    public VideoConferenceManager() {
        TRTCCloud.setConsoleEnabled(false);
        minimizeWindow = new FloatingWindow(R.mipmap.vc_minimize_icon);
        instance = this;
    }

    private static class VideoMixUser {
        public String userVcId;
        public boolean pureAudio;
        public int streamType;
        public int videoWidth;
        public int videoHeight;
    }

    public TRTCCloudDef.TRTCTranscodingConfig transcodingConfig;


    public int maxOthers;

    public VideoConferenceUserInfoView userInfoView;

    public void parseIntent(Intent intent) {
        playUrl = intent.getStringExtra("playUrl");
        selfImid = intent.getIntExtra("uimid", 0);
        appId = intent.getIntExtra("appid", 0);
        role = intent.getIntExtra("role", 0);
        roomId = intent.getIntExtra("roomId", 0);
        meetingId = intent.getStringExtra("meetingId");
        meetingName = intent.getStringExtra("meetingName");
        speakerImid = intent.getIntExtra("speakerId", 0);
        ArrayList<Integer> guests = intent.getIntegerArrayListExtra("guests");
        ArrayList<Integer> others = intent.getIntegerArrayListExtra("otherids");
        if (guests != null) guestImids.addAll(guests);
        if (others != null) otherImids.addAll(others);
        // Stored one higher than the extra, so the default of 15 gives 16; maxOthers keeps its
        // extra unchanged, with a default of 84.
        maxGuests = intent.getIntExtra("maxgGuest", 15) + 1;
        maxOthers = intent.getIntExtra("maxgother", 84);

        // setupRoom needs role, selfImid and the id sets read above, and configTranscoding needs
        // appId, so these calls come after the reads; audioManager is set last and must exist
        // before joinRoom2 or any speaker call.
        setupRoom(intent.getStringExtra("userSig"));
        configTranscoding();

        audioManager = (AudioManager) MyApplication.myApplication.getApplication().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Only the logged-in user's entry gets the userSig, joins with the stream id "<id>-a" (42
     * gives "42-a") and becomes selfUser with the intent's role. If that id ends up in both sets,
     * the second loop runs last, so the entry in otherUsers becomes selfUser.
     */
    public final void setupRoom(String userSig) {
        guestImids.add(selfImid);
        if (role == ROLE_OTHER) {
            otherImids.add(IMLoginManager.instance().getIMId());
        } else {
            guestImids.add(IMLoginManager.instance().getIMId());
        }
        for (int imid : guestImids) {
            TVideoConferencingUser user = new TVideoConferencingUser(imid, imid == IMLoginManager.instance().getIMId() ? userSig : "");
            if (user.getImid() == IMLoginManager.instance().getIMId()) {
                user.joinRoom(imid + "-" + 'a');
                user.setRole(role);
                setSelfUser(user);
            } else if (imid == selfImid) {
                user.setRole(ROLE_SERVICE);
            } else {
                user.setRole(ROLE_GUEST);
            }
            guestUsers.put(imid, user);
        }
        for (int imid : otherImids) {
            TVideoConferencingUser user = new TVideoConferencingUser(imid, imid == IMLoginManager.instance().getIMId() ? userSig : "");
            if (user.getImid() == IMLoginManager.instance().getIMId()) {
                user.joinRoom(imid + "-" + 'a');
                user.setRole(role);
                setSelfUser(user);
            } else {
                user.setRole(ROLE_OTHER);
            }
            otherUsers.put(user.getImid(), user);
        }

        refreshUserLists();
        loadMissingUserNames();
    }

    /**
     * Ids without a '-' are ignored. For a known guest, ROLE_OTHER is raised to ROLE_GUEST and any
     * other role is kept; a known entry in otherUsers is marked ROLE_OTHER; an unknown id waits in
     * pendingVcIds until addUsersByVcIds brings its entry.
     */
    public void onUserJoinRoom(String userVcId) {
        if (TextUtils.isEmpty(userVcId)) return;
        if (userVcId.contains("-")) {
            int imid = parseUserImid(userVcId);
            TVideoConferencingUser user = guestUsers.get(imid);
            if (user != null) {
                user.setRole(user.getRole() == ROLE_OTHER ? ROLE_GUEST : user.getRole());
                user.joinRoom(userVcId);
            } else {
                if (otherUsers.get(imid) != null) {
                    otherUsers.get(imid).setRole(ROLE_OTHER);
                    otherUsers.get(imid).joinRoom(userVcId);
                } else {
                    pendingVcIds.add(userVcId);
                }
            }
            refreshUserLists();
            loadMissingUserNames();
        }
    }

    /**
     * Switches the speakerphone only when its state differs, then forces MODE_IN_COMMUNICATION.
     */
    public void setSpeakerOn(boolean on) {
        if (on != audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(on);
        }
        setCallAudioMode();
    }

    /**
     * Runs only when isLocalHost. Every visible guest joins the mix: the speaker contributes
     * video, 1280x720 with stream type 2 while sharing or 480x480 with stream type 0 otherwise,
     * and each other guest contributes audio only. Example: with speaker 7 and guest 9 both
     * holding stream ids and no sharing, 7 is a 480x480 video and 9 is pure audio.
     */
    public void updateMixLayout(boolean isSharing) {
        if (!isLocalHost()) return;
        mixUserList.clear();
        for (TVideoConferencingUser guest : getVisibleUsers()) {
            VideoMixUser user = new VideoMixUser();
            user.userVcId = guest.getUserVcId();
            if (guest.getImid() == speakerImid) {
                user.pureAudio = false;
                user.streamType = isSharing ? 2 : 0;
                user.videoWidth = isSharing ? 1280 : 480;
                user.videoHeight = isSharing ? 720 : 480;
            } else {
                user.pureAudio = true;
            }
            mixUserList.add(user);
        }
        applyMixConfig(mixUserList, isSharing);
    }

    public int getUserCount() {
        return guestUsers.size();
    }

    public Set<Integer> getUserIds() {
        return guestUsers.keySet();
    }

    public int getSelfImid() {
        return selfImid;
    }

    /**
     * Reads the selfImid entry of guestUsers; setupRoom adds it, but it must still be there (not
     * removed or moved to otherUsers), or this throws NullPointerException.
     */
    public UserEntity getSelfUserInfo() {
        return guestUsers.get(selfImid).getUser();
    }

    public FloatingWindow getMinimizeWindow() {
        return minimizeWindow;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getMeetingName() {
        return meetingName;
    }

    /**
     * When selfUser was never set, looks up the logged-in id, in guests first and then in
     * otherUsers, and caches the result.
     */
    public TVideoConferencingUser getSelfVideoUser() {
        if (selfUser == null) {
            selfUser = guestUsers.get(IMLoginManager.instance().getIMId());
            if (selfUser == null) {
                selfUser = otherUsers.get(IMLoginManager.instance().getIMId());
            }
        }
        return selfUser;
    }

    public VideoConferenceUserInfoView getUserInfoView() {
        return userInfoView;
    }

    /**
     * Keeps the order of guestList but drops guests whose stream id is empty.
     */
    public List<TVideoConferencingUser> getVisibleUsers() {
        List<TVideoConferencingUser> users = new ArrayList<>();
        for (TVideoConferencingUser guest : guestList) {
            if (!TextUtils.isEmpty(guest.getUserVcId()))
                users.add(guest);
        }
        return users;
    }

    public int getOtherUserCount() {
        return otherUsers.size();
    }

    public Set<Integer> getOtherUserIds() {
        return otherUsers.keySet();
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getShareUserId() {
        return shareUserId;
    }

    public int getSpeakerId() {
        return speakerImid;
    }

    /**
     * Manual-mode mix config with fixed audio settings; the canvas starts at the screen size, but
     * applyMixConfig overwrites its width and height on each layout update.
     */
    public final void configTranscoding() {
        transcodingConfig = new TRTCCloudDef.TRTCTranscodingConfig();
        transcodingConfig.mixUsers = new ArrayList<>();
        transcodingConfig.mode = TRTCCloudDef.TRTC_TranscodingConfigMode_Manual;
        transcodingConfig.appId = appId;
        transcodingConfig.videoWidth = AppContext.getScreenWidth();
        transcodingConfig.videoHeight = AppContext.getScreenHeight();
        transcodingConfig.videoGOP = 1;
        transcodingConfig.videoFramerate = 15;
        transcodingConfig.videoBitrate = 200;
        transcodingConfig.audioSampleRate = 48000;
        transcodingConfig.audioBitrate = 64;
        transcodingConfig.audioChannels = 1;
    }

    /**
     * Before selfUser exists, the result depends on role alone; after that, the logged-in entry
     * must also be the selfImid entry. Example: role ROLE_SERVICE with a selfUser id of 5 and a
     * selfImid of 8 gives false.
     */
    public boolean isLocalHost() {
        return selfUser == null ? role == ROLE_SERVICE : (selfUser.getImid() == selfImid && role == ROLE_SERVICE);
    }

    public void openMeetingActivity() {
        ContextWrapper ctx = AppContext.getContext();
        Intent intent = new Intent(ctx, VideoConferencingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        ctx.startActivity(intent);
    }

    /**
     * Portrait encoding at 15 fps and 900 kbps with adaptive resolution; joinRoom2 calls it for
     * users not in the ROLE_OTHER role, and it runs again whenever remote audio is unmuted.
     */
    public final void configVideoEncoder() {
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        /// 视频分辨率
        encParam.videoResolution = 7;
        encParam.videoFps = 15;
        encParam.videoBitrate = 900;
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        encParam.enableAdjustRes = true;
        trtcCloud.setVideoEncoderParam(encParam);
    }

    /**
     * Requires selfUser and userInfoView to be set; updates the user's sound flag, the SDK capture
     * and the mic indicator together.
     */
    public void setLocalAudioEnabled(boolean enable) {
        selfUser.setHasSound(enable);
        if (enable) {
            trtcCloud.startLocalAudio();
        } else {
            trtcCloud.stopLocalAudio();
        }
        getUserInfoView().setUpMic(enable);
    }

    public List<TVideoConferencingUser> getAllUsers() {
        List<TVideoConferencingUser> users = new ArrayList<>(guestList.size() + otherList.size());
        users.addAll(guestList);
        users.addAll(otherList);
        return users;
    }

    /**
     * Users in the ROLE_OTHER role never touch the mix. For everyone else, a non-empty id selects
     * the sharing layout and an empty or null id the compact one, though updateMixLayout still
     * returns early unless isLocalHost.
     */
    public void setShareUserId(String shareUserId) {
        this.shareUserId = shareUserId;
        if (role == ROLE_OTHER)
            return;
        updateMixLayout(!TextUtils.isEmpty(shareUserId));
    }

    public void setCallAudioMode() {
        if (audioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    public final void setSelfUser(TVideoConferencingUser selfUser) {
        this.selfUser = selfUser;
    }

    /**
     * Looks only in guestUsers, so ids of users in otherUsers return null.
     */
    public TVideoConferencingUser getUserByVcId(String uservcId) {
        return getUserByImid(parseUserImid(uservcId));
    }

    /**
     * The rebuilt lists put the new speaker right after the local user, and the mix is rebuilt in
     * the non-sharing layout.
     */
    public void setSpeakerId(int speakerImid) {
        this.speakerImid = speakerImid;
        refreshUserLists();
        updateMixLayout(false);
    }

    /**
     * Unmuting also re-applies the encoder settings and the volume evaluation, the same steps
     * joinRoom2 takes for users not in the ROLE_OTHER role.
     */
    public void setRemoteAudioMuted(boolean checked) {
        trtcCloud.muteAllRemoteAudio(checked);
        if (!checked) {
            configVideoEncoder();
            trtcCloud.enableAudioVolumeEvaluation(300);
        }
    }

    public int getUserTotal() {
        return guestList.size() + otherList.size();
    }

    /**
     * A second call does nothing because instance is cleared at the end. setSpeakerOutput runs
     * first because it needs both trtcCloud and audioManager, and the speakerphone state and mode
     * saved by joinRoom2 are restored afterwards.
     */
    public void release() {
        if (instance == null) return;
        setSpeakerOutput(false);
        if (trtcCloud != null) {
            trtcCloud.stopLocalAudio();
            trtcCloud.stopLocalPreview();
            trtcCloud.exitRoom();
            TRTCCloud.destroySharedInstance();
            trtcCloud = null;
        }
        if (minimizeWindow != null && minimizeWindow.isAttached())
            minimizeWindow.removeView();
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(savedSpeakerOn);
            audioManager.setMode(savedAudioMode);
            audioManager = null;
        }
        instance = null;
    }

    public void setListener(TRTCCloudListener trtcCloudListener) {
        this.trtcListener = trtcCloudListener;
        trtcCloud.setListener(trtcListener);
    }

    /**
     * With presence true, the entry is removed, looked up in guestUsers first and then in
     * otherUsers; with false, the entry stays but its stream id is cleared. An unknown id returns
     * without rebuilding the lists.
     */
    public void setUserPresence(String uservcId, boolean presence) {
        int imid = parseUserImid(uservcId);
        if (presence) {
            TVideoConferencingUser user = guestUsers.remove(imid);
            if (user == null) {
                user = otherUsers.remove(imid);
            }
            if (user == null) {
                return;
            }
        } else {
            LinkedHashMap<Integer, TVideoConferencingUser> table = guestUsers.get(imid) == null ? otherUsers : guestUsers;
            TVideoConferencingUser user = table.get(imid);
            if (user == null) return;
            user.clearUserId();
        }
        refreshUserLists();
    }

    /**
     * Needs parseIntent to have run, so that audioManager, selfUser, roomId and appId are set. The
     * current speakerphone state and mode are saved before setSpeakerOutput(false) changes them.
     * ROLE_OTHER users stop local audio and preview and mute remote audio, yet every user enters
     * as an anchor in the live scene; only the local host passes meetingId as the stream id.
     */
    public void joinRoom2() {
        savedSpeakerOn = audioManager.isSpeakerphoneOn();
        savedAudioMode = audioManager.getMode();
        setSpeakerOutput(false);
        if (role != ROLE_OTHER) {
            trtcCloud.enableAudioVolumeEvaluation(300);
            configVideoEncoder();
        } else {
            trtcCloud.stopLocalAudio();
            trtcCloud.stopLocalPreview();
            setRemoteAudioMuted(true);
        }
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.userSig = selfUser.getUserSig();
        params.roomId = roomId;
        params.sdkAppId = appId;
        params.role = TRTCCloudDef.TRTCRoleAnchor;
        params.userId = selfUser.getUserVcId();
        if (isLocalHost()) {
            params.streamId = "" + meetingId;
        }
        trtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
    }

    /**
     * When the speaker's video (looked up among guests only) becomes available and either nobody
     * is sharing or the sharer is not the speaker, the mix is rebuilt in the non-sharing layout.
     * Rendering then starts for any id whose view has a video surface.
     */
    public void setRemoteVideo(String vc_id, boolean available, VideoConferenceUserInfoView videoConferenceUserInfoView) {
        if (available) {
            TXCloudVideoView txCloudVideoView = videoConferenceUserInfoView.getTxVideo();
            if (txCloudVideoView != null) {
                TVideoConferencingUser user = guestUsers.get(parseUserImid(vc_id));
                if (user != null) {
                    if (user.getImid() == speakerImid) {
                        if (TextUtils.isEmpty(shareUserId) || (parseUserImid(shareUserId) != speakerImid)) {
                            updateMixLayout(false);
                        }
                    }
                }
                trtcCloud.startRemoteView(vc_id, txCloudVideoView);
            }
        } else {
            trtcCloud.stopRemoteView(vc_id);
        }
    }

    /**
     * Rebuilds guestList as the local user (selfImid), then the speaker if different, then guests
     * with a stream id, then guests without one, each group in map order. Example: self 1, speaker
     * 2, guest 3 with an id and guest 4 without give 1, 2, 3, 4. When selfImid equals speakerImid,
     * the first check catches that entry, so only the local user goes in front. otherList is a
     * plain copy of otherUsers.
     */
    public final void refreshUserLists() {
        guestList.clear();
        userVcIdList.clear();
        TVideoConferencingUser localHost = null;
        TVideoConferencingUser localUser = null;
        for (TVideoConferencingUser user : guestUsers.values()) {
            if (user.getImid() == selfImid) {
                localUser = user;
                continue;
            }
            if (user.getImid() == speakerImid) {
                localHost = user;
                continue;
            }
            // 有vcId的放到前面，没有vcId的人加到后面
            if (!TextUtils.isEmpty(user.getUserVcId())) {
                userVcIdList.add(user);
            } else {
                guestList.add(user);
            }
        }
        guestList.addAll(0, userVcIdList);
        // The front entries are inserted at index 0 in reverse order, speaker first and then the
        // local user, so the local user ends up first.
        if (selfImid == speakerImid) {
            if (localUser != null) {
                guestList.add(0, localUser);
            }
        } else {
            if (localHost != null) {
                guestList.add(0, localHost);
            }
            if (localUser != null) {
                guestList.add(0, localUser);
            }
        }
        otherList.clear();
        otherList.addAll(otherUsers.values());
    }

    /**
     * Changes the SDK audio route and the system speakerphone only when they differ; setSpeakerOn
     * then checks the flag again and forces the communication mode.
     */
    public void setSpeakerOutput(boolean bOut) {
        if (bOut != audioManager.isSpeakerphoneOn()) {
            trtcCloud.setAudioRoute(bOut ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
            audioManager.setSpeakerphoneOn(bOut);
        }
        setSpeakerOn(bOut);
    }

    /**
     * Replaces all mix entries. The canvas is 1280x720 while sharing and 480x480 otherwise,
     * matching the speaker sizes that updateMixLayout picks, and each entry carries this room's id
     * as a string. A null params list sends the config with no mix users.
     */
    public final void applyMixConfig(List<VideoMixUser> params, boolean isSharing) {
        transcodingConfig.mixUsers.clear();
        boolean compress = !isSharing;
        transcodingConfig.videoWidth = compress ? 480 : 1280;
        transcodingConfig.videoHeight = compress ? 480 : 720;
        if (params != null) {
            for (VideoMixUser item : params) {
                TRTCCloudDef.TRTCMixUser user = new TRTCCloudDef.TRTCMixUser();
                user.userId = item.userVcId;
                user.roomId = String.valueOf(roomId);
                if (item.pureAudio) {
                    user.pureAudio = true;
                } else {
                    user.streamType = item.streamType;
                    user.width = item.videoWidth;
                    user.height = item.videoHeight;
                    user.pureAudio = false;
                }
                transcodingConfig.mixUsers.add(user);
            }
        }
        trtcCloud.setMixTranscodingConfig(transcodingConfig);
    }

    public void setLocalPreview(boolean cameraOn) {
        if (cameraOn) {
            getUserInfoView().getTxVideo().setVisibility(View.VISIBLE);
            trtcCloud.startLocalPreview(true, getUserInfoView().getTxVideo());
        } else {
            getUserInfoView().getTxVideo().setVisibility(View.GONE);
            trtcCloud.stopLocalPreview();
        }
    }

    /// 设置辅流画面旋转角度
    public void setSubStreamRotation(String userVcId, int orientation) {
        trtcCloud.setRemoteSubStreamViewRotation(userVcId, orientation);
    }

    /**
     * A non-null view starts rendering the user's sub stream fitted to the view; null stops it.
     */
    public void setSubStreamView(String userVcId, TXCloudVideoView shareView) {
        if (shareView != null) {
            trtcCloud.setRemoteSubStreamViewFillMode(userVcId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
            trtcCloud.startRemoteSubStreamView(userVcId, shareView);
        } else {
            trtcCloud.stopRemoteSubStreamView(userVcId);
        }
    }

    /**
     * Adds entries only for ids not yet in the target map and leaves existing ones unchanged;
     * either list may be null. An id that onUserJoinRoom parked in pendingVcIds is taken out of
     * the set and joined at once, so the new entry starts with its stream id.
     */
    public void addUsersByVcIds(List<String> guests, List<String> others) {
        if (guests != null) {
            for (String vId : guests) {
                int imid = parseUserImid(vId);
                TVideoConferencingUser guest = new TVideoConferencingUser(imid, "");
                if (guestUsers.get(imid) == null) {
                    if (!pendingVcIds.isEmpty() && pendingVcIds.remove(vId)) {
                        guest.joinRoom(vId);
                    }
                    guest.setRole(ROLE_GUEST);
                    guestUsers.put(imid, guest);
                }
            }
        }
        if (others != null) {
            for (String vId : others) {
                int imid = parseUserImid(vId);
                TVideoConferencingUser other = new TVideoConferencingUser(imid, "");
                if (otherUsers.get(imid) == null) {
                    if (!pendingVcIds.isEmpty() && pendingVcIds.remove(vId)) {
                        other.joinRoom(vId);
                    }
                    other.setRole(ROLE_OTHER);
                    otherUsers.put(imid, other);
                }
            }
        }
        refreshUserLists();
        loadMissingUserNames();
    }

    /**
     * Unlike addUsersByVcIds, both sets must be non-null, no entry is joined, and no name lookup
     * follows.
     */
    public void addUsersByImids(Set<Integer> guests, Set<Integer> others) {
        guestImids.addAll(guests);
        otherImids.addAll(others);
        for (int imid : guests) {
            TVideoConferencingUser guest = new TVideoConferencingUser(imid, "");
            if (guestUsers.get(imid) == null) {
                guest.setRole(ROLE_GUEST);
                guestUsers.put(imid, guest);
            }
        }
        for (int imid : others) {
            TVideoConferencingUser other = new TVideoConferencingUser(imid, "");
            if (otherUsers.get(imid) == null) {
                other.setRole(ROLE_OTHER);
                otherUsers.put(imid, other);
            }
        }
        refreshUserLists();
    }

    /**
     * Touches otherUsers only when nothing was removed from guestUsers.
     */
    public void removeUser(TVideoConferencingUser target) {
        TVideoConferencingUser u = guestUsers.remove(target.getImid());
        if (u == null) {
            otherUsers.remove(target.getImid());
        }
        refreshUserLists();
    }

    /**
     * Only the first listed user is promoted; an empty list returns null, as does a user who was
     * not in otherUsers, and then the local role stays as it is.
     */
    public TVideoConferencingUser promoteOtherUser(VideoMeetingExtendMessage message) {
        List<String> promoteUsers = message.getUsers();
        if (promoteUsers.isEmpty()) return null;
        int uid = parseUserImid(promoteUsers.get(0));
        TVideoConferencingUser promotedUser = otherUsers.remove(uid);
        if (promotedUser != null) {
            promotedUser.setRole(ROLE_GUEST);
            guestUsers.put(promotedUser.getImid(), promotedUser);
            promotedUserVcId = promotedUser.getUserVcId();
        }
        // selfUser must be set here; when the local user is promoted, the local role becomes
        // ROLE_GUEST and the remote audio that joinRoom2 muted for ROLE_OTHER users is unmuted.
        if (promotedUser != null && uid == selfUser.getImid()) {
            role = promotedUser.getRole();
            trtcCloud.muteAllRemoteAudio(false);
        }
        refreshUserLists();
        return promotedUser;
    }

    /**
     * role is the user's current role: ROLE_OTHER moves the entry from otherUsers into guestUsers
     * as a guest and records its stream id in promotedUserVcId, and any other value moves a guest
     * into otherUsers. Unlike promoteOtherUser, this leaves the local role and audio alone.
     */
    public void switchUserRole(int role, final TVideoConferencingUser user) {
        if (role == ROLE_OTHER) {
            TVideoConferencingUser moved = otherUsers.remove(user.getImid());
            if (moved != null) {
                moved.setRole(ROLE_GUEST);
                guestUsers.put(moved.getImid(), moved);
                promotedUserVcId = moved.getUserVcId();
            }
        } else {
            TVideoConferencingUser moved = guestUsers.remove(user.getImid());
            if (moved != null) {
                moved.setRole(ROLE_OTHER);
                otherUsers.put(moved.getImid(), moved);
            }
        }
        refreshUserLists();
    }

    /**
     * Takes the text before the first '-', so "42-a" and "42" both give 42; a non-numeric prefix
     * throws NumberFormatException.
     */
    public int parseUserImid(String userVcId) {
        return Integer.parseInt(userVcId.contains("-") ? userVcId.split("-")[0] : userVcId);
    }

    public TVideoConferencingUser getUserByImid(int imid) {
        return guestUsers.get(imid);
    }

    public void setUserInfoView(VideoConferenceUserInfoView userInfoView) {
        this.userInfoView = userInfoView;
    }

    /**
     * Only guests carry the camera flag; ids of users in otherUsers are ignored.
     */
    public void setUserCameraOpen(String userId, boolean open) {
        int imid = parseUserImid(userId);
        TVideoConferencingUser user = guestUsers.get(imid);
        if (user != null) {
            user.setOpenCamera(open);
        }
    }

    /// 发送会议状态变更消息
    public void sendMeetingState(int state, int category) {
        // The payload carries meetingId, the state code and the local user's id as a string, so
        // selfUser must be set; if building the JSON fails, the error is only printed and nothing
        // is sent.
        JSONObject data = new JSONObject();
        try {
            data.put("meetingId", getMeetingId());
            data.put("meetingState", state);
            data.put("operator", selfUser.getImid() + "");
            IMMessageManager.instance().sendVcExtMessage(category, true, data.toString());
            Log.d("zpp", "sendExtMessage: " + data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
