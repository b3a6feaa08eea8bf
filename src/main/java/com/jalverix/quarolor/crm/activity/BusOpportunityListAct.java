/*
 * Shows CRM business opportunities as three swipeable tabs, each an OpportunityPageFragment built
 * with its own type number (1, 2 or 3) and tab label. onCreate runs initView, initData and
 * initListener in that order, because the data setup needs the views found first and the listeners
 * need the title-bar text view that initData assigns. The right title text opens the
 * new-opportunity editor. A CRM_BUSOPP_PERSON_REFRESH bus event refreshes whichever page
 * currentPage points at.
 */
package com.jalverix.quarolor.crm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmEventActivity;
import com.jalverix.quarolor.crm.fragment.OpportunityPageFragment;
import com.google.android.material.tabs.TabLayout;

import app.crm.callback.OpportunityPageChangeListener;
import app.crm.callback.OpportunityRefreshTask;
import app.event.CrmEvent;
import app.oa.adapter.FragmentListPagerAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * CRM商机界面
 */
public class BusOpportunityListAct extends BaseCrmEventActivity implements View.OnClickListener {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TextView rightTitleText;

    public FragmentListPagerAdapter pagerAdapter;
    /**
     * Index of the page to refresh when an event arrives. It is written only through
     * setCurrentPage and starts at 0, the first tab.
     */
    public int currentPage;

    public final void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    public static ViewPager getViewPager(BusOpportunityListAct ct) {
        return ct.viewPager;
    }

    public static FragmentListPagerAdapter getPagerAdapter(BusOpportunityListAct ct) {
        return ct.pagerAdapter;
    }

    public final void initData() {
        setTitle(R.string.opportunity);
        rightTitleText = getDefaultTitleBar().getRightTextView();
        rightTitleText.setText(R.string.crm_opp_list_title);
        rightTitleText.setTextColor(getResources().getColor(R.color.crm_btnText));

        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(OpportunityPageFragment.newInstance(1, "审核"));
        pagerAdapter.addFragment(OpportunityPageFragment.newInstance(2, "跟进"));
        pagerAdapter.addFragment(OpportunityPageFragment.newInstance(3, "结单"));
        // A limit of 3 is at least the page count minus one, so all three fragments stay alive
        // while swiping between tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Posted rather than run inline, so the task runs on a later pass of the handler's queue,
        // after initData has returned.
        mHandler.post(new OpportunityRefreshTask(this));
    }


    public final void initListener() {
        rightTitleText.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new OpportunityPageChangeListener(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight://新增商机
                // Opens the editor in new-opportunity mode, with the two trailing arguments passed
                // as null.
                startActivity(BusOpportunityEditAct.createIntent(this, BusOpportunityEditAct.TYPE_NEW_BUSINESS_OPPORTUNITY, null, null));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_busopportunity_list);
        initView();
        initData();
        initListener();
    }

    //事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CrmEvent event) {
        switch (event) {
            case CRM_BUSOPP_PERSON_REFRESH:
                // Looks up the page at currentPage through the adapter and casts it, so every page
                // added to the adapter must be an OpportunityPageFragment.
                OpportunityPageFragment frag = (OpportunityPageFragment) pagerAdapter.getItem(currentPage);
                frag.autoRefresh();
                break;


        }
    }

    /**
     * Stores the new page index and returns the same value to the caller.
     */
    public static int setCurrentPage(BusOpportunityListAct ct, int currentPage) {
        ct.currentPage = currentPage;
        return currentPage;
    }
}
