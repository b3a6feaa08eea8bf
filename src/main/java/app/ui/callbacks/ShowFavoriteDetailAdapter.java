/*
 * Adapts the favorites list for the favorite detail screen. A tap opens the item through
 * ShowFavoriteDetailActivity.openItemOf, using the FavoriteEntity stored as the view's tag. A long
 * press is consumed and does nothing.
 */
package app.ui.callbacks;

import android.content.Context;
import android.view.View;

import app.chat.adapter.FavoriteAdapter;
import com.jalverix.quarolor.im.DB.entity.FavoriteEntity;
import com.jalverix.quarolor.im.ui.activity.ShowFavoriteDetailActivity;

import java.util.Collection;
import java.util.List;

public class ShowFavoriteDetailAdapter extends FavoriteAdapter {

    public final ShowFavoriteDetailActivity activity;
    public ShowFavoriteDetailAdapter(ShowFavoriteDetailActivity detailActivity, Context context, List<FavoriteEntity> data, Collection<FavoriteAdapter.ItemBinder> viewTypes, boolean hasLoadMore){
        super(context, data, viewTypes, hasLoadMore);
        activity = detailActivity;
    }
    @Override
    public void onClick(final View v) {
        // The view's tag must hold its FavoriteEntity; the cast fails for any other tag.
        ShowFavoriteDetailActivity.openItemOf(activity, v, (FavoriteEntity) v.getTag());
    }

    @Override
    public boolean onLongClick(final View v) {
        // Returning true marks the long press as handled, so no further long-click behaviour runs.
        return true;
    }
}
