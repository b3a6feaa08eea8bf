package com.jalverix.quarolor.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.ai.v.activity.NuoAIActivity;
import com.jalverix.quarolor.home.activity.AllAppAct;
import com.jalverix.quarolor.home.activity.EditAppWidgetAct;
import com.jalverix.quarolor.home.activity.LabelSelectActivity;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.home.fragment.home.HomeNuoyanFragment;
import com.jalverix.quarolor.home.fragment.home.HomeParentFragment;
import com.jalverix.quarolor.home.struct.AppAplication;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;
import com.jalverix.quarolor.view.home.HomeTabLayout;
import com.quarolor.data.bean.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.allapps.AllAppAdapter;
import app.allapps.FavoriteAppAdapter;
import app.home.popup.FilterPopup;
import app.prefs.LoginPrefs;
import app.share.AuthAppPopup;
import standin.server.Json;
import standin.server.nuoyan.NuoyanAppRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The workbench (Home tab): a tax bureau's page picked in the title's company switch, and the workbench's own edits,
 * kept by the server for the user: my apps (the "all" tile) and the widgets shown.
 */
@RunWith(StandInRunner.class)
public class WorkbenchJobTest {
    private MainActivity main;
    private String uid;

    @Before
    public void openWorkbench() {
        Intent afterLogin = AppDriver.login("13800000002", "LiNa@2024");
        if (LabelSelectActivity.class.getName().equals(afterLogin.getComponent().getClassName())) {
            AppDriver.click(AppDriver.open(LabelSelectActivity.class, afterLogin), R.id.tv_over_step);
            afterLogin = AppDriver.nextStarted(10);
        }
        main = AppDriver.open(MainActivity.class, afterLogin);
        uid = LoginPrefs.getCurrentUser(main).getCUserId();
        touch(main.findViewById(R.id.tab_home), MotionEvent.ACTION_DOWN);
        touch(main.findViewById(R.id.tab_home), MotionEvent.ACTION_UP);
        AppDriver.settle(300);
    }

    /** A long press on one of my apps starts editing; a tapped app of a category joins my apps; 确定 saves them. */
    @Test
    public void addedAppIsKept() throws Exception {
        GridView grid = main.findViewById(R.id.gv_favorite_apps);
        AppDriver.idleUntil(() -> grid.getAdapter().getCount() > 1
                && !LoginPrefs.getApplicationListJoin(main, uid).isEmpty(), 20);
        AppDriver.click(grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid));
        AllAppAct all = AppDriver.follow(AllAppAct.class, 5);
        AllAppAdapter apps = AllAppAct.getAdapter(all);
        // the categories and my apps' unread counts are in: each answer redraws the list, which drops a finger on it
        AppDriver.idleUntil(() -> apps.categories.size() > 1 && apps.getSelectedApps().stream()
                .allMatch(app -> !AppAplication.UNREAD_KEYS.containsKey(app.getCId()) || app.getReadCount() != null), 20);
        RecyclerView list = all.findViewById(R.id.recyclerView);

        View first = list.findViewHolderForAdapterPosition(1).itemView;
        touch(first, MotionEvent.ACTION_DOWN);
        AppDriver.settle(1000);
        touch(first, MotionEvent.ACTION_UP);
        AppDriver.settle(300); // the click the lift posts runs before the list scrolls its row away
        assertEquals("编辑我的应用", all.getDefaultTitleBar().getTitleView().getText().toString());

        int mine = apps.getSelectedApps().size();
        int row = mine + 1;
        while (apps.getItemViewType(row) != AllAppAdapter.TYPE_APP
                || apps.isSelected((AppAplication) apps.displayItems.get(row).getPayload())) {
            row++;
        }
        AppAplication added = (AppAplication) apps.displayItems.get(row).getPayload();
        list.scrollToPosition(row);
        AppDriver.settle(200);
        AppDriver.click(list.findViewHolderForAdapterPosition(row).itemView);
        assertTrue(apps.isSelected(added));
        AppDriver.click(all, R.id.tvRight);
        AppDriver.idleUntil(() -> "我的应用".equals(all.getDefaultTitleBar().getTitleView().getText().toString()), 20);

