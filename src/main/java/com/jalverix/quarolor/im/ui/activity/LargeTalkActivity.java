package com.jalverix.quarolor.im.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.bean.LargeTalkUser;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;
import java.util.Locale;

import app.call.ConferenceManager;
import app.chat.api.ImActionController;
import app.chat.export.ImageLoader;
import app.home.popup.ActionMenu;
import app.ui.adapter.BaseViewHolder;
import app.ui.callbacks.LargeTalkClickListener;
import app.ui.callbacks.LargeTalkDialogClickListener2;
import app.ui.callbacks.LargeTalkDismissListener;
import app.ui.callbacks.LargeTalkDoubleTapListener;
import app.ui.callbacks.LargeTalkExitCallback;
import app.ui.callbacks.LargeTalkFadeRunnable;
import app.ui.callbacks.LargeTalkOverlayPermissionListener;
import app.ui.callbacks.LargeTalkPermissionListener;
import app.ui.callbacks.LargeTalkPopClickListener;
import app.ui.callbacks.LargeTalkRoomListener;
import app.ui.callbacks.LargeTalkTouchListener;
import app.ui.callbacks.StartAnimationTask;

/**
 * The multi-party audio conference of a group ("多人语音"): the members with who speaks, mic and
 * speaker switches, leaving (or ending it for all), and a member's shared screen, full screen in
 * landscape. The room itself is kept by {@link ConferenceManager} (TRTC); the screen can be left
 * while the conference goes on and opened again from it.
 */
public class LargeTalkActivity extends BaseActivity implements View.OnClickListener {

    /** How long the control bars stay over a shared screen. */
    public static final long CONTROL_BAR_MS = 3000;

    public ConferenceManager conferenceData;
    /** True until the permissions are granted and the room entered. */
    public boolean initialized;
    public boolean floatWindowAllowed = true;

    public TextView conferenceSizeView;
    public TextView titleView;
    public ImageView micView;
    public ImageView speakerView;
    public RecyclerView userList;
    public UserAdapter userAdapter;
    public TXCloudVideoView videoView;
    public View fullscreenLayout;
    public View smallLayout;
    /** Id of the member whose screen is shown ("" when none). */
    public String conferenceTitle = "";
    public boolean fullscreenMode;
    public final LargeTalkFadeRunnable fadeFullscreen = new LargeTalkFadeRunnable(this);
    public final StartAnimationTask fadeSmall = new StartAnimationTask(this);

    /** The members in the conference's order; refresh also shows "joined/all". */
    public static class UserAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        public final LargeTalkActivity activity;

        public UserAdapter(LargeTalkActivity activity) {
            this.activity = activity;
        }

        public List<LargeTalkUser> users() {
            return activity.conferenceData.userList;
        }

