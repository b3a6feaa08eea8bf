/*
 * Inflates the fixed im_message_delete layout as a row that carries no message data and has no
 * bind step. create is its only setup, and the caller must attach the returned view.
 */
package com.jalverix.quarolor.im.ui.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalverix.quarolor.R;

public class DeleteRenderView extends LinearLayout {

    public DeleteRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DeleteRenderView create(Context context, ViewGroup viewGroup) {
        return (DeleteRenderView) LayoutInflater.from(context).inflate(R.layout.im_message_delete, viewGroup, false);
    }

}
