/*
 * Hosts a four-tab approval list in which each tab is an EntryListFragment built from the employee
 * passed in the launch intent. initTabs reads the intent, registers for EventBus events, builds
 * the tabs and puts a default twelve-month date window into parameterMap. The fields applyType,
 * applyStatus, sortItem and parameterMap form one shared query state that tab selection, search
 * and the reset logic rewrite before it is handed to the shown fragment. setCount drives a badge
 * view and a one-time tab jump, and showGuideIfNeeded shows a guide popup for the first two tabs
 * when a stored flag allows it.
 */
package com.jalverix.quarolor.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.frame.activity.BaseTabSlipActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.fragment.EntryListFragment;
import com.jalverix.quarolor.oa.view.FilterListView;
import com.google.android.material.tabs.TabLayout;

import app.oa.entry.ApplyService;
import app.oa.event.EntryResult;
import app.invoice.dialog.OaGuidePopup;
import app.oa.listener.OAApprovalAppsClickListener;
import app.oa.listener.OAApprovalBackListener;
import app.oa.listener.OAApprovalFilterClickListener;
import app.oa.listener.OAApprovalFilterListener;
import app.analytics.CountlyBuilder;
import logging.Logger;
import app.timewheel.WheelDataFactory;
import app.prefs.LoginPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OAApprovalListActivity extends BaseTabSlipActivity {
    public static Logger logger = Logger.getLogger(OAApprovalListActivity.class);
    public Toast mRreshToast;
    public OaGuidePopup guideView;
    /**
     * Screen y of the tab layout's bottom edge minus the status bar height, recomputed by intToast
     * each time the window gains focus.
     */
    public int tabLayoutBottom;










    public static TabPagerAdapter getTabAdapter(OAApprovalListActivity e) {
        return e.getAdapter();
    }

    public EmployeeInfoBean employee;
    /**
     * Stays true until setCount first moves to tab 1 because of a positive count with no requested
     * openType.
     */
    public boolean autoSwitchPending = true;
    public TextView newCountText;
    /**
     * Tab index read from the intent's "type" extra, or -1 when absent; setCount jumps to it once
     * only when it is greater than 0.
     */
    public int openType;
    public Boolean needJumpToType = true;
    public View countView;
    /**
     * Lets setCount try the guide at most once; the auto-switch to tab 1 also clears it.
     */
    public boolean needGuide = true;

    @Override
    public void initTabs(TabLayout tabs, TabPagerAdapter adapter) {
        logger.debug("onInitView");
        // Balanced by the unregister in onDestroy, which also runs when the activity finishes
        // early below.
        EventBus.getDefault().register(this);

        CountlyBuilder countlyBuilder = CountlyBuilder.Companion.getInstance();
        countlyBuilder.withUserParams();
        countlyBuilder.recordEventByResId(R.string.oa_visit_oa);

        Intent intent = this.getIntent();

        employee = intent.getParcelableExtra("employeeInfo");
        openType = intent.getIntExtra("type", -1);

        // Without an employee no tabs or fragments are created; finish() only schedules teardown,
        // so the lines after this block still run.
        if (employee == null) {
            this.finish();
        } else {
            initTabs2(tabs, adapter);
        }

        setSearchHint("搜索发起人、编号、事由");
        // A single inflated view that selectTab attaches to a tab, so newCountText always points
        // at that badge.
        countView = LayoutInflater.from(this).inflate(R.layout.layout_oa_new_count, null);
        newCountText = countView.findViewById(R.id.new_count);
        ((TextView)countView.findViewById(R.id.text1)).setText(R.string.oa_filter_pending);
        // Puts the default startTime and endTime into parameterMap before any fragment loads.
        updateDataRange();
    }

    public final void initTabs2(TabLayout tabs, TabPagerAdapter adapter) {
        logger.debug("initUser");

        // Fragment order must match the tab order below, because viewPager positions double as the
        // "applyListType" value and onEntryEvent tests positions 0 and 1.
        adapter.addFragment(EntryListFragment.newInstance(0, employee), getResources().getString(R.string.oa_filter_send));
        adapter.addFragment(EntryListFragment.newInstance(1, employee), getResources().getString(R.string.oa_filter_pending));
        adapter.addFragment(EntryListFragment.newInstance(2, employee), getResources().getString(R.string.oa_filter_processed));
        adapter.addFragment(EntryListFragment.newInstance(3, employee), getResources().getString(R.string.oa_filter_cc));

        tabs.addTab(tabs.newTab().setText(R.string.oa_filter_send));
        tabs.addTab(tabs.newTab().setText(R.string.oa_filter_pending));
        tabs.addTab(tabs.newTab().setText(R.string.oa_filter_processed));
        tabs.addTab(tabs.newTab().setText(R.string.oa_filter_cc));

        tabs.setBackgroundResource(R.color.white);

        setTitle(R.string.oa_home_title);

        getDefaultTitleBar().setBackListener(new OAApprovalBackListener(this));
        getDefaultTitleBar().addRightButton(R.drawable.plus, new OAApprovalAppsClickListener(this), 20);
        getDefaultTitleBar().setSecondRightButton(R.mipmap.slice, new OAApprovalFilterClickListener(this));

        //订阅筛选点击事件
        getFilterListView().setOnFilterChanged(new OAApprovalFilterListener(this));
        getFilterListView().setModuleType(0);

    }

    @Override
    public void selectTab(TabLayout tabs, int position) {
        // Admins never get the badge view attached to any tab.
        if(employee.isAdmin())
            return;

        TabLayout.Tab tab = tabs.getTabAt(position);
        if (tab != null) {
            tab.setCustomView(countView);
        }
    }

    /**
     * Example: openType -1, count 150 means no jump, switch to tab 1, badge "99+". openType 2,
     * count 5 jumps to tab 2, skips the auto-switch and shows "5". Count 0 shows the guide once
     * for the current tab and hides the badge. openType 0 neither jumps nor auto-switches.
     */
    public void setCount(int count){
        if(openType > 0 && this.needJumpToType){
            viewPager.setCurrentItem(openType);
            this.needJumpToType = false;
        }

        if(count < 1 || employee.isAdmin()){
            if(this.needGuide) {
                this.needGuide = false;
                showGuideIfNeeded(getWindow().getDecorView(), viewPager.getCurrentItem());
            }

            newCountText.setVisibility(View.INVISIBLE);
            return;
        }

        if(autoSwitchPending && openType < 0){
            viewPager.setCurrentItem(1);
            this.autoSwitchPending = false;
            // Clearing needGuide here means a later call with a zero count will not show the
            // guide.
            this.needGuide = false;
        }

        String text = count > 99 ? "99+" : Integer.toString(count);
        newCountText.setText(text);
        newCountText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops any pending toast so it does not appear after the screen is left.
        if(mRreshToast != null){
            mRreshToast.cancel();
        }
    }

    @Override
    public void onFragmentSelected(Fragment fragment) {
        EntryListFragment entryListFragment = (EntryListFragment) fragment;
        if(mRreshToast != null){
            mRreshToast.cancel();
        }
        // The first selection only records the index. A later selection of a different tab clears
        // search, employee and sort filters through resetWithListType, while reselecting the same
        // tab keeps them.
        int currentIndex = viewPager.getCurrentItem();
        if (parameterMap.get("applyListType")==null){
            parameterMap.put("applyListType",currentIndex);
        }else {
            if (currentIndex != (Integer) parameterMap.get("applyListType")) {
                resetWithListType(currentIndex);
            }
        }
        // The fragment queries with whatever type, status and parameters the shared state
        // currently holds.
        entryListFragment.loadData(applyType, applyStatus, parameterMap);
        showGuideIfNeeded(getWindow().getDecorView(), currentIndex);
    }

    @Override
    public void onTabChanged(int position) {
        EntryListFragment entryListFragment = (EntryListFragment) getAdapter().getItem(position);
        entryListFragment.reset();
    }

    @Override
    public void onSearch(String text, int position) {
        EntryListFragment entryListFragment = (EntryListFragment) getAdapter().getItem(position);
        // A search clears the tab's filters and empties both date bounds and the date label, so
        // results are not limited to the default window. The last argument is true only for
        // non-empty text.
        resetWithListType(position);
        parameterMap.put("endTime","");
        parameterMap.put("startTime","");
        setDataRange("");
        parameterMap.put("search_theme",text);
        entryListFragment.loadDataAndRefresh(applyType, applyStatus, parameterMap,!TextUtils.isEmpty(text));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the filter panel first, then the model view, and only then falls through to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.getFilterListView().isShown()) {
                this.getFilterListView().hide();
                return true;
            }
            if (this.getModelView().isShown()) {
                this.getModelView().hide(true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * -1 and -3 are the values resetWithListType restores; onEntryEvent compares applyStatus with
     * -3.
     */
    public int applyType = -1;
    public int applyStatus = -3;
    public SortItem sortItem = new SortItem();
    public Map<String ,Object> parameterMap = new HashMap<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Successful results for codes 22 and 23 go to the filter view's select result. Code 1
        // passes the data to setAssessingIntent on success and calls resetAssessing otherwise.
        // Every result is then forwarded to the current fragment.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 22) {
                data.getStringExtra("crmSelect");
                getFilterListView().setSelectResult(data, 22);
            } else if (requestCode == 23) {
                getFilterListView().setSelectResult(data, 23);
            }
            getFilterListView();
            if (requestCode == 1) {
                getFilterListView().setAssessingIntent(data);
            }
        } else {
            getFilterListView();
            if (requestCode == 1) {
                getFilterListView().resetAssessing();
            }
        }
        ((EntryListFragment) getCurrentFragment()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, using the intent's employee company id and the
        // logged-in user's employee id.
        ApplyService.getInstance().cancelApply(this, employee.getCompanyId(), LoginPrefs.getCurrentUser(this).getEmployeeId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEntryEvent(EntryResult event) {
        // Events can arrive before the pager exists, so they are dropped until then.
        if(super.viewPager == null)
            return;

        EntryListFragment fragment = (EntryListFragment)getAdapter().getItem(super.viewPager.getCurrentItem());
        switch (event.getMessage()) {
            case "quarolor.oa.entry_submit.broadcast":
                // A submit shows tab 0; only if tab 0 is already shown is its list reloaded here.
                if (super.viewPager.getCurrentItem()!= 0)
                    super.viewPager.setCurrentItem(0);
                else
                    fragment.reloadData();
                break;

            case "quarolor.oa.entry_changed.broadcast":
                // The item is patched in place only when the current tab is not position 1 and
                // applyStatus is still -3. Every other case reloads the whole list.
                if (super.viewPager.getCurrentItem() != 1 && this.applyStatus == -3)
                    fragment.updateItem(event.entry);
                else
                    fragment.reloadData();
                break;

            case "quarolor.oa.entry_reload.broadcast":
                fragment.reloadData();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // pageSize is static and outlives this activity, so it is put back to 12 here.
        EntryListFragment.pageSize = 12;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Index 1 of the returned list is stored as startTime and index 0 as endTime. The label
     * replaces "-" with "." in both. A list whose size is not 2 leaves parameters and label
     * unchanged.
     */
    public final void updateDataRange() {
        ArrayList<String> range = WheelDataFactory.getDateRangeForMonths(-12);
        if (range.size() == 2) {
            parameterMap.put("startTime", range.get(1));
            parameterMap.put("endTime", range.get(0));
            if (!TextUtils.isEmpty(range.get(0)) || !TextUtils.isEmpty(range.get(1))) {
                setDataRange("数据时间范围：" + range.get(1).replaceAll("-", ".") + "~" + range.get(0).replaceAll("-", "."));
            }else {
                setDataRange("");
            }
        }
    }

    /**
     * Example: switching from tab 0 to 2 stores applyListType 2, sets applyType -1 and applyStatus
     * -3, empties search_theme and empId, and replaces sortItem. Date bounds are left as they are.
     */
    public final void resetWithListType(int currentIndex) {
        parameterMap.put("applyListType", currentIndex);

        applyType = -1;
        applyStatus = -3;
        parameterMap.put("search_theme","");
        parameterMap.put("empId","");
        sortItem = new SortItem();
    }

    /**
     * The status bar height is looked up by resource name and stays 0 when the platform has no
     * such dimension.
     */
    public void intToast(){
        int resId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = 0;
        if (resId > 0)
            statusHeight = this.getResources().getDimensionPixelSize(resId);

        View view = this.findViewById(R.id.tablayout);
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        // Example: tab layout top at y 200, measured height 120, status bar 60 gives 260.
        this.tabLayoutBottom = xy[1] + view.getMeasuredHeight() - statusHeight;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus) {
            this.intToast();
        }
    }

    @Override
    public void onClickModelView(View v) {
        // This local shadows the openType field. Each view id maps to an entry type for
        // EntryApplyActivity. bg_view and close leave it at -1, so they only hide the view, as
        // does any unknown id.
        int openType = -1;
        switch (v.getId()) {
            case R.id.bg_view:
            case R.id.close:
                getModelView().hide(true);
                break;
            case R.id.first:
                openType = 1;
                break;
            case R.id.second:
                openType = 2;
                break;
            case R.id.third:
                openType = 3;
                break;
            case R.id.rl_loan:
                openType = 4;
                break;
            case R.id.office:
                openType = 5;
                break;
            case R.id.fifth:
                openType = 6;
                break;
            case R.id.sixth:
                openType = 8;
                break;
            case R.id.invoice:
                openType = 10;
                break;
            case R.id.out_business:
                openType = 11;
                break;
            case R.id.fourth:
                openType = 13;
                break;
            case R.id.twelve:
                openType = 12;
                break;
            case R.id.seventh:
                openType = 7;
                break;
            default:
                break;
        }
        if(openType > -1) {
            getModelView().hide(false);
            Intent intent = EntryApplyActivity.createIntent(this, openType, employee, null);
            startActivity(intent);
        }
    }

    private static final String KEY_FIRST_ENTER_MYSEND = "oa_first_enter_mysend";
    private static final String KEY_FIRST_ENTER_PENDING = "oa_first_enter_pending";

    /**
     * Only positions 0 and 1 produce a key; any other position returns before the popup is
     * created. The popup is built lazily once and reused, and it shows only while LoginPrefs
     * reports the key's flag as enabled.
     */
    public final void showGuideIfNeeded(View dst, int position) {
        String key = "";
        String key1 = "";
        String key2 = "";
        if(position == 0)
            key1 = KEY_FIRST_ENTER_MYSEND;

        if(position == 1)
            key2 = KEY_FIRST_ENTER_PENDING;

        // At most one part is non-empty, so key is exactly one constant or empty.
        key = key1 + key2;
        if(TextUtils.isEmpty(key))
            return;

        if(this.guideView == null)
            this.guideView = new OaGuidePopup(this);

        if(LoginPrefs.isFlagEnabled(this, key))
            this.guideView.showGuide(dst, key);
    }


    /**
     * When an anchor is given, its centre in window coordinates goes into CIRCLE_CENTER_X and
     * CIRCLE_CENTER_Y. Example: an anchor at (40, 300) sized 100 by 60 gives (90, 330).
     */
    public static Intent createIntent(Context c, EmployeeInfoBean employeeInfo, int openType, View anchorView) {
        Intent intent = new Intent(c, OAApprovalListActivity.class);
        intent.putExtra("employeeInfo", employeeInfo);
        intent.putExtra("type", openType);
        if (anchorView != null) {
            int[] xy = new int[2];
            anchorView.getLocationInWindow(xy);
            intent.putExtra("CIRCLE_CENTER_X", xy[0] + anchorView.getWidth() / 2);
            intent.putExtra("CIRCLE_CENTER_Y", xy[1] + anchorView.getHeight() / 2);
        }
        return intent;
    }
}
