/*
 * Shows one line of system text, such as a time title, in a row inflated by create; setContent
 * writes that text and needs onFinishInflate to have bound timeView first.
 */
package com.jalverix.quarolor.im.ui.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;

public class SystemRenderView extends LinearLayout {

    public TextView timeView;


    public SystemRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflated without attaching to the parent; the cast requires the layout's root element to be
     * this class.
     */
    public static SystemRenderView create(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return (SystemRenderView) inflater.inflate(R.layout.im_message_title_system, parent, false);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        timeView = (TextView) this.findViewById(R.id.time_title);
    }

    public void setContent(String content) {
        timeView.setText(content);
    }
}
