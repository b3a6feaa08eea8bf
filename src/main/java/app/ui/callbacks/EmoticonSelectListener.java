/*
 * Inserts the chosen emoji into the chat input, or deletes one character when a page's last cell
 * is tapped. Afterwards the caret moves to the end of the text.
 */
package app.ui.callbacks;

import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;

import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import com.jalverix.quarolor.im.ui.widget.EmoLayout;

import app.chat.message.ui.SmileyParser;

public class EmoticonSelectListener implements EmoLayout.EmoItemClickListener {
    
	public final ChatActivity activity;

	public EmoticonSelectListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position, int page) {
		// Pages hold 24 cells, the last being delete, so page 0's delete cell is position 23 and
		// page 1's is 47.
		int tmpTotalEmoj = (page + 1) * 24 - 1;
		
		// On a last page with fewer emoji, the delete cell follows the final emoji, shifted by one
		// delete cell per earlier page.
		if (tmpTotalEmoj > SmileyParser.getInstance(this.activity).getEmojiResIds().length) {
			tmpTotalEmoj = SmileyParser.getInstance(this.activity).getEmojiResIds().length + page;
		}
		
		// the last cell of a page acts as the delete key
		if (tmpTotalEmoj == position) {
			// Nothing to delete in an empty field, so the method returns before the caret move
			// too.
			if (ChatActivity.getMessageInput(this.activity).getText().length() == 0) {
				return;
			}
			// This acts like pressing backspace.
			ChatActivity.getMessageInput(this.activity).onKeyDown(KeyEvent.KEYCODE_DEL, ChatActivity.getDeleteKeyEvent(this.activity));
		} else {
			// Each earlier page adds one delete cell, so position minus page gives the emoji
			// index, e.g. page 1 position 30 maps to index 29.
			int pictureID = SmileyParser.getInstance(this.activity).getEmojiResIds()[position - page];
			String key = SmileyParser.getInstance(this.activity).getResIdToText().get(Integer.valueOf(pictureID));
			CharSequence igc = SmileyParser.getInstance(this.activity).insertEmojiInView(key, ChatActivity.getMessageInput(this.activity));
			int nIndex = ChatActivity.getMessageInput(this.activity).getSelectionStart();
			Editable et = ChatActivity.getMessageInput(this.activity).getEditableText();
			// A caret outside the text or at its end appends; otherwise the emoji is inserted at
			// the caret. A null result inserts nothing.
			if (nIndex < 0 || nIndex >= et.length()) {
				if (igc != null) {
					et.append(igc);
				}
			} else if (igc != null) {
				et.insert(nIndex, igc);
			}
		}
		Editable text = ChatActivity.getMessageInput(this.activity).getText();
		Selection.setSelection(text, text.length());
	}
}
