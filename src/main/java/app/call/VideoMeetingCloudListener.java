/*
 * Receives real-time room callbacks and forwards them to the conference controller's session and
 * view. Entering the room applies local media. Remote joins and leaves update presence and the
 * mixed layout, and sub-stream changes drive the screen-share state. Video availability updates
 * camera flags and views. Volume reports reapply speaker output and refresh per-user mic
 * indicators. Role 0 skips joined-user tiles, remote video binding and volume indicators, but
 * follows the current speaker's video.
 */
package app.call;

import android.text.TextUtils;
import android.util.Log;

import com.jalverix.quarolor.im.bean.TVideoConferencingUser;
import com.jalverix.quarolor.im.imservice.event.VideoMeetingRefreshEvent;
import com.jalverix.quarolor.im.ui.widget.VideoConferenceUserInfoView;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoMeetingCloudListener extends TRTCCloudListener {
    private final ConferenceController controller;

    public VideoMeetingCloudListener(ConferenceController context) {
        this.controller = context;
    }

    /**
     * 音频路由发生了改变
     */
    @Override
    public void onAudioRouteChanged(int availableResult, int unavailableStatus) {
        Log.d("zppRoute", "onAudioRouteChanged: newRoute :" + availableResult + " oldRoute " + unavailableStatus);
    }

    /**
     * 成功进入房间 本地回调
     *
     * @param result < 0 表示进房失败；>0 表示进房耗时（ms）
     */
    @Override
    public void onEnterRoom(long result) {
        // The layout is first mixed without sharing, then the view enters with the local user, and
        // applyLocalMedia sets mic, camera and speaker.
        if (result > 0) {
            TVideoConferencingUser user = controller.getSession().getSelfVideoUser();
            controller.getSession().updateMixLayout(false);
            controller.getView().onEnterRoom(user);
            controller.applyLocalMedia();
        }
    }

    /**
     * 离开房间 本地回调
     */
    @Override
    public void onExitRoom(int result) {

    }

    /**
     * 有用户加入当前房间。
     *
     * @param userId 用户标识。
     */
    @Override
    public void onRemoteUserEnterRoom(String userId) {
        // The session records the join for every role. The view gets a tile only for nonzero roles
        // and only when the parsed IM id resolves to a known user. The layout is then remixed with
        // sharing on if a share user id is set, and a bottom-pop refresh event is posted.
        controller.getSession().onUserJoinRoom(userId);
        if (controller.getSession().role != 0) {
            if (controller.getSession().getUserByImid(
                    controller.getSession().parseUserImid(userId)) != null) {
                controller.getView().onRemoteUserEnterRoom(userId);
            }
        }
        controller.getSession().updateMixLayout(!TextUtils.isEmpty(controller.getSession().getShareUserId()));
        EventBus.getDefault().post(VideoMeetingRefreshEvent.VC_BOTTOM_POP_CALLBACK);
    }

    /**
     * 有用户离开当前房间。
     *
     * @param userId 用户标识。
     */
    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        // Mirrors the join: presence is set to false, the view removes the tile and the layout is
        // remixed with the current share state.
        controller.getSession().setUserPresence(userId, false);
        controller.getView().onRemoteUserLeaveRoom(userId);
        controller.getSession().updateMixLayout(!TextUtils.isEmpty(controller.getSession().getShareUserId()));
    }

    /**
     * 用户音频可用状态变化，重新应用扬声器输出
     */
    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        Log.d("zpp-AudioAvailable", "onUserAudioAvailable: s:" + userId + " b: " + available);
        // Returns once release has nulled the session. Otherwise the route last chosen by
        // toggleSpeaker is reapplied whenever any user's audio changes.
        if (controller.getSession() == null) {
            return;
        }
        controller.getSession().setSpeakerOutput(controller.isSpeakerRouted());

    }

    @Override
    public void onUserSubStreamAvailable(String userId, boolean available) {
        // An unavailable sub stream clears the share user to an empty string, which the layout
        // checks elsewhere here treat as no share. The "screen sharing ended" message is also
        // shown.
        controller.getSession().setShareUserId(available ? userId : "");
        controller.getView().updateShareUi(available, userId);
        if (!available) {
            AppUtils.showShortMessage(controller.getContext(), "屏幕分享结束");
        }
    }

    /**
     * 有用户发布/取消了视频画面。
     *
     * @param userId 用户标识。
     * @param available true 视频开启， false 视频关闭。
     */
    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        // The view is looked up before the session's camera flag changes. Role 0 updates only the
        // speaker video, and only when this user is the current speaker. Other roles rebind the
        // user's remote video when a view exists.
        VideoConferenceUserInfoView userView = controller.getView().getUserViewMap().get(userId);
        controller.getSession().setUserCameraOpen(userId, available);
        if (controller.getSession().role == 0&&controller.getSession().getSpeakerId()==controller.getSession().parseUserImid(userId)) {
            controller.getView().onSpeakerVideoUpdate(available);
        }

        if (userView!=null&&controller.getSession().role != 0) {
            controller.getSession().setRemoteVideo(userId,available,userView);
        }


    }

    /**
     * 用户音量回调。
     *
     * @param volumes  包含所有说话者信息的数组，包括自己。
     * @param totalVolume 所有说话者的总音量。
     */
    @Override
    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> volumes, int totalVolume) {
        // Each report reapplies the speaker route; role 0 stops after that, because it shows no
        // per-user mic indicators.
        if (controller.getSession() == null) {
            return;
        }
        controller.getSession().setSpeakerOutput(controller.isSpeakerRouted());
        if (controller.getSession().role == 0) {
            return;
        }
        List<TVideoConferencingUser> users = controller.getSession().getVisibleUsers();
        // An empty list means nobody is speaking, so every visible user still marked as sounding
        // is switched off along with its mic indicator.
        if (volumes.isEmpty()) {
            for (TVideoConferencingUser user : users) {
                String userId = user.getUserVcId();
                VideoConferenceUserInfoView userView =
                        controller.getView().getUserViewMap().get(userId);
                if (userView != null && user.isHasSound()) {
                    user.setHasSound(false);
                    userView.setUpMic(false);
                }
            }
            return;
        }
        for (TRTCCloudDef.TRTCVolumeInfo volume : volumes) {
            // Only a volume above 0 counts as sound. For example, volume 0 for a user marked
            // sounding turns the indicator off. Unknown users, users without a view, and users
            // whose state is unchanged are skipped.
            boolean hasSound = volume.volume > 0;
            TVideoConferencingUser user = controller.getSession().guestUsers.get(controller.getSession().parseUserImid(volume.userId));
            if (user == null) {
                continue;
            }
            VideoConferenceUserInfoView userView =
                    controller.getView().getUserViewMap().get(user.getUserVcId());
            if (userView == null || hasSound == user.isHasSound()) {
                continue;
            }
            user.setHasSound(hasSound);
            userView.setUpMic(user.isHasSound());
        }
    }

}
