/*
 * Shows a one-line alert in the chat list: create inflates one of two layouts depending on whether
 * the message is the user's own, onFinishInflate finds and font-scales the text view, and
 * setAlertMessage fills it.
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

public class AlertMsgRenderView extends LinearLayout {
    public TextView contentText;

    public AlertMsgRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        contentText = (TextView) findViewById(R.id.tv_content);
        // The inflated pixel size is multiplied by the app font scale and rounded to the nearest
        // pixel by adding 0.5 and truncating, e.g. 14px at scale 1.2 gives 16.8 + 0.5 = 17.3, so
        // 17px; this runs once per inflation.
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (contentText.getTextSize() * AppContext.getFontScale() + 0.5f));
    }

    public void setAlertMessage(String messageContent) {
        contentText.setText(messageContent);
    }

    public static AlertMsgRenderView create(Context context, ViewGroup parentView, boolean isMine) {
        // Passing false leaves the new view unattached, so parentView only supplies layout params
        // and the caller must add the view itself.
        return (AlertMsgRenderView) LayoutInflater.from(context).inflate(isMine ? R.layout.item_im_mine_alert_message : R.layout.item_im_other_alert_message, parentView, false);
    }
}
