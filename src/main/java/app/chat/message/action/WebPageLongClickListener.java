/*
 * Shows the long-press menu for a web-page link message, anchored on the stored layout and built
 * from six candidates narrowed by the view holder. The chosen item goes to WebPageMenuListener,
 * which reads the render view held here.
 */
package app.chat.message.action;

import android.view.View;
import android.widget.RelativeLayout;

import com.jalverix.quarolor.im.imservice.entity.WebPageUrlMessage;
import com.jalverix.quarolor.im.ui.widget.message.WebPageRenderView;

import app.call.ui3.MessageLongPressPopup;

import java.util.List;

/**
 * 长按操作类，用于处理消息的长按操作
 */

public class WebPageLongClickListener implements View.OnLongClickListener {

    public final MessageViewHolder owner;
    public final WebPageUrlMessage message;
    /**
     * Kept so the copy action can read the url shown by this render view instead of reading it
     * from the message.
     */
    public final WebPageRenderView view;
    public final RelativeLayout layout;

    public WebPageLongClickListener(MessageViewHolder holder, WebPageUrlMessage message, RelativeLayout layout, WebPageRenderView webPageView) {
        this.owner = holder;
        this.message = message;
        this.layout = layout;
        this.view = webPageView;
    }

    @Override
    public boolean onLongClick(View v) {
        List<String> items = MessageViewHolder.getMenuItemsOf(owner, message,
                new String[]{"a转发", "b复制", "g撤回", "j删除", "d收藏", "e多选"});

        MessageLongPressPopup.show(MessageViewHolder.getAdapter(owner).getContext(), message, layout, items, new WebPageMenuListener(this));
        return true;
    }
}
