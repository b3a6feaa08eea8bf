package app.chat.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.DB.DBInterface;
import com.jalverix.quarolor.im.imservice.entity.AlertMessage;
import com.jalverix.quarolor.im.imservice.entity.AnnouncementMessage;
import com.jalverix.quarolor.im.imservice.entity.AudioMessage;
import com.jalverix.quarolor.im.imservice.entity.CallMessage;
import com.jalverix.quarolor.im.imservice.entity.CancelMessage;
import com.jalverix.quarolor.im.imservice.entity.CardMessage;
import com.jalverix.quarolor.im.imservice.entity.ConferenceMessage;
import com.jalverix.quarolor.im.imservice.entity.DeleteMessage;
import com.jalverix.quarolor.im.imservice.entity.FileMessage;
import com.jalverix.quarolor.im.imservice.entity.ImageMessage;
import com.jalverix.quarolor.im.imservice.entity.MixMessage;
import com.jalverix.quarolor.im.imservice.entity.MultiMessage;
import com.jalverix.quarolor.im.imservice.entity.NotifyMessage;
import com.jalverix.quarolor.im.imservice.entity.OAForwardMessage;
import com.jalverix.quarolor.im.imservice.entity.PositionMessage;
import com.jalverix.quarolor.im.imservice.entity.ReceiptMessage;
import com.jalverix.quarolor.im.imservice.entity.TextMessage;
import com.jalverix.quarolor.im.imservice.entity.VideoMessage;
import com.jalverix.quarolor.im.imservice.entity.WebPageUrlMessage;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import com.jalverix.quarolor.im.ui.helper.MessageHelper;
import com.jalverix.quarolor.im.ui.widget.message.AlertMsgRenderView;
import com.jalverix.quarolor.im.ui.widget.message.AnnouncementRenderView;
import com.jalverix.quarolor.im.ui.widget.message.AudioRenderView;
import com.jalverix.quarolor.im.ui.widget.message.BaseMsgRenderView;
import com.jalverix.quarolor.im.ui.widget.message.CallGroupRenderView;
import com.jalverix.quarolor.im.ui.widget.message.CallRenderView;
import com.jalverix.quarolor.im.ui.widget.message.CancelRenderView;
import com.jalverix.quarolor.im.ui.widget.message.CardRenderView;
import com.jalverix.quarolor.im.ui.widget.message.ConferenceRenderView;
import com.jalverix.quarolor.im.ui.widget.message.DeleteRenderView;
import com.jalverix.quarolor.im.ui.widget.message.FileRenderView;
import com.jalverix.quarolor.im.ui.widget.message.ImageRenderView;
import com.jalverix.quarolor.im.ui.widget.message.MultiRenderView;
import com.jalverix.quarolor.im.ui.widget.message.NotifyRenderView;
import com.jalverix.quarolor.im.ui.widget.message.OAForwardRenderView;
import com.jalverix.quarolor.im.ui.widget.message.PositionRenderView;
import com.jalverix.quarolor.im.ui.widget.message.ReferenceRenderView;
import com.jalverix.quarolor.im.ui.widget.message.SystemRenderView;
import com.jalverix.quarolor.im.ui.widget.message.TextRenderView;
import com.jalverix.quarolor.im.ui.widget.message.TimeRenderView;
import com.jalverix.quarolor.im.ui.widget.message.VideoRenderView;
import com.jalverix.quarolor.im.ui.widget.message.WebPageRenderView;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalverix.quarolor.im.imservice.manager.IMFavoriteManager;
import app.chat.message.action.MessageViewHolder;
import app.chat.helper.ChatController;
import app.chat.message.ui.ChatDataProvider;
import app.chat.helper.UnreadIndicator;
import im.ui.message.listener.MessageType;
import im.ui.message.listener.RenderTypeProvider;
import app.data.store.MessageIdStore;
import app.util.FavoriteHelper;
import app.chat.export.IntentNavigator;
import app.util.TimeHelper;
import app.contact.db.UserCache;
import logging.Logger;
import app.view.callback.OffsetListener;
import app.home.popup.CustomDialog;

/**
 * Adapter for one chat screen. The items list mixes three kinds of entries: MessageEntity rows,
 * Integer time titles (the created value of the message after them) and UnreadIndicator.Item
 * markers. Every view type, bind and index lookup below branches on that runtime class.
 */
public class MessageAdapter2 extends RecyclerView.Adapter<MessageViewHolder> implements OffsetListener {
    public ChatController chatController;
    public ChatDataProvider dataProvider;
    public MessageHelper.UserRemindListener messageEventListener;
    public MessageHelper.ModeStateListener modeStateListener;
    public Toast toast;
    public MessageHelper.ReplyListener replyListener;
    public UserEntity loginUser;
    public boolean multiSelectMode;
    public Logger logger = Logger.getLogger(MessageAdapter2.class);
    // selected messages mapped to their msgId
    public HashMap<MessageEntity, Integer> selectedMessages = new LinkedHashMap<>();
    // messages, time titles (Integer) and unread indicators
    public final ArrayList<Object> items = new ArrayList<>();
    /**
     * -1 means no unread boundary. loadHistoryList only inserts an indicator when this is above
     * zero.
     */
    public int unreadMsgId = -1;
    public TreeMap<Integer, MessageEntity> messageMap = new TreeMap<>();
    public final BaseMsgRenderView.OnCheckedChangeListener checkedChangeListener = new MessageSelectListener(this);
    public Activity activity;

