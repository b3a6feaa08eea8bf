/*
 * Handles the dialog that confirms forwarding a favorite. Any button closes the dialog; the
 * positive button also returns a forward message built from the favorite to the calling screen as
 * the activity result.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.chat.export.FavoriteMessageUtils;
import com.jalverix.quarolor.im.DB.entity.FavoriteEntity;
import com.jalverix.quarolor.im.ui.activity.ShowFavoriteActivity;

public class FavoriteDialogClick implements DialogInterface.OnClickListener {
    public final ShowFavoriteActivity activity;
    public final Object data;

    public FavoriteDialogClick(ShowFavoriteActivity activity, Object data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Intent intent = new Intent();
            // data must be a FavoriteEntity; it is turned into a forward message addressed to the
            // activity's session id.
            FavoriteEntity favoriteEntity = (FavoriteEntity) data;
            intent.putExtra("message", FavoriteMessageUtils.forwardMessage(
                    FavoriteMessageUtils.buildForwardFromFavorite(favoriteEntity), ShowFavoriteActivity.getSessionId(activity)));
            // The caller receives RESULT_OK with the "message" extra once finish() closes this
            // screen.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
