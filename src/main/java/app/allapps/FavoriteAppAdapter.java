/*
 * Backs a favourite-apps list and always keeps one built-in "all" entry after the apps passed to
 * setData. For each row it binds the icon, the name, a new-app badge and an unread count; the
 * "all" entry shows a recommendation strip in place of its logo when recommendations are set.
 * Scroll offsets from onOffset are stored and passed to each row's name view on the next bind. Row
 * clicks go to AppClickListener and auth results go to AuthResultHandler; both reach back into the
 * adapter through the static accessors. markNewIconRead sends the app id to the server and handles
 * the reply in NewIconReadCallback, and updateUnreadCounts fills in read counts from a JSON
 * payload.
 */
package app.allapps;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.struct.AppAplication;
import com.jalverix.quarolor.home.struct.AppRecommend;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.view.AppRecommendView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.bean.UserInfo;

import app.util.DensityUtil;
import app.home.callback.TaxListView;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.prefs.LoginPrefs;
import app.share.AuthAppPopup;
import app.ui.adapter.BaseViewHolder;
import app.util.EncodeUtils;
import app.util.DialogHelper;
import app.util2.AppContext;
import app.view.callback.OffsetListener;
import io.reactivex.schedulers.Schedulers;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class FavoriteAppAdapter extends BaseAdapter implements OffsetListener {
    public static final Logger LOG = Logger.getNamed("adapter4");

    public final Context context;
    public final TaxListView listener;
    public final List<AppAplication> appList = new ArrayList<>();
    /**
     * Built-in last entry. getView and getAppsWithoutAll find it by reference or indexOf, while
     * consumeAllClick matches its id string.
     */
    public final AppAplication allApp;
    /**
     * Last vertical offset from onOffset. Each bind compares it with the holder's alpha.
     */
    public float offset;
    public List<AppAplication> recommendApps;
    public AuthAppPopup recommendLoader;
    public long lastRefreshTime = 0;
    /**
     * One-shot flag. setPendingAllClick sets it and consumeAllClick clears it on the first
     * matching check.
     */
    public boolean pendingAllClick = false;

    public FavoriteAppAdapter(Context context, TaxListView listener, List<AppAplication> data) {
        this.context = context;
        // Must exist before setData runs, because setData appends it.
        allApp = new AppAplication("ny00all", "全部", 0);
        this.listener = listener;
        this.setData(data, null);
        // The cast throws ClassCastException unless the adapter is built with an Activity context.
        recommendLoader = new AuthAppPopup((Activity)context);
        recommendLoader.setOnAuthCallback(new AuthResultHandler(this, listener));
    }

    public void setData(List<AppAplication> data, AppRecommend appRecommend) {
        // A different list replaces the contents, with allApp added last: [A, B] becomes [A, B,
        // all]. If appList itself is passed back, clearing it would also empty the source, so
        // allApp is only re-added when it is missing.
        if (data != appList) {
            appList.clear();
            appList.addAll(data);
            appList.add(allApp);
        } else if (!data.contains(allApp)) {
            appList.add(allApp);
        }
        // A null appRecommend clears any earlier recommendations, so the "all" entry goes back to
        // its static icon.
        if (appRecommend != null) {
            this.recommendApps = appRecommend.getRecommendList();
        } else {
            this.recommendApps = null;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return appList.size();
    }

    @Override
    public Object getItem(int position) {
        return appList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public final boolean consumeAllClick(AppAplication app) {
        // True only for the "all" entry while the flag is set. Resetting the flag makes a second
        // call return false.
        if (TextUtils.equals("ny00all", app.getCId()) && pendingAllClick) {
            pendingAllClick = false;
            return true;
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.home_favorite_app_item, parent, false);
        }
        // A new holder is made on every bind, even for a recycled view.
        BaseViewHolder holder = new BaseViewHolder(convertView);
        AppAplication app = appList.get(position);
        app.setItemView(holder.itemView);
        final String name = app.getCAppName();
        ChangeWordTextView tvName = (ChangeWordTextView) holder.findView(R.id.icon_name);
        RelativeLayout llAll = (RelativeLayout) holder.findView(R.id.ll_all);
        final ImageView ivLogo = (ImageView) holder.findView(R.id.icon_image);
        AppRecommendView recommendView = (AppRecommendView) holder.findView(R.id.arv);
        tvName.setText(name);
        final ImageView ivNew = (ImageView) holder.findView(R.id.new_application);
        // Reference comparison: only the adapter's own allApp instance gets this branch.
        if (allApp == app) {
            if (recommendApps == null) {
                ivLogo.setVisibility(View.VISIBLE);
                ivLogo.setImageResource(R.mipmap.home_app_all);
                recommendView.setVisibility(View.GONE);
            } else {
                // INVISIBLE rather than GONE keeps the logo's space, so the row layout does not
                // shift while the strip is shown.
                ivLogo.setVisibility(View.INVISIBLE);
                recommendView.setVisibility(View.VISIBLE);
                recommendView.setRecommendApps(recommendApps);
            }
        } else {
            ivLogo.setVisibility(View.VISIBLE);
            recommendView.setVisibility(View.GONE);
            // Screen density is cut to an int before the logo is chosen, so 2.75 becomes 2.
            String logoUrl = AppAplication.getPreferLogo(app, (int) AppContext.getScreenDensity());
            DialogHelper.loadIcon(logoUrl, ivLogo, app.getDefaultIcon(), DensityUtil.dpToPx(context, 8.0F));
        }
        // The badge shows only when the flag is exactly 1; any other value hides it.
        ivNew.setVisibility(app.getiNewShow() == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new AppClickListener(this, app, ivNew));
        // The name view gets the old and new offsets only when they differ.
        if (holder.alpha != offset) {
            tvName.onOffset(holder.alpha, offset);
        }
        TextView noReadNumber = (TextView) holder.findView(R.id.tv_no_read_number);
        // updateUnreadCounts stores "" for zero, which hides the label. Otherwise the count is
        // wrapped as "(5)" or "(99+)".
        if (!TextUtils.isEmpty(app.getReadCount())) {
            noReadNumber.setVisibility(View.VISIBLE);
            noReadNumber.setText(String.format("(%s)", app.getReadCount()));
        } else {
            noReadNumber.setVisibility(View.GONE);
        }
        return convertView;
    }

    // Static accessors used by the adapter's listener classes.
    public static boolean setPendingAllClick(FavoriteAppAdapter adapter, boolean pending) {
        adapter.pendingAllClick = pending;
        return pending;
    }

    public static Context getContext(FavoriteAppAdapter adapter) {
        return adapter.context;
    }

    public static List getAppList(FavoriteAppAdapter adapter) {
        return adapter.appList;
    }

    public static TaxListView getListener(FavoriteAppAdapter adapter) {
        return adapter.listener;
    }

    public static void updateNewIcon(FavoriteAppAdapter adapter, AppAplication app, ImageView ivNew) {
        adapter.markNewIconRead(app, ivNew);
    }

    public static List setRecommendApps(FavoriteAppAdapter adapter, List apps) {
        adapter.recommendApps = apps;
        return apps;
    }

    public static AuthAppPopup getRecommendLoader(FavoriteAppAdapter adapter) {
        return adapter.recommendLoader;
    }

    public static boolean checkAllClick(FavoriteAppAdapter adapter, AppAplication app) {
        return adapter.consumeAllClick(app);
    }

    public final void markNewIconRead(final AppAplication app, final ImageView ivNew) {
        // Builds {userId, ids} for the request. A failing put is only printed, and the request
        // still goes out with whatever fields were set.
        UserInfo.UserBean user = LoginPrefs.getCurrentUser(this.context);
        JSONObject params = new JSONObject();
        try {
            params.put("userId", user.getCUserId());
            params.put("ids", app.getCId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        LOG.info("updateNewIcon: para" + params.toString());
        // The body is encoded before sending. The request runs on an io thread and the reply is
        // observed on the main thread, so the callback can change ivNew.
        HttpClientFactory.getInstance().createAppService(true).readNewApply(EncodeUtils.encode(params.toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadScheduler.get())
            .subscribe(new BaseObserver(this.context, null, new NewIconReadCallback(this, app, ivNew)));
    }

    @Override
    public void onOffset(float xOffset, float yOffset) {
        // Only yOffset is kept. Every change rebinds all visible rows.
        offset = yOffset;
        notifyDataSetChanged();
    }

    public List<AppAplication> getAppsWithoutAll() {
        // Works on a copy, so removing the "all" entry leaves the adapter's list unchanged.
        List<AppAplication> list = new ArrayList<>(appList);
        int index = appList.indexOf(allApp);
        if (index >= 0) {
            list.remove(index);
        }
        return list;
    }

    /**
     * For each app id in UNREAD_KEYS, reads the JSON field mapped to that id (optInt gives 0 when
     * the field is absent) and updates the matching app's count. For example 0 becomes "", 42
     * becomes "42" and 150 becomes "99+".
     */
    public void updateUnreadCounts(JSONObject json) {
        boolean hasChanged = false;
        Set<String> keys = AppAplication.UNREAD_KEYS.keySet();
        List<AppAplication> apps = getAppsWithoutAll();
        for (String key : keys) {
            int number = json.optInt(AppAplication.UNREAD_KEYS.get(key));
            for (AppAplication app : apps) {
                if (TextUtils.equals(app.getCId(), key)) {
                    if (number <= 0) {
                        // hasChanged is OR-ed with each setReadCount result, so the list redraws
                        // only if at least one call returned true.
                        hasChanged |= app.setReadCount("");
                    } else if (number <= 99) {
                        hasChanged |= app.setReadCount(String.valueOf(number));
                    } else {
                        hasChanged |= app.setReadCount("99+");
                    }
                    // Only the first app with a matching id is updated for each key.
                    break;
                }
            }
        }
        if (hasChanged) {
            notifyDataSetChanged();
        }
    }
}
