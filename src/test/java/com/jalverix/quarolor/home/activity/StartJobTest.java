package com.jalverix.quarolor.home.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.fragment.ContactFragment;
import com.jalverix.quarolor.home.fragment.MessageFragmentV3;
import com.jalverix.quarolor.home.fragment.MineFragment;
import com.jalverix.quarolor.home.fragment.home.HomeParentFragment;
import com.jalverix.quarolor.home.struct.AppAplication;
import com.jalverix.quarolor.login.activity.LoginActivity;
import com.jalverix.quarolor.myzxing.activity.CaptureActivity;
import com.jalverix.quarolor.oa.activity.OAApprovalListActivity;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.home.popup.PrivacyUpdateDialog;
import app.prefs.LoginPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: first-run guide and privacy consent, labels on the first login, the main screen, auto-login. */
@RunWith(StandInRunner.class)
public class StartJobTest {

    @Test
    public void firstRunShowsGuideAndPrivacyThenLogin() {
        Application app = RuntimeEnvironment.getApplication();
        LoginPrefs.resetCurrentUser(); // a first run: no user in memory
        AppDriver.open(SplashActivityV2.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        GuideActivity guide = AppDriver.follow(GuideActivity.class, 5);

        PrivacyUpdateDialog privacy = (PrivacyUpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        AppDriver.click(privacy.findViewById(R.id.tv_privacy_agree));
        assertFalse(privacy.isShowing());

        ((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        Button comeIn = guide.findViewById(R.id.comein);
        assertEquals("立即体验", comeIn.getText().toString());
        AppDriver.click(comeIn);
        AppDriver.follow(LoginActivity.class, 5);
        assertTrue(guide.isFinishing());
        assertFalse(LoginPrefs.isAppFirstRun(app));
    }

    @Test
    public void firstLoginPicksLabelsThenMainScreenRuns() {
        LabelSelectActivity labels = AppDriver.open(LabelSelectActivity.class, AppDriver.login("13800000001", "Zhou@2024"));
        RecyclerView list = labels.findViewById(R.id.rv_label);
        AppDriver.click(list.getChildAt(3)); // 客户管理
        AppDriver.click(labels, R.id.btn_select_confirm);
        MainActivity main = AppDriver.follow(MainActivity.class, 10);
        assertEquals("4", LoginPrefs.getLabelIds(main, LoginPrefs.getCurrentUser(main).getCUserId()));

        Class<?>[] tabs = {MessageFragmentV3.class, ContactFragment.class, HomeParentFragment.class, MineFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            AppDriver.tap(main.findViewById(MainActivity.TAB_IDS[i]));
            assertTrue(tabs[i].isInstance(main.fragments[i]) && main.fragments[i].isVisible());
        }

        // the workbench: the user's tiles from the server, then the app's own "all" tile with the apps of the label
        AppDriver.tap(main.findViewById(R.id.tab_home));
        GridView grid = main.findViewById(R.id.gv_favorite_apps);
        AppDriver.idleUntil(() -> grid.getAdapter().getCount() > 1, 10);
        AppDriver.settle(500); // the employee's identity is checked after the page (getSectoken)
        assertFalse(ShadowToast.showedToast("登录已失效，请重新登录"));
        assertEquals("审批", ((AppAplication) grid.getAdapter().getItem(0)).getCAppName());
        AppAplication all = (AppAplication) grid.getAdapter().getItem(grid.getAdapter().getCount() - 1);
        assertEquals("ny00all", all.getCId());
        List<String> recommended = new ArrayList<>();
        for (AppAplication app : ((HomeParentFragment) main.fragments[2]).nuoyanFragment.appAdapter.recommendApps) {
            recommended.add(app.getCId());
        }
        assertTrue(recommended.toString(), recommended.contains("ny0008"));
        AppDriver.drain();
        AppDriver.click(grid.getAdapter().getView(0, null, grid));
        assertEquals(OAApprovalListActivity.class.getName(), AppDriver.nextStarted(5).getComponent().getClassName());
    }

    @Test
    public void plusMenuOpensScan() {
        MainActivity main = toMain();
        AppDriver.tap(main.findViewById(R.id.tab_message));
        AppDriver.click(main.fragments[0].getView().findViewById(R.id.btRight));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertEquals("扫一扫", ((TextView) menu.getContentView().findViewById(R.id.id_scan)).getText().toString());
        AppDriver.drain();
        AppDriver.click(menu.getContentView().findViewById(R.id.id_scan));
        Intent scan = AppDriver.nextStarted(5);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertTrue(scan.hasExtra("iScan"));
    }

    @Test
    public void relaunchLogsInAgainAndOpensMain() {
        toMain();
        AppDriver.open(SplashActivityV2.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppDriver.follow(MainActivity.class, 20);
    }

    /** Logs in, skips the labels and opens the main screen the app starts. */
    static MainActivity toMain() {
        LabelSelectActivity labels = AppDriver.open(LabelSelectActivity.class, AppDriver.login("13800000001", "Zhou@2024"));
        AppDriver.click(labels, R.id.tv_over_step);
        return AppDriver.follow(MainActivity.class, 10);
    }
}
