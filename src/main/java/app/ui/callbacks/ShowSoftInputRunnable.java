/*
 * Shows the soft keyboard for the phone search field when run, asking InputMethodManager with no
 * flags.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.PhoneSearchActivity;

public class ShowSoftInputRunnable implements Runnable {
    public final PhoneSearchActivity activity;

    public ShowSoftInputRunnable(PhoneSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PhoneSearchActivity.getInputMethodManager(this.activity).showSoftInput(PhoneSearchActivity.getSearchEditText(this.activity), 0);
    }
}
