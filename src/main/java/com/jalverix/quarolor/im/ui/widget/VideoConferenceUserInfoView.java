/*
 * Draws one participant tile with an avatar, a name, a mic icon, a video surface and a no-video
 * hint, in either a grid style or a single speaker style chosen by bindUser. bindUser looks the
 * participant up in VideoConferenceManager by vc id and fills in the avatar, the name with a host
 * or speaker suffix, and the mic state. It also hands this view to the manager when the tile shows
 * the local video user. A UserInfoClickListener built around this view handles taps, and the item
 * listener is stored through setOnVcClickListener and exposed through a static getter.
 */
package com.jalverix.quarolor.im.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.bean.TVideoConferencingUser;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.call.VideoConferenceManager;
import app.call.ui3.UserInfoClickListener;
import app.chat.export.ImageUtils;

public class VideoConferenceUserInfoView extends RelativeLayout {

    public View rootView;

    public ImageView avatarImage;
    public TextView nameText;
    public ImageView voiceIcon;
    /**
     * Not looked up in initViews; bindUser points it at the single or the grid voice icon, so
     * setUpMic and hideMicIcon need bindUser to have run first.
     */
    public ImageView micIcon;
    public TXCloudVideoView txVideo;
    public TextView noVideoHint;

    public ImageView singleVoiceIcon;
    public TextView singleNameText;

    public VideoConfereingView.OnItemClickListener onVcClickListener;

    public VideoConferenceUserInfoView(Context context) {
        super(context);
        initViews();
    }

    public VideoConferenceUserInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VideoConferenceUserInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_vc_jiugongge, this);
        avatarImage = findViewById(R.id.iv_avatar);
        nameText = findViewById(R.id.tv_name);
        voiceIcon = findViewById(R.id.iv_voice);
        txVideo = findViewById(R.id.tx_video);
        noVideoHint = findViewById(R.id.tv_notopen_video_hint);


        singleVoiceIcon = findViewById(R.id.iv_single_voice);
        singleNameText = findViewById(R.id.tv_single_name);
        rootView.setOnClickListener(new UserInfoClickListener(this));
    }

    public TXCloudVideoView getTxVideo() {
        return txVideo;
    }

    public static VideoConfereingView.OnItemClickListener getOnVcClickListener(VideoConferenceUserInfoView view) {
        return view.onVcClickListener;
    }

    public void setOnVcClickListener(VideoConfereingView.OnItemClickListener
                                             onVcClickListener) {
        this.onVcClickListener = onVcClickListener;
    }

    /**
     * Leaves the tile in place; only its video surface is destroyed.
     */
    public void releaseVideo() {
        if (txVideo != null) {
            txVideo.onDestroy();
        }
    }

    /**
     * Changes whichever voice icon bindUser last selected, not both.
     */
    public void setUpMic(boolean hasSound) {
        micIcon.setImageResource(
                hasSound ?
                        R.mipmap.vc_head_voice_open_icon
                        :
                        R.mipmap.vc_head_voice_close_icon
        );
    }

    /**
     * single shows the speaker-style name and voice views and hides the grid ones, or the reverse.
     * When the manager has no user for the id, only this visibility switch happens. An empty show
     * name first triggers getNotNullUser before the name is read. The self user gets the 主持
     * suffix; otherwise the speaker gets 主讲.
     */
    public void bindUser(String userId, boolean single) {
        micIcon = single ? singleVoiceIcon : voiceIcon;
        TextView nameText = single ? singleNameText : this.nameText;
        singleVoiceIcon.setVisibility(single ? VISIBLE : GONE);
        singleNameText.setVisibility(single ? VISIBLE : GONE);
        voiceIcon.setVisibility(single ? GONE : VISIBLE);
        this.nameText.setVisibility(single ? GONE : VISIBLE);
        TVideoConferencingUser user = VideoConferenceManager.getInstance().getUserByVcId(userId);
        if (user != null) {
            ImageUtils.loadImage(user.getUser().getAvatar(), avatarImage, R.mipmap.default_head);
            if (TextUtils.isEmpty(user.getUser().getShowName())) {
                user.getNotNullUser(user.getImid());
            }
            String showName = user.getUser().getShowName();
            if (user.getImid() == VideoConferenceManager.getInstance().getSelfImid()) {
                showName = String.format("%s(主持)", user.getUser().getShowName());
            } else if (user.getImid() == VideoConferenceManager.getInstance().getSpeakerId()) {
                showName = String.format("%s(主讲)", user.getUser().getShowName());
            }
            nameText.setText(showName);
            setUpMic(user.isHasSound());
            // Registers this tile with the manager when it shows the local video user.
            if (TextUtils.equals(VideoConferenceManager.getInstance().getSelfVideoUser().getUserVcId(), userId)) {
                VideoConferenceManager.getInstance().setUserInfoView(this);
            }
        }
    }

    public void hideMicIcon() {
        micIcon.setVisibility(GONE);
    }

    public void setNoVideoHintVisible(boolean visible) {
        noVideoHint.setVisibility(visible ? VISIBLE : GONE);
    }
}
