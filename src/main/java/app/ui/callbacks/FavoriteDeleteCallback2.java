/*
 * Handles the reply to deleting a favorite from the multi-message screen. On success it shows a
 * notice and, if the activity is still alive, returns the favorite as the result and finishes.
 * Both failure paths end in the no-argument failure, which runs base handling and finishes the
 * activity.
 */
package app.ui.callbacks;

import android.content.Intent;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.DB.entity.FavoriteEntity;
import com.jalverix.quarolor.im.ui.activity.ShowMultiMessageActivity;

import app.net.ApiCallback;

public class FavoriteDeleteCallback2 extends ApiCallback<String> {

    public final ShowMultiMessageActivity activity;
    public final FavoriteEntity favorite;

    public FavoriteDeleteCallback2(ShowMultiMessageActivity activity, FavoriteEntity favorite) {
        this.activity = activity;
        this.favorite = favorite;
    }

    @Override
    public void failure(Throwable error) {
        BaseActivity.show(activity.getApplicationContext(), error.getMessage());
        // Calling the no-argument failure shares the finish step, so an error also closes the
        // screen after its message.
        failure();
    }

    @Override
    public void success(String s) throws Exception {
        BaseActivity.show(activity.getApplicationContext(), R.string.del_suc);
        // The success notice goes to the application context before this check, so it still shows
        // when the activity is already going away, but no result is set then.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        Intent data = new Intent();
        data.putExtra("ex_favorite_message", favorite);
        // -1 is Activity.RESULT_OK; the caller reads the deleted favorite from the
        // "ex_favorite_message" extra.
        activity.setResult(-1, data);
        activity.finish();
    }

    @Override
    public void failure() {
        super.failure();
        activity.finish();
    }
}
