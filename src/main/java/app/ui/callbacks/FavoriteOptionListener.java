package app.ui.callbacks;

import com.jalverix.quarolor.im.DB.entity.FavoriteEntity;
import com.jalverix.quarolor.im.ui.activity.ShowFavoriteActivity;

import app.ui.dialog.StringPickerDialog;

/**
 * The long-press menu of a favorite in the list: 0 forwards it, 1 deletes it.
 */
public class FavoriteOptionListener implements StringPickerDialog.OnStringPickedListener {
    public final FavoriteItemClick owner;
    public final FavoriteEntity entity;

    public FavoriteOptionListener(FavoriteItemClick owner, FavoriteEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onItemPicked(int index, String item) {
        if (index == 0) {
            ShowFavoriteActivity.forwardEntityOf(owner.activity, entity);
        } else if (index == 1) {
            ShowFavoriteActivity.deleteEntityOf(owner.activity, entity);
        }
    }
}
