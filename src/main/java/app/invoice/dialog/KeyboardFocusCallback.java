/*
 * When the keyboard is reported hidden, clears focus from the EditTextFocusView's title view; a
 * keyboard being shown changes nothing.
 */
package app.invoice.dialog;

import com.jalverix.quarolor.oa.view.EditTextFocusView;

public class KeyboardFocusCallback
        implements KeyboardVisibilityListener.KeyboardVisibilityCallback
{
    public final EditTextFocusView focusView;

    public KeyboardFocusCallback(final EditTextFocusView view)
    {
        focusView =view;
    }

    @Override public void onKeyboardChanged(final boolean visible, final int keyboardHeight)
    {
        if (!visible) {
            EditTextFocusView.getTitleText(focusView).clearFocus();
        }
    }
}
