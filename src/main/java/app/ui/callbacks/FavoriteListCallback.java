/*
 * Handles the favorites sync reply. Success clears the need-load flag before applying the result,
 * and either form of failure reloads favorites through loadFavoritesOf, but only while the
 * activity is in the foreground.
 */
package app.ui.callbacks;

import app.net.ApiCallback;
import com.jalverix.quarolor.im.ui.activity.ShowFavoriteActivity;

import org.json.JSONObject;

public class FavoriteListCallback extends ApiCallback<JSONObject> {
    public final ShowFavoriteActivity activity;

    public FavoriteListCallback(ShowFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(Throwable error) {
        // Routes the error form into the no-argument failure so both forms share one path.
        failure();
    }

    @Override
    public void failure() {
        super.failure();
        if (ShowFavoriteActivity.isActivityForeground(this.activity)) {
            ShowFavoriteActivity.loadFavoritesOf(this.activity, "");
        }
    }

    @Override
    public void success(JSONObject obj) {
        ShowFavoriteActivity.setNeedLoad(this.activity, false);
        this.activity.applySyncResult(obj);
    }
}
