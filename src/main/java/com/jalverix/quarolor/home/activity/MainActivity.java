package com.jalverix.quarolor.home.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseEventLocateActivity;
import com.jalverix.quarolor.h5.ShowTitleWebviewActivity;
import com.jalverix.quarolor.home.fragment.ContactFragment;
import com.jalverix.quarolor.home.fragment.MessageFragmentV3;
import com.jalverix.quarolor.home.fragment.MineFragment;
import com.jalverix.quarolor.home.fragment.home.HomeParentFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.view.MaskGuideView;
import com.quarolor.data.bean.TStation;

import app.call.ui3.PlusMenuPopup;
import app.chat.api.ImActionController;
import app.home.listener.DialogConfirmListener;
import app.home.listener.IndicatorResetRunnable;
import app.home.listener.IndicatorUpdater;
import app.home.listener.NetworkErrorCallback;
import app.home.listener.UnreadCountCallback;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.prefs.LoginPrefs;
import app.chat.export.NetworkUtil;
import app.util.ShortcutHelper;
import io.reactivex.schedulers.Schedulers;

/**
 * The main screen: four bottom tabs (messages, contacts, workbench, mine) over one fragment
 * container. A tab is chosen by the AsnTabButton gesture listener, by the "home_which" extra, or
 * falls back to the home index.
 */
public class MainActivity extends BaseEventLocateActivity {
    public static final int TAB_MESSAGE = 0;
    public static final int TAB_CONTACT = 1;
    public static final int TAB_HOME = 2;
    public static final int TAB_MINE = 3;
    public static final String EXTRA_HOME_WHICH = "home_which";

    /** Task id of the running main screen, -1 while none is alive. */
    public static int myTaskId = -1;

    public static final int[] TAB_IDS = {R.id.tab_message, R.id.tab_contact, R.id.tab_home, R.id.tab_mine};
    public static final String[] TAB_TAGS = {"tab_message", "tab_contact", "tab_home", "tab_mine"};

    public final Fragment[] fragments = new Fragment[4];
    public int currentIndex = -1;
    public int homeIndex = TAB_HOME;
    public View tabBgView;
    public MaskGuideView maskGuideView;
    public long lastBackTime;

    public static int getMyTaskId() {
        return myTaskId;
    }

    public static int getHomeIndex(MainActivity activity) {
        return activity.homeIndex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        myTaskId = getTaskId();
        tabBgView = findViewById(R.id.view_tab_bg);
        maskGuideView = (MaskGuideView) findViewById(R.id.mask_guide);
        FragmentManager manager = getSupportFragmentManager();
        // After a process restart the fragments come back from the manager; only missing ones
        // are created.
        for (int i = 0; i < TAB_TAGS.length; i++) {
            fragments[i] = manager.findFragmentByTag(TAB_TAGS[i]);
        }
        if (savedInstanceState != null) {
            homeIndex = savedInstanceState.getInt(EXTRA_HOME_WHICH, homeIndex);
        } else {
            homeIndex = getIntent().getIntExtra(EXTRA_HOME_WHICH, homeIndex);
        }
        // Tab 0 is shown first, the home tab one frame later.
        getWindow().getDecorView().post(new IndicatorResetRunnable(this));
        ShortcutHelper.getInstance().handleShortcutIntent(this, getIntent());
        checkNotification();
        ImActionController.getInstance().login(LoginPrefs.getCurrentUser(this).getCUserId());
        queryTeamCount();
        authorizeOrLocate(false, false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra(EXTRA_HOME_WHICH)) {
            homeIndex = intent.getIntExtra(EXTRA_HOME_WHICH, homeIndex);
            getWindow().getDecorView().post(new IndicatorUpdater(this));
        }
        ShortcutHelper.getInstance().handleShortcutIntent(this, intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        new NetworkErrorCallback(this).onValue(NetworkUtil.isNetworkAvailable(this));
    }

    /** A link scanned from the "+" menu or the workbench (HomeScanImpl with isShowAuth 1) comes back here. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.hasExtra("HomeScanImplURL")) {
            ShowTitleWebviewActivity.startActivity(this, data.getStringExtra("HomeScanImplURL"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_HOME_WHICH, currentIndex < 0 ? homeIndex : currentIndex);
    }

    @Override
    public void onDestroy() {
        if (myTaskId == getTaskId()) {
            myTaskId = -1;
        }
        super.onDestroy();
    }

    /**
     * Shows the fragment of the given tab, hides the others and marks the matching tab button.
     */
    public void setFragmentIndicator(int index) {
        if (index < 0 || index >= fragments.length) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                if (fragments[i] == null) {
                    fragments[i] = createFragment(i);
                    transaction.add(R.id.main_content, fragments[i], TAB_TAGS[i]);
                } else {
                    transaction.show(fragments[i]);
                }
            } else if (fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
            View tab = findViewById(TAB_IDS[i]);
            if (tab != null) {
                tab.setSelected(i == index);
            }
        }
        transaction.commitAllowingStateLoss();
        currentIndex = index;
    }

    public final Fragment createFragment(int index) {
        switch (index) {
            case TAB_MESSAGE:
                return new MessageFragmentV3();
            case TAB_CONTACT:
                return new ContactFragment();
            case TAB_HOME:
                return new HomeParentFragment();
            default:
                return new MineFragment();
        }
    }

    /** The dim layer over the tab bar, shown while a drop-down of the workbench is open. */
    public View getTabBgView() {
        return tabBgView;
    }

    /**
     * The first-run mask: the workbench tab, the last app of the grid, then the last widget of the
     * scroll view.
     */
    public void showNewGuide(GridView gridView, ScrollView scrollView) {
        if (maskGuideView != null) {
            maskGuideView.show(findViewById(R.id.tab_home), gridView, scrollView);
        }
    }

    /** The "+" menu of the title: group chat, scan, add friend, video meeting. */
    public void showPlusMenu(Fragment fragment, View anchor) {
        new PlusMenuPopup(this, fragment).show2(anchor);
    }

    public final void checkNotification() {
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled() && !LoginPrefs.isNotificationEnabled(this)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.main_notification_title)
                    .setMessage(R.string.main_notification_msg)
                    .setPositiveButton(R.string.main_notification_ok, new DialogConfirmListener(this))
                    .show();
        }
    }

    public final void queryTeamCount() {
        if (!LoginPrefs.isLoggedIn(this)) {
            return;
        }
        HttpClientFactory.getInstance()
                .createUserCenterService(true)
                .getTeamCount(LoginPrefs.getCurrentUser(this).getCUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, null, new UnreadCountCallback(this)));
    }

    @Override
    public void onStationLocated(TStation station) {
        if (station != null) {
            LoginPrefs.setLocateStation(this, station);
        }
        stopLocate();
    }

    /** Back twice within two seconds leaves the app; the task stays alive in the background. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            long now = System.currentTimeMillis();
            if (now - lastBackTime > 2000) {
                lastBackTime = now;
                show(this, R.string.main_press_again_exit);
            } else {
                moveTaskToBack(true);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
