/*
 * A divider in the message list: it inflates im_message_title_time, scales its label by the app
 * font scale and shows a time formatted by TextFormatUtils.formatSecondsTime.
 */
package com.jalverix.quarolor.im.ui.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;

import app.chat.export.TextFormatUtils;
import app.util2.AppContext;

/**
 * 消息列表中的时间分隔线视图。
 * 显示一个简单的格式化时间字符串作为单独的时间标题/分隔线。
 */
public class TimeRenderView extends LinearLayout {

    public TextView titleView;

    public TimeRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static TimeRenderView create(Context context, ViewGroup parent) {
        TimeRenderView item = (TimeRenderView) LayoutInflater.from(context)
                .inflate(R.layout.im_message_title_time, parent, false);
        return item;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.time_title);
        // Pixel size times the font scale, plus 0.5, truncated to int, which rounds to the nearest
        // pixel.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (titleView.getTextSize() * AppContext.getFontScale() + 0.5f));
    }

    public void setTime(Integer time) {
        // onFinishInflate must have run first, since titleView is only assigned there.
        titleView.setText(TextFormatUtils.formatSecondsTime(time));
    }
}
