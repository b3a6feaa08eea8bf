/*
 * Builds the door-collection main screen: a title bar picked by the "fragmentType" argument, over
 * four DCWorkOrderListFragment pages held in a ViewPager that is linked to a TabLayout. initView
 * and initHeader read the argument and wire the header. initData then creates the pages and hands
 * each one the same fragmentType. A MainPageChangeListener and a TabLayoutPaddingTask each receive
 * this fragment. The static setCurrentIndex stores the visible page in currentIndex, and
 * refreshCurrentFragment uses it to auto-refresh that list.
 */
package com.jalverix.quarolor.crm.doorcollection.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.fenvorix.ui.activity.DCCollectionWorkEditAct;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.google.android.material.tabs.TabLayout;

import app.fenvorix.listener2.MainPageChangeListener;
import app.fenvorix.listener2.TabLayoutPaddingTask;
import app.oa.adapter.FragmentListPagerAdapter;
import app.home.popup.TitleBar2;

/**
 * 上门采集录入-MainFragment
 *
 */
public class DCMainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Used as an index into titleResIds, so only 0 and 1 are valid; any other value throws at
     * setTitle in initHeader.
     */
    public int fragmentType;//类型0--我收到的,1--我发起的
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Index 0 is the "received" title and index 1 the "launched" title, matching the fragmentType
     * values.
     */
    public int[] titleResIds = {R.string.dc_dn_received_text, R.string.dc_dn_launch_text};
    public int currentIndex;
    public FragmentListPagerAdapter pagerAdapter;


    /**
     * initHeader reads the value back under the same "fragmentType" key and falls back to 0 if it
     * is absent.
     */
    public static DCMainFragment newInstance(int fragmentType) {
        Bundle args = new Bundle();
        args.putInt("fragmentType", fragmentType);
        DCMainFragment fragment = new DCMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // 记录当前页索引
    public static int setCurrentIndex(DCMainFragment fragment, int currentIndex) {
        fragment.currentIndex = currentIndex;
        return currentIndex;
    }

    public static TabLayout getTabLayout(DCMainFragment fragment) {
        return fragment.tabLayout;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dc_main, null);
        // initView must run first: initHeader sets fragmentType, and initData passes it to every
        // page and needs viewPager and tabLayout already found.
        initView(view);
        initData();
        return view;
    }

    public final void initView(View view) {
        tabLayout = view.findViewById(R.id.tablayout);
        viewPager = view.findViewById(R.id.viewPager);
        initHeader(view);
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
    }

    public final void initHeader(View view) {
        fragmentType = getArguments().getInt("fragmentType", 0);
        // 顶部标题和按钮
        TitleBar2 title = new TitleBar2(view, this);
        title.setTitle(titleResIds[fragmentType]);

        // Only type 1 shows the right "new" button, so onClick can see btRight only on that
        // screen.
        if (fragmentType == 1) {
            title.getRightButton().setVisibility(View.VISIBLE);// new button
            title.getRightIcon().setImageResource(R.mipmap.new_chat_add);
            title.getRightButton().setOnClickListener(this);
        }

        postTabLayoutSetup();
    }

    public final void postTabLayoutSetup() {
        // The padding task is posted so that it runs on the tab layout's message queue after the
        // current layout pass, not during inflation.
        tabLayout.post(new TabLayoutPaddingTask(this));
    }

    public final void initData() {
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager());
        // The first argument is the list status code: -1 all, 1 pending, 2 completed, 0 cancelled.
        // Tab order follows add order, so currentIndex 0 is the "全部" page.
        pagerAdapter.addFragment(DCWorkOrderListFragment.newInstance(-1, "全部", fragmentType));
        pagerAdapter.addFragment(DCWorkOrderListFragment.newInstance(1, "待处理", fragmentType));
        pagerAdapter.addFragment(DCWorkOrderListFragment.newInstance(2, "已完成", fragmentType));
        pagerAdapter.addFragment(DCWorkOrderListFragment.newInstance(0, "已取消", fragmentType));
        viewPager.setAdapter(pagerAdapter);
        // Linking the tabs to the pager keeps tab selection and swiping in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btRight) {
            startActivity(DCCollectionWorkEditAct.newIntent(getActivity(), 0));
        }
    }

    public void refreshCurrentFragment() {
        // The cast holds because initData adds only DCWorkOrderListFragment pages. currentIndex
        // must stay within 0..3 for the four pages.
        DCWorkOrderListFragment fragment = (DCWorkOrderListFragment) pagerAdapter.getItem(currentIndex);
        if (fragment != null) {
            fragment.autoRefresh();
        }
    }
}
