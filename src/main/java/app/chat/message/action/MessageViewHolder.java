/*
 * RecyclerView row holder for the chat list. Each bind method casts itemView to the render view
 * for one message kind, picks the user to show (the logged-in user for sent messages, otherwise a
 * UserCache lookup by sender id), lets the view draw the message and attaches listeners from this
 * package. Those listeners keep this holder and reach the adapter, menu filtering and the audio
 * route through it. The adapter must have created itemView as the view matching the bind method it
 * calls, since most casts are unchecked.
 */
package app.chat.message.action;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.AlertMessage;
import com.jalverix.quarolor.im.imservice.entity.AnnouncementMessage;
import com.jalverix.quarolor.im.imservice.entity.AudioMessage;
import com.jalverix.quarolor.im.imservice.entity.CallMessage;
import com.jalverix.quarolor.im.imservice.entity.CancelMessage;
import com.jalverix.quarolor.im.imservice.entity.CardMessage;
import com.jalverix.quarolor.im.imservice.entity.ConferenceMessage;
import com.jalverix.quarolor.im.imservice.entity.FileMessage;
import com.jalverix.quarolor.im.imservice.entity.ImageMessage;
import com.jalverix.quarolor.im.imservice.entity.MultiMessage;
import com.jalverix.quarolor.im.imservice.entity.NotifyMessage;
import com.jalverix.quarolor.im.imservice.entity.OAForwardMessage;
import com.jalverix.quarolor.im.imservice.entity.PositionMessage;
import com.jalverix.quarolor.im.imservice.entity.ReceiptMessage;
import com.jalverix.quarolor.im.imservice.entity.TextMessage;
import com.jalverix.quarolor.im.imservice.entity.VideoMessage;
import com.jalverix.quarolor.im.imservice.entity.WebPageUrlMessage;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import com.jalverix.quarolor.im.ui.helper.MessageHelper;
import com.jalverix.quarolor.im.ui.widget.message.AlertMsgRenderView;
import com.jalverix.quarolor.im.ui.widget.message.AnnouncementRenderView;
import com.jalverix.quarolor.im.ui.widget.message.AudioRenderView;
import com.jalverix.quarolor.im.ui.widget.message.CallGroupRenderView;
import com.jalverix.quarolor.im.ui.widget.message.CallRenderView;
import com.jalverix.quarolor.im.ui.widget.message.CancelRenderView;
import com.jalverix.quarolor.im.ui.widget.message.CardRenderView;
import com.jalverix.quarolor.im.ui.widget.message.ConferenceRenderView;
import com.jalverix.quarolor.im.ui.widget.message.FileRenderView;
import com.jalverix.quarolor.im.ui.widget.message.ImageRenderView;
import com.jalverix.quarolor.im.ui.widget.message.MultiRenderView;
import com.jalverix.quarolor.im.ui.widget.message.NotifyRenderView;
import com.jalverix.quarolor.im.ui.widget.message.OAForwardRenderView;
import com.jalverix.quarolor.im.ui.widget.message.PositionRenderView;
import com.jalverix.quarolor.im.ui.widget.message.SystemRenderView;
import com.jalverix.quarolor.im.ui.widget.message.TextRenderView;
import com.jalverix.quarolor.im.ui.widget.message.TimeRenderView;
import com.jalverix.quarolor.im.ui.widget.message.VideoRenderView;
import com.jalverix.quarolor.im.ui.widget.message.WebPageRenderView;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.util.text.StringUtils;
import app.audio.AudioPlayer;
import app.chat.adapter.MessageAdapter2;
import app.call.ui3.TopTipToast;
import app.chat.export.IntentNavigator;
import app.chat.export.TextFormatUtils;
import app.push.message.PushMessage2;
import app.mine.UserServiceManager;
import app.contact.db.UserCache;
import app.core.common.config.FeatureSwitch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds one chat row; the adapter calls one bind method per message kind, and a reused holder is
 * bound again for a new message, so listeners are replaced on each bind.
 */
public class MessageViewHolder extends RecyclerView.ViewHolder {

