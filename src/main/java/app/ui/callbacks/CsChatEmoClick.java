/*
 * Handles taps in the customer chat's emoji grid. The last cell of each page deletes one
 * character, and any other cell inserts the matching emoji at the cursor. Afterwards the cursor
 * moves to the end of the text.
 */
package app.ui.callbacks;

import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;

import app.chat.message.ui.SmileyParser;
import com.jalverix.quarolor.im.ui.activity.CsChatActivity;
import com.jalverix.quarolor.im.ui.widget.EmoLayout;

public class CsChatEmoClick implements EmoLayout.EmoItemClickListener {
    public final CsChatActivity activity;

    public CsChatEmoClick(CsChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int emoteIndex, int sectionIndex) {
        int pageSize = sectionIndex + 1;
        // Each page holds 24 cells, so the page with sectionIndex s ends at cell (s+1)*24-1; for
        // example, sectionIndex 1 gives maxId 47.
        int maxId = pageSize * 24 - 1;

        // 每页最后一格为删除键
        int finalEmoId = maxId;
        // On the last, partly filled page, the delete cell sits right after the remaining emojis.
        // With 100 emojis, page 5 has maxId 119, which exceeds 100, so the delete cell is 100+5-1
        // = 104.
        if (maxId > SmileyParser.getInstance(activity).getEmojiResIds().length) {
            finalEmoId = SmileyParser.getInstance(activity).getEmojiResIds().length + pageSize - 1;
        }

        if (finalEmoId == emoteIndex) {
            // A delete on empty text returns at once and skips the cursor move.
            if (CsChatActivity.getMessageText(activity).getText().toString().isEmpty()) {
                return;
            }
            CsChatActivity.getMessageText(activity).onKeyDown(KeyEvent.KEYCODE_DEL, CsChatActivity.getBackspaceEvent(activity));
        } else {
            // Subtracts one delete cell for each earlier page; for example, cell 30 on the second
            // page maps to emoji 29.
            int position = emoteIndex - (sectionIndex + 1 - 1);
            int resId = SmileyParser.getInstance(activity).getEmojiResIds()[position];
            String emojiCode = SmileyParser.getInstance(activity).getResIdToText().get(resId);
            CharSequence insertEmoji = SmileyParser.getInstance(activity).insertEmojiInView(emojiCode, CsChatActivity.getMessageText(activity));

            int index = CsChatActivity.getMessageText(activity).getSelectionStart();
            Editable editable = CsChatActivity.getMessageText(activity).getEditableText();
            // With no cursor, or a cursor at or past the end, the emoji is appended; otherwise it
            // is inserted at the cursor. A null result from the parser inserts nothing.
            if (index < 0 || index >= editable.length()) {
                if (insertEmoji != null) {
                    editable.append(insertEmoji);
                }
            } else {
                if (insertEmoji != null) {
                    editable.insert(index, insertEmoji);
                }
            }
        }

        Editable endText = CsChatActivity.getMessageText(activity).getText();
        Selection.setSelection(endText, endText.length());
    }
}
