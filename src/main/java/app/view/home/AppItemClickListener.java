package app.view.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jalverix.quarolor.home.struct.AppAplication;
import com.jalverix.quarolor.view.home.TaxAppView;

import app.home.callback.TaxListView;

/** A tap on an app of the tax bureau's app grid opens the app through the home page. */
public class AppItemClickListener implements AdapterView.OnItemClickListener {
    public final TaxAppView appView;
    public final GridView gridView;

    public AppItemClickListener(TaxAppView appView, GridView gridView) {
        this.appView = appView;
        this.gridView = gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = gridView.getAdapter().getItem(position);
        TaxListView home = TaxAppView.getHome(appView);
        if (home != null && item instanceof AppAplication) {
            home.refreshApp((AppAplication) item);
        }
    }
}
