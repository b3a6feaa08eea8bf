/*
 * Focuses the video search field and then opens the soft keyboard for it when run.
 */
package app.ui.callbacks;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jalverix.quarolor.im.ui.activity.VideoSearchActivity;

public class VideoSearchFocusTask implements Runnable {
    
	public final VideoSearchActivity activity;

	public VideoSearchFocusTask(VideoSearchActivity act) {
		this.activity = act;
	}

	@Override
	public void run() {
		EditText editText = VideoSearchActivity.getSearchEdit(this.activity);
		// Focus comes first because the input method shows the keyboard for the focused view;
		// asking before focus may show nothing.
		editText.requestFocus();
		InputMethodManager imm = VideoSearchActivity.getInputMethodManager(this.activity);
		EditText editor = VideoSearchActivity.getSearchEdit(this.activity);
		imm.showSoftInput(editor, 0);
	}
}
