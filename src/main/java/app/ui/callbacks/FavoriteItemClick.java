/*
 * Extends FavoriteAdapter to give the favorite list its click behaviour, which depends on whether
 * the screen belongs to a group session. A click either asks to confirm forwarding the row's
 * favorite or opens it. A long click offers a two-option menu handled by FavoriteOptionListener.
 * Each row view's tag must hold its FavoriteEntity.
 */
package app.ui.callbacks;

import android.content.Context;
import android.view.View;

import app.chat.adapter.FavoriteAdapter;
import app.ui.dialog.StringPickerDialog;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.DB.entity.FavoriteEntity;
import com.jalverix.quarolor.im.ui.activity.ShowFavoriteActivity;

import java.util.List;

public class FavoriteItemClick extends FavoriteAdapter {
    public final ShowFavoriteActivity activity;

    public FavoriteItemClick(ShowFavoriteActivity activity, Context context, List<FavoriteEntity> data, boolean isGroupSession) {
        super(context, data, isGroupSession);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // In a group session a tap asks for forward confirmation; otherwise it opens the favorite.
        if (ShowFavoriteActivity.isGroupSession(activity)) {
            ShowFavoriteActivity.confirmForwardOf(activity, v.getTag());
        } else {
            ShowFavoriteActivity.openEntityOf(activity, v, (FavoriteEntity) v.getTag());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (ShowFavoriteActivity.isGroupSession(activity)) {
            // In a group session the long press is not consumed, so no menu appears.
            return false;
        }

        StringPickerDialog dialog = new StringPickerDialog(((BaseActivity) activity).mContext, new String[]{"转发", "删除"},
                new FavoriteOptionListener(this, (FavoriteEntity) v.getTag()));
        dialog.show();
        // Returning true consumes the long press, so no plain click follows it.
        return true;
    }
}
