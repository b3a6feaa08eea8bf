/*
 * Displays a conference message as a single block of text. create inflates the mine or other
 * layout and stores both the side and the parent group. onFinishInflate scales the text size once
 * by the app font scale, and bind writes the message's display text.
 */
package com.jalverix.quarolor.im.ui.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.ConferenceMessage;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.util2.AppContext;

public class ConferenceRenderView extends BaseMsgRenderView {

    public ViewGroup getParentView() {
        return parentView;
    }

    public TextView messageContent;

    public ConferenceRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Size is in pixels, and adding 0.5 before the int cast rounds to the nearest pixel: 28px
        // at scale 1.15 gives 32.2, plus 0.5 is 32.7, stored as 32. onFinishInflate runs once per
        // inflation, so the scale is applied once and not on every bind.
        messageContent = (TextView) findViewById(R.id.message_content);
        // 更新字体大小
        messageContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int) (messageContent.getTextSize() * AppContext.getFontScale() + 0.5f));
    }

    public static ConferenceRenderView create(Context context, ViewGroup viewGroup, boolean mine){
        int res = mine?R.layout.item_im_mine_conference_message:R.layout.item_im_other_conference_message;
        ConferenceRenderView v = (ConferenceRenderView) LayoutInflater.from(context).inflate(res,viewGroup,false);
        v.setMine(mine);
        // The group is kept only so getParentView can return it; inflating with attachToRoot false
        // does not add the view to it.
        v.setParentView(viewGroup);
        return v;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    @Override
    public void bind(MessageEntity messageEntity, UserEntity userEntity, Context context) {
        super.bind(messageEntity, userEntity, context);
        // The cast assumes that only conference messages reach this view.
        ConferenceMessage conferenceMessage = (ConferenceMessage) messageEntity;
        messageContent.setText(conferenceMessage.getDisplayContent());
    }
}
