/*
 * Dispatches a text-popup choice by its label. Copy puts the text currently shown in the captured
 * TextView on the clipboard; recall asks the adapter to recall the message. Any other label is
 * ignored.
 */
package app.chat.adapter;

import app.call.ui3.MessageLongPressPopup;

public class TextMenuItemListener implements MessageLongPressPopup.ItemSelectListener {

    public final TextLongClickListener holder;

    public TextMenuItemListener(TextLongClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onItemSelected(int pos, String menuText) {
        switch (menuText) {
            case "b复制":
                MessageAdapter.copyToClipboardFor(holder.owner.adapter, holder.textView.getText().toString());
                return;
            case "g撤回":
                MessageAdapter.recallMessageFor(holder.owner.adapter,holder.message, holder.message.getDisplayType());
                return;
        }
    }
}
