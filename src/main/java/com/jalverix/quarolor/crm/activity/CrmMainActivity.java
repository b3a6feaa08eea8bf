package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmActivity;
import com.jalverix.quarolor.crm.fragment.CustPageFragment;
import com.jalverix.quarolor.crm.fragment.MineFragment;
import com.jalverix.quarolor.crm.fragment.WorkPageFragment;

import app.cache.CrmServiceManager;
import app.crm.util.CrmSessionStore;

/**
 * The CRM home: three tabs, work (order counters), customers and me. Opened from the home tile
 * once the CRM session is logged in; a "dispatch" path also opens the pending work orders.
 */
public class CrmMainActivity extends BaseCrmActivity implements View.OnClickListener {

    public static final int TAB_WORK = 0;
    public static final int TAB_CUST = 1;
    public static final int TAB_MINE = 2;

    public WorkPageFragment workPageFragment;
    public CustPageFragment custPageFragment;
    public MineFragment mineFragment;
    public Fragment[] fragments;
    public TextView[] tabViews;
    /** Dims the tab bar while the customer filter is open. */
    public View tabBgView;
    public int currentIndex = -1;
    /** True until the "me" tab has loaded the profile once. */
    public boolean isOneMeClick = true;

    /**
     * @param index       the tab to show first
     * @param path        "dispatch" also opens the pending work-order list
     * @param clickedView the view that was tapped to open the CRM, or null; its screen bounds go
     *                    with the intent as its source bounds
     */
    public static Intent intentCreate(Context context, int index, String path, View clickedView) {
        Intent intent = new Intent(context, CrmMainActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("path", path);
        if (clickedView != null) {
            int[] location = new int[2];
            clickedView.getLocationOnScreen(location);
            intent.setSourceBounds(new Rect(location[0], location[1], location[0] + clickedView.getWidth(),
                    location[1] + clickedView.getHeight()));
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_main);
        initView();
        initFragments(savedInstanceState);
        setFragmentIndicator(getIntent().getIntExtra("index", TAB_WORK));
        if ("dispatch".equals(getIntent().getStringExtra("path"))) {
            startActivity(WorkOrderListActivity.intentCreate(this, "dispatch", "待处理工单"));
        }
        // The session's organisation settings (the e-invoice delivery) and the field-staff trace
        // within the work hours the session keeps.
        CrmServiceManager.getInstance().fetchInvoice();
        CrmServiceManager.getInstance().updateLocation(this, CrmSessionStore.getSessionMap(this).get("startTime"),
                CrmSessionStore.getSessionMap(this).get("endTime"));
    }

    public final void initView() {
        tabViews = new TextView[]{
                (TextView) findViewById(R.id.tab_work),
                (TextView) findViewById(R.id.tab_cust),
                (TextView) findViewById(R.id.tab_mine)};
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }
        tabBgView = findViewById(R.id.view_tab_bg);
    }

    public final void initFragments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            workPageFragment = (WorkPageFragment) getSupportFragmentManager().findFragmentByTag("crm_tab_0");
            custPageFragment = (CustPageFragment) getSupportFragmentManager().findFragmentByTag("crm_tab_1");
            mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag("crm_tab_2");
        }
        if (workPageFragment == null) workPageFragment = new WorkPageFragment();
        if (custPageFragment == null) custPageFragment = new CustPageFragment();
        if (mineFragment == null) mineFragment = new MineFragment();
        fragments = new Fragment[]{workPageFragment, custPageFragment, mineFragment};
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i] == v) {
                setFragmentIndicator(i);
                return;
            }
        }
    }

    /**
     * Shows the fragment of the given tab and hides the others; the fragments are added on first
     * use. The first time the "me" tab shows, it loads the profile.
     */
    public void setFragmentIndicator(int which) {
        if (which < 0 || which >= fragments.length) {
            which = TAB_WORK;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            if (i == which) {
                if (!fragment.isAdded()) {
                    transaction.add(R.id.fl_content, fragment, "crm_tab_" + i);
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
            tabViews[i].setSelected(i == which);
            tabViews[i].setTextColor(getResources().getColor(i == which ? R.color.crm_tab_selectbg : R.color.crm_textbg1));
        }
        transaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
        if (which == TAB_MINE && isOneMeClick && mineFragment.presenter != null) {
            mineFragment.initData();
        } else if (which == TAB_WORK && currentIndex != -1 && workPageFragment.presenter != null) {
            workPageFragment.loadWorkData();
        }
        currentIndex = which;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** The customer filter closed: the tab bar is no longer dimmed. */
    public void hideTabBg() {
        if (tabBgView.getVisibility() == View.VISIBLE) {
            AlphaAnimation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(200);
            tabBgView.startAnimation(animation);
            tabBgView.setVisibility(View.GONE);
        }
    }

    /** The customer filter opened: the tab bar is dimmed with it. */
    public void showTabBg() {
        if (tabBgView.getVisibility() != View.VISIBLE) {
            tabBgView.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(200);
            tabBgView.startAnimation(animation);
        }
    }

    @Override
    public void onBackPressed() {
        if (currentIndex == TAB_CUST && tabBgView.getVisibility() == View.VISIBLE) {
            custPageFragment.closeFilter();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("index")) {
            setFragmentIndicator(intent.getIntExtra("index", TAB_WORK));
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("path")) && "dispatch".equals(intent.getStringExtra("path"))) {
            startActivity(WorkOrderListActivity.intentCreate(this, "dispatch", "待处理工单"));
        }
    }
}