        JSONArray kept = new JSONObject(String.valueOf(StandInRunner.server().store().get("nyUserApps", uid))).getJSONArray("ids");
        assertEquals(mine + 1, kept.length());
        assertEquals(added.getCId(), kept.getString(mine));
    }

    /** 调整功能区 opens the widget settings; a widget switched off is kept hidden when the screen is left. */
    @Test
    public void hiddenWidgetIsKept() throws Exception {
        EditAppWidgetAct widgets = openWidgets();
        Switch meetings = widgetSwitch(widgets, "我的会议");
        AppDriver.click(meetings);
        assertFalse(meetings.isChecked());

        widgets.onBackPressed();
        AppDriver.idleUntil(widgets::isFinishing, 20);
        JSONArray funs = new JSONObject(String.valueOf(StandInRunner.server().store().get("nyUserFunctions", uid))).getJSONArray("funs");
        for (int i = 0; i < funs.length(); i++) {
            assertEquals(funs.getJSONObject(i).toString(), "我的会议".equals(funs.getJSONObject(i).getString("name")) ? 1 : 0,
                    funs.getJSONObject(i).getInt("hidden"));
        }
    }

    /** Switching off the last widget shown asks first (是否关闭所有功能区内容); declined, that widget stays on. */
    @Test
    public void lastWidgetOffAsksFirst() {
        EditAppWidgetAct widgets = openWidgets();
        Switch last = null;
        for (EditAppWidgetAct.WidgetItem item : new ArrayList<>(widgets.items)) {
            if (item.type == 2 && item.enabled) {
                last = widgetSwitch(widgets, item.name);
                AppDriver.click(last);
            }
        }
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        AppDriver.click(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(last.isChecked());
        assertFalse(widgets.isAllHidden());
    }

    private EditAppWidgetAct openWidgets() {
        AppDriver.idleUntil(() -> main.findViewById(R.id.ll_new_widget) != null, 20);
        AppDriver.click(main, R.id.ll_new_widget);
        EditAppWidgetAct widgets = AppDriver.follow(EditAppWidgetAct.class, 5);
        AppDriver.idleUntil(() -> widgets.items.size() > 3, 20);
        return widgets;
    }

    /** The switch of the named widget's row, scrolled into view. */
    private static Switch widgetSwitch(EditAppWidgetAct widgets, String name) {
        int at = 0;
        while (!name.equals(widgets.items.get(at).name)) {
            at++;
        }
        RecyclerView list = widgets.findViewById(R.id.recyclerView);
        list.scrollToPosition(at);
        AppDriver.settle(200);
        return list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.switch_on);
    }

    /** The title's company switch lists the tax bureau serving the company; picked, the bureau's page shows its tiles. */
    @Test
    public void taxBureauPageShowsItsApps() {
        HomeParentFragment parent = (HomeParentFragment) main.fragments[2];
        AppDriver.idleUntil(() -> parent.nuoyanFragment != null && main.findViewById(R.id.company_name) != null
                && parent.getListItems().stream().anyMatch(item -> "1".equals(item.getType())), 20);
        int bureau = 0;
        while (!"1".equals(parent.getListItems().get(bureau).getType())) {
            bureau++;
        }
        AppDriver.click(main, R.id.company_name);
        FilterPopup popup = HomeNuoyanFragment.getCompanyPopup(parent.nuoyanFragment);
        assertTrue(popup.isShowing());
        popup.listView.performItemClick(popup.listView.getAdapter().getView(bureau, null, popup.listView), bureau, bureau);
        AppDriver.idleUntil(() -> parent.taxFragment != null && parent.taxFragment.taxBureau != null, 20);

        AppDriver.idleUntil(() -> ((TextView) parent.taxFragment.msgView.findViewById(R.id.tv_msg_1)).length() > 0, 20);
        AppDriver.settle(500);
        // the bureau's notices: 暂无消息通知 stands in the first row, and the hidden second row leaves no blank line
        View notices = parent.taxFragment.msgView;
        assertTrue(notices.findViewById(R.id.tv_msg_1).getParent() == notices.findViewById(R.id.rl_msg_1) && !notices.findViewById(R.id.right_time_2).isShown());
        assertEquals("国家税务总局青岛市市南区税务局", parent.taxFragment.companyName.getText().toString());
        List<String> tiles = new ArrayList<>();
        for (AppAplication app : parent.taxFragment.taxBureau.getList()) {
            tiles.add(app.getCId());
        }
        assertEquals(Arrays.asList("ny0019", "ny0020", "ny0018", "ny0006", "ny0007"), tiles);

        // a knowledge tab, picked, pins the tab bar to the page's top
        HomeTabLayout tabs = parent.taxFragment.tabLayout;
        AppDriver.idleUntil(() -> tabs.getTabCount() == 3, 20);
        AppDriver.settle(500);
        AppDriver.click(tabs.getTabAt(1).view);
        assertTrue(tabs.getTop() > 0 && parent.taxFragment.scrollView.getScrollY() == tabs.getTop());
        // a drag the page takes over cancels the banner's touch; its pictures still move on
        ViewPager pager = parent.taxFragment.bannerView.pager;
        int shown = pager.getCurrentItem();
        long t = SystemClock.uptimeMillis();
        parent.taxFragment.bannerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        parent.taxFragment.bannerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(pager.getCurrentItem() != shown);
    }

    /** An app with an agreement (AI助手) asks for authorisation first; granted, it opens, and the next time it opens at once. */
    @Test
    public void appWithAgreementAsksFirst() {
        GridView grid = main.findViewById(R.id.gv_favorite_apps);
        AppDriver.idleUntil(() -> at(grid, "ny0031") >= 0, 20);
        AppDriver.settle(500);
        AppDriver.drain();
        AppDriver.click(grid.getAdapter().getView(at(grid, "ny0031"), null, grid));
        AuthAppPopup ask = FavoriteAppAdapter.getRecommendLoader((FavoriteAppAdapter) grid.getAdapter());
        assertTrue(ask.isShowing());
        AppDriver.click(ask.getContentView().findViewById(R.id.btn_agree));
        assertEquals(NuoAIActivity.class.getName(), AppDriver.nextStarted(10).getComponent().getClassName());
        assertFalse(ask.isShowing());
        assertEquals(1, StandInRunner.server().store().get("nyAuthApps", uid + "_ny0031").get("valid").getAsInt());

        AppDriver.click(grid.getAdapter().getView(at(grid, "ny0031"), null, grid));
        assertFalse(ask.isShowing());
        assertEquals(NuoAIActivity.class.getName(), AppDriver.nextStarted(5).getComponent().getClassName());
    }

    /** The position of the app in the workbench grid, -1 when it is not shown. */
    private static int at(GridView grid, String appId) {
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            if (appId.equals(((AppAplication) grid.getAdapter().getItem(i)).getCId())) {
                return i;
            }
        }
        return -1;
    }

    /** A notice posted while the user is away: back on the workbench, the notices tile's unread badge counts it. */
    @Test
    public void unreadBadgeChangesOnReturn() {
        HomeParentFragment parent = (HomeParentFragment) main.fragments[2];
        // the count the workbench starts from: the notices the server has unread for the user (none, where earlier tests read them all)
        UserInfo.UserBean me = LoginPrefs.getCurrentUser(main);
        int unread = NuoyanAppRoutes.unreadCount(StandInRunner.server().store(), "ny0009", me.getEmployeeId(), me.getDefCompanyId());
        AppDriver.idleUntil(() -> parent.nuoyanFragment != null
                && (unread == 0 ? "" : "(" + unread + ")").equals(badge(parent, "ny0009")), 20);
        // a colleague posts a notice (the OA side, no app call), as the stand-in's first run does
        StandInRunner.server().store().insert("oaNotices", Json.obj("companyId", me.getDefCompanyId(),
                "employeeId", "", "typeId", "", "title", "周五停电通知", "content", "周五下午机房停电检修", "attachmentAuth", 0,
                "createdAt", System.currentTimeMillis(), "readBy", new JsonArray(), "deptIds", new JsonArray()));

        FragmentManager fragments = main.getSupportFragmentManager();
        fragments.beginTransaction().setMaxLifecycle(parent, Lifecycle.State.STARTED).commitNow();
        fragments.beginTransaction().setMaxLifecycle(parent, Lifecycle.State.RESUMED).commitNow();
        AppDriver.idleUntil(() -> ("(" + (unread + 1) + ")").equals(badge(parent, "ny0009")), 20);
    }

    /** The unread badge shown on the workbench tile of the app, "" when hidden, null when the tile is not shown. */
    private static String badge(HomeParentFragment parent, String appId) {
        for (AppAplication app : HomeNuoyanFragment.getApps(parent.nuoyanFragment)) {
            if (appId.equals(app.getCId()) && app.getItemView() != null) {
                TextView badge = app.getItemView().findViewById(R.id.tv_no_read_number);
                return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
            }
        }
        return null;
    }

    /** A finger on the middle of a view, dispatched from the window's root as a touch is. */
    public static void touch(View view, int action) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
        view.getRootView().dispatchTouchEvent(e);
        e.recycle();
    }
}
