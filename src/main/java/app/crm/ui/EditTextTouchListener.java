/*
 * Lets a scrollable FixedEditextView keep its own scroll gestures. While it can scroll, its parent
 * is asked not to intercept touches; on finger up with more than three lines, that request is
 * lifted. Returning false leaves the event to the EditText itself.
 */
package app.crm.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.jalverix.quarolor.crm.view.FixedEditextView;

public class EditTextTouchListener implements View.OnTouchListener
{
	public final FixedEditextView editText;

	public EditTextTouchListener(FixedEditextView view)
	{
		this.editText = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (this.editText.canScroll((EditText) v))
		{
			v.getParent().requestDisallowInterceptTouchEvent(true);
			int action = event.getAction() & MotionEvent.ACTION_MASK;
			if (action == MotionEvent.ACTION_UP && ((EditText) v).getLineCount() > 3)
				v.getParent().requestDisallowInterceptTouchEvent(false);
		}

		return false;
	}
}
