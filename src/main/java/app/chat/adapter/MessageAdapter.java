/*
 * Backs a RecyclerView chat list whose single items list mixes Integer timestamps, shown as time
 * headers, with message entities. addItem and addItems append messages, put a time header first
 * and wherever the gap from the previous message is exceeded, and flatten mix messages into their
 * sub-messages. getItemViewType maps each entry to a MessageType ordinal from its display type and
 * whether its sender is the logged-in user. onCreateViewHolder builds the matching render view,
 * and onBindViewHolder sends each row to one of the holder's bind methods. Those methods attach
 * listener objects that reach back into the adapter through the static accessors to copy text,
 * open previews, recall, resend or switch the audio route.
 */
package app.chat.adapter;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.AudioMessage;
import com.jalverix.quarolor.im.imservice.entity.CancelMessage;
import com.jalverix.quarolor.im.imservice.entity.CsVideoMessage;
import com.jalverix.quarolor.im.imservice.entity.FileMessage;
import com.jalverix.quarolor.im.imservice.entity.ImageMessage;
import com.jalverix.quarolor.im.imservice.entity.MixMessage;
import com.jalverix.quarolor.im.imservice.entity.ReceiptMessage;
import com.jalverix.quarolor.im.imservice.entity.SystemMessage;
import com.jalverix.quarolor.im.imservice.entity.TextContent;
import com.jalverix.quarolor.im.imservice.entity.TextMessage;
import com.jalverix.quarolor.im.imservice.entity.VideoMessage;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.model.Security;
import com.jalverix.quarolor.im.ui.activity.CsChatActivity;
import com.jalverix.quarolor.im.ui.widget.message.AudioRenderView;
import com.jalverix.quarolor.im.ui.widget.message.CancelRenderView;
import com.jalverix.quarolor.im.ui.widget.message.CsVideoRenderView;
import com.jalverix.quarolor.im.ui.widget.message.FileRenderView;
import com.jalverix.quarolor.im.ui.widget.message.ImageRenderView;
import com.jalverix.quarolor.im.ui.widget.message.SystemRenderView;
import com.jalverix.quarolor.im.ui.widget.message.TextRenderView;
import com.jalverix.quarolor.im.ui.widget.message.TimeRenderView;
import com.jalverix.quarolor.im.ui.widget.message.VideoRenderView;
import com.google.gson.Gson;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.home.popup.CustomDialog;
import app.push.message.PushMessage2;
import app.audio.AudioPlayer;
import app.call.ui3.ImMorePopup;
import app.call.ui3.TopTipToast;
import im.ui.message.listener.MessageType;
import app.chat.export.IntentNavigator;
import app.chat.export.TextFormatUtils;
import logging.Logger;
import app.util.text.StringUtils;
import app.contact.db.UserCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天消息列表
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {
    /**
     * Each entry is either an Integer timestamp (a time header) or a MessageEntity, and every
     * reader tells them apart with instanceof. An entry of any other type leaves getItemViewType
     * with a null type, so it returns -1 and the row gets a blank View.
     */
    public ArrayList<Object> items = new ArrayList<Object>();
    public Context context;

    public ImMorePopup helper;
    /**
     * Read once in the constructor. getItemViewType and bindReceiptMessage compare sender ids
     * against its IM id, so a later login change has no effect unless this field is reassigned.
     */
    public UserEntity loginUser;
    public Logger logger = Logger.getLogger(MessageAdapter2.class);

    /**
     * If getLoginInfo returns null here, every message row throws when getItemViewType reads the
     * IM id. The catch turns that into -1, while time headers still resolve because they never
     * touch loginUser.
     */
    public MessageAdapter(Context context) {
        this.context = context;
        helper = new ImMorePopup(context);
        loginUser = IMLoginManager.instance().getLoginInfo();
    }

    /**
     * Starts true and is read or changed here only through isActive and setActive, which the row
     * listeners call.
     */
    public boolean active = true;

    /** Accessors for the row listeners, which are handed the holder. */
    public static Context getContext(MessageAdapter adapter) {
        return adapter.context;
    }

    public static ArrayList<Object> getItems(MessageAdapter adapter) {
        return adapter.items;
    }

    public static Logger getLogger(MessageAdapter adapter) {
        return adapter.logger;
    }

    public static boolean isActive(MessageAdapter adapter) {
        return adapter.active;
    }

    public static void setActive(MessageAdapter adapter, boolean active) {
        adapter.active = active;
    }

    public static void copyToClipboardFor(MessageAdapter adapter, String message) {
        adapter.copyToClipboard(message);
    }

    public static void openImagePreviewFor(MessageAdapter adapter, PushMessage2 message, ImageView view) {
        adapter.openImagePreview(message, view);
    }

    public static void recallMessageFor(MessageAdapter adapter, MessageEntity message, int displayType) {
        adapter.recallMessage(message, displayType);
    }

    /**
     * The arguments are taken as (displayType, message, position) and passed on as (position,
     * message, displayType), so callers must follow this signature rather than the instance
     * method's.
     */
    public static void showResendDialogFor(MessageAdapter adapter, int displayType, MessageEntity message, int position) {
        adapter.showResendDialog(position, message, displayType);
    }

    public static void toggleSpeakerFor(MessageAdapter adapter) {
        adapter.toggleSpeaker();
    }

    /**
     * Replaces every top-level MessageEntity with the same msgId, not just the first. Sub-messages
     * of a mix were added as separate entries, so they can match too. No notify call is made, so
     * the screen changes only on a later notify or rebind.
     */
    public void replaceItem(MessageEntity messageEntity) {
        for (int i = 0; i < items.size(); i++) {
            Object object = items.get(i);
            if (object instanceof MessageEntity && ((MessageEntity) object).getMsgId() == messageEntity.getMsgId()) {
                items.set(i, messageEntity);
            }
        }
    }

    /**
     * Each bind method reads its entry by position and checks the render view's class before
     * casting. A recycled view of the wrong kind is therefore left untouched instead of throwing.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        /**
         * Gives the listener objects, which receive the holder, a way back to the outer adapter.
         */
        public final MessageAdapter adapter = MessageAdapter.this;

        public MessageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public final void bindTextMessage(final int position, boolean mine) {
            if (itemView instanceof TextRenderView) {
                TextRenderView textRenderView = (TextRenderView) itemView;
                final TextMessage messageEntity = (TextMessage) items.get(position);
                // For your own messages the sender is the current login info. Otherwise it is
                // looked up in the user cache with fromId turned into a string.
                UserEntity entity = mine ? IMLoginManager.instance().getLoginInfo() : UserCache.getInstance().findUserByIdText(messageEntity.getFromId() + "");
                TextView messaeContent = textRenderView.getMessageContent();
                ImageView messageFaild = textRenderView.getMessageFailed();
                // The failed-send icon's listener gets the position, and the content's long-press
                // listener gets the TextView. All listeners are set before bind, so each rebind
                // replaces those from the earlier message.
                messageFaild.setOnClickListener(new TextClickListener(this, messageEntity, position));
                messaeContent.setOnTouchListener(new ChatTouchListener(this));
                messaeContent.setOnLongClickListener(new TextLongClickListener(this, messageEntity, messaeContent));
                textRenderView.bind(messageEntity, entity, context);
                if (!mine) {
                    ImageView portrait = textRenderView.getPortrait();
                    // Runs after bind, so this fixed avatar overrides whatever portrait bind set
                    // for the other party.
                    portrait.setImageResource(R.mipmap.cs_avatar);
                }
            }
        }

        /**
         * Unlike the other sided bind methods, this one leaves the portrait as bind sets it. Its
         * layout and image views are found by id rather than through getters.
         */
        public final void bindVideoMessage(final int position, boolean mine) {
            if (itemView instanceof VideoRenderView) {
                VideoRenderView videoRenderView = (VideoRenderView) itemView;
                final VideoMessage messageEntity = (VideoMessage) items.get(position);
                UserEntity entity = mine ? IMLoginManager.instance().getLoginInfo() : UserCache.getInstance().findUserByIdText(messageEntity.getFromId() + "");
                videoRenderView.bind(messageEntity, entity, context);
                ImageView messageFailed = videoRenderView.getMessageFailed();
                messageFailed.setOnClickListener(new VideoClickListener(this, messageEntity, position));
                RelativeLayout messageLayout = (RelativeLayout) videoRenderView.findViewById(R.id.message_layout);
                ImageView messageImage = (ImageView) videoRenderView.findViewById(R.id.message_image);
                messageLayout.setOnClickListener(new VideoImageClickListener(this, messageEntity, messageImage));
                messageLayout.setOnLongClickListener(new VideoLongClickListener(this, messageEntity, messageLayout));
            }
        }


        /**
         * The cancel view takes the CancelMessage as is, with no sender lookup and no listeners.
         */
        public final void bindCancelMessage(final int position) {
            if (itemView instanceof CancelRenderView) {
                final CancelRenderView cancelRenderView = (CancelRenderView) itemView;
                cancelRenderView.setCsCancel((CancelMessage) items.get(position));
            }
        }

        /**
         * The message content must be a JSON object, and its "content" value follows the formatted
         * update time. Your own receipts get a single space before it; the other side's get a
         * space plus a fixed prefix.
         */
        public final void bindReceiptMessage(final int position) {
            if (itemView instanceof SystemRenderView) {
                SystemRenderView systemRenderView = (SystemRenderView) itemView;
                ReceiptMessage messageEntity = (ReceiptMessage) items.get(position);
                try {
                    JSONObject jsonObject = new JSONObject(messageEntity.getContent());
                    // optString yields an empty string when the key is missing. For example,
                    // {"content":"X"} from yourself renders as the formatted time, a space, then
                    // X.
                    systemRenderView.setContent(TextFormatUtils.formatSessionTime(messageEntity.getUpdated()) + (messageEntity.getFromId() == loginUser.getImId() ? " " : " 对方") + jsonObject.optString("content"));
                } catch (Exception e) {
                    e.printStackTrace();
                    systemRenderView.setContent("已成功接收文件");
                }

            }
        }

        /**
         * Shows the system message content unchanged, with no sender lookup.
         */
        public final void bindSystemMessage(int position) {
            if (itemView instanceof SystemRenderView) {
                SystemRenderView systemRenderView = (SystemRenderView) itemView;
                systemRenderView.setContent(((SystemMessage) items.get(position)).getContent());
            }
        }

        public final void bindTimeMessage(int position) {
            if (itemView instanceof TimeRenderView) {
                TimeRenderView timeRenderView = (TimeRenderView) itemView;
                // The Integer is the created value that addItem or addItems stored as the header.
                timeRenderView.setTime((Integer) items.get(position));
            }
        }


        /**
         * The long-press menu is attached only when the audio has a local path. Otherwise any
         * listener from an earlier binding is cleared.
         */
        public final void bindAudioMessage(final int position, boolean mine) {
            if (itemView instanceof AudioRenderView) {
                AudioRenderView audioRenderView = (AudioRenderView) itemView;
                final AudioMessage messageEntity = (AudioMessage) items.get(position);
                UserEntity entity = mine ? IMLoginManager.instance().getLoginInfo() : UserCache.getInstance().findUserByIdText(messageEntity.getFromId() + "");

                String path = messageEntity.getAudioPath();
                View messageLayout = audioRenderView.getMessageLayout();
                if (!TextUtils.isEmpty(path)) {
                    messageLayout.setOnLongClickListener(new AudioLongClickListener(this, messageEntity, messageLayout));
                } else {
                    messageLayout.setOnLongClickListener(null);
                }
                // The failed icon gets a position-aware listener, and the play button gets
                // DetailMessage. Both are attached before bind, just as in the text row.
                ImageView messageFailed = audioRenderView.getMessageFailed();
                messageFailed.setOnClickListener(new AudioClickListener(this, messageEntity, position));
                audioRenderView.setBtnImageListener(new DetailMessage(this, messageEntity));
                audioRenderView.bind(messageEntity, entity, context);
                if (!mine) {
                    ImageView portrait = audioRenderView.getPortrait();
                    portrait.setImageResource(R.mipmap.cs_avatar);
                }
            }
        }

        /**
         * File rows get no click or long-press listeners here; only the content and, for the other
         * side, the fixed avatar are set.
         */
        public final void bindFileMessage(final int position, boolean mine) {
            if (itemView instanceof FileRenderView) {
                FileRenderView fileRenderView = (FileRenderView) itemView;
                final FileMessage messageEntity = (FileMessage) items.get(position);
                UserEntity entity = mine ? IMLoginManager.instance().getLoginInfo() : UserCache.getInstance().findUserByIdText(messageEntity.getFromId() + "");
                fileRenderView.bind(messageEntity, entity, context);
                if (!mine) {
                    ImageView portrait = fileRenderView.getPortrait();
                    portrait.setImageResource(R.mipmap.cs_avatar);
                }
            }
        }

        public final void bindImageMessage(final int position, boolean mine) {
            if (itemView instanceof ImageRenderView) {
                ImageRenderView imageRenderView = (ImageRenderView) itemView;
                final ImageMessage messageEntity = (ImageMessage) items.get(position);
                UserEntity entity = mine ? IMLoginManager.instance().getLoginInfo() : UserCache.getInstance().findUserByIdText(messageEntity.getFromId() + "");
                imageRenderView.bind(messageEntity, entity, context);
                // Image rows also get a load callback, set right after bind. The click and
                // long-press listeners sit on the whole layout, while the preview listener keeps
                // the inner ImageView.
                imageRenderView.setImageLoadListener(new ImageSaveCallback(this, messageEntity));

                View messageLayout = imageRenderView.getMessageLayout();
                ImageView messageImage = imageRenderView.getMessageImage();
                messageLayout.setOnClickListener(new ImageClickListener(this, messageEntity, messageImage));
                messageLayout.setOnLongClickListener(new ImageLongClickListener(this, messageEntity, messageLayout));

                ImageView messageFailed = imageRenderView.getMessageFailed();
                messageFailed.setOnClickListener(new ImagePositionClickListener(this, messageEntity, position));

                if (!mine) {
                    ImageView portrait = imageRenderView.getPortrait();
                    portrait.setImageResource(R.mipmap.cs_avatar);
                }
            }
        }

        /**
         * Only bind and the avatar override run here; no listeners are attached to these rows.
         */
        public final void bindCsVideoMessage(int position, boolean mine) {
            if (itemView instanceof CsVideoRenderView) {
                CsVideoRenderView textRenderView = (CsVideoRenderView) itemView;
                final CsVideoMessage messageEntity = (CsVideoMessage) items.get(position);
                UserEntity entity = mine ? IMLoginManager.instance().getLoginInfo() : UserCache.getInstance().findUserByIdText(messageEntity.getFromId() + "");
                textRenderView.bind(messageEntity, entity, context);
                if (!mine) {
                    ImageView portrait = textRenderView.getPortrait();
                    portrait.setImageResource(R.mipmap.cs_avatar);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty or null list reports zero rows, and addItem and addItems use this count to spot
        // the first message.
        return items == null ? 0 : items.size();
    }

    /**
     * For example, an Integer gives the time-title ordinal. A displayType 3 message from yourself
     * gives MINE_AUDIO, and from the other side OTHER_AUDIO. System, cancel and receipt types are
     * not split by side.
     */
    @Override
    public int getItemViewType(int position) {
        // stays null for unsupported display types; ordinal() then throws and -1 is returned
        MessageType messageType = null;
        try {
            Object entity = items.get(position);
            if (entity instanceof Integer) {
                messageType = MessageType.MESSAGE_TYPE_TIME_TITLE;
            } else if (entity instanceof MessageEntity) {
                MessageEntity message = (MessageEntity) entity;
                // A row is "mine" only when its fromId equals the IM id captured in loginUser.
                boolean isRight = message.getFromId() == loginUser.getImId();
                int displayType = message.getDisplayType();

                // Display types not listed here leave messageType null, which the existing comment
                // covers.
                switch (displayType) {
                    case 1:
                        // addItem and addItems clear this flag for type 1 before storing, so text
                        // messages added through them take the text types.
                        if (message.isGIfEmo()) {
                            messageType = isRight ? MessageType.MESSAGE_TYPE_MINE_GIF : MessageType.MESSAGE_TYPE_OTHER_GIF;
                        } else {
                            messageType = isRight ? MessageType.MESSAGE_TYPE_MINE_TEXT : MessageType.MESSAGE_TYPE_OTHER_TEXT;
                        }
                        break;
                    case 2:
                        messageType = isRight ? MessageType.MESSAGE_TYPE_MINE_IMAGE : MessageType.MESSAGE_TYPE_OTHER_IMAGE;
                        break;
                    case 6:
                        messageType = isRight ? MessageType.MESSAGE_TYPE_MINE_FILE : MessageType.MESSAGE_TYPE_OTHER_FILE;
                        break;
                    // addItem and addItems flatten type 4 into sub-messages, so a mix entry
                    // reaching this point is logged and shown with the file layout.
                    case 4:
                        logger.error("混合的消息类型%s", message);
                        messageType = isRight ? MessageType.MESSAGE_TYPE_MINE_FILE : MessageType.MESSAGE_TYPE_OTHER_FILE;
                        break;
                    case 3:
                        messageType = isRight ? MessageType.MESSAGE_TYPE_MINE_AUDIO : MessageType.MESSAGE_TYPE_OTHER_AUDIO;
                        break;
                    case 12:
                        messageType = MessageType.MESSAGE_TYPE_SYSTEM;
                        break;
                    case 16:
                        messageType = isRight ? MessageType.MESSAGE_TYPE_MINE_VIDEO : MessageType.MESSAGE_TYPE_OTHER_VIDEO;
                        break;
                    case 26:
                        messageType = isRight ? MessageType.MESSAGE_TYPE_MINE_CS_VIDEO : MessageType.MESSAGE_TYPE_OTHER_CS_VIDEO;
                        break;
                    case 10:
                        messageType = MessageType.MESSAGE_TYPE_CANCEL;
                        break;
                    case 15:
                        messageType = MessageType.MESSAGE_TYPE_RECEIPT;
                        break;
                }
            }
            return messageType.ordinal();
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        return -1;
    }


    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A bare View is the fallback, so a holder is always returned even when the type is
        // unknown or creation throws.
        View view = new View(context);
        try {
            // A viewType of -1 from getItemViewType makes this index throw. The catch logs it and
            // the bare View is used.
            MessageType messageType = MessageType.values()[viewType];
            switch (messageType) {
                case MESSAGE_TYPE_TIME_TITLE:
                    view = TimeRenderView.create(context, parent);
                    break;
                case MESSAGE_TYPE_MINE_TEXT:
                    view = TextRenderView.create(context, parent, true);
                    break;
                case MESSAGE_TYPE_OTHER_TEXT:
                    view = TextRenderView.create(context, parent, false);
                    break;
                case MESSAGE_TYPE_MINE_AUDIO:
                    view = AudioRenderView.create(context, parent, true);
                    break;
                case MESSAGE_TYPE_OTHER_AUDIO:
                    view = AudioRenderView.create(context, parent, false);
                    break;
                case MESSAGE_TYPE_MINE_IMAGE:
                    view = ImageRenderView.create(context, parent, true);
                    break;
                case MESSAGE_TYPE_OTHER_IMAGE:
                    view = ImageRenderView.create(context, parent, false);
                    break;
                case MESSAGE_TYPE_MINE_FILE:
                    view = FileRenderView.create(context, parent, true);
                    break;
                case MESSAGE_TYPE_OTHER_FILE:
                    view = FileRenderView.create(context, parent, false);
                    break;
                case MESSAGE_TYPE_MINE_VIDEO:
                    view = VideoRenderView.create(context, parent, true);
                    break;
                case MESSAGE_TYPE_OTHER_VIDEO:
                    view = VideoRenderView.create(context, parent, false);
                    break;
                case MESSAGE_TYPE_SYSTEM:
                    view = SystemRenderView.create(context, parent);
                    break;
                case MESSAGE_TYPE_CANCEL:
                    view = CancelRenderView.create(context, parent);
                    break;
                // Receipts share SystemRenderView with system messages; bindReceiptMessage fills
                // it with its own formatted text.
                case MESSAGE_TYPE_RECEIPT:
                    view = SystemRenderView.create(context, parent);
                    break;
                case MESSAGE_TYPE_MINE_CS_VIDEO:
                    view = CsVideoRenderView.create(context, parent, true);
                    break;
                case MESSAGE_TYPE_OTHER_CS_VIDEO:
                    view = CsVideoRenderView.create(context, parent, false);
                    break;
                // The GIF types have no case here, so they keep the bare View.
                default:
                    break;
            }
        } catch (Exception e) {
            logger.error("chat#%s", e);
            e.printStackTrace();
        }
        return new MessageViewHolder(view);
    }


    /**
     * Skips ignored messages and clears the GIF flag on type 1. It then adds a time header where
     * needed and appends either the message or a mix message's sub-messages. A single range-insert
     * notification covers everything added.
     */
    public void addItems(List<MessageEntity> messageList) {
        int oldSize = items.size();
        for (MessageEntity mlist : messageList) {
            if (mlist.isIgnore()) {
                continue;
            }

            int displayType = mlist.getDisplayType();
            if (displayType == 1) {
                mlist.setGIfEmo(false);
            }

            int showTime = mlist.getCreated();
            // a time title goes before the message when the gap to the previous message is large enough
            if (getItemCount() > 0) {
                // A header is considered only when the last entry is a message. If it is already a
                // header, no second one is added. For example, on an empty list one text message
                // produces [created, message] and the notification covers (0, 2).
                Object object = items.get(getItemCount() - 1);
                if (object instanceof MessageEntity) {
                    if (TextFormatUtils.isTimeGapExceeded(((MessageEntity) object).getCreated(), showTime)) {
                        items.add(showTime);
                    }
                }
            } else {
                // The very first entry is always a time header, whatever the gap.
                items.add(mlist.getCreated());
            }

            // a mix message is expanded into its sub-messages
            if (displayType == 4) {
                // The cast assumes every displayType 4 entity is a MixMessage. The mix's own
                // created time decides the header, but only its sub-messages are stored.
                MixMessage  mixMessage = (MixMessage) mlist;
                List<MessageEntity> msgs = mixMessage.getMsgList();
                for (MessageEntity sub : msgs) {
                    if (sub.getDisplayType() == 1) {
                        sub.setGIfEmo(false);
                    }
                }
                items.addAll(msgs);
            } else {
                items.add(mlist);
            }
        }
        // When every message was ignored, nothing changes and no notification is sent.
        if (oldSize != items.size()) {
            notifyItemRangeInserted(oldSize, items.size() - oldSize);
        }
    }


    /**
     * Same header and flattening rules as addItems for one message, but it ends with
     * notifyDataSetChanged, which rebinds every row instead of reporting one inserted range.
     */
    public void addItem(MessageEntity chatBean) {
        if (chatBean.isIgnore()) {
            return;
        }
        int oldSize = items.size();
        int displayType = chatBean.getDisplayType();
        if (displayType == 1) {
            chatBean.setGIfEmo(false);
        }
        int showTime = chatBean.getCreated();
        if (getItemCount() > 0) {
            Object object = items.get(getItemCount() - 1);
            if (object instanceof MessageEntity) {
                if (TextFormatUtils.isTimeGapExceeded(((MessageEntity) object).getCreated(), showTime)) {
                    items.add(showTime);
                }
            }
        } else {
            items.add(chatBean.getCreated());
        }
        if (displayType == 4) {
            MixMessage  mixMessage = (MixMessage) chatBean;
            List<MessageEntity> msgs = mixMessage.getMsgList();
            for (MessageEntity sub : msgs) {
                if (sub.getDisplayType() == 1) {
                    sub.setGIfEmo(false);
                }
            }
            items.addAll(msgs);
        } else {
            items.add(chatBean);
        }
        logger.debug("#messageAdapter#addItem");
        notifyDataSetChanged();
    }

    public void addItemLater(final MessageEntity chatBean) {
        // The no-argument Handler uses the calling thread's Looper and fails on a thread without
        // one. The task runs on a later turn of that Looper, not during this call.
        new Handler().post(new MessageUpdateTask(this, chatBean));
    }

    public void clear() {
        // Time headers are removed along with the messages.
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        try {
            // The type is recomputed for each position rather than read from the holder. A -1 type
            // makes values() throw, and the catch logs it and leaves the row unbound.
            int itemViewType = getItemViewType(position);
            switch (MessageType.values()[itemViewType]) {
                case MESSAGE_TYPE_TIME_TITLE:
                    holder.bindTimeMessage(position);
                    break;
                case MESSAGE_TYPE_MINE_AUDIO:
                    holder.bindAudioMessage(position, true);
                    break;
                case MESSAGE_TYPE_OTHER_AUDIO:
                    holder.bindAudioMessage(position, false);
                    break;
                case MESSAGE_TYPE_MINE_IMAGE:
                    holder.bindImageMessage(position, true);
                    break;
                case MESSAGE_TYPE_OTHER_IMAGE:
                    holder.bindImageMessage(position, false);
                    break;
                case MESSAGE_TYPE_MINE_TEXT:
                    holder.bindTextMessage(position, true);
                    break;
                case MESSAGE_TYPE_OTHER_TEXT:
                    holder.bindTextMessage(position, false);
                    break;
                case MESSAGE_TYPE_MINE_FILE:
                    holder.bindFileMessage(position, true);
                    break;
                case MESSAGE_TYPE_OTHER_FILE:
                    holder.bindFileMessage(position, false);
                    break;
                case MESSAGE_TYPE_MINE_VIDEO:
                    holder.bindVideoMessage(position, true);
                    break;
                case MESSAGE_TYPE_OTHER_VIDEO:
                    holder.bindVideoMessage(position, false);
                    break;
                case MESSAGE_TYPE_SYSTEM:
                    holder.bindSystemMessage(position);
                    break;
                case MESSAGE_TYPE_CANCEL:
                    holder.bindCancelMessage(position);
                    break;
                case MESSAGE_TYPE_RECEIPT:
                    holder.bindReceiptMessage(position);
                    break;
                case MESSAGE_TYPE_MINE_CS_VIDEO:
                    holder.bindCsVideoMessage(position, true);
                    break;
                case MESSAGE_TYPE_OTHER_CS_VIDEO:
                    holder.bindCsVideoMessage(position, false);
                    break;
                // GIF types and any type without a bind method land here and are left unbound.
                default:
                    break;
            }
        } catch (Exception e) {
            logger.error("ppppp#%s", e);
        }
    }

    /**
     * Reads the current route from the shared AudioPlayer. Route 0 switches to route 3 with the
     * in-call tip; any other route switches to 0 with the speaker tip.
     */
    public final void toggleSpeaker() {
        AudioPlayer audioPlayer = AudioPlayer.getInstance();
        int route = audioPlayer.getAudioRoute(context);
        if (route == 0) {
            audioPlayer.setAudioRoute(3, context);
            TopTipToast.show(context, context.getText(R.string.audio_in_call), Toast.LENGTH_SHORT);
        } else {
            audioPlayer.setAudioRoute(0, context);
            TopTipToast.show(context, context.getText(R.string.audio_in_speeker), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Time, in milliseconds, of the last preview that actually opened; openImagePreview uses it to
     * drop double taps.
     */
    public long lastClickTime;

    /**
     * Collects every image and video message in list order as the preview gallery, then opens it
     * at the tapped message's position. Nothing happens when the message has neither a path nor a
     * URL.
     */
    public final void openImagePreview(PushMessage2 messageEntity, ImageView parentView) {
        if (TextUtils.isEmpty(messageEntity.getPath()) && TextUtils.isEmpty(messageEntity.getUrl())) {
            return;
        }
        ArrayList<PushMessage2> list = new ArrayList<>();
        for (Object object : items) {
            if (object instanceof ImageMessage) {
                list.add((ImageMessage) object);
            } else if (object instanceof VideoMessage) {
                list.add((VideoMessage) object);
            }
        }
        int index = 0;
        for (; index < list.size(); index++) {
            PushMessage2 imgMessage = list.get(index);
            if (messageEntity.getMsgId() == imgMessage.getMsgId()) {
                // A msgId match counts only if the URL or the local path also matches and is
                // non-empty. Otherwise the search goes on to the next entry with the same id.
                if (!(!StringUtils.isEmpty(messageEntity.getUrl()) && messageEntity.getUrl().equals(imgMessage.getUrl()) || !StringUtils.isEmpty(messageEntity.getPath()) && messageEntity.getPath().equals(imgMessage.getPath()))) {
                    continue;
                }
                break;
            }
        }
        // When no entry matches, index ends equal to the list size, so this check stops the
        // preview from opening at a bad index.
        if (list.size() > 0 && index < list.size()) {
            long time = System.currentTimeMillis();
            // For example, a preview opened at 10,000 ms makes a tap at 10,300 do nothing, while a
            // tap at 10,600 opens again. Taps that are ignored do not move lastClickTime.
            if (time - lastClickTime > 500) {
                IntentNavigator.showMessagePopup(context, parentView, list, index);
                lastClickTime = time;
            }
        }
    }

    /**
     * The dialog can be closed only by its buttons, since it is non-cancelable and ignores outside
     * touches. Confirming hands the position, message and display type to the resend listener;
     * cancelling just closes it.
     */
    public final void showResendDialog(final int position, final MessageEntity messageEntity, int displayType) {
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(context);
        customBuilder.setMessage(context.getResources().getString(R.string.resend_this_message));
        customBuilder.setPositiveButton(R.string.tip_true, new ResendAtPositionListener(this, position, messageEntity, displayType));
        customBuilder.setNegativeButton(R.string.tips_cancel, null);
        customBuilder.setCancelable(false);
        Dialog tipsDialog = customBuilder.createSimple();
        tipsDialog.setCanceledOnTouchOutside(false);
        tipsDialog.show();
    }

    public final void copyToClipboard(String message) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
        logger.debug("menu#onCopyClick content:%s", message);
        if (clipboardManager != null) {
            try {
                // Text content may be stored as JSON. If it parses, only its content field is
                // copied; if parsing or reading it throws, the raw string is copied instead.
                TextContent textContent = new Gson().fromJson(message, TextContent.class);
                message = textContent.getContent();
            } catch (Exception e) {
                logger.error(e.getMessage());
            }
            try {

                // The clip gets a null label, and any failure while setting it is logged, not
                // thrown.
                ClipData clipData = ClipData.newPlainText(null, message);
                clipboardManager.setPrimaryClip(clipData);
            } catch (Exception e) {
                logger.error(e.getMessage());
            }
        }
    }

    /**
     * getUpdated is taken as seconds and scaled to milliseconds. For example, updated = 1,000
     * gives 1,000,000 ms, and at 1,100,000 ms the 100,000 ms gap is within the 120,000 ms limit,
     * so the recall goes ahead.
     */
    public final void recallMessage(MessageEntity message, int displayType) {
        long time = message.getUpdated();
        long sendTime = time * 1000;
        long currentTime = System.currentTimeMillis();
        // a message can only be recalled within two minutes of sending
        boolean timeEnough = currentTime - sendTime <= 1000 * 60 * 2;
        if (timeEnough) {
            // The replacement payload holds the sender's main name, the recall notice text and the
            // original content. A JSONException while building it is only printed, and whatever
            // was put so far is sent.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("name", IMLoginManager.instance().getLoginInfo().getMainName());
                jsonObject.put("content", IMLoginManager.instance().getLoginInfo().getMainName() + "撤回了一条消息");
                // Audio messages (display type 3) send an empty original content.
                jsonObject.put("real_content", displayType == 3 ? "" : message.getContent());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String replaceMsg = jsonObject.toString();
            JSONObject extent = new JSONObject();
            try {
                extent.put("msg_id", message.getMsgId());
                // The replacement JSON is encrypted and sent as a string, next to the msg_id of
                // the message being replaced. Audio recalls also get audio_type 1.
                extent.put("replace_msg", new String(Security.getInstance().EncryptMsg(replaceMsg)));
                if (displayType == 3) {
                    extent.put("audio_type", 1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A loading indicator is shown only when the adapter's context is the customer-service
            // chat activity, before the message is sent.
            if (context instanceof CsChatActivity) {
                ((CsChatActivity) context).showCancelLoading();
            }
            // The recall goes to the original message's recipient, with a flag that is true only
            // when its session type is 1.
            IMMessageManager.instance().sendExtentMessage(message.getToId(), message.getSessionType() == 1, 1, extent.toString());
        } else {
            // Past the two-minute window, nothing is sent and only a timeout toast is shown.
            Toast.makeText(context, context.getString(R.string.msg_cancle_timeout), Toast.LENGTH_SHORT).show();
        }
    }


}
