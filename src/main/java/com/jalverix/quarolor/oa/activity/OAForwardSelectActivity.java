/*
 * Lets the user pick where to forward something, across three tabs: recent chats, colleagues and
 * groups. onCreate builds the tabs, then requests staff data for the logged-in employee on an IO
 * thread. The result goes to OAForwardSelectCallback on the main thread. Once a target is chosen,
 * onGoBackFinsh asks for confirmation if a message was passed in; otherwise it returns the choice
 * to the caller as an activity result. The static accessors at the end expose the dialog, the
 * fragments, the refresh and the finish step to those callback classes.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.fragment.OAForwardColleagueFragment;
import com.jalverix.quarolor.oa.fragment.OAForwardGroupFragment;
import com.jalverix.quarolor.oa.fragment.OAForwardLatelyFragment;
import com.google.android.material.tabs.TabLayout;
import com.quarolor.data.entity.MessageEntity;

import app.net.rx.MainThreadScheduler;
import app.net.HttpClient;
import app.oa.listener.OAForwardSelectCallback;
import app.oa.listener.OAForwardPageListener;
import app.oa.listener.ForwardConfirmListener;
import app.oa.adapter.FragmentListPagerAdapter;
import app.oa.listeners.ReloadListener;
import app.util2.AppUtils;
import app.home.popup.TitleDialog;
import app.home.popup.CustomDialog;


import java.util.ArrayList;
import java.util.List;

public class OAForwardSelectActivity extends BaseActivity {
    public final static String MessageEntityName = "message_entity";
    public ViewPager viewPager;// 切换主页面和消息界面的viewpager
    public View bottomView;// 添加同事 添加群聊 添加部门
    public TabLayout tabLayout;
    public EmployeeInfoBean employeeInfo;//登陆之后返回的联系人信息
    /**
     * Holds the three tab fragments in the fixed order recent, colleagues, groups.
     * refreshFragments casts them by that index.
     */
    public List<ReloadListener> fragments = new ArrayList<>(3);
    /**
     * Starts at 0 and is passed to the recent and group fragments. setCurrentTab replaces it
     * before a refresh.
     */
    public int currentTab = 0;
    public TitleDialog progressDialog;

    public static Intent newCreateIntent(Context context, EmployeeInfoBean employeeInfo) {
        return OAForwardSelectActivity.newCreateIntent(context, employeeInfo, null);
    }

    /**
     * The message extra is added only when non-null. confirmForward uses this to tell forwarding a
     * message apart from a plain selection.
     */
    public static Intent newCreateIntent(Context context, EmployeeInfoBean employeeInfo, MessageEntity msgBean) {
        Intent intent = new Intent(context, OAForwardSelectActivity.class);
        intent.putExtra("employeeInfo", employeeInfo);
        if (msgBean != null) intent.putExtra(MessageEntityName, msgBean);
        return intent;
    }

    public final void initData() {
        // The employee and company ids of this extra drive the query. If the extra is missing, the
        // getEmployeeId call throws NullPointerException.
        employeeInfo = getIntent().getParcelableExtra("employeeInfo");
        HttpClient.getInstance().createOaService(true)
                .queryStaff(this.employeeInfo.getEmployeeId(), this.employeeInfo.getCompanyId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, null, new OAForwardSelectCallback(this)));
    }

    public final void initListener() {
        this.viewPager.addOnPageChangeListener(new OAForwardPageListener(this));
    }

    /**
     * Runs before initData, so setupTabs creates the colleague fragment while employeeInfo is
     * still null. refreshFragments later passes the loaded value through loadUsers.
     */
    public final void initView() {
        this.tabLayout = (TabLayout) findViewById(R.id.tablayout);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        this.bottomView = findViewById(R.id.bottom);

        setTitle(R.string.title_choose_contact);
        // titleBar comes from BaseActivity. Its right text is shown as a grey cancel label.
        this.titleBar.getRightText().setVisibility(View.VISIBLE);
        this.titleBar.getRightText().setText(getResources().getString(R.string.cancel));
        this.titleBar.getRightText().setTextColor(getResources().getColor(R.color.common_grey));
        this.titleBar.hideBottomLine();
        this.bottomView.setVisibility(View.GONE);

        setupTabs();// 设置tab切换
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_choose_person_or_departmnet);
        // Created before the views so it exists for the whole lifetime of the screen. onDestroy
        // dismisses it.
        this.progressDialog = AppUtils.createProgressDialog(this, R.layout.view_mprogressbar, "发送中...");
        initView();// 初始化界面
        initData();// 初始化数据
        initListener();//初始化监听器
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.progressDialog.dismiss();
    }

    /**
     * Called once a target is picked. When a message is being forwarded, the confirm dialog takes
     * over and this screen stays open; otherwise the choice is returned at once.
     */
    public void onGoBackFinsh(String userIds, String name, int toImid, int messageType) {
        if (confirmForward(userIds, name, toImid, messageType) == false) {
            finishWithResult(userIds, name, toImid, messageType);
        }
    }

    public final void refreshFragments() {
        ((OAForwardLatelyFragment) this.fragments.get(0)).loadRecent(this.currentTab);
        ((OAForwardColleagueFragment) this.fragments.get(1)).loadUsers(this.employeeInfo);
        ((OAForwardGroupFragment) this.fragments.get(2)).loadGroups(this.currentTab);
    }

    public final void setupTabs() {
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        OAForwardLatelyFragment latelyFragment = OAForwardLatelyFragment.newInstance("最近", this.currentTab);
        OAForwardColleagueFragment colleagueFragment = OAForwardColleagueFragment.newInstance("同事", this.employeeInfo);
        OAForwardGroupFragment groupFragment = OAForwardGroupFragment.newInstance("群聊", this.currentTab);
        this.fragments.add(latelyFragment);
        this.fragments.add(colleagueFragment);
        this.fragments.add(groupFragment);

        adapter.addFragment(latelyFragment);
        adapter.addFragment(colleagueFragment);
        adapter.addFragment(groupFragment);
        // With three pages, a limit of 2 keeps every page alive while swiping.
        this.viewPager.setOffscreenPageLimit(2);
        this.viewPager.setAdapter(adapter);
        this.tabLayout.setupWithViewPager(this.viewPager);
    }

    /**
     * Returns true only after showing the dialog. The positive button's ForwardConfirmListener
     * receives the message and the target, and the cancel button has no listener.
     */
    public final boolean confirmForward(final String userIds, final String name, final int toImid, final int messageType) {
        MessageEntity msgEntity = (MessageEntity) getIntent().getSerializableExtra(MessageEntityName);
        if (msgEntity != null) {
            CustomDialog.Builder build = new CustomDialog.Builder(this);
            String hintStr = String.format(getResources().getString(R.string.confirm_forward_to), name);
            build.setMessage(hintStr);
            build.setPositiveButton(R.string.tip_true, new ForwardConfirmListener(this, msgEntity, toImid, messageType, userIds, name));
            build.setNegativeButton(R.string.tips_cancel, null);
            build.setCancelable(false);
            Dialog alert_dialog = build.createSimple();
            alert_dialog.setCanceledOnTouchOutside(false);
            alert_dialog.show();
            return true;
        }
        return false;
    }

    public final void finishWithResult(final String userIds, final String name, final int actionId, final int messageType) {
        // 返回转发id跟类型
        Intent intent = new Intent();
        // actionId is stored under the key toImid, next to userIds, name and messageType.
        Bundle bundle = new Bundle();
        bundle.putString("userIds", userIds);
        bundle.putString("name", name);
        bundle.putInt("toImid", actionId);
        bundle.putInt("messageType", messageType);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    public static TitleDialog getProgressDialog(OAForwardSelectActivity a) { return a.progressDialog; }
    public static List<ReloadListener> getFragments(OAForwardSelectActivity a) { return a.fragments; }
    /** The largest group size the recent and group tabs list (from the server, 30 by default). */
    public static void setCurrentTab(OAForwardSelectActivity a, int maxGroupNum) { a.currentTab = maxGroupNum; }
    public static void callRefreshFragments(OAForwardSelectActivity a) { a.refreshFragments(); }
    public static void callFinishWithResult(OAForwardSelectActivity a, String userIds, String name, int toImid, int messageType) {
        a.finishWithResult(userIds, name, toImid, messageType);
    }
}
