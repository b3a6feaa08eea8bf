/*
 * Acts on the web-page popup choice: copy puts the render view's url on the clipboard, and any
 * other item goes to the adapter's onMenuItemClick.
 */
package app.chat.message.action;

import com.jalverix.quarolor.im.ui.helper.MessageHelper;

import app.call.ui3.MessageLongPressPopup;

public class WebPageMenuListener implements MessageLongPressPopup.ItemSelectListener {

    public final WebPageLongClickListener host;

    public WebPageMenuListener(WebPageLongClickListener host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(int index, String item) {
        switch (item) {
            // Matched by exact text, so this label must stay equal to the one in
            // WebPageLongClickListener's array.
            case "b复制":
                MessageHelper.copyToClipboard(MessageViewHolder.getAdapter(host.owner).getContext(), host.view.getWebPageUrl());
                break;
            default:
                MessageViewHolder.getAdapter(host.owner).onMenuItemClick(host.message, item);
                break;
        }

    }
}
