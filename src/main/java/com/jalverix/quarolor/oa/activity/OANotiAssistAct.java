/*
 * Hosts the approval assistant: a three-page ViewPager of OANotiAssistFragment instances, a tab
 * bar, a company drawer and a badge counting newly received replies. onCreate records a visit
 * event and takes mEmployeeInfo from the intent or, failing that, from the current user. It runs
 * initView before loadNotiStatus, initData and getRecvNewCount, because initView may replace the
 * company and employee ids that the requests and the fragments read. The badge count is fetched
 * again on every resume, and a sticky OkResult event jumps to the second page.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.fragment.OANotiAssistFragment;
import com.jalverix.quarolor.view.MyDrawerView;
import com.google.android.material.tabs.TabLayout;
import com.quarolor.data.bean.UserInfo;

import app.prefs.LoginPrefs;
import app.analytics.CountlyBuilder;
import logging.Logger;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.event.OkResult;
import app.oa.listener.ApprovalCountCallback;
import app.oa.listener.OANotiAssistCallback;
import app.oa.listener.OANotiCompanySelectListener;


import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OANotiAssistAct extends BaseEventActivity implements View.OnClickListener {

    public static Logger logger = Logger.getLogger(OANotiAssistAct.class);

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public RelativeLayout backLayout;
    public LinearLayout titleLayout;
    public TextView companyNameText;
    public TextView newCountText;
    public ImageView typeImage;
    public TextView titleText;

    /**
     * Shared by every request and by all three fragments; initView may overwrite its company id,
     * employee id and company name.
     */
    public EmployeeInfoBean mEmployeeInfo;
    public MyDrawerView drawerView;

    public static Intent createIntent(Context context, EmployeeInfoBean info, String newCompanyId) {
        Intent intent = new Intent(context, OANotiAssistAct.class);
        intent.putExtra("employeeInfo", info);
        intent.putExtra("newCompanyId", newCompanyId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_notice_assist);

        // Records one visit event each time the activity is created.
        CountlyBuilder countlyBuilder = CountlyBuilder.Companion.getInstance();
        countlyBuilder.withUserParams();
        countlyBuilder.recordEventByResId(R.string.oa_visit_oa);


        mEmployeeInfo = getIntent().getParcelableExtra("employeeInfo");
        // A missing "employeeInfo" extra falls back to the logged-in user's details.
        if (mEmployeeInfo == null) {
            mEmployeeInfo = new EmployeeInfoBean(LoginPrefs.getCurrentUser(this));
        }
        initView();
        loadNotiStatus();
        initData();
        getRecvNewCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge each time the screen returns to the front, and not only on first
        // creation.
        getRecvNewCount();
    }

    public void getRecvNewCount() {
        HttpClientFactory.getInstance().createOaService(true)
                .getReceiveNewCount(mEmployeeInfo.getCompanyId(), mEmployeeInfo.getEmployeeId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, null, new ApprovalCountCallback(this)));
    }

    public void setCount(String count) {
        // Integer division runs first: a 1080-pixel tab bar gives 360 * 2 = 720 and a 1000-pixel
        // one gives 333 * 2 = 666. This places the badge about a third of the way in from the
        // left. Before layout the width is 0, so the margin is 0.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) newCountText.getLayoutParams();
        params.rightMargin = tabLayout.getWidth() / 3 *2;
        newCountText.setLayoutParams(params);

        // Null or empty becomes "0" and hides the badge, "150" shows "99+", and "7" shows "7". A
        // non-numeric string makes parseInt throw NumberFormatException.
        String res = TextUtils.isEmpty(count) ? "0" : Integer.parseInt(count) > 99 ? "99+" : count + "";
        if ("0".equals(res)) {
            newCountText.setVisibility(View.GONE);
        } else {
            newCountText.setText(res);
            newCountText.setVisibility(View.VISIBLE);
        }
    }

    public void initView() {
        tabLayout = findViewById(R.id.tablayout);
        // These two tabs are discarded when initData calls setupWithViewPager, which rebuilds the
        // tabs from the adapter's three page titles.
        tabLayout.addTab(tabLayout.newTab().setText("待我审批"));
        tabLayout.addTab(tabLayout.newTab().setText("收到批复"));
        tabLayout.setBackgroundResource(R.color.white);

        viewPager = findViewById(R.id.viewPage);
        backLayout = findViewById(R.id.btLeft);
        titleLayout = findViewById(R.id.title_layout);
        companyNameText = findViewById(R.id.company_name);
        newCountText = findViewById(R.id.new_count);
        typeImage = findViewById(R.id.type_img);
        drawerView = findViewById(R.id.my_drawer_view);
        // The drawer gets the requested company id. If it knows that company, the ids and name in
        // mEmployeeInfo are replaced; a missing or unknown id keeps the existing ones.
        drawerView.setEmployeeCompany(getIntent().getStringExtra("newCompanyId"));
        UserInfo.UserBean.CompanyBean user = drawerView.findCompanyById(getIntent().getStringExtra("newCompanyId"));
        if (user != null) {
            mEmployeeInfo.companyId = (user.getCompanyId());
            mEmployeeInfo.employeeId = (user.getEmployeeId());
            mEmployeeInfo.companyName = (user.getCompanyName());
        }
        titleText = findViewById(R.id.title);
        titleText.setText("审批助手");


        titleLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        // Company picks from the drawer go to a listener holding this activity, which can reach
        // the drawer through getDrawerView.
        drawerView.setOnSelectListener(new OANotiCompanySelectListener(this));
    }

    public void initData() {
        // The order of the addFragment calls sets the page indices, so index 1 is "收到批复", the page
        // that onChangeTabEvent selects.
        NotiPagerAdapter adapter = new NotiPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(OANotiAssistFragment.newInstance(0, mEmployeeInfo), "待我审批");
        adapter.addFragment(OANotiAssistFragment.newInstance(1, mEmployeeInfo), "收到批复");
        adapter.addFragment(OANotiAssistFragment.newInstance(2, mEmployeeInfo), "关注批复");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // With exactly one company, the name and arrow are hidden because there is nothing to
        // switch. Otherwise the name is shown with the down arrow that onClick toggles.
        if (LoginPrefs.getCurrentUser(OANotiAssistAct.this).getCompanyList().size() == 1) {
            companyNameText.setVisibility(View.GONE);
            typeImage.setVisibility(View.GONE);
        } else {
            companyNameText.setText(mEmployeeInfo.companyName);
            typeImage.setImageResource(R.mipmap.oa_office_bown);
        }
    }

    public static Logger getLogger() {
        return logger;
    }

    public final void loadNotiStatus() {
        HttpClientFactory.getInstance().createOaService(true, this)
                .queryAssistStatus(mEmployeeInfo.getCompanyId(), mEmployeeInfo.getEmployeeId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(mContext, new OANotiAssistCallback(this)));
    }

    /**
     * Being sticky, this also receives an OkResult posted before registration. Removing it makes
     * each event switch the page only once, instead of again on a later registration. It runs on
     * the main thread because it moves the ViewPager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onChangeTabEvent(OkResult okResult) {
        EventBus.getDefault().removeStickyEvent(okResult);
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btLeft:
                finish();
                break;
            case R.id.title_layout:
                // The drawer's shown flag decides the toggle, and the arrow follows it: up while
                // the drawer is open, down while it is closed.
                if (drawerView.shown) {
                    drawerView.hide();
                    typeImage.setImageResource(R.mipmap.oa_office_bown);
                } else {
                    drawerView.show();
                    typeImage.setImageResource(R.mipmap.oa_office_up);
                }
                break;
        }
    }

    /**
     * Keeps two parallel lists that addFragment fills together, so getItem and getPageTitle share
     * an index. All pages must be added before the adapter is set on the ViewPager.
     */
    public class NotiPagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public NotiPagerAdapter(FragmentManager manager) {
            super(manager);

        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows the fragment list, which stays the same length as the title
            // list.
            return fragments.size();
        }
    }

    public static MyDrawerView getDrawerView(OANotiAssistAct a) { return a.drawerView; }
}
