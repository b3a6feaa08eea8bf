/*
 * Base for tabbed screens that slide between fragments in a ViewPager, with a search bar, a
 * data-range label, a filter list, a model view and one-time guide overlays. onCreate inflates the
 * shared layout. initView then binds the views and lets the subclass fill the TabPagerAdapter
 * before it is attached, and initListeners wires the pager and views to listener objects. That
 * order matters because the listeners need the bound views. The intent's type extra picks the
 * starting page and which guide may show, and a set PrefsHelper flag keeps a guide hidden.
 */
package com.jalverix.quarolor.frame.activity;

import androidx.fragment.app.FragmentManager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.view.FilterListView;
import com.jalverix.quarolor.oa.view.OAModelView;
import com.jalverix.quarolor.view.ClearEditText;
import com.google.android.material.tabs.TabLayout;

import app.ui.listener.CancelSearchClickListener;
import app.ui.listener.DismissTaskGuideClickListener;
import app.ui.listener.HideViewClickListener;
import app.ui.listener.InvoiceGuideClickListener;
import app.ui.listener.SearchEditorActionListener;
import app.base.core.frame.listener.SearchTextWatcher;
import app.ui.listener.ShowSearchClickListener;
import app.ui.listener.TabPageChangeListener;
import app.util2.AppUtils;
import app.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabSlipActivity extends BaseActivity implements OAModelView.ItemClickListener {
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;

    public TabLayout tabLayout;
    public FilterListView filterListView;
    public OAModelView modelView;
    public RelativeLayout guideLayout;
    public TextView taskKnowTv;
    public LinearLayout contentLayout;
    public LinearLayout searchLayout;
    public ClearEditText searchEdit;
    public TextView searchTv;
    /**
     * Current search text; empty means no search is active.
     */
    public String searchKeyword = "";
    public PrefsHelper guidePrefs; // 引导页的标志是否曾显示过
    public RelativeLayout knowInvoiceLayout;
    public RelativeLayout guideTaskLayout;
    public TextView guideKnowTv;
    public RelativeLayout rootSearchLayout;
    public TextView dataRangeView;
    public TextView taskKnowLinkTv;

    /**
     * These static accessors expose fields to code that holds an activity reference;
     * setSearchKeyword returns the value it stored.
     */
    public static TabPagerAdapter getPagerAdapter(BaseTabSlipActivity activity) {
        return activity.pagerAdapter;
    }

    public static RelativeLayout getGuideLayout(BaseTabSlipActivity activity) {
        return activity.guideLayout;
    }

    public static LinearLayout getContentLayout(BaseTabSlipActivity activity) {
        return activity.contentLayout;
    }

    public static LinearLayout getSearchLayout(BaseTabSlipActivity activity) {
        return activity.searchLayout;
    }

    public static ClearEditText getSearchEdit(BaseTabSlipActivity activity) {
        return activity.searchEdit;
    }

    public static PrefsHelper getGuidePrefs(BaseTabSlipActivity activity) {
        return activity.guidePrefs;
    }

    public static RelativeLayout getGuideTaskLayout(BaseTabSlipActivity activity) {
        return activity.guideTaskLayout;
    }

    public static RelativeLayout getKnowInvoiceLayout(BaseTabSlipActivity activity) {
        return activity.knowInvoiceLayout;
    }

    public static String getSearchKeyword(BaseTabSlipActivity activity) {
        return activity.searchKeyword;
    }

    public static String setSearchKeyword(BaseTabSlipActivity activity, String keyword) {
        activity.searchKeyword = keyword;
        return activity.searchKeyword;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_base_tabslip);
        initView();
        initListeners();
    }

	/**
	 * Fragments and titles sit in two parallel lists, so index i of each describes the same page.
	 */
	public class TabPagerAdapter extends FragmentPagerAdapter {

		public final List<Fragment> fragments = new ArrayList<>();
		public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Appends to both lists together, which keeps them the same length.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance for the position, so the lists must hold an entry for
            // every index below getCount.
            return fragments.get(position);
        }

		@Override
		public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

		/**
		 * Because the superclass is not called, pages that leave the offscreen range are not
		 * detached by the adapter.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
            // 有意不调用父类实现
        }
    }

    public TabPagerAdapter getAdapter() {
        return pagerAdapter;
    }

    /**
     * Does nothing when the search bar is already hidden. Otherwise it hides the keyboard, clears
     * keyword and text, and swaps the search bar back to the content bar. With notifyData, the
     * subclass reruns onSearch with the empty keyword for the current tab.
     */
    public void cancelSearch(boolean notifyData) {
        if (searchLayout.getVisibility() == View.GONE)
            return;
        AppUtils.hideKeyboard(this);
        searchKeyword = "";
        searchEdit.setText("");
        contentLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        if (notifyData) {
            onSearch(searchKeyword, viewPager.getCurrentItem());
        }
    }

    public final void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewPage);
        filterListView = (FilterListView) findViewById(R.id.filterlistview);
        contentLayout = (LinearLayout) findViewById(2131298107);
        knowInvoiceLayout = (RelativeLayout) findViewById(R.id.know_invoice);
        guideTaskLayout = (RelativeLayout) findViewById(R.id.guide_task);
        rootSearchLayout = (RelativeLayout) findViewById(R.id.rl_root_search);
        dataRangeView = (TextView) findViewById(R.id.data_range);
        taskKnowLinkTv = (TextView) findViewById(R.id.task_i_know_tv);
        guideKnowTv = (TextView) findViewById(R.id.btn_i_know);
        searchEdit = (ClearEditText) findViewById(R.id.et_search);
        searchLayout = (LinearLayout) findViewById(R.id.search);
        searchTv = (TextView) findViewById(R.id.tv_search);
        modelView = (OAModelView) findViewById(R.id.oamodelview);
        modelView.setOnClickItem(this);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // The subclass adds its fragments before setAdapter, so the pager sees the full count when
        // the adapter is attached.
        initTabs(tabLayout, pagerAdapter);
        // ViewPager raises limits below 1 to 1, so one page on each side is still kept.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Type 4 opens on the second page; any other type, including a missing extra (0), opens on
        // the first.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 4) {
            selectTab(tabLayout, 1);
            viewPager.setCurrentItem(1);
        } else {
            selectTab(tabLayout, 1);
            viewPager.setCurrentItem(0);
        }

        // Bound after the pager setup but before the guide checks below, which hide it when the
        // invoice guide shows.
        guideLayout = (RelativeLayout) findViewById(R.id.guide);
        taskKnowTv = (TextView) findViewById(R.id.task_i_know);
        guidePrefs = new PrefsHelper(this, "oa_approve_guide");

        // The invoice guide shows only for type 3 while isInvoiceFirst is unset, and it then hides
        // the general guide. For example, type 3 with the flag false shows it; type 3 with the
        // flag true, or any other type, hides it.
        if (guidePrefs.getBoolean("isInvoiceFirst") || type != 3) {
            knowInvoiceLayout.setVisibility(View.GONE);
        } else {
            knowInvoiceLayout.setVisibility(View.VISIBLE);
            guideLayout.setVisibility(View.GONE);
        }

        // The task guide likewise shows only for type 4 while isTaskFirst is unset.
        if (guidePrefs.getBoolean("isTaskFirst") || type != 4) {
            guideTaskLayout.setVisibility(View.GONE);
        } else {
            guideTaskLayout.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 初始化Tab和Fragment
     */
    public abstract void initTabs(TabLayout tabLayout, TabPagerAdapter adapter);

    public abstract void selectTab(TabLayout tabLayout, int selectedTab);



    /**
     * Sets the same hint on the collapsed search label and on the editor.
     */
    public void setSearchHint(String hint) {
        searchTv.setText(hint);
        searchEdit.setHint(hint);
    }

    /**
     * Looks up the adapter's list at the pager's current index, giving the instance the subclass
     * added.
     */
    public Fragment getCurrentFragment() {
		return pagerAdapter.getItem(viewPager.getCurrentItem());
	}

	public abstract void onFragmentSelected(Fragment fragment);

    public abstract void onSearch(String keyword, int tabIndex);

    public abstract void onTabChanged(int position);

    /**
     * Null or empty text hides the label instead of showing a blank line.
     */
    public void setDataRange(String dataRange) {
        if (!TextUtils.isEmpty(dataRange)) {
            dataRangeView.setText(dataRange);
            dataRangeView.setVisibility(View.VISIBLE);
        } else {
            dataRangeView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the whole search bar and the data-range label; setDataRange can show the label again.
     */
    public void setViewGone() {
        rootSearchLayout.setVisibility(View.GONE);
        dataRangeView.setVisibility(View.GONE);
    }

    public FilterListView getFilterListView() {
		return filterListView;
	}

    public OAModelView getModelView() {
        return modelView;
    }

    public final void initListeners() {
        // Relies on initView having run, because every view used here is bound there.
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        taskKnowTv.setOnClickListener(new HideViewClickListener(this));
        contentLayout.setOnClickListener(new ShowSearchClickListener(this));
        guideKnowTv.setOnClickListener(new CancelSearchClickListener(this));
        taskKnowLinkTv.setOnClickListener(new DismissTaskGuideClickListener(this));
        knowInvoiceLayout.setOnClickListener(new InvoiceGuideClickListener(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

}
