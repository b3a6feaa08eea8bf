/*
 * Completes a favorites save for ShowFavoriteActivity. On success, when either the added or the
 * removed array has entries, the given cache key is stored in the "sp_favorite" preferences under
 * a per-user key. The favorites list is then reloaded unless the activity is finishing or
 * destroyed. A failure reloads the list with no such check.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.ui.activity.ShowFavoriteActivity;

import org.json.JSONArray;

import app.util.PrefsHelper;
import app.net.ApiCallback;

public class FavoriteSaveCallback extends ApiCallback<Boolean> {
    public final ShowFavoriteActivity activity;
    public final JSONArray addedItems;
    public final JSONArray removedItems;
    public final String cacheKey;

    public FavoriteSaveCallback(ShowFavoriteActivity activity, JSONArray added, JSONArray removedItems, String key) {
        this.activity = activity;
        this.addedItems = added;
        this.removedItems = removedItems;
        this.cacheKey = key;
    }

    @Override
    public void success(Boolean result) throws Exception {

        if (this.addedItems.length() > 0 || this.removedItems.length() > 0) {
            PrefsHelper helper = new PrefsHelper(((BaseActivity) this.activity).mContext, "sp_favorite");
            // The key joins a fixed prefix with the logged-in IM id, e.g. id 42 gives "user_42".
            String key = "user_" + IMLoginManager.instance().getIMId();
            helper.putString(key, cacheKey);
        }

        if (this.activity.isFinishing() || this.activity.isDestroyed()){
            return;
        }

        ShowFavoriteActivity.loadFavoritesOf(this.activity, "");
    }

    @Override
    public void failure() {
        ShowFavoriteActivity.loadFavoritesOf(this.activity, "");
    }
}