    /**
     * Public so every listener in this package can reach the context, login user, event listener
     * and menu actions through holder.adapter.
     */
    public MessageAdapter2 adapter;
    /**
     * Time in milliseconds of the last image preview that was let through; it starts at 0, so the
     * first tap passes.
     */
    public long lastClickTime;

    public MessageViewHolder(MessageAdapter2 adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    /** Accessors for the row listeners, which are handed the holder. */
    public static MessageAdapter2 getAdapter(MessageViewHolder holder) {
        return holder.adapter;
    }

    /**
     * Both static helpers forward to the varargs instance getMenuItems, passing the array as the
     * varargs list, so they return the same filtered list.
     */
    public static List<String> getMenuItems(MessageViewHolder holder, MessageEntity msg, String[] actions) {
        return holder.getMenuItems(msg, actions);
    }

    public static List<String> getMenuItemsOf(MessageViewHolder holder, MessageEntity msg, String[] actions) {
        return holder.getMenuItems(msg, actions);
    }

    public static void previewImageOf(MessageViewHolder holder, PushMessage2 msg, ImageView iv) {
        holder.previewImage(msg, iv);
    }

    /**
     * Recall is offered only when the global switch equals 1 and the message manager reports that
     * the message can still be taken back.
     */
    public final boolean canRecall(MessageEntity msg) {
        return FeatureSwitch.recallSwitch == 1
                && IMMessageManager.instance().canBeBack(msg);
    }

    /**
     * Varargs entry point used by the long-press listeners; the labels are wrapped as a list and
     * filtered by filterMenuItems.
     */
    public final List<String> getMenuItems(MessageEntity msg, String... actions) {
        return filterMenuItems(msg, Arrays.asList(actions));
    }

    public final List<String> filterMenuItems(MessageEntity msg, List<String> actions) {
        // Copied into an ArrayList because Arrays.asList gives a fixed-size list, on which the
        // remove and add calls below would throw UnsupportedOperationException; the caller's list
        // is left unchanged.
        List<String> items = new ArrayList<>(actions);
        if (!canRecall(msg)) {
            items.remove("g撤回");
        }
        // reply is offered right after favourite
        int favIdx = items.indexOf("d收藏");
        // The index comes from the filtered list, so reply lands right after favourite.
        if (favIdx >= 0 && msg.getStatus() == 3) {
            // Example: with forward, recall, delete, favourite and multi-select, a status-3
            // message that cannot be recalled loses recall, favIdx is 2, and reply goes in at
            // index 3. Without favourite in the actions, reply is never added.
            items.add(favIdx + 1, "c回复");
        }
        // Favourite is dropped when hidden globally or when the status is not 3. In the hidden
        // case reply stays, so the example above becomes forward, delete, reply, multi-select.
        if (FeatureSwitch.isFavoriteHidden() || msg.getStatus() != 3) {
            items.remove("d收藏");
        }
        return items;
    }


    public final void previewImage(PushMessage2 dc, ImageView iv) {
        // Nothing to show without a local path or a remote URL; the debounce time is not touched
        // in that case.
        if (TextUtils.isEmpty(dc.getPath()) && TextUtils.isEmpty(dc.getUrl())) {
            return;
        }
        // ignore taps that follow the previous one within 500 ms
        long now = System.currentTimeMillis();
        if ((now - lastClickTime) <= 500) {
            return;
        }
        // Updated only for accepted taps: taps at 0, 300 and 600 ms after the first let through
        // the first and the third, since 300 is within 500 of 0 and 600 is not.
        lastClickTime = now;
        ArrayList<PushMessage2> ImageMessageList = new ArrayList<>();

        // Gathers every PushMessage2 row of the adapter in list order, so the popup can page
        // through all of them; other item types are skipped.
        for (Object msg : adapter.getItems()) {
            if (msg instanceof PushMessage2) {
                ImageMessageList.add((PushMessage2) msg);
            }
        }

        int pos = 0;
        for (; pos < ImageMessageList.size(); pos++) {
            // A row matches when its message id is equal and, with && binding tighter than ||,
            // either the tapped message's non-empty URL equals the row's URL or its non-empty path
            // equals the row's path. Example: if the tapped image is the third image row, the loop
            // stops with pos 2.
            if (dc.getMsgId() == ImageMessageList.get(pos).getMsgId() && (
                    (!StringUtils.isEmpty(dc.getUrl())) && dc.getUrl().equals(ImageMessageList.get(pos).getUrl()) ||
                            (!StringUtils.isEmpty(dc.getPath())) && dc.getPath().equals(ImageMessageList.get(pos).getPath())

            )) {
                break;
            }
        }

        // If no row matched, pos ends equal to the list size and no popup opens; otherwise the
        // popup starts at the matched image.
        if (ImageMessageList.size() > 0 && pos < ImageMessageList.size()) {
            IntentNavigator.showMessagePopup(adapter.getContext(), iv, ImageMessageList, pos);
        }


    }

    /**
     * Called by AudioRouteListener. Any mode other than MODE_NORMAL counts as the communication
     * route and is switched back to MODE_NORMAL; MODE_NORMAL is switched to MODE_IN_COMMUNICATION.
     * A tip names the new route.
     */
    public final void toggleSpeaker() {
        Context mContext = adapter.getContext();
        AudioPlayer mPlayer = AudioPlayer.getInstance();
        int currentAudioMode = mPlayer.getAudioRoute(mContext);
        if (currentAudioMode == AudioManager.MODE_NORMAL) {
            mPlayer.setAudioRoute(AudioManager.MODE_IN_COMMUNICATION, mContext);
            TopTipToast.show(mContext,mContext.getText(R.string.audio_in_call),0);
        } else {
            mPlayer.setAudioRoute(AudioManager.MODE_NORMAL, mContext);
            TopTipToast.show(mContext,mContext.getText(R.string.audio_in_speeker),0);
        }

    }

    public void bindPlaceholder(int type) {

    }
    /**
     * Unchecked cast; the adapter must have created a TimeRenderView for time rows.
     */
    public void bindTime(Integer timeStamp) {
        TimeRenderView view = (TimeRenderView) itemView;
        view.setTime(timeStamp);
    }

    public void bindNotify(NotifyMessage notifyMessage) {
        NotifyRenderView msgView=(NotifyRenderView)itemView;
        // renderNotify draws the notice and returns the ids it collects, which go to queryFlags
        // together with a NotifyFinishCallback holding this holder, the view and the message.
        ArrayList<Integer> otherId=msgView.renderNotify(notifyMessage);
        UserServiceManager.getInstance().queryFlags(otherId, new NotifyFinishCallback(this,msgView,notifyMessage));
    }

    public void bindReceipt(ReceiptMessage receiptMessage) {
        try {
            // The receipt content is a JSON object whose content field is the text shown after the
            // time.
            JSONObject receiptObj = new JSONObject(receiptMessage.getContent());
            // A space follows the formatted update time when the receipt came from the logged-in
            // user; otherwise 对方 is put before the content.
            String text = TextFormatUtils.formatSessionTime(receiptMessage.getUpdated()) + (receiptMessage.getFromId() == adapter.getLoginUser().getImId() ? " " : " 对方") + receiptObj.optString("content");
            bindSystemContent(text);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including content that is not a JSON object, falls back to the fixed
            // 已成功接收文件 text so the row still gets a text.
            bindSystemContent("已成功接收文件");

        }
    }

    public void bindConferenceText(ConferenceMessage msg) {

        String tips = msg.getDisplayContent();
        // Group sessions run the text through replaceMainName with the sender id; single-session
        // text is shown as delivered.
        if (!msg.isSingleSession()) {
            tips = IMGroupManager.instance().replaceMainName(tips, "", msg.getToId(), new
                    int[]{msg.getFromId()});

        }
        bindSystemContent(tips);

    }
    public void bindSystemContent(String content) {
        View v = itemView;
        // Only a SystemRenderView is written; any other view is left as it was, without an
        // exception.
        if (v instanceof SystemRenderView) {
            ((SystemRenderView) v).setContent(content);
        }
    }


    public void bindCancel(CancelMessage msg) {
        CancelRenderView mView = (CancelRenderView) itemView;
        // The cancel view gets the ChatActivity when the adapter runs inside one, else null.
        if (adapter.getContext() instanceof ChatActivity) {
            mView.bind(msg, (ChatActivity) adapter.getContext());
        } else {
            mView.bind(msg, null);
        }

    }

    public void bindText(TextMessage msg, boolean send) {
        TextRenderView textView = (TextRenderView) itemView;
        // Sent messages show the logged-in user and received ones the sender found by fromId;
        // every bind method that takes send makes the same choice.
        UserEntity user = send ? IMLoginManager.instance().getLoginInfo() : UserCache.getInstance().findUserAnywhere(msg.getFromId());
        textView.findViewById(R.id.user_avatar).setOnLongClickListener(new RemindUserLongClickListener(MessageViewHolder.this, user));
        TextView contentView = textView.getMessageContent();
        textView.getMessageFailed().setOnClickListener(new TextDisplayClickListener(this, msg));
        contentView.setOnLongClickListener(new TextLongClickListener(this, textView, msg, contentView));
        textView.bind(msg, user, adapter.getContext());

        // Holders are reused, so the reply listener is set to null for own messages, in
        // multi-select mode, or when isReminderMew is false; otherwise a listener from an earlier
        // row would stay.
        if (send || adapter.isMultiSelectMode() || !TextMessage.isReminderMew(msg)) {
            textView.setReplyClickListener((View.OnClickListener) null);
        } else {
            // The reply listener is built from the adapter's reply listener and this message.
            View.OnClickListener rl = MessageHelper.createReplyListener(adapter.getReplyListener(), msg);
            textView.setReplyClickListener(rl);
        }


    }

    public void bindImage(ImageMessage msg, boolean send) {
        ImageRenderView mView = (ImageRenderView) itemView;
        UserEntity user = send ? IMLoginManager.instance().getLoginInfo() : UserCache.getInstance().findUserAnywhere(msg.getFromId());
        mView.bind(msg, user, adapter.getContext());
        mView.findViewById(R.id.user_avatar).setOnLongClickListener(new RemindUserLongClickSimple(this, user));
        mView.setImageLoadListener(new ImageLoadStatusListener(this,msg));
        View layout = mView.getMessageLayout();
        ImageView photoView = mView.getMessageImage();
        // A tap on the bubble goes to ImageClickListener with the photo view, a long press to
        // ImageLongClickListener, and a tap on the failed indicator to ImageDisplayClickListener.
        layout.setOnClickListener(new ImageClickListener(this,msg, photoView));
        layout.setOnLongClickListener(new ImageLongClickListener(this,msg, layout));
        mView.getMessageFailed().setOnClickListener(new ImageDisplayClickListener(this,msg));

    }


    public void bindAudio(AudioMessage msg, boolean send) {
        AudioRenderView audioView = (AudioRenderView) itemView;
        UserEntity user = send ? IMLoginManager.instance().getLoginInfo() : UserCache.getInstance().findUserAnywhere(msg.getFromId());
        String url = msg.getAudioPath();
        audioView.findViewById(R.id.user_avatar).setOnLongClickListener(new AudioAvatarLongClickListener(this,user));
        View layout = audioView.getMessageLayout();

        // The route menu needs an audio file; without a path the long-press listener is cleared,
        // so a reused layout does not keep one from an earlier message.
        if (!TextUtils.isEmpty(url)) {
            layout.setOnLongClickListener(new AudioLongClickListener(this,msg, layout));
        } else {
            layout.setOnLongClickListener(null);
        }
        audioView.getMessageFailed().setOnClickListener(new AudioClickListener(this,msg));
        // Playback reports through AudioPlaybackListener, which stores the read status in the
        // database.
        audioView.setBtnImageListener(new AudioPlaybackListener(this,msg));

        audioView.bind(msg, user, adapter.getContext());

    }

    public void bindFile(FileMessage msg, boolean send) {
        FileRenderView fileView = (FileRenderView) itemView;
        UserEntity user = send ? IMLoginManager.instance().getLoginInfo() : UserCache.getInstance().findUserAnywhere(msg.getFromId());
        fileView.bind(msg, user, adapter.getContext());
        fileView.findViewById(R.id.user_avatar).setOnLongClickListener(new FileAvatarLongClickListener(this,user));
        fileView.getMessageFailed().setOnClickListener(new FileClickListener(this,msg));
        RelativeLayout layout = fileView.findViewById(R.id.message_layout);
        // The file bubble is looked up by id, and the long-press menu is anchored at it.
        layout.setOnLongClickListener(new FileLongClickListener(this,msg, layout));



    }

    public void bindCard(CardMessage cardMessage, boolean send) {
        CardRenderView cardView = (CardRenderView) itemView;
        UserEntity fromUser = send ? IMLoginManager.instance().getLoginInfo() : UserCache.getInstance().findUserAnywhere(cardMessage.getFromId());
        cardView.bind(cardMessage, fromUser, adapter.getContext());
        cardView.findViewById(R.id.user_avatar).setOnLongClickListener(new UserRemindLongClickListener(MessageViewHolder.this, fromUser));
        cardView.getMessageFailed().setOnClickListener(new CardClickListener(this,cardMessage));
        RelativeLayout rl = cardView.findViewById(R.id.message_layout);
        rl.setOnLongClickListener(new CardLongClickListener(this,cardMessage, rl));


    }

    public void bindVideo(VideoMessage msg, boolean send) {
        VideoRenderView videoView = (VideoRenderView) itemView;
        UserEntity user = send ? IMLoginManager.instance().getLoginInfo() : UserCache.getInstance().findUserAnywhere(msg.getFromId());
        videoView.bind(msg, user, adapter.getContext());
        videoView.findViewById(R.id.user_avatar).setOnLongClickListener(new UserRemindLongClickListenerTwo(MessageViewHolder.this, user));
        videoView.getMessageFailed().setOnClickListener(new VideoClickListener(this,msg));
        RelativeLayout layout = videoView.findViewById(R.id.message_layout);
        ImageView imageView = videoView.findViewById(R.id.message_image);
        // A tap previews the video using the thumbnail view; a long press opens the video menu.
        layout.setOnClickListener(new VideoPreviewClickListener(this,msg, imageView));
        layout.setOnLongClickListener(new VideoLongClickListener(this,msg, layout));

    }

    public void bindPosition(PositionMessage msg, boolean send) {
        PositionRenderView positionView = (PositionRenderView) itemView;
        UserEntity user = send ? IMLoginManager.instance().getLoginInfo() : UserCache.getInstance().findUserAnywhere(msg.getFromId());

        positionView.bind(msg, user, adapter.getContext());
        positionView.findViewById(R.id.user_avatar).setOnLongClickListener(new UserRemindLongClickListenerThree(this,user));
        positionView.getMessageFailed().setOnClickListener(new PositionClickListener(this,msg));
        RelativeLayout rl = positionView.findViewById(R.id.message_layout);

        rl.setOnLongClickListener(new PositionLongClickListener(this,msg, rl));

    }

    public void bindOAForward(OAForwardMessage msg, boolean send) {
        OAForwardRenderView oaForwardRenderView = (OAForwardRenderView) itemView;
        UserEntity user = send ? IMLoginManager.instance().getLoginInfo() : UserCache.getInstance().findUserAnywhere(msg.getFromId());

        oaForwardRenderView.bind(msg, user, adapter.getContext());
        oaForwardRenderView.findViewById(R.id.user_avatar).setOnLongClickListener(new UserRemindLongClickListenerFour(this,user));
        oaForwardRenderView.getMessageFailed().setOnClickListener(new ForwardClickListener(this,msg));
        RelativeLayout rl = oaForwardRenderView.findViewById(R.id.message_layout);

        rl.setOnLongClickListener(new ForwardLongClickListener(this,msg, rl));

    }


    public void bindWebPage(WebPageUrlMessage msg, boolean send) {

        WebPageRenderView webPageRenderView = (WebPageRenderView) itemView;
        UserEntity user = send ? IMLoginManager.instance().getLoginInfo() : UserCache.getInstance().findUserAnywhere(msg.getFromId());

        webPageRenderView.bind(msg, user, adapter.getContext());
        webPageRenderView.findViewById(R.id.user_avatar).setOnLongClickListener(new RemindUserLongClickPlain(this,user));
        webPageRenderView.getMessageFailed().setOnClickListener(new WebPageClickListener(this,msg));
        RelativeLayout rl = (RelativeLayout) webPageRenderView.findViewById(R.id.message_layout);

        // The web-page menu listener also receives the whole render view, unlike the other menu
        // listeners here.
        rl.setOnLongClickListener(new WebPageLongClickListener(this,msg, rl, webPageRenderView));

    }

    public void bindAnnouncement(AnnouncementMessage msg, boolean send) {
        AnnouncementRenderView announcementRenderView = (AnnouncementRenderView) itemView;
        UserEntity user = send ? IMLoginManager.instance().getLoginInfo() : UserCache.getInstance().findUserAnywhere(msg.getFromId());

        announcementRenderView.bind(msg, user, adapter.getContext());
        announcementRenderView.findViewById(R.id.user_avatar).setOnLongClickListener(new RemindUserLongClickNoCheck(this,user));

        RelativeLayout rl = (RelativeLayout) announcementRenderView.findViewById(R.id.message_layout);

        // Announcement rows get no failed-indicator click listener, only the avatar and bubble
        // long presses.
        rl.setOnLongClickListener(new AnnouncementLongClickListener(this,msg, rl));

    }

    public void bindCall(CallMessage msg, boolean send) {
        CallRenderView callRenderView = (CallRenderView) itemView;
        UserEntity user = send ? IMLoginManager.instance().getLoginInfo() : UserCache.getInstance().findUserAnywhere(msg.getFromId());
        callRenderView.findViewById(R.id.user_avatar).setOnLongClickListener(new RemindUserLongClickGuarded(this,user));
        // Call rows attach only the avatar long press before the view draws the message.
        callRenderView.bind(msg, user, adapter.getContext());

    }

    public void bindCallGroup(CallMessage msg) {
        CallGroupRenderView callRenderView = (CallGroupRenderView) itemView;
        String summary = "";
        // The summary is the content field of the JSON content, with the main name replaced for
        // this group and sender. Any exception, including a parse error, leaves an empty summary,
        // so the view shows empty text.
        try {
            JSONObject json = new JSONObject(msg.getContent());
            summary = json.optString("content");
            summary = IMGroupManager.instance().replaceMainName(summary, "", msg.getToId(), new int[]{msg.getFromId()});
        } catch (Exception e) {
            summary = "";
        }
        callRenderView.setText(summary);
    }

    public void bindMulti(MultiMessage msg, boolean send) {
        MultiRenderView multiRenderView = (MultiRenderView) itemView;
        UserEntity user = send ? IMLoginManager.instance().getLoginInfo() : UserCache.getInstance().findUserAnywhere(msg.getFromId());
        multiRenderView.findViewById(R.id.user_avatar).setOnLongClickListener(new RemindUserLongClickGuardedAlt(this,user));
        multiRenderView.getMessageFailed().setOnClickListener(new MultiMessageClickListener(this,msg));
        multiRenderView.bind(msg, user, adapter.getContext());

        RelativeLayout rl = (RelativeLayout) multiRenderView.findViewById(R.id.message_layout);
        // A tap on the bubble goes to MultiMessageStatusClickListener and a long press to the
        // multi-message menu.
        rl.setOnClickListener(new MultiMessageStatusClickListener(this,msg));
        rl.setOnLongClickListener(new MultiLongClickListener(this,msg, rl));
    }


    /**
     * Conference rows are drawn with the resolved user and get no listeners.
     */
    public void bindConference(ConferenceMessage msg, boolean send) {
        ConferenceRenderView mView = (ConferenceRenderView) itemView;
        UserEntity user = send ? IMLoginManager.instance().getLoginInfo() : UserCache.getInstance().findUserAnywhere(msg.getFromId());
        mView.bind(msg, user, adapter.getContext());

    }

    public void bindAlert(AlertMessage msg, boolean send) {

        View v = itemView;
        // As in bindSystemContent, only an AlertMsgRenderView is updated; send is not used.
        if (v instanceof AlertMsgRenderView) {
            ((AlertMsgRenderView) v).setAlertMessage(msg.getAlertMessage());
        }
    }

}
