package app.allapps;

import com.jalverix.quarolor.home.struct.AppAplication;

import app.home.callback.TaxListView;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Answer of the app authorization popup on the workbench grid: keeps the choice on the app and,
 * when the user agreed, opens the app.
 */
public class AuthResultHandler implements Function2<AppAplication, Boolean, Unit> {
    public final FavoriteAppAdapter adapter;
    public final TaxListView listener;

    public AuthResultHandler(FavoriteAppAdapter adapter, TaxListView listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public Unit invoke(AppAplication app, Boolean authorized) {
        app.setAuth(authorized ? "1" : "0");
        adapter.notifyDataSetChanged();
        if (authorized) {
            listener.refreshApp(app);
        }
        return Unit.INSTANCE;
    }
}
