package app.invoice.dialog;

import com.jalverix.quarolor.oa.view.EditTextFocusView;

/**
 * When the soft keyboard goes away the field gives up its focus, so it settles into its unfocused
 * layout (see {@link EditFocusChangeListener}).
 */
public class KeyboardVisibilityListener2 implements KeyboardVisibilityListener.KeyboardVisibilityCallback {
    public final EditTextFocusView view;

    public KeyboardVisibilityListener2(EditTextFocusView view) {
        this.view = view;
    }

    @Override
    public void onKeyboardChanged(boolean visible, int heightDiff) {
        if (!visible && EditTextFocusView.getEditText(view).hasFocus()) {
            EditTextFocusView.getEditText(view).clearFocus();
        }
    }
}
