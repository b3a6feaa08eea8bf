package app.allapps;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalverix.quarolor.home.struct.AppAplication;

/**
 * A tap on a workbench app tile: a "new" mark is reported as seen, then the app is opened through
 * the home page (unless the tap was taken by the "all apps" tile); an app with an agreement not yet
 * authorised asks first, as All apps does.
 */
public class AppClickListener implements View.OnClickListener {
    public final FavoriteAppAdapter adapter;
    public final AppAplication app;
    public final ImageView ivNew;

    public AppClickListener(FavoriteAppAdapter adapter, AppAplication app, ImageView ivNew) {
        this.adapter = adapter;
        this.app = app;
        this.ivNew = ivNew;
    }

    @Override
    public void onClick(View v) {
        if (app.getiNewShow() == 1) {
            FavoriteAppAdapter.updateNewIcon(adapter, app, ivNew);
        }
        if (FavoriteAppAdapter.checkAllClick(adapter, app)) {
            return;
        }
        if (!"1".equals(app.getAuth()) && !TextUtils.isEmpty(app.getAgreement())) {
            FavoriteAppAdapter.getRecommendLoader(adapter).invoke(app);
        } else if (FavoriteAppAdapter.getListener(adapter) != null) {
            FavoriteAppAdapter.getListener(adapter).refreshApp(app);
        }
    }
}
