package com.jalverix.quarolor.im.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.droid.rtc.QNTrackInfo;

import app.contact.db.UserCache;
import app.chat.export.ImageUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One participant's tile in a call: their video track when there is one, otherwise their
 * avatar, with their name and a microphone mark. The tile keeps the participant's tracks; a
 * "pending" tile has a track being attached.
 */
public class UserTrackView extends FrameLayout {

    public String userId;
    public String displayName;
    public String avatarUrl;
    public QNRTCEngine engine;
    public final List<QNTrackInfo> trackInfos = new ArrayList<>();
    public String pendingTrackKey;
    public boolean showName = true;
    public boolean showMicState = true;
    public int volume;
    public int mode;

    public ImageView avatarView;
    public TextView nameView;
    public View videoView;
    public ImageView micView;

    public UserTrackView(Context context) {
        this(context, null);
    }

    public UserTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new View(context);
        videoView.setBackgroundColor(Color.DKGRAY);
        videoView.setVisibility(GONE);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int avatarSize = (int) (64 * context.getResources().getDisplayMetrics().density);
        addView(avatarView, new LayoutParams(avatarSize, avatarSize, Gravity.CENTER));
        nameView = new TextView(context);
        nameView.setTextColor(Color.WHITE);
        nameView.setSingleLine(true);
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        micView = new ImageView(context);
        addView(micView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    /** Swaps what two tiles show, users and tracks. */
    public static void swapTracks(QNRTCEngine engine, UserTrackView a, UserTrackView b) {
        if (a == null || b == null) {
            return;
        }
        String userId = a.userId;
        String name = a.displayName;
        String avatar = a.avatarUrl;
        List<QNTrackInfo> tracks = new ArrayList<>(a.trackInfos);
        a.bindUser(engine, b.userId, b.displayName, b.avatarUrl, new ArrayList<>(b.trackInfos));
        b.bindUser(engine, userId, name, avatar, tracks);
    }

    /** Moves the tracks of one tile into another (the floating window takes the video). */
    public static void swapTrack(QNRTCEngine engine, UserTrackView from, UserTrackView to) {
        if (from == null || to == null) {
            return;
        }
        List<QNTrackInfo> tracks = new ArrayList<>(from.trackInfos);
        to.engine = engine;
        to.userId = from.userId;
        to.setTrackInfos(tracks);
        from.resetTrack(true);
    }

    /** Shows a user by id only (name and avatar from the contacts); big means a large avatar. */
    public void bindUser(String userId, boolean big) {
        this.userId = userId;
        this.mode = big ? 1 : 0;
        com.quarolor.data.entity.UserEntity user = UserCache.getInstance().findUserByUserId(userId);
        if (user == null && !TextUtils.isEmpty(userId) && TextUtils.isDigitsOnly(userId)) {
            user = UserCache.getInstance().findUserAnywhere(Integer.parseInt(userId));
        }
        this.displayName = user == null ? "" : user.getShowName();
        this.avatarUrl = user == null ? "" : user.getAvatar();
        refresh();
    }

    public void bindUser(QNRTCEngine engine, String userId, String displayName, String avatarUrl, List<QNTrackInfo> tracks) {
        this.engine = engine;
        this.userId = userId;
        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
        setTrackInfos(tracks);
    }

    public void bindUserWithMode(QNRTCEngine engine, String userId, String displayName, String avatarUrl, List<QNTrackInfo> tracks, int mode) {
        this.mode = mode;
        bindUser(engine, userId, displayName, avatarUrl, tracks);
    }

    public String getUserId() {
        return userId;
    }

    public void setDisplayOptions(boolean showName, boolean showMicState) {
        this.showName = showName;
        this.showMicState = showMicState;
        refresh();
    }

    public void setTrackInfos(List<QNTrackInfo> tracks) {
        trackInfos.clear();
        if (tracks != null) {
            trackInfos.addAll(tracks);
        }
        pendingTrackKey = null;
        refresh();
    }

    /** Replaces the tracks this tile has with the same ids, and adds new ones. */
    public void updateTrackInfos(List<QNTrackInfo> tracks) {
        if (tracks == null) {
            return;
        }
        for (QNTrackInfo track : tracks) {
            Iterator<QNTrackInfo> it = trackInfos.iterator();
            while (it.hasNext()) {
                if (TextUtils.equals(it.next().getTrackId(), track.getTrackId())) {
                    it.remove();
                }
            }
            trackInfos.add(track);
        }
        refresh();
    }

    /** True when one of the tracks was shown here. */
    public boolean removeTrackInfos(List<QNTrackInfo> tracks) {
        boolean removed = false;
        if (tracks != null) {
            for (QNTrackInfo track : tracks) {
                Iterator<QNTrackInfo> it = trackInfos.iterator();
                while (it.hasNext()) {
                    if (TextUtils.equals(it.next().getTrackId(), track.getTrackId())) {
                        it.remove();
                        removed = true;
                    }
                }
            }
        }
        refresh();
        return removed;
    }

    public void markPending(String trackKey) {
        pendingTrackKey = trackKey;
    }

    public void setUpdateVolume(int volume) {
        this.volume = volume;
        if (showMicState) {
            micView.setAlpha(volume > 0 ? 1f : 0.5f);
        }
    }

    /** True when a video track is shown. */
    public boolean hasTrack() {
        for (QNTrackInfo track : trackInfos) {
            if (track.isVideo()) {
                return true;
            }
        }
        return false;
    }

    /** Drops the tracks (unbinding the video when asked), keeping the user. */
    public void resetTrack(boolean releaseVideo) {
        if (releaseVideo) {
            videoView.setVisibility(GONE);
        }
        trackInfos.clear();
        pendingTrackKey = null;
        refresh();
    }

    /** Forgets the user and the tracks. */
    public void reset(boolean releaseVideo) {
        resetTrack(releaseVideo);
        userId = null;
        displayName = null;
        avatarUrl = null;
        refresh();
    }

    public void release() {
        engine = null;
        trackInfos.clear();
    }

    public boolean isMicMuted() {
        for (QNTrackInfo track : trackInfos) {
            if (track.isAudio()) {
                return track.isMuted();
            }
        }
        return true;
    }

    public void refresh() {
        boolean video = false;
        for (QNTrackInfo track : trackInfos) {
            if (track.isVideo() && !track.isMuted()) {
                video = true;
            }
        }
        videoView.setVisibility(video ? VISIBLE : GONE);
        avatarView.setVisibility(video || TextUtils.isEmpty(userId) ? GONE : VISIBLE);
        if (!video && !TextUtils.isEmpty(userId)) {
            ImageUtils.loadImage(avatarUrl, avatarView, R.mipmap.default_head);
        }
        nameView.setVisibility(showName && !TextUtils.isEmpty(displayName) ? VISIBLE : GONE);
        nameView.setText(displayName);
        micView.setVisibility(showMicState && !TextUtils.isEmpty(userId) ? VISIBLE : GONE);
        micView.setImageResource(isMicMuted() ? R.mipmap.vc_head_voice_close_icon : R.mipmap.vc_head_voice_open_icon);
    }
}
