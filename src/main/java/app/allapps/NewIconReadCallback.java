package app.allapps;

import android.view.View;
import android.widget.ImageView;

import com.jalverix.quarolor.home.struct.AppAplication;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Answer of reporting an app's "new" mark as seen: on success the mark is dropped from the app and
 * its tile.
 */
public class NewIconReadCallback extends ApiCallback<ResponseBody> {
    public final FavoriteAppAdapter adapter;
    public final AppAplication app;
    public final ImageView ivNew;

    public NewIconReadCallback(FavoriteAppAdapter adapter, AppAplication app, ImageView ivNew) {
        this.adapter = adapter;
        this.app = app;
        this.ivNew = ivNew;
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        if (json.optBoolean("result")) {
            app.setiNewShow(0);
            ivNew.setVisibility(View.GONE);
        }
    }
}
