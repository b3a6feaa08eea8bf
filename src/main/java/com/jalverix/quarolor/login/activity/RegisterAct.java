/*
 * Hosts two tabs, personal and company, each a fragment, for either registration or account
 * settings. The mode comes from the isRegister extra written by createIntent. onCreate reads it,
 * initView picks the tab titles from it, and initData passes it to both fragments and wires them
 * into the pager and tab bar. initView has to run before initData because initData reads the
 * titles that initView sets.
 */
package com.jalverix.quarolor.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.login.fragment.RegCompanyFragment;
import com.jalverix.quarolor.login.fragment.RegPersonFragment;
import com.google.android.material.tabs.TabLayout;

import app.login.listener.RegisterFinishClickListener;
import app.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class RegisterAct extends BaseActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public boolean isRegister;
    public String personTitle, companyTitle;

    /**
     * @param isRegister true：注册  false：账户设置
     */
    public static Intent createIntent(Context context, boolean isRegister) {
        Intent intent = new Intent(context, RegisterAct.class);
        intent.putExtra("isRegister", isRegister);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_register);

        // A missing extra means registration mode, so an Intent built without createIntent opens
        // the registration tabs.
        isRegister = getIntent().getBooleanExtra("isRegister", true);
        initView();
        initData();

        findViewById(R.id.back).setOnClickListener(new RegisterFinishClickListener(this));

        //状态栏深色文字
        StatusBarUtil.setStatusBarDarkMode(this, true);
    }

    public void initView() {
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPage);

        if (isRegister) {
            personTitle = "个人注册";
            companyTitle = "企业注册";
        } else {
            personTitle = "个人账户";
            companyTitle = "企业账户";
        }
    }

    public void initData() {
        // One Bundle is shared by both fragments and carries only the mode flag.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRegister", isRegister);

        RegPersonFragment regPersonFragment = new RegPersonFragment();
        RegCompanyFragment regCompanyFragment = new RegCompanyFragment();

        regPersonFragment.setArguments(bundle);
        regCompanyFragment.setArguments(bundle);

        RegisterPagerAdapter adapter = new RegisterPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(regPersonFragment, personTitle);
        adapter.addFragment(regCompanyFragment, companyTitle);

        viewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter, so the tab labels come from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both, so index i in
     * one matches index i in the other. Page order is the order of the addFragment calls: personal
     * at 0, company at 1.
     */
    public class RegisterPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public RegisterPagerAdapter(FragmentManager fm) {
            super(fm);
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
            // The count follows the fragment list. The titles list has the same size only because
            // addFragment is the one place that adds to either list.
            return fragments.size();
        }
    }

}
