/*
 * When run, shows the soft keyboard for the favorites screen's search field through
 * AppUtils.showKeyboard. It holds only the activity and makes no checks of its own.
 */
package app.ui.callbacks;

import app.util2.AppUtils;
import com.jalverix.quarolor.im.ui.activity.ShowFavoriteActivity;

public class FavoriteShowTask implements Runnable {
    public final ShowFavoriteActivity activity;

    public FavoriteShowTask(ShowFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppUtils.showKeyboard(activity, ShowFavoriteActivity.getSearchEditText(activity));
    }
}