        public void refresh(TextView sizeView) {
            notifyDataSetChanged();
            int joined = 0;
            for (LargeTalkUser user : users()) {
                if (!TextUtils.isEmpty(user.getUserTalkId())) joined++;
            }
            if (sizeView != null) {
                sizeView.setText(String.format(Locale.getDefault(), "(%d/%d)", joined, users().size()));
            }
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(android.view.LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_large_talk_user, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            LargeTalkUser user = users().get(position);
            ImageView avatar = holder.findView(R.id.iv_avatar);
            ImageLoader.loadImage(avatar, user.getUser().getAvatar());
            holder.setText(R.id.tv_name, user.getUser().getMainName());
            boolean joined = !TextUtils.isEmpty(user.getUserTalkId());
            avatar.setAlpha(joined ? 1f : 0.4f);
            holder.findView(R.id.tv_state).setVisibility(joined ? View.GONE : View.VISIBLE);
            ImageView sound = holder.findView(R.id.iv_sound);
            switch (user.getSound()) {
                case S_OFF:
                    sound.setVisibility(View.VISIBLE);
                    sound.setImageResource(R.mipmap.icon_talk_mic_off);
                    break;
                case S_0:
                    sound.setVisibility(View.GONE);
                    break;
                default:
                    sound.setVisibility(View.VISIBLE);
                    sound.setImageResource(R.mipmap.icon_talk_speaking);
                    sound.setImageLevel(user.getSound().value());
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return activity.conferenceData == null ? 0 : users().size();
        }
    }

    // ---- accessors of the room listener and the control-bar tasks

    public static UserAdapter getUserAdapter(LargeTalkActivity activity) {
        return activity.userAdapter;
    }

    public static TextView getConferenceSizeView(LargeTalkActivity activity) {
        return activity.conferenceSizeView;
    }

    public static void setConferenceTitle(LargeTalkActivity activity, String userId) {
        activity.conferenceTitle = userId == null ? "" : userId;
    }

    public static String getConferenceTitle(LargeTalkActivity activity) {
        return activity.conferenceTitle;
    }

    public static TXCloudVideoView getVideoView(LargeTalkActivity activity) {
        return activity.videoView;
    }

    public static boolean isResumed(LargeTalkActivity activity) {
        return activity.isForeground;
    }

    public static View getFullscreenLayout(LargeTalkActivity activity) {
        return activity.fullscreenLayout;
    }

    public static View getSmallLayout(LargeTalkActivity activity) {
        return activity.smallLayout;
    }

    public static boolean isFullscreenMode(LargeTalkActivity activity) {
        return activity.fullscreenMode;
    }

    /** Full screen (landscape, shared screen only) or the member list with the bars. */
    public static void setFullscreenState(LargeTalkActivity activity, boolean fullscreen) {
        activity.fullscreenMode = fullscreen;
        activity.findViewById(R.id.ll_content).setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        if (fullscreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        scheduleControlBarOf(activity, fullscreen, true);
    }

    /** Shows the control bar of the mode and fades it out after a while (while a screen is shared). */
    public static void scheduleControlBarOf(LargeTalkActivity activity, boolean fullscreen, boolean show) {
        View bar = fullscreen ? activity.fullscreenLayout : activity.smallLayout;
        View other = fullscreen ? activity.smallLayout : activity.fullscreenLayout;
        other.setVisibility(View.GONE);
        bar.removeCallbacks(activity.fadeFullscreen);
        bar.removeCallbacks(activity.fadeSmall);
        if (!show) {
            bar.setVisibility(View.GONE);
            return;
        }
        bar.clearAnimation();
        bar.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(activity.conferenceTitle)) {
            bar.postDelayed(fullscreen ? activity.fadeFullscreen : activity.fadeSmall, CONTROL_BAR_MS);
        }
    }

    /** Leaves the conference; type 1 (by its organizer) ends it for everyone. */
    public static void leaveConferenceOf(LargeTalkActivity activity, int type) {
        ConferenceManager data = activity.conferenceData;
        if (data == null) {
            activity.finish();
            return;
        }
        ImActionController.getInstance().reportMeetingState(IMLoginManager.instance().getIMId(), data.meetingId,
                0, type, new LargeTalkExitCallback(activity, type));
        data.exitConference();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.act_large_talk);
        if (getIntent().hasExtra(ConferenceManager.uimidKey) && ConferenceManager.getInstance() == null) {
            conferenceData = new ConferenceManager(getIntent());
            initialized = true;
        } else {
            conferenceData = ConferenceManager.getInstance();
        }
        if (conferenceData == null) {
            finish();
            return;
        }
        initView();
        conferenceData.setTrtcListener(new LargeTalkRoomListener(this));
        if (initialized) {
            requestPermissionsWrapper(new LargeTalkPermissionListener(this), true, false,
                    Manifest.permission.RECORD_AUDIO);
        }
        userAdapter.refresh(conferenceSizeView);
    }

