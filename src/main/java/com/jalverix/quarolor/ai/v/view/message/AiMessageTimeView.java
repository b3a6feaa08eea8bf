/*
 * Shows a time divider row in the message list. bind converts a TimeMessage's millisecond
 * timestamp to whole seconds and formats it with TextFormatUtils; other message types leave the
 * text unchanged.
 */
package com.jalverix.quarolor.ai.v.view.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;

import ai.bean.Message2;
import ai.bean.TimeMessage;
import app.chat.export.TextFormatUtils;

public class AiMessageTimeView extends RelativeLayout {
    public TextView titleView;

    public AiMessageTimeView(Context context) {
        super(context);
    }

    public AiMessageTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AiMessageTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.time_title);
    }

    public void bind(Message2 content){
        if (content instanceof TimeMessage){
            // Integer division drops the milliseconds, so 1,700,000,123,456 becomes 1,700,000,123;
            // the int cast holds values up to 2,147,483,647 seconds.
            int seconds = (int) (content.timestamp / 1000L);
            titleView.setText(TextFormatUtils.formatSecondsTime(seconds));
        }
    }

    /**
     * The layout's root must be AiMessageTimeView for this cast to succeed.
     */
    public static AiMessageTimeView create(Context context, ViewGroup parent){
        return (AiMessageTimeView) LayoutInflater.from(context)
                .inflate(R.layout.item_ai_msg_time,parent,false);
    }
}
