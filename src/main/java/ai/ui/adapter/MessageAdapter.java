/*
 * Renders the chat as a RecyclerView with one row per Message2. getItemViewType classifies each
 * message into a MessageViewType and uses its ordinal as the view-type int. createMessageView
 * builds the matching view class from that ordinal, and onBindViewHolder classifies the message
 * again to choose a bind method on the holder. Each bind method reads from the adapter's shared
 * messages list and passes the shared listener to the view.
 */
package ai.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.ai.v.view.message.AiMessageArticleView;
import com.jalverix.quarolor.ai.v.view.message.AiMessageFileView;
import com.jalverix.quarolor.ai.v.view.message.AiMessageGuideView;
import com.jalverix.quarolor.ai.v.view.message.AiMessageImageView;
import com.jalverix.quarolor.ai.v.view.message.AiMessageRichTextView;
import com.jalverix.quarolor.ai.v.view.message.AiMessageSelectAttendeeTextView;
import com.jalverix.quarolor.ai.v.view.message.AiMessageTextView;
import com.jalverix.quarolor.ai.v.view.message.AiMessageTimeView;

import ai.bean.ActionMessage;
import ai.bean.ImageMessage2;
import ai.bean.Message2;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    public Context context;
    public MessageClickListener listener;
    /**
     * Starts as an empty list. setMessages can later store null, and getItemCount and getMessage
     * both allow for that.
     */
    public List<Message2> messages = new ArrayList<>();

    public MessageAdapter(Context context) {
        this.context = context;
    }

    public void refresh(int position) {
        this.notifyDataSetChanged();
    }

    /**
     * The ordinal of each constant is the RecyclerView view type, so getItemViewType,
     * createMessageView and onBindViewHolder all depend on the declaration order staying the same
     * between calls.
     */
    public enum MessageViewType {

        /**
         * 文本消息TYPE
         */
        AI_MESSAGE_TEXT_TYPE,
        /**
         * 图文消息TYPE
         */
        AI_MESSAGE_RICH_TEXT_TYPE,
        /**
         * 图片消息TYPE
         */
        AI_MESSAGE_IMAGE_TYPE,
        /**
         * 文件消息TYPE
         */
        AI_MESSAGE_FILE_TYPE,
        /**
         * 卡片消息TYPE
         */
        AI_MESSAGE_ARTICLE_TYPE,
        /**
         * 帮助消息TYPE
         */
        AI_MESSAGE_PROBLEMS_TYPE,

        /**
         * 行为消息、人选择
         */
        AI_MESSAGE_ACTI0N_SELECT_USER_TYPE,

        /**
         * 行为消息、ai选择
         */
        AI_MESSAGE_ACTI0N_SELECT_AI_TYPE,

        /**
         * 消息消息TYPE
         */
        AI_MESSAGE_MESSAGE_TYPE,
        /**
         * guide消息TYPE
         */
        AI_MESSAGE_GUIDE_TYPE,

        /**
         * 时间消息类型
         */
        AI_MESSAGE_TIME_TYPE
    }

    @Override
    public int getItemCount() {
        // setMessages accepts null, so a null list means an empty chat rather than a crash.
        if (messages == null) {
            return 0;
        }
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Text is the fallback type. It is returned for an empty or null type, an unmatched type
        // string, a "text" message that is not an ImageMessage2, and an "action" message that is
        // not a choose_person ActionMessage.
        MessageViewType viewType = MessageViewType.AI_MESSAGE_TEXT_TYPE;
        Message2 chatMessage = messages.get(position);
        if (TextUtils.isEmpty(chatMessage.type)) {
            return viewType.ordinal();
        }
        switch (chatMessage.type) {
            case "text":
                if (chatMessage instanceof ImageMessage2) {
                    ImageMessage2 imageMessage = (ImageMessage2) chatMessage;
                    // Outgoing image messages become an image row only when they carry at least
                    // one URL. For example, one URL gives an image row and zero URLs gives a text
                    // row. imageUrls must be non-null here, because isEmpty is called on it.
                    if (imageMessage.outgoing) {
                        if (!imageMessage.imageUrls.isEmpty())
                            viewType = MessageViewType.AI_MESSAGE_IMAGE_TYPE;
                        else
                            viewType = MessageViewType.AI_MESSAGE_TEXT_TYPE;
                    } else {
                        // For incoming messages, a "reply" buttonsType is checked first. An
                        // incoming message with a title, images and reply buttons is therefore
                        // still a guide row, not rich text.
                        if (TextUtils.equals("reply", imageMessage.buttonsType)) {
                            viewType = MessageViewType.AI_MESSAGE_GUIDE_TYPE;
                        } else if (!TextUtils.isEmpty(imageMessage.title)
                                || !imageMessage.imageUrls.isEmpty()
                                || !TextUtils.isEmpty(imageMessage.buttonsType)) {
                            viewType = MessageViewType.AI_MESSAGE_RICH_TEXT_TYPE;
                        } else {
                            viewType =
                                    MessageViewType.AI_MESSAGE_TEXT_TYPE;
                        }
                    }
                }
                break;
            case "file":
                viewType = MessageViewType.AI_MESSAGE_FILE_TYPE;
                break;
            case "article":
                viewType = MessageViewType.AI_MESSAGE_ARTICLE_TYPE;
                break;
            case "action":
                //action类型、比如提供中选择人
                if (chatMessage instanceof ActionMessage) {
                    final ActionMessage actionMessage = (ActionMessage) chatMessage;
                    // Only the choose_person action has its own rows. The outgoing flag picks the
                    // user-side or AI-side variant, and any other action stays a text row.
                    if (TextUtils.equals(actionMessage.action, "choose_person")) {
                        if (((ActionMessage) chatMessage).outgoing) {
                            viewType = MessageViewType.AI_MESSAGE_ACTI0N_SELECT_USER_TYPE;
                        } else {
                            viewType = MessageViewType.AI_MESSAGE_ACTI0N_SELECT_AI_TYPE;
                        }
                    }
                }
                break;
            case "time":
                viewType = MessageViewType.AI_MESSAGE_TIME_TYPE;
                break;
        }
        return viewType.ordinal();
    }

    /**
     * The ordinal must be a valid index into values(), or an ArrayIndexOutOfBoundsException is
     * thrown. Constants without a case here fall through to the text view built after the switch.
     */
    public final View createMessageView(ViewGroup view, int ordinal) {
        switch (MessageViewType.values()[ordinal]) {
            case AI_MESSAGE_TEXT_TYPE:
                return AiMessageTextView.create(context, view);
            case AI_MESSAGE_RICH_TEXT_TYPE:
                return AiMessageRichTextView.create(context, view);
            case AI_MESSAGE_IMAGE_TYPE:
                return AiMessageImageView.create(context, view);
            case AI_MESSAGE_FILE_TYPE:
                return AiMessageFileView.create(context, view);
            case AI_MESSAGE_ARTICLE_TYPE:
                return AiMessageArticleView.create(context, view);
            case AI_MESSAGE_ACTI0N_SELECT_USER_TYPE:
                // Both select-attendee types share one view class, and the boolean fixes at
                // creation time which side the row is drawn for.
                return AiMessageSelectAttendeeTextView.create(context, view, true);
            case AI_MESSAGE_ACTI0N_SELECT_AI_TYPE:
                return AiMessageSelectAttendeeTextView.create(context, view, false);
            case AI_MESSAGE_GUIDE_TYPE:
                return AiMessageGuideView.create(context, view);
            case AI_MESSAGE_TIME_TYPE:
                return AiMessageTimeView.create(context, view);
        }
        return AiMessageTextView.create(context, view);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the ordinal that getItemViewType returned for this row.
        return new MessageViewHolder(createMessageView(parent, viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        // The type is derived again from the message now at this position. If that no longer
        // matches the view the holder was built with, the instanceof check in the chosen bind
        // method fails and nothing is bound.
        MessageViewType ordinal = MessageViewType.values()[getItemViewType(position)];
        switch (ordinal) {
            case AI_MESSAGE_TEXT_TYPE:
                holder.bindText(position);
                break;
            case AI_MESSAGE_RICH_TEXT_TYPE:
                holder.bindRichText(position);
                break;
            case AI_MESSAGE_IMAGE_TYPE:
                holder.bindImage(position);
                break;
            case AI_MESSAGE_FILE_TYPE:
                holder.bindFile(position);
                break;
            case AI_MESSAGE_ARTICLE_TYPE:
                holder.bindArticle(position);
                break;
            case AI_MESSAGE_ACTI0N_SELECT_USER_TYPE:
            // The user and AI variants differ only in how the view was created, so one bind path
            // serves both.
            case AI_MESSAGE_ACTI0N_SELECT_AI_TYPE:
                holder.bindSelectAttendee(position);
                break;
            case AI_MESSAGE_GUIDE_TYPE:
                holder.bindGuide(position);
                break;
            case AI_MESSAGE_TIME_TYPE:
                holder.bindTime(position);
                break;
        }

    }

    /**
     * Returns null only when the list itself is null. A position outside the list still throws
     * from List.get, so an empty list cannot serve position 0.
     */
    public Message2 getMessage(int position) {
        return messages == null ? null : messages.get(position);
    }

    public void setMessages(List<Message2> messages) {
        // Keeps the caller's list reference. Later changes the caller makes to that list appear
        // after the next notify or refresh.
        this.messages = messages;
        this.notifyDataSetChanged();
    }

    public void setListener(MessageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks that the message views raise through the listener passed to them in the bind
     * methods.
     */
    public interface MessageClickListener {
        void onMessageAction(int action, Message2 message);

        void onAudioAction(AnimationDrawable animationDrawable, Message2 message);

        void onLinkAction(String url, String title);
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Each bind method checks the runtime view class before casting. The listener is set
         * before bind, so the view reports to the current listener.
         */
        public void bindText(int position) {
            if (itemView instanceof AiMessageTextView) {
                Message2 message = MessageAdapter.this.messages.get(position);
                AiMessageTextView view = ((AiMessageTextView) itemView);
                view.setClickListener(listener);
                view.bind(message, position);
            }
        }

        public void bindRichText(int position) {
            if (itemView instanceof AiMessageRichTextView) {
                Message2 message = MessageAdapter.this.messages.get(position);
                AiMessageRichTextView view = ((AiMessageRichTextView) itemView);
                view.setClickListener(listener);
                view.bind(message, position);
            }
        }

        public void bindImage(int position) {
            if (itemView instanceof AiMessageImageView) {
                Message2 message = MessageAdapter.this.messages.get(position);
                AiMessageImageView view = ((AiMessageImageView) itemView);
                view.setClickListener(listener);
                view.bind(message, position);
            }
        }

        public void bindFile(int position) {
            if (itemView instanceof AiMessageFileView) {
                Message2 message = MessageAdapter.this.messages.get(position);
                AiMessageFileView view = ((AiMessageFileView) itemView);
                // File, article and time rows get no click listener, only the message.
                view.bind(message);
            }
        }

        public void bindArticle(int position) {
            if (itemView instanceof AiMessageArticleView) {
                Message2 message = MessageAdapter.this.messages.get(position);
                AiMessageArticleView view = ((AiMessageArticleView) itemView);
                view.bind(message);
            }
        }

        public void bindSelectAttendee(int position) {
            // Writes a debug log entry each time a select-attendee row is bound.
            Log.d("time1", "updateSelectMessageUi");
            if (itemView instanceof AiMessageSelectAttendeeTextView) {
                Message2 message = MessageAdapter.this.messages.get(position);
                AiMessageSelectAttendeeTextView view = ((AiMessageSelectAttendeeTextView) itemView);
                view.setClickListener(listener);
                view.bind(message, position);
            }
        }

        public void bindGuide(int position) {
            if (itemView instanceof AiMessageGuideView) {
                Message2 message = MessageAdapter.this.messages.get(position);
                AiMessageGuideView view = ((AiMessageGuideView) itemView);
                view.setClickListener(listener);
                view.bind(message, position);
            }
        }

        public void bindTime(int position) {
            if (itemView instanceof AiMessageTimeView) {
                Message2 message = MessageAdapter.this.messages.get(position);
                AiMessageTimeView view = ((AiMessageTimeView) itemView);
                view.bind(message);
            }
        }

    }
}