    public final void initView() {
        titleView = (TextView) findViewById(R.id.tv_title);
        conferenceSizeView = (TextView) findViewById(R.id.tv_size);
        micView = (ImageView) findViewById(R.id.iv_mic);
        speakerView = (ImageView) findViewById(R.id.iv_speaker);
        userList = (RecyclerView) findViewById(R.id.rv_users);
        videoView = (TXCloudVideoView) findViewById(R.id.video_view);
        fullscreenLayout = findViewById(R.id.rl_fullscreen_bar);
        smallLayout = findViewById(R.id.rl_small_bar);
        titleView.setText(TextUtils.isEmpty(conferenceData.meetingName) ? getString(R.string.large_talk) : conferenceData.meetingName);
        userList.setLayoutManager(new GridLayoutManager(this, 4));
        userAdapter = new UserAdapter(this);
        userList.setAdapter(userAdapter);
        micView.setOnClickListener(this);
        speakerView.setOnClickListener(this);
        findViewById(R.id.iv_hangup).setOnClickListener(this);
        findViewById(R.id.iv_minimize).setOnClickListener(this);
        findViewById(R.id.iv_more).setOnClickListener(this);
        findViewById(R.id.ll_video).setOnClickListener(new LargeTalkClickListener(this));
        GestureDetector detector = new GestureDetector(this, new LargeTalkDoubleTapListener(this));
        videoView.setOnTouchListener(new LargeTalkTouchListener(this, detector));
        enableMic(conferenceData.isLocalAudioOn());
        enableSpeaker(conferenceData.isSpeakerOn());
    }

    public void enableMic(boolean on) {
        conferenceData.setLocalAudioEnabled(on);
        micView.setImageResource(on ? R.mipmap.icon_talk_mic_on : R.mipmap.icon_talk_mic_off);
    }

    public void enableSpeaker(boolean on) {
        conferenceData.setSpeakerOn(on);
        speakerView.setImageResource(on ? R.mipmap.icon_talk_speaker_on : R.mipmap.icon_talk_speaker_off);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_mic) {
            enableMic(!conferenceData.isLocalAudioOn());
        } else if (id == R.id.iv_speaker) {
            enableSpeaker(!conferenceData.isSpeakerOn());
        } else if (id == R.id.iv_hangup) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.large_talk_leave_confirm)
                    .setPositiveButton(R.string.confirm, new LargeTalkDialogClickListener2(this))
                    .setNegativeButton(R.string.cancel, new LargeTalkDismissListener(this))
                    .show();
        } else if (id == R.id.iv_more) {
            ActionMenu menu = new ActionMenu(this, getWindow().getDecorView(), new LargeTalkPopClickListener(this));
            menu.setTitle(getString(R.string.large_talk), getResources().getColor(R.color.text_color_9B));
            // Positions 2 (leave) and 3 (end for all) as LargeTalkPopClickListener reads them.
            menu.putItem(1, getString(R.string.large_talk_leave), menu.defaultColor());
            if (conferenceData.isSelf()) {
                menu.putItem(2, getString(R.string.large_talk_end), getResources().getColor(R.color.delete_red));
            }
            menu.show();
        } else if (id == R.id.iv_minimize) {
            minimize();
        }
    }

    /** Leaves the screen with the conference going on; needs the overlay permission for its bubble. */
    public final void minimize() {
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.overlay_permission_hint)
                    .setPositiveButton(R.string.go_setting, new LargeTalkOverlayPermissionListener(this))
                    .setNegativeButton(R.string.cancel, new LargeTalkDismissListener(this))
                    .show();
            return;
        }
        moveTaskToBack(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setFullscreenState(this, newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                && !TextUtils.isEmpty(conferenceTitle));
    }

    @Override
    public void onBackPressed() {
        if (fullscreenMode) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        minimize();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (userAdapter != null) {
            userAdapter.refresh(conferenceSizeView);
        }
    }

    @Override
    public void onDestroy() {
        if (conferenceData != null) {
            conferenceData.setTrtcListener(null);
        }
        if (fullscreenLayout != null) {
            fullscreenLayout.removeCallbacks(fadeFullscreen);
            smallLayout.removeCallbacks(fadeSmall);
        }
        super.onDestroy();
    }

}
