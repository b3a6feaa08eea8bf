/*
 * Handles the server reply to deleting a favorite. On success it shows a done toast and, if the
 * screen is still alive, returns the favorite as a RESULT_OK extra before finishing. On either
 * failure path it shows the error and closes the screen.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.Intent;

import app.net.ApiCallback;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.ui.activity.ShowFavoriteDetailActivity;

public class ShowFavoriteDeleteCallback extends ApiCallback<String> {
    public final ShowFavoriteDetailActivity activity;

    public ShowFavoriteDeleteCallback(ShowFavoriteDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void failure(Throwable ex) {
        // The application context is used for the toast, so it can still show while the activity
        // finishes.
        BaseActivity.show(this.activity.getApplicationContext(), ex.getMessage());
        // Routes into the no-argument failure, which runs the base handling and then finishes the
        // activity.
        this.failure();
    }

    @Override
    public void success(String data) throws Exception {
        BaseActivity.show(this.activity.getApplicationContext(), R.string.del_suc);
        // The result is set and finish called only while the activity is neither finishing nor
        // destroyed.
        if(!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            Intent i = new Intent();
            i.putExtra("ex_favorite_message", ShowFavoriteDetailActivity.getFavoriteEntity(this.activity));
            this.activity.setResult(Activity.RESULT_OK, i);
            this.activity.finish();
        }
    }

    @Override
    public void failure() {
        super.failure();
        this.activity.finish();
    }
}
