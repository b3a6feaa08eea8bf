/*
 * On a long press of a text message, suppresses the render view and asks the view holder to narrow
 * seven candidate items. It shows the resulting menu anchored on the TextView, then hands the
 * message to the chat data provider. Menu choices go to TextMenuListener.
 */
package app.chat.message.action;

import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.im.imservice.entity.TextMessage;
import com.jalverix.quarolor.im.ui.widget.message.TextRenderView;

import app.call.ui3.MessageLongPressPopup;
import app.chat.message.ui.ChatDataProvider;

import java.util.List;

/**
 * 长按操作类，用于处理消息的长按操作
 */
public class TextLongClickListener implements View.OnLongClickListener {
    public final TextRenderView renderView;
    public final TextMessage message;
    public final TextView textView;
    public final MessageViewHolder owner;

    public TextLongClickListener(MessageViewHolder holder, TextRenderView renderView, TextMessage message, TextView tv) {
        this.owner = holder;
        this.renderView = renderView;
        this.message = message;
        this.textView = tv;
    }

    @Override
    public boolean onLongClick(View v) {
        renderView.suppress();
        List<String> item = MessageViewHolder.getMenuItemsOf(owner, message,
                new String[]{"a转发", "b复制", "i诺铃", "g撤回", "d收藏", "e多选", "j删除"});
        MessageLongPressPopup.show(MessageViewHolder.getAdapter(owner).getContext(), message, textView, item, new TextMenuListener(this));
        ChatDataProvider.onMessage(MessageViewHolder.getAdapter(owner).getChatDataProvider(), message);
        // False leaves the long press unconsumed, so the view's own long-click handling may still
        // run after the popup appears.
        return false;
    }
}
