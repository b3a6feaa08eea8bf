/*
 * Lists the logged-in user's companies with the default company moved to the top, and lets the
 * user switch the default company or quit one. The bottom button calls quitCompany, which fetches
 * the team count and leaves the next step to MoreCompanyLoadCallback. A result for request code 1
 * carrying RESULT_QUIT_COMPANY_ID reaches onCompanyQuit, which trims the adapter's list, saves it
 * and posts refresh events. If the quit company was the default, it instead hands the first
 * remaining company to switchCompany, which calls isHashAuthority and passes the mapped reply to
 * CompanyJsonConsumer.
 */
package com.jalverix.quarolor.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.quarolor.data.bean.UserInfo;

import app.home.model.EventMessage;
import app.home.popup.CustomDialog;
import app.home.popup.TitleBar2;
import app.mine.listener.MoreCompanyAdapter;
import app.mine.listener.MoreCompanyConfirmClick;
import app.mine.listener.MoreCompanyErrorCallback;
import app.mine.listener.MoreCompanyJsonMapper;
import app.mine.listener.MoreCompanyLoadCallback;
import app.mine.listener.MoreCompanyProgressConsumer;
import app.mine.listener.MoreCompanySwitchClick;
import app.mine.listener.CompanyJsonConsumer;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.prefs.LoginPrefs;
import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MoreCompanyAct extends BaseActivity {
    @Bind(R.id.my_enterprise_ListView)
    public ListView lvMyCompany;
    @Bind(R.id.btn_blow)
    public TextView btnBlow;


    public Context context;
    public BaseListAdapter<UserInfo.UserBean.CompanyBean> adapter;
    /**
     * Starts empty and is replaced in onCreate by the current user's company list, which then
     * backs the adapter.
     */
    public List<UserInfo.UserBean.CompanyBean> companyList = new ArrayList<>();
    public UserInfo.UserBean userBean;

    public static Intent createIntent(Context context, String type) {
        Intent intent = new Intent(context, MoreCompanyAct.class);
        intent.putExtra("type", type);
        return intent;
    }


    @OnClick({R.id.btn_blow})
    public void goOnclick(View view) {
        switch (view.getId()) {
            case R.id.btn_blow:
                quitCompany();
                break;
        }
    }

    /**
     * Creates the adapter only once over companyList, so it must run after onCreate has replaced
     * and reordered that list.
     */
    public final void initAdapter() {
        if (adapter == null) {
            adapter = new MoreCompanyAdapter(this, context, companyList, R.layout.item_mine_company);
            lvMyCompany.setAdapter(adapter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data for request code 1 is handled; other results are
        // ignored.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1) {
                onCompanyQuit(data.getStringExtra("RESULT_QUIT_COMPANY_ID"));
            }
        }

    }

    /**
     * Works on the adapter's current items. A single-entry list counts as quitting the last
     * company whatever the id: the list is emptied, user type set to 0, the empty list saved, and
     * the sticky SWITCH_QUIT_EVENT and the REFRESH_USERCENTER string posted before finishing.
     */
    public void onCompanyQuit(String quitCompanyId) {
        List<UserInfo.UserBean.CompanyBean> curList = adapter.getItems();
        if (curList.size() == 1) {
            curList.clear();
            LoginPrefs.getCurrentUser(this).setCUserType(0);
            LoginPrefs.getCurrentUser(this).setCompanyList(curList);
            EventBus.getDefault().postSticky(new EventMessage(EventMessage.SWITCH_QUIT_EVENT));
            EventBus.getDefault().post("REFRESH_USERCENTER");
            AppUtils.showInfoToast(context, "操作成功");
            finish();
            return;
        }

        // Example: with [A (default), B, C], quitting A removes it and switches to B with tag 2;
        // quitting C saves [A, B] and finishes. No match leaves the list unchanged and the screen
        // open.
        for (UserInfo.UserBean.CompanyBean company : curList) {
            if (TextUtils.equals(company.getCompanyId(), quitCompanyId)) {

                curList.remove(company);

                if (TextUtils.equals(userBean.getDefCompanyId(), quitCompanyId)) {
                    // 默认公司退出时
                    switchCompany(curList.get(0), 2);
                } else {
                    curList.remove(company);
                    LoginPrefs.getCurrentUser(this).setCompanyList(curList);
                    EventBus.getDefault().postSticky(new EventMessage(EventMessage.SWITCH_QUIT_EVENT));
                    EventBus.getDefault().post("REFRESH_USERCENTER");
                    AppUtils.showInfoToast(context, "操作成功");
                    finish();
                }

                // Leaving the loop right after the removal keeps the for-each iterator from
                // advancing over a modified list.
                break;
            }
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_company_list);
        ButterKnife.bind(this);

        context = this;
        setTitle(R.string.title_company);
        userBean = LoginPrefs.getCurrentUser(context);
        TitleBar2 titleBar = getDefaultTitleBar();
        // The right button appears only when isSwitch is 1. Type "1" gets tip_true with
        // MoreCompanySwitchClick and the list stretched to the bottom edge; any other type gets
        // mine_change with MoreCompanyConfirmClick.
        if (userBean.getIsSwitch() == 1) {
            if ("1".equals(getIntent().getStringExtra("type"))) {
                titleBar.setRightButton(R.string.tip_true, new MoreCompanySwitchClick(this));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lvMyCompany.getLayoutParams();
                layoutParams.bottomMargin = 0;
                lvMyCompany.setLayoutParams(layoutParams);
            } else {
                titleBar.setRightButton(R.string.mine_change, new MoreCompanyConfirmClick(this, titleBar));
            }
        }
        companyList = userBean.getCompanyList();
        // show the default company first
        for (UserInfo.UserBean.CompanyBean bean : companyList
                ) {
            if (userBean.getDefCompanyId()
                    .equals(bean.getCompanyId())) {
                // The break right after moving the match to index 0 stops the loop on the changed
                // list; e.g. [A, B, C] with default C becomes [C, A, B].
                companyList.remove(bean);
                companyList.add(0, bean);
                break;
            }
        }
        initAdapter();
    }

    /**
     * Stops early on a null company or a missing or empty id. If the choice is already the default
     * company, it just closes the screen. tag is passed unchanged to CompanyJsonConsumer, and
     * onCompanyQuit passes 2.
     */
    public final void switchCompany(UserInfo.UserBean.CompanyBean c, int tag) {
        if (c == null) {
            BaseActivity.show(context, "企业信息异常");
            return;
        }
        if (c.getCompanyId() == null || c.getCompanyId().isEmpty()) {
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setMessage("选择的企业信息有误，请稍后重试");
            builder.setPositiveButton("确定", null);
            CustomDialog eInvoiceDialog = builder.createSimple();
            eInvoiceDialog.show();
            return;
        }
        if (userBean.getDefCompanyId().equals(c.getCompanyId())) {
            finish();
            return;
        }
        // The request runs on an IO thread, but observeOn comes before map and doOnNext, so
        // MoreCompanyJsonMapper and CompanyJsonConsumer run on the MainThreadScheduler.
        HttpClientFactory.getInstance().createUserCenterService(true)
                .isHashAuthority(userBean.getCUserId(), c.getCompanyId(), "usercenter", "userauditauth")
                .observeOn(MainThreadScheduler.get())
                .subscribeOn(Schedulers.io())
                .map(new MoreCompanyJsonMapper(this))
                .doOnSubscribe(new MoreCompanyProgressConsumer(this))
                .doOnNext(new CompanyJsonConsumer(this, c, tag))
                .subscribe(new BaseObserver(this, new MoreCompanyErrorCallback(this)));
    }

    public final void quitCompany() {
        // Only fetches the team count for the current user; what happens next is left to
        // MoreCompanyLoadCallback.
        HttpClientFactory.getInstance().createUserCenterService(true)
                .getTeamCount(userBean.getCUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, loddingProgress, new MoreCompanyLoadCallback(this)));
    }

    /**
     * Static accessors that expose this activity's state to the listener classes built with it.
     */
    public static BaseListAdapter<UserInfo.UserBean.CompanyBean> getAdapter(MoreCompanyAct owner) {
        return owner.adapter;
    }

    public static List<UserInfo.UserBean.CompanyBean> getCompanyList(MoreCompanyAct owner) {
        return owner.companyList;
    }

    public static Context getContext(MoreCompanyAct owner) {
        return owner.context;
    }

    public static TitleBar2 getTitleBar(MoreCompanyAct owner) {
        return owner.titleBar;
    }

    public static UserInfo.UserBean getUserBean(MoreCompanyAct owner) {
        return owner.userBean;
    }

    public static void switchCompany(MoreCompanyAct owner, UserInfo.UserBean.CompanyBean c, int tag) {
        owner.switchCompany(c, tag);
    }
}
