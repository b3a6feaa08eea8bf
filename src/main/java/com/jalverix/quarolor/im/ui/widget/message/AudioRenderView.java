package com.jalverix.quarolor.im.ui.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.AudioMessage;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import im.ui.message.listener.AudioClickListener;

/**
 * A voice message in a chat: a bubble as wide as the clip is long, its length in seconds, the
 * sound-wave icon that animates while it plays, and for a received clip a red dot until it was
 * played. A tap plays or stops it.
 */
public class AudioRenderView extends BaseMsgSelectableRenderView {

    /** Whoever shows the chat hears which clip was tapped. */
    public interface AudioListener {
        void onSentAudioClick();

        void onReceivedAudioClick();
    }

    /** Playback of this message's clip started, or the clip was played to the end. */
    public interface AudioPlayListener extends AudioListener {
        void onAudioPlayStarted();

        void onAudioPlayed();

        @Override
        default void onSentAudioClick() {
            onAudioPlayStarted();
        }

        @Override
        default void onReceivedAudioClick() {
            onAudioPlayStarted();
            onAudioPlayed();
        }
    }

    /** A received clip was opened: it counts as read. */
    public interface PlaybackListener extends AudioListener {
        void markAsRead();

        void onPlayStart();

        @Override
        default void onSentAudioClick() {
            onPlayStart();
        }

        @Override
        default void onReceivedAudioClick() {
            onPlayStart();
            markAsRead();
        }
    }

    public static final int MIN_WIDTH_DP = 70;
    public static final int MAX_WIDTH_DP = 200;

    public View messageLayout;
    public View voiceView;
    public TextView lengthView;
    public View unreadVoiceIcon;
    public AudioListener audioListener;

    public AudioRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static AudioRenderView create(Context context, ViewGroup parent, boolean isMine) {
        int layoutId = isMine ? R.layout.item_im_mine_audio_message : R.layout.item_im_other_audio_message;
        AudioRenderView view = (AudioRenderView) LayoutInflater.from(context).inflate(layoutId, parent, false);
        view.mine = isMine;
        view.parentView = parent;
        return view;
    }

    public static AudioListener getAudioListenerOf(AudioRenderView view) {
        return view.audioListener;
    }

    public static View getUnreadVoiceIconOf(AudioRenderView view) {
        return view.unreadVoiceIcon;
    }

    public static View getVoiceViewOf(AudioRenderView view) {
        return view.voiceView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        messageLayout = findViewById(R.id.message_layout);
        voiceView = findViewById(R.id.audio_antt_view);
        lengthView = (TextView) findViewById(R.id.audio_duration);
        unreadVoiceIcon = findViewById(R.id.audio_unread_notify);
    }

    public View getMessageLayout() {
        return messageLayout;
    }

    public void setBtnImageListener(AudioListener listener) {
        this.audioListener = listener;
    }

    @Override
    public void bind(MessageEntity msgObj, UserEntity user, Context ctx) {
        super.bind(msgObj, user, ctx);
        if (!(msgObj instanceof AudioMessage)) {
            return;
        }
        AudioMessage audio = (AudioMessage) msgObj;
        int seconds = audio.getAudiolength();
        lengthView.setText(seconds + "\"");
        float density = getResources().getDisplayMetrics().density;
        int width = (int) ((MIN_WIDTH_DP + Math.min(seconds, 60) * (MAX_WIDTH_DP - MIN_WIDTH_DP) / 60f) * density);
        ViewGroup.LayoutParams params = messageLayout.getLayoutParams();
        if (params != null) {
            params.width = width;
            messageLayout.setLayoutParams(params);
        }
        if (unreadVoiceIcon != null) {
            unreadVoiceIcon.setVisibility(!mine && audio.getReadStatus() == AudioMessage.AUDIO_UNREAD ? View.VISIBLE : View.GONE);
        }
        messageLayout.setOnClickListener(new AudioClickListener(this, ctx, audio.getAudioPath(), mine ? 2 : 1));
    }
}
