/*
 * Deferred task that shows the soft keyboard for SelectFromGroupActivity's search field, with no
 * flags; SearchEditorActionListener hides it again on search.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.SelectFromGroupActivity;

public class ShowKeyboardRunnable implements Runnable {
    public final SelectFromGroupActivity activity;

    public ShowKeyboardRunnable(SelectFromGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SelectFromGroupActivity.getInputMethodManager(this.activity).showSoftInput(SelectFromGroupActivity.getSearchEditText(this.activity), 0);
    }
}
