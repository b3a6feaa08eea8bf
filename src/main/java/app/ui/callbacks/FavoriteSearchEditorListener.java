/*
 * Runs a favorites search with the current keyword when the keyboard's search action is pressed.
 */
package app.ui.callbacks;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalverix.quarolor.im.ui.activity.ShowFavoriteActivity;

public class FavoriteSearchEditorListener implements TextView.OnEditorActionListener {
    public final ShowFavoriteActivity activity;

    public FavoriteSearchEditorListener(ShowFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ShowFavoriteActivity.loadFavoritesOf(activity, ShowFavoriteActivity.getKeyword(activity));
            // Returning true consumes the search action; any other action returns false, so the
            // default editor handling still applies.
            return true;
        }
        return false;
    }
}