    public MessageAdapter2(Activity activity) {
        this.activity = activity;
    }

    /**
     * Static accessors let the helper classes given "this" reach adapter state and the
     * private-style operations.
     */
    public static ArrayList accessItems(MessageAdapter2 adapter) {
        return adapter.items;
    }

    public static HashMap accessSelectedMessages(MessageAdapter2 adapter) {
        return adapter.selectedMessages;
    }

    public static Activity accessActivity(MessageAdapter2 adapter) {
        return adapter.activity;
    }

    public static void accessNotifyModeStateChange(MessageAdapter2 adapter) {
        adapter.notifyModeStateChange();
    }

    public static Logger accessLogger(MessageAdapter2 adapter) {
        return adapter.logger;
    }

    public final void unselect(MessageEntity entity) {
        unselect(entity, false);
    }

    public void postRefresh(MessageEntity entity) {
        // Defers the refresh to a later turn of the calling thread's looper. A new Handler() needs
        // the caller to be on a looper thread.
        new Handler().post(new MessageRefreshRunnable(this, entity));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the MessageType ordinal. onCreateViewHolder and onBindViewHolder index
        // MessageType.values() with it, so any reorder of that enum changes every view type. -1
        // means unknown. It reaches MessageType.values()[-1] downstream, and the catch blocks there
        // absorb that.
        MessageType renderType = null;
        int fallback = -1;
        try {
            Object item = items.get(position);
            if (item instanceof Integer) {
                renderType = MessageType.MESSAGE_TYPE_TIME_TITLE;
            } else if (item instanceof MessageEntity) {
                MessageEntity entity = (MessageEntity) item;
                boolean isMine;
                // Requires loginUser to be set first. A null here throws, and the catch below
                // turns that into -1.
                if (entity.getFromId() == this.loginUser.getImId()) {
                    isMine = true;
                } else {
                    isMine = false;
                }
                // Entities that pick their own render type bypass the displayType table entirely.
                if (entity instanceof RenderTypeProvider) {
                    return ((RenderTypeProvider) entity).getRenderType(isMine).ordinal();
                }
                int displayType = entity.getDisplayType();
                if (displayType != 2) {
                    if (displayType != 3) {
                        // displayType 4 entries are expanded into their getMsgList() parts when
                        // added, so one reaching this point is logged and given no view type.
                        if (displayType == 4) {
                            logger.error("\u6df7\u5408\u7684\u6d88\u606f\u7c7b\u578b%s", item);
                            return -1;
                        }
                        if (displayType != 6) {
                            if (displayType != 99) {
                                switch (displayType) {
                                    case 10:
                                        renderType = MessageType.MESSAGE_TYPE_CANCEL;
                                        break;
                                    case 11:
                                    case 12:
                                        renderType = MessageType.MESSAGE_TYPE_GROUP_NOTIFY;
                                        break;
                                    case 13:
                                        renderType = isMine ? MessageType.MESSAGE_TYPE_MINE_CARD
                                                : MessageType.MESSAGE_TYPE_OTHER_CARD;
                                        break;
                                    case 14:
                                        renderType = isMine ? MessageType.MESSAGE_TYPE_MINE_BIG_TEXT
                                                : MessageType.MESSAGE_TYPE_OTHER_BIG_TEXT;
                                        break;
                                    case 15:
                                        renderType = MessageType.MESSAGE_TYPE_RECEIPT;
                                        break;
                                    case 16:
                                        renderType = isMine ? MessageType.MESSAGE_TYPE_MINE_VIDEO
                                                : MessageType.MESSAGE_TYPE_OTHER_VIDEO;
                                        break;
                                    case 17:
                                        renderType = isMine ? MessageType.MESSAGE_TYPE_MINE_POSITION
                                                : MessageType.MESSAGE_TYPE_OTHER_POSITION;
                                        break;
                                    case 18:
                                        renderType = isMine ? MessageType.MESSAGE_TYPE_MINE_OAFORWARD
                                                : MessageType.MESSAGE_TYPE_OTHER_OAFORWARD;
                                        break;
                                    case 19:
                                        renderType = isMine ? MessageType.MESSAGE_TYPE_MINE_WEBPAGE_URL
                                                : MessageType.MESSAGE_TYPE_OTHER_WEBPAGE_URL;
                                        break;
                                    case 20:
                                        // For displayType 20, a group session always gets the
                                        // shared group-call view whatever the sender. Only single
                                        // sessions split into mine and other.
                                        renderType = !entity.isSingleSession() ? MessageType.MESSAGE_TYPE_GROUP_CALL
                                                : isMine ? MessageType.MESSAGE_TYPE_MINE_CALL
                                                : MessageType.MESSAGE_TYPE_OTHER_CALL;
                                        break;
                                    case 21:
                                        renderType = isMine ? MessageType.MESSAGE_TYPE_MINE_ANNOUNCEMENT
                                                : MessageType.MESSAGE_TYPE_OTHER_ANNOUNCEMENT;
                                        break;
                                    case 22:
                                        renderType = MessageType.MESSAGE_TYPE_DELETE;
                                        break;
                                    case 23:
                                        renderType = isMine ? MessageType.MESSAGE_TYPE_MINE_MULTI
                                                : MessageType.MESSAGE_TYPE_OTHER_MULTI;
                                        break;
                                    case 24:
                                        {
                                            // This cast assumes every displayType 24 entity is a
                                            // ConferenceMessage. Any other class throws, and the
                                            // catch returns -1.
                                            ConferenceMessage message = (ConferenceMessage) entity;
                                            // With showType 2 the view depends on whether the
                                            // current IM user is in the member set: the system
                                            // view if so, the delete view if not. Otherwise
                                            // meetingState 2 gives a mine or other bubble, and
                                            // every other state gives the system view.
                                            renderType = message.getShowType() == 2
                                                    ? message.getMemberSet()
                                                    .contains(Integer.valueOf(IMLoginManager.instance().getIMId()))
                                                    ? MessageType.MESSAGE_TYPE_SYSTEM_CONFERENCE
                                                    : MessageType.MESSAGE_TYPE_DELETE
                                                    : message.getMeetingState() == 2
                                                    ? isMine ? MessageType.MESSAGE_TYPE_MINE_CONFERENCE
                                                    : MessageType.MESSAGE_TYPE_OTHER_CONFERENCE
                                                    : MessageType.MESSAGE_TYPE_SYSTEM_CONFERENCE;
                                            break;
                                        }
                                    case 25:
                                        renderType = isMine ? MessageType.MESSAGE_TYPE_MINE_ALERT
                                                : MessageType.MESSAGE_TYPE_OTHER_ALERT;
                                        break;
                                    default:
                                        return -1;
                                }
                            } else {
                                renderType = MessageType.MESSAGE_TYPE_GROUP_NOTIFY;
                            }
                        } else if (isMine) {
                            renderType = MessageType.MESSAGE_TYPE_MINE_FILE;
                        } else {
                            renderType = MessageType.MESSAGE_TYPE_OTHER_FILE;
                        }
                    } else if (isMine) {
                        renderType = MessageType.MESSAGE_TYPE_MINE_AUDIO;
                    } else {
                        renderType = MessageType.MESSAGE_TYPE_OTHER_AUDIO;
                    }
                } else if (isMine) {
                    renderType = MessageType.MESSAGE_TYPE_MINE_IMAGE;
                } else {
                    renderType = MessageType.MESSAGE_TYPE_OTHER_IMAGE;
                }
            } else if (item instanceof UnreadIndicator.Item) {
                renderType = MessageType.MESSAGE_TYPE_INDICATION;
            }
            // An item of any other class, such as a null slot, yields the fallback -1.
            return renderType != null ? renderType.ordinal() : fallback;
        } catch (Exception e1) {
            logger.error(e1.getMessage(), new Object[0]);
            return -1;
        }
    }

