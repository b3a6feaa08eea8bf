package app.allapps;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.fragment.home.HomeParentFragment;
import com.jalverix.quarolor.home.struct.AppAplication;
import com.jalverix.quarolor.home.struct.AppAplicationCate;
import com.jalverix.quarolor.home.struct.AppRecommend;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.share.AuthAppPopup;
import app.util.DialogHelper;
import app.util.DensityUtil;
import app.util2.AppContext;
import app.view.callback.OffsetListener;
import logging.Logger;

/**
 * The "all apps" page: "my apps" first (draggable to reorder), then every category of apps. In
 * edit mode a tap adds an app to my apps or takes it out; otherwise a tap opens the app, through
 * the authorization popup when the user has not authorized it yet. Rows are AppItems: view type 1
 * is the my-apps title, 2 a category title, 4 an app tile (one grid cell; the others take a row).
 */
public class AllAppAdapter extends RecyclerView.Adapter<AllAppAdapter.ItemHolder> implements OffsetListener {
    public static final int TYPE_MINE_TITLE = 1;
    public static final int TYPE_CATE_TITLE = 2;
    public static final int TYPE_APP = 4;
    public static final Logger logger = Logger.getNamed("AllAppAdapter");

    public final Context context;
    public final RecyclerView recyclerView;
    public final List<AppItem> displayItems = new ArrayList<>();
    public final List<AppAplicationCate> categories = new ArrayList<>();
    public List<AppAplication> recommendApps;
    public String initialOrder;
    public String orderKey = "";
    public boolean editMode = false;
    public boolean suppressClick = false;
    public boolean iconChanged = false;
    /** True while an item is being dragged; the layout manager then limits scrolling. */
    public boolean dirty = false;
    public float scale = 1f;
    public final AuthAppPopup authPopup;

