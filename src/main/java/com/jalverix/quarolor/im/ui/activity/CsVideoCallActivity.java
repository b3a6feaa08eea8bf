package com.jalverix.quarolor.im.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.imservice.event.CsVideoMessageEvent;
import com.jalverix.quarolor.im.ui.widget.video.CsVideoController;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.greenrobot.eventbus.EventBus;

import app.call.CsVideoCallManager;
import app.core.main.im.ui.call.video.VideoControllerListener;
import app.ui.callbacks.CallPermissionListener;
import app.ui.callbacks.TrtcListenerImpl;

/**
 * The video call of a customer-service chat: the agent's invitation (answer / refuse), then the
 * call with the agent's video, the user's own camera, mute, speaker and the call time. The call
 * ({@link CsVideoCallManager}, TRTC) goes on when the screen is made small; the chat shows it
 * in a small window.
 */
public class CsVideoCallActivity extends BaseActivity {

    public int peerImid;
    public String peerName;
    public int roomId;
    public CsVideoCallManager callManager;
    public CsVideoController videoController;
    public TextView inviteText;
    public TextView nameText;
    public View cameraSwitchLayout;
    public View minimizeLayout;
    public Chronometer callTimer;
    public TXCloudVideoView myVideoView;
    public TXCloudVideoView otherVideoView;
    /** The front camera is used (the switch flips it). */
    public boolean cameraEnabled = true;
    /** The call timer's base, kept while the call is in the small window. */
    private static long callTimerBase;

    public static TextView getInviteText(CsVideoCallActivity activity) {
        return activity.inviteText;
    }

    public static CsVideoCallManager getCallManager(CsVideoCallActivity activity) {
        return activity.callManager;
    }

    public static CsVideoController getVideoController(CsVideoCallActivity activity) {
        return activity.videoController;
    }

    public static View getCameraSwitchLayout(CsVideoCallActivity activity) {
        return activity.cameraSwitchLayout;
    }

    public static boolean isCameraEnabled(CsVideoCallActivity activity) {
        return activity.cameraEnabled;
    }

    public static TXCloudVideoView getMyVideoView(CsVideoCallActivity activity) {
        return activity.myVideoView;
    }

    public static TXCloudVideoView getOtherVideoView(CsVideoCallActivity activity) {
        return activity.otherVideoView;
    }

    public static View getMinimizeLayout(CsVideoCallActivity activity) {
        return activity.minimizeLayout;
    }

    public static Chronometer getCallTimer(CsVideoCallActivity activity) {
        return activity.callTimer;
    }

    public static boolean isResumed(CsVideoCallActivity activity) {
        return activity.isForeground;
    }

    /** Asks for the microphone (to answer) or the camera (to show oneself). */
    public static void requestPermissionFor(CsVideoCallActivity activity, String permission) {
        activity.requestPermissionsWrapper(new CallPermissionListener(activity), true, false, permission);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.act_cs_video_call);
        peerImid = getIntent().getIntExtra("imid", 0);
        peerName = getIntent().getStringExtra("name");
        roomId = getIntent().getIntExtra("meetingRoomId", 0);
        initView();
        callManager = CsVideoCallManager.getInstance();
        boolean ongoing = callManager != null && callManager.roomId == roomId && callManager.roomEntered;
        if (!ongoing) {
            callManager = new CsVideoCallManager(this, peerImid, peerName, roomId);
        }
        callManager.setListener(new TrtcListenerImpl(this));
        if (ongoing) {
            // Back from the small window: the call goes on.
            videoController.onConnected();
            inviteText.setVisibility(View.INVISIBLE);
            minimizeLayout.setVisibility(View.VISIBLE);
            callTimer.setVisibility(View.VISIBLE);
            callTimer.setBase(callTimerBase);
            callTimer.start();
            callManager.showRemoteVideo(String.valueOf(peerImid), callManager.isVideoEnabled(), otherVideoView);
            EventBus.getDefault().post(new CsVideoMessageEvent(2, null));
        }
    }

    public final void initView() {
        inviteText = (TextView) findViewById(R.id.tv_invite);
        nameText = (TextView) findViewById(R.id.tv_name);
        videoController = (CsVideoController) findViewById(R.id.video_controller);
        cameraSwitchLayout = findViewById(R.id.ll_camera_switch);
        minimizeLayout = findViewById(R.id.ll_minimize);
        callTimer = (Chronometer) findViewById(R.id.call_timer);
        myVideoView = (TXCloudVideoView) findViewById(R.id.my_video_view);
        otherVideoView = (TXCloudVideoView) findViewById(R.id.other_video_view);
        nameText.setText(peerName);
        cameraSwitchLayout.setVisibility(View.INVISIBLE);
        minimizeLayout.setVisibility(View.GONE);
        callTimer.setVisibility(View.INVISIBLE);
        cameraSwitchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraEnabled = !cameraEnabled;
                callManager.switchCamera();
            }
        });
        minimizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minimize();
            }
        });
        videoController.setVideoControllerListener(new VideoControllerListener() {
            @Override
            public void onAccept() {
                requestPermissionFor(CsVideoCallActivity.this, Manifest.permission.RECORD_AUDIO);
            }

            @Override
            public void onRefuse() {
                hangUp();
            }

            @Override
            public void onMuteChanged(boolean muted) {
                callManager.setMute(muted);
            }

            @Override
            public void onCameraSwitch(boolean cameraOn) {
                requestPermissionFor(CsVideoCallActivity.this, Manifest.permission.CAMERA);
            }

            @Override
            public void onSpeakerChanged(boolean speakerOn) {
                callManager.setHandsFree(speakerOn);
            }
        });
    }

    /** Ends (or refuses) the call; the room's exit closes the screen, a call not yet entered closes now. */
    public final void hangUp() {
        boolean entered = callManager != null && callManager.roomEntered;
        if (callManager != null) {
            callManager.endCall();
        }
        if (!entered) {
            EventBus.getDefault().post(new CsVideoMessageEvent(2, null));
            finish();
        }
    }

    /** Back to the chat with the call going on in a small window. */
    public final void minimize() {
        callTimerBase = callTimer.getBase();
        EventBus.getDefault().post(new CsVideoMessageEvent(1, String.valueOf(peerImid), callManager.isVideoEnabled()));
        finish();
    }

    @Override
    public void onBackPressed() {
        if (callManager != null && callManager.roomEntered) {
            minimize();
        } else {
            hangUp();
        }
    }
}
