/*
 * Shows a bundle of forwarded messages as a title plus up to four summary lines. create inflates a
 * side-specific layout and stores the side and the parent group. bind sets the title from the
 * message's session title and writes one "user:content" line for each summary item into four fixed
 * text views.
 */
package com.jalverix.quarolor.im.ui.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.MultiMessage;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

public class MultiRenderView extends BaseMsgSelectableRenderView {

    public ViewGroup getParentView() {
        return parentView;
    }

    public MultiRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    public static MultiRenderView create(Context context, ViewGroup viewGroup, boolean mine){
        int res = mine?R.layout.item_im_mine_multi_message:R.layout.item_im_other_multi_message;
        MultiRenderView v = (MultiRenderView) LayoutInflater.from(context).inflate(res,viewGroup,false);
        v.setMine(mine);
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
        MultiMessage message = (MultiMessage) messageEntity;

        // 展示标题
        TextView text = (TextView) findViewById(R.id.msg_title);
        text.setText(message.getShowSessionTitle());

        MultiMessage.SummaryItem[] items = message.getSummaryItems();
        // A null summary array counts as zero items, so every line is cleared.
        int items_len = items == null ? 0 : items.length;
        int[] line_ids = { R.id.msg_line1, R.id.msg_line2, R.id.msg_line3, R.id.msg_line4 };

        for (int i=0; i<line_ids.length; ++i) {
            text = (TextView) findViewById(line_ids[i]);
            // String.format prints "null" for a null user or content, so such an item still gives
            // a visible line.
            String txt = i >= items_len ? "" : String.format(
                    "%s:%s", items[i].user, items[i].content
            );
            text.setText(txt);
        }
    }
}
