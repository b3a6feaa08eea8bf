/*
 * Shows a plain group call notice line: create inflates the fixed layout unattached,
 * onFinishInflate finds and font-scales the text view, and setText fills it.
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

import app.util2.AppContext;

public class CallGroupRenderView extends LinearLayout {
    public TextView messageContent;

    public CallGroupRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        messageContent = (TextView) findViewById(R.id.message_content);
        // The pixel size is multiplied by the font scale and rounded, e.g. 15px at 1.1 gives 16.5
        // + 0.5 = 17.0, so 17px.
        messageContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (messageContent.getTextSize() * AppContext.getFontScale() + 0.5f));
    }


    public void setText(String content) {
        messageContent.setText(content);
    }


    public static CallGroupRenderView create(Context context, ViewGroup parentView) {
        return (CallGroupRenderView) LayoutInflater.from(context).inflate(R.layout.item_im_group_call_message, parentView, false);
    }
}
