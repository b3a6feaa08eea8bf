/*
 * Screen for showing, hiding and reordering the function rows of the home widget area. The rows
 * live in the shared items list, which WidgetAdapter reads directly, and onCreate requests the
 * configuration through EditAppLoadCallback. Each switch writes its row's enabled flag; turning
 * off the last enabled row asks for confirmation. On back, an unchanged list closes the screen at
 * once. A changed list is sent to the server instead, and what follows is left to
 * EditAppSaveCallback.
 */
package com.jalverix.quarolor.home.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.home.struct.AppFunction;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.quarolor.data.bean.UserInfo;

import app.util.DialogHelper;
import app.chat.export.IntentNavigator;
import app.home.listener.EditAppBackListener;
import app.home.listener.EditAppDragCallback;
import app.home.listener.EditAppLoadCallback;
import app.home.listener.EditAppSaveCallback;
import app.net.HttpClient;
import app.net.rx.MainThreadScheduler;
import app.ui.adapter.BaseViewHolder;
import app.util.EncodeUtils;
import app.util.StatusBarUtil;
import app.prefs.LoginPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 功能区配置界面
 * </pre>
 */
public class EditAppWidgetAct extends BaseActivity {

    /**
     * Backs WidgetAdapter directly; after any change to its contents the adapter must be notified.
     */
    public final List<EditAppWidgetAct.WidgetItem> items = new ArrayList<>();
    // 当前登录用户
    public UserInfo.UserBean userBean;
    public RecyclerView recyclerView;
    public WidgetAdapter adapter;
    public int flags = 0;
    /**
     * Snapshot of the row order used by isChanged and revertItems; while it is null, only the
     * enabled flags are compared.
     */
    public List<EditAppWidgetAct.WidgetItem> savedItems = null;


    public static Intent createIntent(Context context) {
        return new Intent(context, EditAppWidgetAct.class);
    }

    /**
     * Only function rows (view type 2) are draggable; the indicator and gap rows stay in place.
     */
    public final boolean isItemDraggable(RecyclerView recyclerView, RecyclerView.ViewHolder vh) {
        return vh.getItemViewType() == 2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_app_subcate);
        StatusBarUtil.setStatusBarLightMode(this);
        setTitle("功能区配置");
        getDefaultTitleBar().setOnBackClickListener(new EditAppBackListener(this));

        userBean = LoginPrefs.getCurrentUser(mContext);

        recyclerView = findViewById(R.id.recyclerView);

        initRecycler();

