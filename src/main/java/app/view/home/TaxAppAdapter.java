package app.view.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.struct.AppAplication;
import com.jalverix.quarolor.view.home.TaxAppView;

import app.util.DensityUtil;
import app.util.DialogHelper;
import app.util2.AppContext;

import java.util.List;

/** One page of the tax bureau's app grid: each cell shows the app's logo and name. */
public class TaxAppAdapter extends BaseAdapter {
    public final TaxAppView appView;
    public final Context context;
    public final List<AppAplication> apps;
    public final int layoutId;

    public TaxAppAdapter(TaxAppView appView, Context context, List<AppAplication> apps, int layoutId) {
        this.appView = appView;
        this.context = context;
        this.apps = apps;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return apps == null ? 0 : apps.size();
    }

    @Override
    public AppAplication getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        AppAplication app = getItem(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        name.setText(app.getCAppName());
        String logoUrl = AppAplication.getPreferLogo(app, (int) AppContext.getScreenDensity());
        DialogHelper.loadIcon(logoUrl, icon, app.getDefaultIcon(), DensityUtil.dpToPx(context, 8.0F));
        return convertView;
    }
}
