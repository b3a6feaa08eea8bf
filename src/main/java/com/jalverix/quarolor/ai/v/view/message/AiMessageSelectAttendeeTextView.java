/*
 * Shows a short text message with an avatar and, for actionable messages, a right-hand icon and a
 * tap handler. create picks the user or AI layout. bind first runs the base send-state logic, then
 * chooses the avatar by direction and sets the text. For an ActionMessage, its clickable flag
 * controls the icon's visibility and the SelectAttendeeClickListener. The click listener is
 * exposed through the static getter and getItemClickListener.
 */
package com.jalverix.quarolor.ai.v.view.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;

import app.prefs.LoginPrefs;
import ai.bean.ActionMessage;
import ai.bean.Message2;
import ai.ui.adapter.MessageAdapter;
import app.ai.view.message.listener.SelectAttendeeClickListener;
import app.chat.export.ImageUtils;

public class AiMessageSelectAttendeeTextView extends BaseAiMessageView {

    public ImageView avatarView;
    public TextView messageView;
    public ImageView rightIcon;
    public MessageAdapter.MessageClickListener clickListener;

    public AiMessageSelectAttendeeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MessageAdapter.MessageClickListener getClickListener(AiMessageSelectAttendeeTextView view) {
        return view.clickListener;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        avatarView = findViewById(R.id.iv_avatar);
        messageView = findViewById(R.id.tv_message);
        rightIcon = findViewById(R.id.iv_text_right);
    }

    @Override
    public void bind(Message2 content, int position) {
        super.bind(content,position);

        if (content.outgoing){
            // Outgoing messages show the current user's photo, with default_head as the fallback
            // image.
            ImageUtils.loadImage(LoginPrefs.getCurrentUser(getContext()).getCPhoto(),avatarView,R.mipmap.default_head);
        }else{
            avatarView.setImageResource(R.mipmap.nuo_ai_avatar);
        }

        // The text is set for every message type, not only for ActionMessage.
        messageView.setText(content.content);


        // For other message types, the icon and click handler keep whatever a previous bind set.
        if (content instanceof ActionMessage){
            ActionMessage actionMessage = (ActionMessage) content;
            rightIcon.setVisibility(actionMessage.clickable ? VISIBLE : GONE);
            // A click handler is only attached when a listener exists, so setClickListener must
            // run before bind. Otherwise any handler from a prior bind is removed.
            if (actionMessage.clickable && clickListener != null){
                setOnClickListener(new SelectAttendeeClickListener(this));
            } else {
                setOnClickListener(null);
            }
        }
    }

    /**
     * fromUser picks the user-side layout; the root of either layout must be this class for the
     * cast to succeed.
     */
    public static AiMessageSelectAttendeeTextView create(Context context, ViewGroup parent, boolean fromUser){
        int rid = fromUser ? R.layout.item_ai_user_message_text_select_attendee : R.layout.item_ai_message_text_select_attendee;
        return (AiMessageSelectAttendeeTextView) LayoutInflater.from(context)
                .inflate(rid,parent,false);
    }

    @Override
    public MessageAdapter.MessageClickListener getItemClickListener() {
        return clickListener;
    }

    public void setClickListener(MessageAdapter.MessageClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }
}