    public MessageEntity[] getSortedSelectedMessages() {
        MessageEntity[] entitys = selectedMessages.keySet().toArray(new MessageEntity[0]);
        // Sorts a copy, so selectedMessages keeps its insertion order.
        Arrays.sort(entitys, new MessageHelper.MessageTimeComparator());
        return entitys;
    }

    public int getSelectedCount() {
        return selectedMessages.size();
    }

    public boolean isMultiSelectMode() {
        return multiSelectMode;
    }

    public final void notifyModeStateChange() {
        MessageHelper.ModeStateListener modeStateListener = this.modeStateListener;
        if (modeStateListener != null) {
            modeStateListener.onModeStateChange(multiSelectMode, selectedMessages.size());
        }
    }

    public static void accessUnselect(MessageAdapter2 adapter, MessageEntity entity) {
        adapter.unselect(entity);
    }

    public static void accessUnselect(MessageAdapter2 adapter, MessageEntity entity, boolean sameMsgId) {
        adapter.unselect(entity, sameMsgId);
    }

    // first message in list order whose msgId is not above the given one
    public MessageEntity findFirstMessageAtOrBelow(int msgId) {
        for (Object item : items) {
            if (item instanceof MessageEntity) {
                MessageEntity entity = (MessageEntity) item;
                if (entity.getMsgId() <= msgId) {
                    return entity;
                }
            }
        }
        return null;
    }

    public final void favoriteMessage(MessageEntity entity) {
        Activity activity = this.activity;
        // The title comes from the on-screen title bar when the host is a BaseActivity, and is
        // derived from the entity otherwise.
        String title = activity instanceof BaseActivity
                ? ((BaseActivity) activity).getDefaultTitleBar().getTitleView().getText().toString()
                : FavoriteHelper.getSessionTitle(entity);
        try {
            IMFavoriteManager.instance().addFavorite(FavoriteHelper.buildFavorite(entity, title, false), (String[]) null,
                    new FavoriteResultCallback(this));
        } catch (Exception e1) {
            Toast.makeText(this.activity, "\u6536\u85cf\u5931\u8d25", Toast.LENGTH_LONG).show();
        }
    }

    public final void startMultiSelect(MessageEntity entity) {
        boolean changed = setMultiSelectMode(true);
        int size = selectedMessages.size();
        // Entities with a negative local id also select every row that shares their msgId, so all
        // parts of a split message are picked together.
        select(entity, entity.getId().longValue() < 0L);
        // The listener is only told when the mode flipped or the selection actually grew. A
        // message refused by select() because of its status and the mode already on means no
        // callback.
        if (changed || size != selectedMessages.size()) {
            notifyModeStateChange();
        }
    }

