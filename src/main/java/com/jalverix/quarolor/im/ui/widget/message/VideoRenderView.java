/*
 * Renders a video message bubble. bind() picks a thumbnail source, shows the duration and, for own
 * messages, turns the send status into a view state. The status overrides keep playIcon,
 * progressView and the messageFailed icon in step: while sending, the play icon is hidden and
 * messageFailed shows a stop image; the failed and select states bring back the play icon and set
 * progress to zero. While sending, the progress view and the failed icon are passed to the
 * message's listener.
 */
package com.jalverix.quarolor.im.ui.widget.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.VideoMessage;
import com.jalverix.quarolor.im.ui.widget.ChatVideoProgress;
import com.jalverix.quarolor.im.ui.widget.FilletedCornerImageView;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.media.picker.DurationFormatter;
import app.media.picker.ImageLoader;

import java.io.File;

/**
 * 聊天消息的视频渲染视图。
 * 显示视频缩略图和播放按钮。
 * 通过进度条处理自己发送的视频的发送状态。
 * 本地视频从文件路径加载；远程视频从 URL 加载。
 */
public class VideoRenderView extends BaseMsgSelectableRenderView {

    // --- Views ---

    public View messageLayout;
    public FilletedCornerImageView thumbnail;

    public ImageView playIcon;
    public ChatVideoProgress progressView;

    public TextView timeView;

    public VideoRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static VideoRenderView create(Context context, ViewGroup parent, boolean isMine) {
        int layoutId = isMine ? R.layout.item_im_mine_video_message : R.layout.item_im_other_video_message;
        VideoRenderView item = (VideoRenderView) LayoutInflater.from(context).inflate(layoutId, parent, false);
        item.setMine(isMine);
        item.setParentView(parent);
        return item;
    }

    @Override
    public void showLoading(MessageEntity msgObj) {
        // Does not call super: instead of the base spinner, messageFailed is shown with the
        // video_send_stop image and the spinner is hidden.
        playIcon.setVisibility(View.GONE);
        messageFailed.setVisibility(View.VISIBLE);
        messageFailed.setImageResource(R.mipmap.video_send_stop);
        loadingProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void hideStatus(MessageEntity msgObj) {
        playIcon.setVisibility(View.VISIBLE);
        // The play icon is shown before the base class hides its status views.
        super.hideStatus(msgObj);
    }

    @Override
    public void showSelectState(MessageEntity msgObj) {
        playIcon.setVisibility(View.VISIBLE);
        // Progress is set to zero so the last drawn value does not stay after the send ends.
        progressView.setProgress(0.0);
        super.showSelectState(msgObj);
    }

    public ViewGroup getParentView() {
        return parentView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        messageLayout = findViewById(R.id.message_layout);
        thumbnail = (FilletedCornerImageView) findViewById(R.id.message_image);
        playIcon = (ImageView) findViewById(R.id.iv_play);
        timeView = (TextView) findViewById(R.id.tv_time);
        progressView = (ChatVideoProgress) findViewById(R.id.im_video_progress);
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    public boolean isMine() {
        return mine;
    }

    /**
     * Binds video message data to the view.
     * Loads a thumbnail from local file or URL.
     * Displays upload status as appropriate.
     *
     * @param msgObj the video message entity
     * @param user   the sender's user entity
     * @param ctx    the context
     */
    @Override
    public void bind(MessageEntity msgObj, UserEntity user, Context ctx) {
        super.bind(msgObj, user,ctx);

        VideoMessage videoMessage = ((VideoMessage) msgObj);

        String path = videoMessage.getPath();
        // A local file is used only when the path is non-empty and exists. Otherwise sources are
        // tried in order: the getFrame(true) frame; then getUrl(true), when the message is not
        // encoded and getUrl(false) is non-empty; and finally a null source. Each call uses the
        // same load_fail drawables.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            String frame = videoMessage.getFrame(true);
            if (!TextUtils.isEmpty(frame)) {
                ImageLoader.loadImageWithFallback(thumbnail, frame, R.drawable.load_fail, R.drawable.load_fail);
            } else if (!videoMessage.isEncoded() && !TextUtils.isEmpty(videoMessage.getUrl(false))) {
                ImageLoader.loadImageWithFallback(thumbnail, videoMessage.getUrl(true), R.drawable.load_fail, R.drawable.load_fail);
            } else {
                ImageLoader.loadImageWithFallback(thumbnail, null, R.drawable.load_fail, R.drawable.load_fail);
            }
        } else {
            ImageLoader.loadImageWithFallback(thumbnail, "file://" + path, R.drawable.load_fail, R.drawable.load_fail);
        }

        timeView.setText(DurationFormatter.formatDuration(videoMessage.getTimelen()));

        // Status is handled only for own messages; values other than 1, 2 and 3 leave the status
        // views as they were.
        if(isMine()) {
            switch (videoMessage.getStatus()) {
                case 1:
                    // The current progress is drawn first. The next line then passes progressView
                    // and the failed icon view to the listener, so this branch expects the message
                    // to have one.
                    progressView.setProgress(videoMessage.getProgress());
                    ((VideoMessage) msgObj).getListener().setView(progressView, getMessageFailed());
                    showLoading(msgObj);
                    break;
                case 2:
                    ((VideoMessage) msgObj).setListener(null);
                    showFailed(msgObj);
                    break;
                case 3:
                    ((VideoMessage) msgObj).setListener(null);
                    showSelectState(msgObj);
                    break;
            }
        }
    }

    /**
     * Displays the failed/retry state overlay for video messages.
     * Also restores the play icon and resets progress visual.
     *
     * @param msgObj the message that failed
     */
    @Override
    public void showFailed(MessageEntity msgObj) {
        // Runs after super, so the visible play icon, zero progress and im_msg_tip image are what
        // remain shown.
        super.showFailed(msgObj);
        playIcon.setVisibility(View.VISIBLE);
        progressView.setProgress(0.0);
        messageFailed.setImageResource(R.drawable.im_msg_tip);
    }
}
