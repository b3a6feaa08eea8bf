/*
 * Runnable that opens the soft keyboard for the activity's search field when it runs.
 */
package app.ui.callbacks;

import app.util2.AppUtils;
import com.jalverix.quarolor.im.ui.activity.EpSearchActivity;

public class EpSearchKeyboardRunnable implements Runnable{

    public final EpSearchActivity activity;

    public EpSearchKeyboardRunnable(EpSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppUtils.showKeyboard(activity, EpSearchActivity.getSearchEdit(activity));
    }
}
