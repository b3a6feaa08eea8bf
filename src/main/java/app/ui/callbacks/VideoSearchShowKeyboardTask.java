/*
 * Opens the soft keyboard for the video search field without moving focus, so the field must
 * already have focus for the keyboard to appear.
 */
package app.ui.callbacks;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jalverix.quarolor.im.ui.activity.VideoSearchActivity;

public class VideoSearchShowKeyboardTask implements Runnable {
    
	public final VideoSearchActivity activity;

	public VideoSearchShowKeyboardTask(VideoSearchActivity act) {
		this.activity = act;
	}

	@Override
	public void run() {
		InputMethodManager imm = VideoSearchActivity.getInputMethodManager(this.activity);
		EditText editor = VideoSearchActivity.getSearchEdit(this.activity);
		imm.showSoftInput(editor, 0);
	}
}