        loadWidgetConfig();
    }

    /**
     * Sends the same user fields as the other requests; the progress dialog and
     * EditAppLoadCallback receive the result.
     */
    public final void loadWidgetConfig() {
        JSONObject params = new JSONObject();
        try {
            params.put("userType", String.valueOf(userBean.getCUserType()));
            params.put("serviceid", IntentNavigator.resolveServiceId(mContext, userBean));
            params.put("companyId", userBean.getDefCompanyId());
            params.put("userId", userBean.getCUserId());
            params.put("employeeId", userBean.getEmployeeId());
            params.put("appFlag", "2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.getInstance().createAppService(true).listAppFunctions(EncodeUtils.encode(params.toString()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(mContext, loddingProgress, new EditAppLoadCallback(this)));
    }

    /**
     * Returns true when no function row is enabled, which also holds for a list with no function
     * rows at all.
     */
    public final boolean isAllHidden() {
        for (EditAppWidgetAct.WidgetItem item : items) {
            if (item.type == 2 && item.enabled) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否有数据被改变
     */
    public boolean isChanged() {
        if (savedItems != null &&
                !Arrays.equals(savedItems.toArray(), items.toArray())) {
            return true;
        }
        for (EditAppWidgetAct.WidgetItem item : items) {
            if (item.initialEnabled != item.enabled) {
                return true;
            }
        }
        return false;
    }

    /**
     * The snapshot is restored only when its size matches the current list; enabled flags are
     * reset either way, then every row is redrawn.
     */
    public void revertItems() {
        if (savedItems != null && savedItems.size() == items.size()) {
            items.clear();
            items.addAll(savedItems);
        }
        for (EditAppWidgetAct.WidgetItem item : items) {
            item.enabled = item.initialEnabled;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * When something changed, super.onBackPressed is not called here, so the screen stays open
     * while the update request runs.
     */
    @Override
    public void onBackPressed() {
        if (!isChanged()) {
            super.onBackPressed();
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("userType", String.valueOf(userBean.getCUserType()));
            params.put("serviceid", IntentNavigator.resolveServiceId(mContext, userBean));
            params.put("companyId", userBean.getDefCompanyId());
            params.put("userId", userBean.getCUserId());
            params.put("employeeId", userBean.getEmployeeId());
            params.put("appFlag", "2");
            // Holds only function rows, in list order, so a reorder is sent through their
            // positions.
            params.put("funs", WidgetItem.toJsonArray(items));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.getInstance().createAppService(true).updateAppFunction(EncodeUtils.encode(params.toString()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(mContext, loddingProgress, new EditAppSaveCallback(this)));
    }

    /**
     * Attaches drag handling through ItemTouchHelper with an EditAppDragCallback built with this
     * activity and two zero arguments.
     */
    public final void initRecycler() {
        adapter = new WidgetAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        EditAppDragCallback callback = new EditAppDragCallback(this, 0, 0);
        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);
    }

    /**
     * type indexes layoutIds: 0 is the indicator, 1 a gap, 2 a function row. initialEnabled fixes
     * the state at construction so later toggles can be detected.
     */
    public static class WidgetItem {

        // 按视图类型索引：0 指示，1 间隔，2 功能项
        public static final int[] layoutIds = {
                R.layout.home_widget_item_ind,
                R.layout.home_widget_item_gap,
                R.layout.home_widget_item,
        };

        /**
         * Shared instances: the same GAP_ITEM object appears between every pair of function rows,
         * so nothing row-specific may be stored on it.
         */
        public static final EditAppWidgetAct.WidgetItem INDICATOR_ITEM = new EditAppWidgetAct.WidgetItem("ind", 0);
        public static final EditAppWidgetAct.WidgetItem GAP_ITEM = new EditAppWidgetAct.WidgetItem("gap", 1);

        public final String name;
        public final int type;
        public final String iconName;
        public final boolean initialEnabled;

        public boolean enabled;

        public WidgetItem(String name, int type) {
            this(name, type, false, "");
        }

        public WidgetItem(String name, int type, boolean enabled, String iconName) {
            super();
            this.name = name;
            this.type = type;
            this.enabled = enabled;
            this.initialEnabled = enabled;
            this.iconName = iconName;
        }

        public static EditAppWidgetAct.WidgetItem getIndicatorItem() {
            return INDICATOR_ITEM;
        }

        /**
         * A server hidden value of 0 makes the row enabled; any other value, e.g. 1, makes it
         * disabled. The sign mark becomes the icon name.
         */
        public static EditAppWidgetAct.WidgetItem fromFunction(AppFunction function) {
            return new EditAppWidgetAct.WidgetItem(function.getName(), 2, function.getHidden() == 0, function.getSignMark());
        }

        /**
         * Puts a gap between neighbouring functions but not after the last: three functions give
         * F, G, F, G, F, five items. An empty input gives an empty list, and no indicator is
         * added.
         */
        public static List<EditAppWidgetAct.WidgetItem> fromFunctions(List<AppFunction> functionList) {
            List<EditAppWidgetAct.WidgetItem> items = new ArrayList<>(functionList.size());
            Iterator<AppFunction> iter = functionList.iterator();
            while (iter.hasNext()) {
                AppFunction function = iter.next();
                items.add(fromFunction(function));
                if (iter.hasNext()) {
                    items.add(GAP_ITEM);
                }
            }
            return items;
        }

        /**
         * Gaps and the indicator are dropped; each function row becomes an AppFunction with hidden
         * 1 when disabled and 0 when enabled, the inverse of fromFunction.
         */
        public static JSONArray toJsonArray(List<EditAppWidgetAct.WidgetItem> items) {
            JSONArray ret = new JSONArray();
            List<Object> functions = new ArrayList<>();
            for (EditAppWidgetAct.WidgetItem item : items) {
                if (item.type == 2)
                    functions.add(new AppFunction(item.iconName, item.name, !item.enabled ? 1 : 0).toJson());
            }
            return new JSONArray(functions);
        }

        public int getIconRes() {
            return AppFunction.getDefaultIcon(iconName);
        }
    }

    /**
     * Inner adapter that reads the activity's items, listens to the row switches, and answers the
     * all-hidden confirmation dialog.
     */
    public class WidgetAdapter extends RecyclerView.Adapter<BaseViewHolder> implements CompoundButton.OnCheckedChangeListener, DialogInterface.OnClickListener {

        /**
         * The switch whose uncheck left no function enabled, kept until the dialog is answered.
         */
        public CompoundButton pendingSwitch;

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is the item's type and indexes layoutIds, so every type must be 0, 1 or 2.
            return new BaseViewHolder(LayoutInflater.from(mContext).inflate(EditAppWidgetAct.WidgetItem.layoutIds[viewType], parent, false));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {

            EditAppWidgetAct.WidgetItem item = items.get(position);
            // Only function rows are bound; indicator and gap layouts carry no data.
            if (item.type == 2) {
                holder.itemView.setTag(item);
                holder.setText(R.id.tv_name, (CharSequence) item.name);
                holder.setImageResource(R.id.iv_icon, item.getIconRes());

                Switch switchOn = (Switch) holder.findView(R.id.switch_on);
                // The item is tagged before setChecked, so any listener fired by that call writes
                // to this row's item.
                switchOn.setTag(item);
                switchOn.setChecked(item.enabled);
                switchOn.setOnCheckedChangeListener(this);
            }
        }

        @Override
        public int getItemCount() {
            return EditAppWidgetAct.this.items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return EditAppWidgetAct.this.items.get(position).type;
        }

        /**
         * Example: with two functions, one already off, turning off the other leaves none enabled,
         * so the row is recorded and confirmation is asked.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            EditAppWidgetAct.WidgetItem item = (EditAppWidgetAct.WidgetItem) buttonView.getTag();
            item.enabled = isChecked;
            if (!isChecked && isAllHidden()) {
                pendingSwitch = buttonView;
                DialogHelper.showConfirmDialog(mContext, "是否关闭所有功能区内容", "确认", "取消", this, this);
            }
        }

        /**
         * Confirming keeps the row off; any other button turns it back on. That setChecked(true)
         * fires onCheckedChanged again, which only sets enabled to true because the row is being
         * checked.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if (pendingSwitch != null) {
                EditAppWidgetAct.WidgetItem item = (EditAppWidgetAct.WidgetItem) pendingSwitch.getTag();
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    item.enabled = true;
                    pendingSwitch.setChecked(true);
                }
            }
        }

    }

    /**
     * Static accessors let listener classes reach the adapter and the drag rule.
     */
    public static WidgetAdapter getAdapter(EditAppWidgetAct owner) {
        return owner.adapter;
    }

    public static boolean isItemDraggableIn(EditAppWidgetAct owner, RecyclerView recyclerView, RecyclerView.ViewHolder vh) {
        return owner.isItemDraggable(recyclerView, vh);
    }
}