    public AllAppAdapter(Context context, RecyclerView recyclerView, List<AppAplication> data) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.authPopup = new AuthAppPopup((Activity) context);
        this.authPopup.setOnAuthCallback(new TaxLoginCallback(this));
        GridLayoutManager manager = new TaxGridLayoutManager(this, context, 4, displayItems);
        manager.setSpanSizeLookup(new TaxSpanSizeLookup(this));
        recyclerView.setLayoutManager(manager);
        new ItemTouchHelper(new TaxItemTouchCallback(this, 0, 0)).attachToRecyclerView(recyclerView);
        buildItems(data);
        initialOrder = joinIds(data);
    }

    // ---- accessors used by the listeners

    public static Logger getLogger() {
        return logger;
    }

    public static Context getContext(AllAppAdapter adapter) {
        return adapter.context;
    }

    public static List<AppItem> getDisplayItems(AllAppAdapter adapter) {
        return adapter.displayItems;
    }

    public static RecyclerView getRecyclerView(AllAppAdapter adapter) {
        return adapter.recyclerView;
    }

    public static String getOrderKeyOf(AllAppAdapter adapter) {
        return adapter.orderKey;
    }

    public static void setOrderKey(AllAppAdapter adapter, String orderKey) {
        adapter.orderKey = orderKey;
    }

    public static boolean isEditMode(AllAppAdapter adapter) {
        return adapter.editMode;
    }

    public static void setSuppressClick(AllAppAdapter adapter, boolean suppress) {
        adapter.suppressClick = suppress;
    }

    public static void setIconChanged(AllAppAdapter adapter, boolean changed) {
        adapter.iconChanged = changed;
    }

    /** Rows before the first app of my apps: the title. */
    public static int getHeaderCount(AllAppAdapter adapter) {
        return 1;
    }

    /** Rebinds the rows in place (a payload keeps each row's view, so a drag that is starting goes on). */
    public static void refreshVisibleItems(AllAppAdapter adapter, boolean editing) {
        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), editing);
    }

    /** Only the apps of my apps can be dragged, and only onto each other. */
    public static boolean canDragItem(AllAppAdapter adapter, RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        return position >= getHeaderCount(adapter) && position < getHeaderCount(adapter) + adapter.getSelectedApps().size();
    }

    // ---- data

    public final void buildItems(List<AppAplication> selected) {
        displayItems.clear();
        displayItems.add(new AppItem(TYPE_MINE_TITLE, context.getString(R.string.all_app_mine)));
        if (selected != null) {
            for (AppAplication app : selected) {
                displayItems.add(new AppItem(TYPE_APP, app));
            }
        }
        for (AppAplicationCate cate : categories) {
            displayItems.add(new AppItem(TYPE_CATE_TITLE, cate.getName()));
            if (cate.getList() != null) {
                for (AppAplication app : cate.getList()) {
                    displayItems.add(new AppItem(TYPE_APP, app));
                }
            }
        }
    }

    /** The server's categories; my apps stay as they are on the screen. */
    public void setData(List<AppAplicationCate> list, AppRecommend recommend) {
        List<AppAplication> selected = getSelectedApps();
        categories.clear();
        if (list != null) {
            categories.addAll(list);
        }
        recommendApps = recommend == null ? null : recommend.getRecommendList();
        buildItems(selected);
        notifyDataSetChanged();
    }

    /** My apps, in the order shown. */
    public List<AppAplication> getSelectedApps() {
        List<AppAplication> apps = new ArrayList<>();
        for (int i = 1; i < displayItems.size(); i++) {
            AppItem item = displayItems.get(i);
            if (item.viewType != TYPE_APP) {
                break;
            }
            apps.add((AppAplication) item.getPayload());
        }
        return apps;
    }

    public List<AppAplication> getAddedApps() {
        return getSelectedApps();
    }

    public String getOrderKey() {
        return orderKey;
    }

    public boolean hasOrderChanged() {
        return !TextUtils.equals(initialOrder, joinIds(getSelectedApps()));
    }

    public boolean isIconChanged() {
        return iconChanged;
    }

    public static String joinIds(List<AppAplication> apps) {
        StringBuilder builder = new StringBuilder();
        if (apps != null) {
            for (AppAplication app : apps) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(app.getCId());
            }
        }
        return builder.toString();
    }

    public final boolean isSelected(AppAplication app) {
        for (AppAplication selected : getSelectedApps()) {
            if (TextUtils.equals(selected.getCId(), app.getCId())) {
                return true;
            }
        }
        return false;
    }

    public void setEditMode(boolean editing, boolean animation) {
        editMode = editing;
        refreshVisibleItems(this, editing);
    }

    /** Unread counts of the read-count answer onto my apps; a badge shows at most "99+". */
    public void updateUnreadCounts(JSONObject json) {
        boolean changed = false;
        for (AppAplication app : getSelectedApps()) {
            String key = AppAplication.UNREAD_KEYS.get(app.getCId());
            if (key == null) {
                continue;
            }
            int number = json.optInt(key);
            changed |= app.setReadCount(number <= 0 ? "" : number <= 99 ? String.valueOf(number) : "99+");
        }
        if (changed) {
            notifyDataSetChanged();
        }
    }

    // ---- adapter

    @Override
    public int getItemCount() {
        return displayItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return displayItems.get(position).viewType;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_APP ? R.layout.item_all_app : R.layout.item_all_app_title;
        return new ItemHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        AppItem item = displayItems.get(position);
        if (item.viewType != TYPE_APP) {
            holder.nameView.setText((String) item.getPayload());
            return;
        }
        final AppAplication app = (AppAplication) item.getPayload();
        holder.nameView.setText(app.getCAppName());
        DialogHelper.loadIcon(AppAplication.getPreferLogo(app, (int) AppContext.getScreenDensity()), holder.iconView,
                app.getDefaultIcon(), DensityUtil.dpToPx(context, 8f * scale));
        boolean mine = position < getHeaderCount(this) + getSelectedApps().size();
        holder.actionView.setVisibility(editMode && (mine || !isSelected(app)) ? View.VISIBLE : View.GONE);
        holder.actionView.setImageResource(mine ? R.mipmap.app_edit_remove : R.mipmap.app_edit_add);
        holder.newView.setVisibility(!editMode && app.getiNewShow() == 1 ? View.VISIBLE : View.GONE);
        holder.countView.setText(TextUtils.isEmpty(app.getReadCount()) ? "" : String.format("(%s)", app.getReadCount()));
        holder.itemView.setOnClickListener(new AppClickListener(app, mine));
    }

    @Override
    public void onOffset(float oldScale, float newScale) {
        scale = newScale;
        notifyDataSetChanged();
    }

    /** A tap on an app tile. */
    public class AppClickListener implements View.OnClickListener {
        public final AppAplication app;
        public final boolean mine;

        public AppClickListener(AppAplication app, boolean mine) {
            this.app = app;
            this.mine = mine;
        }

        @Override
        public void onClick(View v) {
            if (suppressClick) {
                suppressClick = false;
                return;
            }
            if (editMode) {
                List<AppAplication> selected = getSelectedApps();
                if (mine) {
                    selected.remove(app);
                } else if (!isSelected(app)) {
                    selected.add(app);
                }
                buildItems(selected);
                iconChanged = true;
                notifyDataSetChanged();
                return;
            }
            app.setItemView(v);
            if ("1".equals(app.getAuth()) || TextUtils.isEmpty(app.getAgreement())) {
                HomeParentFragment.handleAppClick((Activity) context, app);
            } else {
                authPopup.invoke(app);
            }
        }
    }

    /** One row of the page: a title text or an app. */
    public static class AppItem {
        public final int viewType;
        public final Object payload;

        public AppItem(int viewType, Object payload) {
            this.viewType = viewType;
            this.payload = payload;
        }

        public Object getPayload() {
            return payload;
        }
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final ImageView iconView;
        public final ImageView actionView;
        public final View newView;
        public final TextView countView;

        public ItemHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            actionView = (ImageView) itemView.findViewById(R.id.iv_edit_action);
            newView = itemView.findViewById(R.id.new_application);
            countView = (TextView) itemView.findViewById(R.id.tv_no_read_number);
        }
    }
}
