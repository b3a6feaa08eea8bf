/*
 * Shows an incoming video-meeting invitation. It rings and vibrates until the user accepts,
 * declines, or the screen closes. Host, participant ids, meeting name and id come from the
 * launching intent and are resolved through UserCache for the avatar row. Accepting stops the
 * ringing and joins through CallLauncher, unless another call is already active. Meeting events
 * from EventBus can close the screen when the meeting ends or when the invite to this user is
 * withdrawn. onDestroy stops the ringing, whichever way the screen closes.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.im.imservice.entity.VideoMeetingExtendMessage;
import com.jalverix.quarolor.im.imservice.event.VideoMeetingEvent;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.ui.frame.view.CircleImageView;
import com.quarolor.data.entity.UserEntity;

import app.contact.db.UserCache;
import app.chat.export.ImageUtils;
import app.chat.export.RecordCameraHelper;
import app.call.CallLauncher;
import app.conference.view.ConferenceViewHook;
import app.ui.callbacks.MeetingCallFinishRunnable;
import app.ui.callbacks.MeetingCallMemberAdapter;
import app.util2.AppUtils;
import app.util2.AppContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeetingCallActivity extends BaseEventActivity implements View.OnClickListener, ConferenceViewHook {
    public CircleImageView avatarView;
    public TextView nameView;
    public TextView infoView;
    public RecyclerView recyclerView;
    public ArrayList<UserEntity> participants;
    public UserEntity hostUser;
    public String meetingName;
    public String meetingId;

    public MediaPlayer ringtonePlayer;
    public Vibrator vibrator;
    public CallLauncher callManager;
    public final int callState = 3;

    /**
     * Used with repeat index 0. The pattern waits 0 ms, vibrates 50 ms, waits 1000 ms, vibrates 50
     * ms, then loops from the start until it is cancelled.
     */
    public static final long[] vibratePattern = new long[]{0, 50, 1000, 50,};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_meeting_call);
        // Created before the views, because the accept click uses it.
        callManager = new CallLauncher(this);
        initData();
        initView();
        // Must follow initView, because startRingtone posts its timer on avatarView.
        startRingtone();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ringing is stopped here as well as on accept. stopRingtone's null checks make the second
        // call do nothing.
        stopRingtone();
    }

    /**
     * Plays the ringtone on the music stream. API 23 and later use AudioAttributes with the legacy
     * stream type; older versions set the stream type directly.
     */
    public final void configureAudio(MediaPlayer mediaPlayer) {
        // configure the stream type based on SDK you are targeting
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioAttributes attr = new AudioAttributes
                    .Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();
            mediaPlayer.setAudioAttributes(attr);
        } else {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }

    public final void initData() {
        Intent intent = getIntent();
        // A missing host id becomes 0 and is looked up like any other id. If the lookup returns
        // null, the host views are left unset.
        int hostIMId = intent.getIntExtra("hostImid", 0);
        ArrayList<String> $participants = intent.getStringArrayListExtra("meetingUsers");
        meetingName = intent.getStringExtra("meetingName");
        meetingId = intent.getStringExtra("meetingId");

        // A missing list is treated as empty, so the avatar row simply has no entries.
        if ($participants == null) {
            $participants = new ArrayList<>();
        }

        hostUser = UserCache.getInstance().findUserByIdText(String.valueOf(hostIMId));
        participants = new ArrayList<>();
        for (String IMId : $participants) {
            participants.add(UserCache.getInstance().findUserByIdText(IMId));
            // Caps the row. With 8 ids, the first 5 users are added, then one entry with id -1,
            // and the loop stops, giving 6 entries.
            if (participants.size() == 5) {
                participants.add(new UserEntity(-1, "", "", ""));
                break;
            }
        }
    }

    public final void initView() {
        // 初始化
        avatarView = (CircleImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        infoView = (TextView) findViewById(R.id.tv_info);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);

        if (hostUser != null) {
            ImageUtils.loadImage(hostUser.getAvatar(), avatarView, R.mipmap.default_head);
            nameView.setText(hostUser.getShowName());
        }

        // The meeting name is inserted into the localized invitation text.
        infoView.setText(String.format(getString(R.string.vc_receivced_mettng), meetingName));
        infoView.setTextColor(getResources().getColor(R.color.text_color_9B));
        infoView.setVisibility(View.VISIBLE);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager2);
        recyclerView.setAdapter(new MeetingCallMemberAdapter(this, this, participants, R.layout.item_avatar));

        findViewById(R.id.hang_up).setOnClickListener(this);
        findViewById(R.id.hang_ac).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hang_up:
                finish();
                break;
            case R.id.hang_ac:
                stopRingtone();
                // A non-zero source type means a call is already in progress. The user is told so
                // and the screen closes without joining.
                if (RecordCameraHelper.getSourceType() != 0) {
                    AppUtils.showShortMessage(this, "您已有通话正在进行");
                    finish();
                    return;
                }
                // Joins the meeting with mode 0. The activity is not finished here.
                callManager.joinCall(meetingId, 0);
                break;
        }
    }

    /**
     * Priority 2 makes this subscriber receive the event before lower-priority subscribers on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 2)
    public void onMessageEvent(VideoMeetingEvent event) {
        VideoMeetingExtendMessage videoMeetingExtendMessage = event.videoMeetingExtendMessage;
        if (videoMeetingExtendMessage == null) {
            return;
        }

        // State 1 means the meeting has ended, so the screen closes with a notice.
        if (videoMeetingExtendMessage.meetingState == 1) {
            finish();
            AppUtils.showShortMessage(this, "会议已结束");
        }

        // State 3 is handled through the first listed user only. An id such as "1024-2" is cut to
        // "1024" and compared with the logged-in IM id.
        if (videoMeetingExtendMessage.meetingState == 3) {
            List<?> users = videoMeetingExtendMessage.getUsers();
            if (!users.isEmpty()) {
                String IMId = (String) users.get(0);
                if (IMId.contains("-")) {
                    IMId = IMId.split("-")[0];
                }
                if (TextUtils.isEmpty(IMId)) return;
                if (Integer.parseInt(IMId) == IMLoginManager.instance().getIMId()) {
                    finish();
                    AppUtils.showShortMessage(this, "会议邀请已取消");
                }
            }

        }
    }

    public void startRingtone() {
        ContextWrapper appContext = AppContext.getContext();
        // The null guards keep a repeated call from starting a second player or vibration.
        if (ringtonePlayer == null) {
            // Created from the application context rather than the activity.
            ringtonePlayer = MediaPlayer.create(appContext, R.raw.callsound);
            configureAudio(ringtonePlayer);
            ringtonePlayer.start();
        }

        if (vibrator == null) {
            vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);

            if (vibrator != null) {
                vibrator.vibrate(vibratePattern, 0);
            }
        }
        // 1分钟自动挂断
        WeakReference<BaseEventActivity> weakReference = new WeakReference<BaseEventActivity>(this);
        final MeetingCallFinishRunnable finishRunnable = new MeetingCallFinishRunnable(this, weakReference);
        // 60 * 1000 = 60000 ms, one minute after ringing starts.
        avatarView.postDelayed(finishRunnable, 60 * 1000);
    }

    public void stopRingtone() {

        // Released and nulled, so a later stopRingtone skips it and startRingtone would create a
        // new player.
        if (ringtonePlayer != null) {
            ringtonePlayer.stop();
            ringtonePlayer.release();
            ringtonePlayer = null;
        }

        // Stop vibrator
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }
}