    // replaces the message with a local "deleted" placeholder and fixes the time title before it
    public void markMessageDeleted(int msgId) {
        int changedIndex = -1;
        for (int index = 0; index < items.size(); index++) {
            if (items.get(index) instanceof MessageEntity) {
                MessageEntity entity = (MessageEntity) items.get(index);
                if (entity.getMsgId() == msgId && !(entity instanceof DeleteMessage)) {
                    DeleteMessage message = new DeleteMessage(entity);
                    message.setDisplayType(22);
                    JSONObject object = new JSONObject();
                    try {
                        object.put("name", "");
                        object.put("content", "\u4f60\u5220\u9664\u4e86\u4e00\u6761\u6d88\u606f");
                        // This reads the DeleteMessage's content. It is taken before setContent
                        // below overwrites it, so the old text is kept under real_content.
                        object.put("real_content", message.getContent());
                        object.put("delete", 1);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    message.setContent(object.toString());
                    DBInterface.instance().insertOrUpdateMessage(message);
                    // size is taken before any removal. Removing the time title at previous shifts
                    // every later index down by one. The loop then carries on from index + 1,
                    // which now points one row past the old next row.
                    int size = items.size();
                    int previous = index - 1;
                    int next = index + 1;
                    items.set(index, message);
                    // Fixes the time title above the replaced row. If the row was last, or anything
                    // other than a message follows it, the title is dropped because it would head nothing.
                    // Otherwise it is retitled with the next message's created value, because the
                    // placeholder does not count for time titles (see loadHistoryList).
                    if (previous >= 0 && items.get(previous) instanceof Integer) {
                        int last = size - 1;
                        if (index == last) {
                            items.remove(previous);
                        } else if (next <= last && !(items.get(next) instanceof MessageEntity)) {
                            items.remove(previous);
                        } else {
                            // The row after is a MessageEntity here.
                            MessageEntity nextEntity = (MessageEntity) items.get(next);
                            items.set(previous, nextEntity.getCreated());
                        }
                    }
                    changedIndex = index;
                }
            }
        }
        if (changedIndex >= 0) {
            notifyDataSetChanged();
        }
    }

    public void setUnreadMsgId(int unreadMsgId) {
        this.unreadMsgId = unreadMsgId;
        // The indicator is placed only when the message found for MessageIdStore.lastMsgId is at
        // or below the unread id. It is placed before the unread message, and before that
        // message's time title if it has one.
        MessageEntity entity = findFirstMessageAtOrBelow(MessageIdStore.lastMsgId);
        if (entity != null && entity.getMsgId() <= unreadMsgId) {
            int position = indexOfMsgId(unreadMsgId);
            if (position > 0 && getItem(position - 1) instanceof Integer) {
                position--;
            }
            // Position 0 is checked separately because getItem(-1) is never consulted. An
            // indicator already just above is not duplicated. When the msgId is absent, position
            // is -1, so nothing is inserted.
            if (position == 0 || position > 0 && !(getItem(position - 1) instanceof UnreadIndicator.Item)) {
                items.add(position, UnreadIndicator.create(unreadMsgId));
                notifyItemRangeInserted(position, 1);
            }
        }
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        View view = null;
        try {
            // viewType is an ordinal from getItemViewType. -1, or any type not listed, leaves view
            // null, and a bare View is used so RecyclerView always gets a holder.
            switch (MessageType.values()[viewType]) {
                case MESSAGE_TYPE_TIME_TITLE:
                    view = TimeRenderView.create(activity, group);
                    break;
                case MESSAGE_TYPE_MINE_AUDIO:
                    view = AudioRenderView.create(activity, group, true);
                    break;
                case MESSAGE_TYPE_OTHER_AUDIO:
                    view = AudioRenderView.create(activity, group, false);
                    break;
                case MESSAGE_TYPE_MINE_IMAGE:
                    view = ImageRenderView.create(activity, group, true);
                    break;
                case MESSAGE_TYPE_OTHER_IMAGE:
                    view = ImageRenderView.create(activity, group, false);
                    break;
                case MESSAGE_TYPE_MINE_TEXT:
                    view = TextRenderView.create(activity, group, true);
                    break;
                case MESSAGE_TYPE_MINE_REFERENCE:
                    view = ReferenceRenderView.create(activity, group, true);
                    break;
                case MESSAGE_TYPE_OTHER_REFERENCE:
                    view = ReferenceRenderView.create(activity, group, false);
                    break;
                case MESSAGE_TYPE_OTHER_TEXT:
                    view = TextRenderView.create(activity, group, false);
                    break;
                case MESSAGE_TYPE_MINE_FILE:
                    view = FileRenderView.create(activity, group, true);
                    break;
                case MESSAGE_TYPE_OTHER_FILE:
                    view = FileRenderView.create(activity, group, false);
                    break;
                case MESSAGE_TYPE_MINE_CARD:
                    view = CardRenderView.create(activity, group, true);
                    break;
                case MESSAGE_TYPE_OTHER_CARD:
                    view = CardRenderView.create(activity, group, false);
                    break;
                case MESSAGE_TYPE_MINE_VIDEO:
                    view = VideoRenderView.create(activity, group, true);
                    break;
                case MESSAGE_TYPE_OTHER_VIDEO:
                    view = VideoRenderView.create(activity, group, false);
                    break;
                case MESSAGE_TYPE_MINE_POSITION:
                    view = PositionRenderView.create(activity, group, true);
                    break;
                case MESSAGE_TYPE_OTHER_POSITION:
                    view = PositionRenderView.create(activity, group, false);
                    break;
                case MESSAGE_TYPE_MINE_OAFORWARD:
                    view = OAForwardRenderView.create(activity, group, true);
                    break;
                case MESSAGE_TYPE_OTHER_OAFORWARD:
                    view = OAForwardRenderView.create(activity, group, false);
                    break;
                case MESSAGE_TYPE_MINE_WEBPAGE_URL:
                    view = WebPageRenderView.create(activity, group, true);
                    break;
                case MESSAGE_TYPE_OTHER_WEBPAGE_URL:
                    view = WebPageRenderView.create(activity, group, false);
                    break;
                case MESSAGE_TYPE_MINE_ANNOUNCEMENT:
                    view = AnnouncementRenderView.create(activity, group, true);
                    break;
                case MESSAGE_TYPE_OTHER_ANNOUNCEMENT:
                    view = AnnouncementRenderView.create(activity, group, false);
                    break;
                case MESSAGE_TYPE_MINE_CALL:
                    view = CallRenderView.create(activity, group, true);
                    break;
                case MESSAGE_TYPE_OTHER_CALL:
                    view = CallRenderView.create(activity, group, false);
                    break;
                case MESSAGE_TYPE_GROUP_CALL:
                    view = CallGroupRenderView.create(activity, group);
                    break;
                case MESSAGE_TYPE_GROUP_NOTIFY:
                    view = NotifyRenderView.create(activity, group);
                    break;
                case MESSAGE_TYPE_CANCEL:
                    view = CancelRenderView.create(activity, group);
                    break;
                case MESSAGE_TYPE_DELETE:
                    view = DeleteRenderView.create(activity, group);
                    break;
                // Receipts, the unread indicator and system conference entries all share
                // SystemRenderView.
                case MESSAGE_TYPE_RECEIPT:
                case MESSAGE_TYPE_INDICATION:
                    view = SystemRenderView.create(activity, group);
                    break;
                case MESSAGE_TYPE_MINE_MULTI:
                    view = MultiRenderView.create(activity, group, true);
                    break;
                case MESSAGE_TYPE_OTHER_MULTI:
                    view = MultiRenderView.create(activity, group, false);
                    break;
                case MESSAGE_TYPE_MINE_CONFERENCE:
                    view = ConferenceRenderView.create(activity, group, true);
                    break;
                case MESSAGE_TYPE_OTHER_CONFERENCE:
                    view = ConferenceRenderView.create(activity, group, false);
                    break;
                case MESSAGE_TYPE_SYSTEM_CONFERENCE:
                    view = SystemRenderView.create(activity, group);
                    break;
                case MESSAGE_TYPE_MINE_ALERT:
                    view = AlertMsgRenderView.create(activity, group, true);
                    break;
                case MESSAGE_TYPE_OTHER_ALERT:
                    view = AlertMsgRenderView.create(activity, group, false);
                    break;
                default:
                    break;
            }
        } catch (Exception e1) {
            logger.error("chat#%s", e1);
        }
        // Only message render views take part in multi-select checking.
        if (view instanceof BaseMsgRenderView) {
            ((BaseMsgRenderView) view).setOnCheckedChangeListener(checkedChangeListener);
        }
        return new MessageViewHolder(this, view == null ? new View(activity) : view);
    }

    public static void accessSelect(MessageAdapter2 adapter, MessageEntity entity, boolean sameMsgId) {
        adapter.select(entity, sameMsgId);
    }

    public static boolean accessIsSelected(MessageAdapter2 adapter, MessageEntity entity) {
        return adapter.isSelected(entity);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        try {
            Object item = getItem(position);
            if (holder.itemView instanceof BaseMsgRenderView) {
                // Check state is applied before binding on every bind, so recycled views never
                // keep an old tick.
                boolean checked = item instanceof MessageEntity && isSelected((MessageEntity) item);
                ((BaseMsgRenderView) holder.itemView).setCheckMode(multiSelectMode, checked);
            }
            // This recomputes the type from the current item rather than using
            // holder.getItemViewType(). Each cast below must match the entity class the type table
            // implies. A mismatch throws and is only logged, which leaves the view showing its
            // previous content.
            switch (MessageType.values()[getItemViewType(position)]) {
                case MESSAGE_TYPE_TIME_TITLE:
                    holder.bindTime((Integer) item);
                    break;
                case MESSAGE_TYPE_MINE_AUDIO:
                    holder.bindAudio((AudioMessage) item, true);
                    break;
                case MESSAGE_TYPE_OTHER_AUDIO:
                    holder.bindAudio((AudioMessage) item, false);
                    break;
                case MESSAGE_TYPE_MINE_IMAGE:
                    holder.bindImage((ImageMessage) item, true);
                    break;
                case MESSAGE_TYPE_OTHER_IMAGE:
                    holder.bindImage((ImageMessage) item, false);
                    break;
                case MESSAGE_TYPE_MINE_TEXT:
                case MESSAGE_TYPE_MINE_REFERENCE:
                    holder.bindText((TextMessage) item, true);
                    break;
                case MESSAGE_TYPE_OTHER_REFERENCE:
                case MESSAGE_TYPE_OTHER_TEXT:
                    holder.bindText((TextMessage) item, false);
                    break;
                case MESSAGE_TYPE_MINE_FILE:
                    holder.bindFile((FileMessage) item, true);
                    break;
                case MESSAGE_TYPE_OTHER_FILE:
                    holder.bindFile((FileMessage) item, false);
                    break;
                case MESSAGE_TYPE_MINE_CARD:
                    holder.bindCard((CardMessage) item, true);
                    break;
                case MESSAGE_TYPE_OTHER_CARD:
                    holder.bindCard((CardMessage) item, false);
                    break;
                case MESSAGE_TYPE_MINE_VIDEO:
                    holder.bindVideo((VideoMessage) item, true);
                    break;
                case MESSAGE_TYPE_OTHER_VIDEO:
                    holder.bindVideo((VideoMessage) item, false);
                    break;
                case MESSAGE_TYPE_MINE_POSITION:
                    holder.bindPosition((PositionMessage) item, true);
                    break;
                case MESSAGE_TYPE_OTHER_POSITION:
                    holder.bindPosition((PositionMessage) item, false);
                    break;
                case MESSAGE_TYPE_MINE_OAFORWARD:
                    holder.bindOAForward((OAForwardMessage) item, true);
                    break;
                case MESSAGE_TYPE_OTHER_OAFORWARD:
                    holder.bindOAForward((OAForwardMessage) item, false);
                    break;
                case MESSAGE_TYPE_MINE_WEBPAGE_URL:
                    holder.bindWebPage((WebPageUrlMessage) item, true);
                    break;
                case MESSAGE_TYPE_OTHER_WEBPAGE_URL:
                    holder.bindWebPage((WebPageUrlMessage) item, false);
                    break;
                case MESSAGE_TYPE_MINE_ANNOUNCEMENT:
                    holder.bindAnnouncement((AnnouncementMessage) item, true);
                    break;
                case MESSAGE_TYPE_OTHER_ANNOUNCEMENT:
                    holder.bindAnnouncement((AnnouncementMessage) item, false);
                    break;
                case MESSAGE_TYPE_MINE_CALL:
                    holder.bindCall((CallMessage) item, true);
                    break;
                case MESSAGE_TYPE_OTHER_CALL:
                    holder.bindCall((CallMessage) item, false);
                    break;
                case MESSAGE_TYPE_GROUP_CALL:
                    holder.bindCallGroup((CallMessage) item);
                    break;
                case MESSAGE_TYPE_GROUP_NOTIFY:
                case MESSAGE_TYPE_SYSTEM:
                    holder.bindNotify((NotifyMessage) item);
                    break;
                case MESSAGE_TYPE_CANCEL:
                    holder.bindCancel((CancelMessage) item);
                    break;
                case MESSAGE_TYPE_DELETE:
                    // Delete placeholders bind by position, not by entity.
                    holder.bindPlaceholder(position);
                    break;
                case MESSAGE_TYPE_RECEIPT:
                    holder.bindReceipt((ReceiptMessage) item);
                    break;
                case MESSAGE_TYPE_MINE_MULTI:
                    holder.bindMulti((MultiMessage) item, true);
                    break;
                case MESSAGE_TYPE_OTHER_MULTI:
                    holder.bindMulti((MultiMessage) item, false);
                    break;
                case MESSAGE_TYPE_MINE_CONFERENCE:
                    holder.bindConference((ConferenceMessage) item, true);
                    break;
                case MESSAGE_TYPE_OTHER_CONFERENCE:
                    holder.bindConference((ConferenceMessage) item, false);
                    break;
                case MESSAGE_TYPE_SYSTEM_CONFERENCE:
                    holder.bindConferenceText((ConferenceMessage) item);
                    break;
                case MESSAGE_TYPE_MINE_ALERT:
                    holder.bindAlert((AlertMessage) item, true);
                    break;
                case MESSAGE_TYPE_OTHER_ALERT:
                    holder.bindAlert((AlertMessage) item, false);
                    break;
                case MESSAGE_TYPE_INDICATION:
                    holder.bindSystemContent("\u4ee5\u4e0b\u4e3a\u672a\u8bfb\u6d88\u606f");
                    break;
                default:
                    break;
            }
        } catch (Exception e1) {
            logger.error("ppppp#%s", e1);
        }
    }

    // sorts the messages, inserts time titles and the unread indicator, then adds them at the given position
    public void loadHistoryList(List<MessageEntity> list, int position) {
        logger.debug("#messageAdapter#loadHistoryList", new Object[0]);
        // This sorts the caller's list in place.
        Collections.sort(list, new MessageHelper.MessageTimeComparator());
        ArrayList<Object> newItems = new ArrayList<>();
        int lastCreated = 0;
        for (MessageEntity entity : list) {
            if (entity.getDisplayType() == 1) {
                entity.setGIfEmo(false);
            }
            if (this.unreadMsgId > 0) {
                int msgId = entity.getMsgId();
                int unreadMsgId = this.unreadMsgId;
                if (msgId == unreadMsgId) {
                    // The indicator goes ahead of the unread message's own time title, so it sits
                    // above both.
                    newItems.add(UnreadIndicator.create(unreadMsgId));
                }
            }
            // Delete placeholders neither get a time title nor advance lastCreated, so the next
            // real message is compared with the last real one.
            if (!(entity instanceof DeleteMessage)) {
                int created = entity.getCreated();
                if (TimeHelper.needTimeTitle(lastCreated, created)) {
                    newItems.add(Integer.valueOf(created));
                }
                lastCreated = created;
            }
            if (entity.getDisplayType() == 4) {
                // Mixed messages are flattened into their parts. The container itself is never
                // stored, which is why getItemViewType logs displayType 4 as unexpected.
                newItems.addAll(((MixMessage) entity).getMsgList());
                continue;
            }
            newItems.add(entity);
        }
        addItems(newItems, position);
        logger.debug("#messageAdapter#addItem", new Object[0]);
    }

    public final boolean isSelected(MessageEntity entity) {
        // Always false outside multi-select mode, whatever selectedMessages holds.
        return multiSelectMode && selectedMessages.containsValue(entity.getMsgId());
    }

    public UserEntity getLoginUser() {
        return loginUser;
    }

    public int indexOfIndicator(int msgId) {
        int index = 0;
        for (Object item : items) {
            if (item instanceof UnreadIndicator.Item && ((UnreadIndicator.Item) item).msgId == msgId) {
                return index;
            }
            index++;
        }
        return -1;
    }

    public int indexOfMsgId(int msgId) {
        int index = 0;
        for (Object item : items) {
            if (item instanceof MessageEntity && ((MessageEntity) item).getMsgId() == msgId) {
                return index;
            }
            index++;
        }
        return -1;
    }

    public ArrayList<Object> getItems() {
        return items;
    }

    public MessageHelper.UserRemindListener getMessageEventListener() {
        MessageHelper.UserRemindListener listener = messageEventListener;
        if (listener != null) {
            return listener;
        }
        // A new default listener is built on each call when none is set. Callers should not rely
        // on getting the same instance back.
        return new DefaultMessageEventListener(this);
    }

    public ChatController getChatController() {
        return chatController;
    }

    /**
     * Does nothing outside multi-select mode. With sameMsgId, every selected entity carrying the
     * entity's msgId is removed. The loop iterates a copy of the keys so removal cannot break the
     * iteration. A full redraw is triggered only when more than one row changed.
     */
    public final void unselect(MessageEntity entity, boolean sameMsgId) {
        if (multiSelectMode) {
            if (sameMsgId) {
                int msgId = entity.getMsgId();
                int count = 0;
                for (MessageEntity selected : new ArrayList<>(selectedMessages.keySet())) {
                    if (selected.getMsgId() == msgId) {
                        selectedMessages.remove(selected);
                        count++;
                    }
                }
                if (count > 1) {
                    notifyDataSetChanged();
                }
            } else {
                selectedMessages.remove(entity);
            }
        }
    }

    public MessageHelper.ReplyListener getReplyListener() {
        return replyListener;
    }

    // last message in list order whose msgId is not above the given one
    public MessageEntity findLastMessageAtOrBelow(int msgId) {
        for (int index = items.size() - 1; index >= 0; index--) {
            Object item = items.get(index);
            if (item instanceof MessageEntity) {
                MessageEntity entity = (MessageEntity) item;
                if (entity.getMsgId() <= msgId) {
                    return entity;
                }
            }
        }
        return null;
    }

    public void showResendDialog(int position, MessageEntity entity) {
        if (MessageHelper.isGroupBlocked(entity.getSessionKey())) {
            // A blocked group short-circuits before any
            // dialog is built.
            Toast.makeText(activity,
                    "\u672c\u7fa4\u88ab\u7528\u6237\u4e3e\u62a5\uff0c\u7ecf\u6838\u5b9e\u540e\u5df2\u88ab\u67e5\u5c01",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage(activity.getResources().getString(R.string.resend_this_message));
        builder.setPositiveButton(R.string.tip_true, new ResendClickListener(this, position, entity));
        builder.setNegativeButton(R.string.tips_cancel, null);
        // The dialog can only be closed through its buttons. Neither back nor an outside touch
        // dismisses it.
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public int indexOfMessage(MessageEntity entity) {
        int index = 0;
        for (Object item : items) {
            if (item instanceof MessageEntity) {
                MessageEntity other = (MessageEntity) item;
                // Needs both msgId and local id to match, because parts of a split message share a
                // msgId. getId() must be non-null on the stored entries.
                if (other.getMsgId() == entity.getMsgId() && other.getId().equals(entity.getId())) {
                    return index;
                }
            }
            index++;
        }
        return -1;
    }

    public void loadHistoryList(List<MessageEntity> list) {
        loadHistoryList(list, 0);
    }

    /**
     * Every row with the entity's msgId becomes the same CancelMessage instance, and each old row
     * is deselected by entity.
     */
    public void replaceWithCancel(MessageEntity entity, CancelMessage message) {
        int replaced = 0;
        for (int index = 0; index < items.size(); index++) {
            Object item = items.get(index);
            if (item instanceof MessageEntity) {
                MessageEntity other = (MessageEntity) item;
                if (other.getMsgId() == entity.getMsgId()) {
                    items.set(index, message);
                    unselect(other);
                    replaced = 1;
                }
            }
        }
        if (replaced != 0) {
            notifyDataSetChanged();
        }
    }

    public Context getContext() {
        return activity;
    }

    public void addItems(List<Object> list, int position) {
        items.addAll(position, list);
        notifyDataSetChanged();
    }

    /**
     * A time title is added only when the list was empty or the current last row is a message that
     * TimeHelper says needs one. An indicator or title at the end suppresses it. messageMap is
     * keyed by msgId, so a later entity with the same id replaces the earlier one.
     */
    public void addMessage(int position, MessageEntity entity) {
        if (entity.getDisplayType() == 1) {
            entity.setGIfEmo(false);
        }
        messageMap.put(entity.getMsgId(), entity);
        int start = this.items.size();
        int created = entity.getCreated();
        if (!this.items.isEmpty()) {
            ArrayList<Object> items = this.items;
            Object last = items.get(items.size() - 1);
            if (last instanceof MessageEntity && TimeHelper.needTimeTitle(((MessageEntity) last).getCreated(), created)) {
                Integer integer = created;
                this.items.add(integer);
            }
        } else {
            Integer integer = entity.getCreated();
            this.items.add(integer);
        }
        if (entity.getDisplayType() == 4) {
            MixMessage message = (MixMessage) entity;
            this.items.addAll(message.getMsgList());
        } else {
            this.items.add(entity);
        }
        logger.debug("#messageAdapter#addItem", new Object[0]);
        notifyItemRangeInserted(start, this.items.size() - start);
    }

    /**
     * Action strings carry a single-letter prefix before the label. The switch maps them to
     * choices 0 to 5, and anything else returns false with no action taken.
     */
    public boolean onMenuItemClick(MessageEntity entity, String action) {
        int choice;
        switch (action) {
            case "j\u5220\u9664":
                choice = 2;
                break;
            case "c\u56de\u590d":
                choice = 5;
                break;
            case "e\u591a\u9009":
                choice = 3;
                break;
            case "g\u64a4\u56de":
                choice = 1;
                break;
            case "d\u6536\u85cf":
                choice = 4;
                break;
            case "a\u8f6c\u53d1":
                choice = 0;
                break;
            default:
                choice = -1;
                break;
        }
        if (choice != 0) {
            if (choice != 1) {
                if (choice != 2) {
                    if (choice != 3) {
                        if (choice != 4) {
                            if (choice != 5) {
                                return false;
                            }
                            Activity activity = this.activity;
                            if (activity instanceof MessageHelper.ReplyListener) {
                                ((MessageHelper.ReplyListener) activity).onReplyMessage(entity);
                            }
                        } else {
                            favoriteMessage(entity);
                        }
                    } else {
                        startMultiSelect(entity);
                    }
                } else {
                    deleteMessage(entity);
                }
            } else {
                Activity activity = this.activity;
                if (activity instanceof ChatActivity) {
                    ((ChatActivity) activity).showCancelLoading();
                }
                // The loading state is shown before the recall call, which is handed the live
                // items list.
                MessageHelper.withdrawMessage(this.activity, entity, entity.getDisplayType(), items);
            }
        } else {
            // A copy of the entity is forwarded, not the displayed instance.
            IntentNavigator.openChooseSend(this.activity, entity.copyForForward(this.loginUser),
                    this.activity.getString(R.string.title_change_chat));
        }
        return true;
    }

    public final void select(MessageEntity entity, boolean sameMsgId) {
        // Only entities in status 3 can be selected, and nothing is selected outside multi-select
        // mode. With sameMsgId, every row sharing the msgId is selected. A full redraw is
        // triggered only when more than one row was added.
        if (multiSelectMode && entity.getStatus() == 3) {
            if (!sameMsgId) {
                selectedMessages.put(entity, entity.getMsgId());
            } else {
                int msgId = entity.getMsgId();
                int count = 0;
                for (Object item : items) {
                    if (item instanceof MessageEntity) {
                        MessageEntity other = (MessageEntity) item;
                        if (other.getMsgId() == msgId) {
                            selectedMessages.put(other, msgId);
                            count++;
                        }
                    }
                }
                if (count > 1) {
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Out-of-range positions return null instead of throwing.
     */
    public Object getItem(int position) {
        if (position < items.size() && position >= 0) {
            return items.get(position);
        }
        return null;
    }

    public void clear() {
        items.clear();
        // This drops rows and the msgId map. selectedMessages, unreadMsgId and multiSelectMode are
        // kept.
        messageMap.clear();
        notifyDataSetChanged();
    }

    public boolean setMultiSelectMode(boolean multiSelectMode) {
        // Any real mode change empties the selection and redraws. Returns whether the mode
        // changed.
        if (multiSelectMode != this.multiSelectMode) {
            this.multiSelectMode = multiSelectMode;
            selectedMessages.clear();
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    public final void deleteMessage(MessageEntity entity) {
        // Messages known to MessageIdStore with status 2 get a local placeholder, and their
        // database row keyed by session and local id is removed. Everything else goes through
        // MessageHelper.
        if (MessageIdStore.getInstance().contains(entity.getMsgId()) && entity.getStatus() == 2) {
            markMessageDeleted(entity.getMsgId());
            DBInterface.instance().deleteMessage(entity.getSessionKey(), entity.getId());
            return;
        }
        MessageHelper.deleteMessage(entity);
    }

    public int indexOf(Object item) {
        return items.indexOf(item);
    }

    @Override
    public void onOffset(float oldScale, float newScale) {
        notifyDataSetChanged();
    }

    public void setModeStateListener(MessageHelper.ModeStateListener modeStateListener) {
        this.modeStateListener = modeStateListener;
    }

    // senders of the given messages, keyed by their user id
    public SparseArray<UserEntity> getSenders(MessageEntity[] entitys) {
        SparseArray<UserEntity> array = new SparseArray<>();
        for (MessageEntity entity : entitys) {
            int fromId = entity.getFromId();
            if (array.get(fromId) == null) {
                array.put(fromId, UserCache.getInstance().findUserAnywhere(fromId));
            }
        }
        return array;
    }

    public void setLoginUser(UserEntity loginUser) {
        this.loginUser = loginUser;
    }

    public void setChatController(ChatController chatController) {
        this.chatController = chatController;
    }

    public void setDataProvider(ChatDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    public ChatDataProvider getChatDataProvider() {
        return dataProvider;
    }

    /** A tap on the content of a message row (displayType is the row's kind): opens the message. */
    public void onItemClick(int displayType, MessageEntity entity) {
        MessageHelper.openMessage(entity, activity);
    }

    public void setReplyListener(MessageHelper.ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    public void setMessageEventListener(MessageHelper.UserRemindListener listener) {
        messageEventListener = listener;
    }
}
