/*
 * Applies a favorites sync to the local database as a Callable: it removes the entries listed in
 * deletedFavorites, then inserts or updates the entries parsed from updatedFavorites.
 */
package app.ui.callbacks;

import app.chat.export.FavoriteMessageUtils;
import com.jalverix.quarolor.im.DB.DBInterface;
import com.jalverix.quarolor.im.ui.activity.ShowFavoriteActivity;

import java.util.concurrent.Callable;

import org.json.JSONArray;

public class FavoriteSyncTask implements Callable<Boolean> {
    public final ShowFavoriteActivity activity;
    public final JSONArray deletedFavorites;
    public final JSONArray updatedFavorites;

    public FavoriteSyncTask(ShowFavoriteActivity activity, JSONArray deletedFavorites, JSONArray updatedFavorites) {
        this.activity = activity;
        this.deletedFavorites = deletedFavorites;
        this.updatedFavorites = updatedFavorites;
    }

    @Override
    public Boolean call() throws Exception {
        // Deletion runs before the batch write, so for an entry in both arrays the batch write is
        // applied last. Any exception from parsing or the database reaches the caller rather than
        // turning into a false return.
        DBInterface.instance().deleteFavorite(FavoriteMessageUtils.jsonToStringArray(this.deletedFavorites));
        DBInterface.instance().batchInsertOrUpdateFavorite(FavoriteMessageUtils.parseFavorites(this.updatedFavorites));
        return true;
    }
}
