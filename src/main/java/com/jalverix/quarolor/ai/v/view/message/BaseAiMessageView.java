/*
 * Base for AI chat message rows; adds send-state feedback to user-side layouts. onFinishInflate
 * finds the failed icon and progress bar only when the root's tag equals userTag. bind then shows
 * one of them according to the message's flags. Each subclass reports its item click listener
 * through getItemClickListener.
 */
package com.jalverix.quarolor.ai.v.view.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jalverix.quarolor.R;

import ai.bean.Message2;
import ai.ui.adapter.MessageAdapter;
import app.ai.view.message.listener.MessageClickListener;

public abstract class BaseAiMessageView extends RelativeLayout {

    public ImageView stateIcon;
    public ProgressBar progressBar;

    public String userTag = "ai_view_user_tag";
    public String aiTag = "ai_view_ai_tag";

    public BaseAiMessageView(Context context) {
        super(context);
    }

    public BaseAiMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAiMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The tag is cast to String, so the layout root's tag must be a String or null; on AI
        // layouts both state views stay null.
        String tag = (String) getTag();

        if (!TextUtils.isEmpty(tag) && TextUtils.equals(tag,userTag)){
            stateIcon = findViewById(R.id.message_state_failed);
            progressBar = findViewById(R.id.progressBar);
        }
    }

    public void bind(Message2 message,int position){
        // Skipped for messages that are not outgoing and for layouts that have no state views.
        if (message.outgoing && stateIcon != null && progressBar != null){
            if (message.incoming){
                stateIcon.setVisibility(GONE);
                progressBar.setVisibility(GONE);
            } else if (message.pending){
                stateIcon.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
            } else {
                // Neither incoming nor pending: the failed icon shows, and its handler receives
                // this view, the row position and the message.
                stateIcon.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                stateIcon.setOnClickListener(new MessageClickListener(this,position,message));
            }
        }
    }

    public abstract MessageAdapter.MessageClickListener getItemClickListener();

}
