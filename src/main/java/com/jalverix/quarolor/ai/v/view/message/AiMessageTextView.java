/*
 * Shows a chat text message in either an AI bubble or a user bubble. A user message that carries a
 * recorded voice file also gets a duration label and a playback animation. bind first runs the
 * base send-state logic, then switches the two layouts by direction. A tap on the voice layout
 * goes to TextPlayClickListener. The animation runs only on the row whose file matches
 * AudioPlayer's current path. The user avatar is loaded once, at inflation.
 */
package com.jalverix.quarolor.ai.v.view.message;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.ui.frame.view.CircleImageView;

import app.prefs.LoginPrefs;
import app.audio.AudioPlayer;
import ai.bean.Message2;
import ai.ui.adapter.MessageAdapter;
import app.ai.view.message.listener.TextPlayClickListener;
import app.chat.export.ImageUtils;

import java.io.File;

public class AiMessageTextView extends BaseAiMessageView {

    public RelativeLayout myLayout, voiceLayout;
    public LinearLayout aiLayout;
    public TextView aiMessage;
    public TextView myMessage;
    public TextView timeView;
    public CircleImageView myAvatar;
    public View voiceAnimView;
    public MessageAdapter.MessageClickListener clickListener;

    public AiMessageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MessageAdapter.MessageClickListener getClickListener(AiMessageTextView view) {
        return view.clickListener;
    }

    public static View getVoiceAnimView(AiMessageTextView view) {
        return view.voiceAnimView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        aiLayout = findViewById(R.id.ai_layout);
        aiMessage = findViewById(R.id.ai_msg);
        myLayout = findViewById(R.id.my_layout);
        voiceLayout = findViewById(R.id.hot_voice_layout);
        myMessage = findViewById(R.id.my_msg);
        myAvatar = findViewById(R.id.my_avatar);

        // Loaded once per inflated view rather than on each bind, so it shows the user who was
        // current when the view was inflated.
        ImageUtils.loadImage(LoginPrefs.getCurrentUser(getContext()).getCPhoto(),myAvatar,R.mipmap.default_head);

        voiceAnimView = findViewById(R.id.audio_antt_view);
        timeView = findViewById(R.id.tv_time);
    }

    @Override
    public void bind(Message2 content, int position) {
        super.bind(content,position);
        if (content.outgoing){
            aiLayout.setVisibility(GONE);
            myLayout.setVisibility(VISIBLE);

            myMessage.setText(content.content);

            // A voice message keeps the path of its recorded file
            if (!TextUtils.isEmpty(content.channel) && new File(content.channel).exists()){
                voiceAnimView.setVisibility(VISIBLE);
                timeView.setVisibility(VISIBLE);
                // sourceType is printed as a whole number followed by a double quote, so 12
                // becomes 12".
                timeView.setText(String.format("%d\"",content.sourceType));

                voiceLayout.setOnClickListener(new TextPlayClickListener(this, content));

                // The voice view's background must be an AnimationDrawable for this cast to
                // succeed.
                AnimationDrawable drawable =  (AnimationDrawable) voiceAnimView.getBackground();
                String path = AudioPlayer.getInstance().getPath();
                // Every row whose file does not match the player's path is stopped and reset to
                // its first frame, so a recycled row does not freeze mid-animation.
                if (TextUtils.equals(path,content.channel)){
                    drawable.start();
                } else{
                    drawable.stop();
                    drawable.selectDrawable(0);
                }

            }else{
                voiceAnimView.setVisibility(GONE);
                timeView.setVisibility(GONE);
                // Clearing the listener keeps a recycled row from playing another message's file.
                voiceLayout.setOnClickListener(null);
            }
        }else{
            aiLayout.setVisibility(VISIBLE);
            myLayout.setVisibility(GONE);
            aiMessage.setText(content.content);
        }
    }

    public void setClickListener(MessageAdapter.MessageClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public static AiMessageTextView create(Context context, ViewGroup parent){
        return (AiMessageTextView) LayoutInflater.from(context)
                .inflate(R.layout.item_ai_message,parent,false);
    }

    @Override
    public MessageAdapter.MessageClickListener getItemClickListener() {
        return clickListener;
    }
}
