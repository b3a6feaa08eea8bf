/*
 * Lets the user browse a paged server list of linked processes and pick ones to associate, with
 * pull-to-refresh, automatic load-more, keyword search and a drop-down filter over dates and
 * status. The activity holds all query state (keyword, date range, status, filter condition, two
 * page counters), the lists and the views. Listener classes in app.oa.listener receive the
 * activity, then read or change that state through the static helpers at the bottom and trigger
 * loadData again. onCreate must run initViews before the other init methods and the first load.
 * Selection lives in selectedList, and markSelected copies it onto each bean's select flag.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.WithLoaddingObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.LinkedProcessBean;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.MutiStatusView;

import app.ui.adapter.BaseListAdapter;
import app.net.rx.RxSchedulers;
import app.net.HttpClient;
import app.oa.listener.LinkedProcessAdapter;
import app.oa.listener.LinkedProcessItemClickListener;
import app.oa.listener.LinkedProcessSearchWatcher;
import app.oa.listener.LinkedProcessSearchListener2;
import app.oa.listener.LinkedProcessRefreshHandler;
import app.oa.listener.LinkedProcessLoadMoreListener;
import app.oa.listener.LinkedProcessListener;
import app.oa.listener.LinkedProcessLoadCallback;
import app.oa.listener.LinkedProcessRefreshClick;
import app.oa.listener.LinkedProcessClickListener2;
import app.oa.listener.LinkedProcessSearchListener3;
import app.oa.listener.LinkedProcessRetryListener;
import app.oa.listener.LinkedProcessRefreshListener;
import app.oa.listener.LinkedProcessResetClickListener;
import app.invoice.dialog.OaFilterDialog;
import app.timewheel.WheelDataFactory;
import logging.Logger;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

public class LinkedProcessActivity extends BaseActivity {

    public static Logger logger = Logger.getLogger(LinkedProcessActivity.class);
    /**
     * initListView builds the adapter over this list object.
     */
    public List<LinkedProcessBean> dataList = new ArrayList<>();
    /**
     * Holds the processes already chosen, seeded from the "selectData" extra. Its size drives the
     * count text, and markSelected compares each list bean against it.
     */
    public List<LinkedProcessBean> selectedList = new ArrayList<>();
    public List<LinkedProcessBean> candidateList = new ArrayList<>();
    public BaseListAdapter<LinkedProcessBean> adapter;
    public LoadMoreListViewContainer loadMoreContainer;
    public PtrClassicFrameLayout refreshLayout;
    public ListView listView;
    public MutiStatusView statusView;
    public TextView countText;
    public LinearLayout emptyView;
    public Button confrimButton;
    public EmployeeInfoBean employeeInfo;
    public OaFilterDialog filterPopup;
    public boolean isLinkMode = false; // 是否关联模式
    public LinearLayout topbar;
    public TextView rightText;

    public LinearLayout searchClickArea;
    public View searchViewContainer;
    public TextView searchButton;
    public ClearEditText searchEditText;


    public LinearLayout searchLayout;

    public RelativeLayout bottomLayout;
    public LinearLayout noSearchDataLayout;

    /**
     * pageSize starts equal to this value. loadData always sends fixedPageSize as the page size,
     * while getPageSize exposes pageSize to listeners.
     */
    public final int fixedPageSize = 10;
    /**
     * The plain list and the filtered/search list each keep their own page counter, so each mode
     * pages independently.
     */
    public int pageNo = 1;
    public int filterPageNo = 1;
    public int pageSize = fixedPageSize;
    public TextView noSearchResultText;
    /**
     * These query fields are sent as-is by every loadData call, with statusFilter sent as its
     * decimal string.
     */
    public String keyword = "";
    public String endDate = "";
    public String startDate = "";
    public int statusFilter = 0;
    /**
     * Chooses which page counter loadData resets and sends. setSearchMode and setFiltered both
     * write it.
     */
    public boolean isFiltered = false;
    public String filterCondition = "";

    /**
     * The keys used here must match the ones onCreate reads. select must be an ArrayList or null
     * for the cast to succeed.
     */
    public static Intent cerateIntent(Context context, EmployeeInfoBean employeeInfoBean, List<LinkedProcessBean> select) {
        Intent linkedProcessActivityIntent = new Intent(context, LinkedProcessActivity.class);
        linkedProcessActivityIntent.putExtra("employeeInfoBean", employeeInfoBean);
        linkedProcessActivityIntent.putParcelableArrayListExtra("selectData", (ArrayList<? extends Parcelable>) select);
        return linkedProcessActivityIntent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK and non-null data go on to the filter dialog.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        // Request codes 22 and 23 carry date picks for the filter dialog. If no dialog exists yet,
        // it is built with the same layout and listener as in showFilterPopup before the result is
        // passed in.
        if ((requestCode == 22 || requestCode == 23) && filterPopup == null) {
            filterPopup = new OaFilterDialog(this, R.layout.oa_linked_process_pop, new LinkedProcessListener(this), 0);
        }
        switch (requestCode) {
            case 22:
                // filterPopup is built above if this instance has not created it yet.
                filterPopup.handleDateResult(data, 22);
                break;
            case 23:
                filterPopup.handleDateResult(data, 23);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_linked_process);
        employeeInfo = getIntent().getParcelableExtra("employeeInfoBean");
        // A missing extra yields null, which is replaced with an empty list so later size() calls
        // and loops over it work.
        selectedList = getIntent().getParcelableArrayListExtra("selectData");
        if (selectedList == null) {
            selectedList = new ArrayList<>();
        }
        if (candidateList == null) {
            candidateList = new ArrayList<>();
        }
        // initViews must come first, because the list, refresh, load-more and listener setup all
        // use the views it finds.
        initViews();
        initListView();
        initPtrRefresh();
        initLoadMore();
        initClickListeners();
        setTitle(R.string.oa_linked_process);
        getDefaultTitleBar().setRightTextButton(R.string.filter, Color.parseColor("#2C2C2C"), new LinkedProcessRefreshClick(this));
        // The default range covers the last three months. Index 0 is the end date and index 1 is
        // the start date.
        ArrayList<String> dates = WheelDataFactory.getDateRangeForMonths(-3);
        endDate = dates.get(0);
        startDate = dates.get(1);
        // isClean true restarts the active page counter at 1 before the first request.
        // updateSelectedCount then sets the button and count text for the seeded selection.
        loadData(true);
        updateSelectedCount();
    }

    public final void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        statusView = (MutiStatusView) findViewById(R.id.content);
        countText = (TextView) findViewById(R.id.number);
        confrimButton = (Button) findViewById(R.id.confrim);
        topbar = (LinearLayout) findViewById(R.id.topbar);
        rightText = (TextView) findViewById(R.id.tvRight);

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pt_refresh);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.loadmore);
        searchClickArea = (LinearLayout) findViewById(R.id.searchclickarea);
        searchViewContainer = findViewById(R.id.ll_view_search);
        searchButton = (TextView) findViewById(R.id.searchbt);
        searchEditText = (ClearEditText) findViewById(R.id.searchcontent);
        searchLayout = (LinearLayout) findViewById(R.id.search);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom);
        noSearchDataLayout = (LinearLayout) findViewById(R.id.no_search_data);
        noSearchResultText = (TextView) findViewById(R.id.tv_no_search_result);
        // The no-search-result panel starts hidden.
        noSearchDataLayout.setVisibility(View.GONE);
    }

    public final void initClickListeners() {
        confrimButton.setOnClickListener(new LinkedProcessClickListener2(this));
        countText.setOnClickListener(new LinkedProcessSearchListener3(this));
        statusView.setClickRefreshListener(new LinkedProcessRetryListener(this));
        searchClickArea.setOnClickListener(new LinkedProcessRefreshListener(this));
        searchButton.setOnClickListener(new LinkedProcessResetClickListener(this));
    }

    /**
     * UI组件初始化事件
     */
    public final void initListView() {

        //创建adapter
        emptyView = (LinearLayout) getLayoutInflater().inflate(R.layout.oa_no_data_list, statusView, false);
        ((ViewGroup) listView.getParent()).addView(emptyView);
        // The empty view is inflated with statusView only for layout params, then added to the
        // list's parent. ListView only toggles the empty view's visibility, so the view must
        // already be in the hierarchy to appear.
        listView.setEmptyView(emptyView);
        adapter = new LinkedProcessAdapter(this, this, dataList, R.layout.item_oa_linked_process);
        addChangeView(adapter);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new LinkedProcessItemClickListener(this));
        // Typing and the keyboard action in the search box are both handled by listener classes
        // that receive this activity.
        searchEditText.addTextChangedListener(new LinkedProcessSearchWatcher(this));
        searchEditText.setOnEditorActionListener(new LinkedProcessSearchListener2(this));

    }

    public final void updateSelectedCount() {
        // Link mode shows the quota message and the "继续关联" button. Otherwise only a plain selected
        // count and "确定" are shown.
        if (isLinkMode) {
            confrimButton.setText("继续关联");
            String selectedString = String.format("可关联10个流程,您已关联%d个", selectedList.size());
            SpannableString spannableString = new SpannableString(selectedString);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FE8604"));
            // In the formatted text the count starts at index 13. With 3 selected, the span
            // [13,14) colours "3"; with 12 selected, [13,15) colours "12". Only the digits turn
            // orange.
            spannableString.setSpan(foregroundColorSpan, 13, selectedList.size() > 9 ? 15 : 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            countText.setText(spannableString);
        } else {
            confrimButton.setText("确定");
            String selectedString = String.format("已选 %d个", selectedList.size());
            countText.setText(selectedString);
        }
    }

    /**
     * 顶部右键事件筛选
     */
    public final void showFilterPopup() {
        // The dialog is built once and reused on later opens, and onActivityResult may also build
        // it.
        if (filterPopup == null) {
            filterPopup = new OaFilterDialog(this, R.layout.oa_linked_process_pop, new LinkedProcessListener(this), 0);
        }
        // The dialog drops down directly under the top bar with zero offset.
        filterPopup.showAsDropDown(topbar, 0, 0);
    }

    /**
     * 下拉刷新初始化
     */
    public final void initPtrRefresh() {
        refreshLayout.setPtrHandler(new LinkedProcessRefreshHandler(this));
    }

    public final void initLoadMore() {
        // Loading starts automatically at the list's end, using the library's default footer, and
        // the loading indicator also shows for the first page.
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setShowLoadingForFirstPage(true);
        loadMoreContainer.setLoadMoreHandler(new LinkedProcessLoadMoreListener(this));
    }

    // ---------------- 辅助方法 ----------------

    public final void markSelected(List<LinkedProcessBean> list, List<LinkedProcessBean> mSelectedList) {
        // Each bean is first reset to unselected, then set if it equals any selected bean, so
        // beans no longer in mSelectedList get cleared. For example, list [A,B,C] with selected
        // [B] leaves only B marked. The matching relies on LinkedProcessBean.equals, and the cost
        // is list size times selected size.
        for (LinkedProcessBean mLinkedProcessBean : list) {
            mLinkedProcessBean.setSelect(false);
            for (LinkedProcessBean ll : mSelectedList) {
                if (ll.equals(mLinkedProcessBean)) {
                    mLinkedProcessBean.setSelect(true);
                }
            }
        }
    }

    public final void loadData(boolean isClean) {
        // A clean load restarts only the counter of the current mode: filterPageNo when filtered,
        // pageNo otherwise.
        if (isClean) {
            if (isFiltered) {
                filterPageNo = 1;
            } else {
                pageNo = 1;
            }
        }
        // The counter is read after any reset. A filtered load with filterPageNo 3 and isClean
        // false requests page 3.
        int pageNoParam = isFiltered ? filterPageNo : pageNo;
        // employeeInfo must have come from the launching intent. The request runs on the io
        // scheduler and delivers on the main thread. WithLoaddingObserver is given statusView, and
        // LinkedProcessLoadCallback receives isClean together with this activity.
        HttpClient.getInstance().getApi(true).getLinkedProcessList(employeeInfo.getCompanyId(), employeeInfo.getEmployeeId(), endDate, startDate, keyword, filterCondition, statusFilter + "", fixedPageSize, pageNoParam)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new WithLoaddingObserver(statusView, new LinkedProcessLoadCallback(this, isClean)));
    }

    // ---------------- accessors used by the listeners in app.oa.listener ----------------

    public static BaseListAdapter<LinkedProcessBean> getAdapter(LinkedProcessActivity a) { return a.adapter; }
    public static List<LinkedProcessBean> getDataList(LinkedProcessActivity a) { return a.dataList; }
    public static List<LinkedProcessBean> getSelectedList(LinkedProcessActivity a) { return a.selectedList; }
    public static List<LinkedProcessBean> getCandidateList(LinkedProcessActivity a) { return a.candidateList; }
    public static LoadMoreListViewContainer getLoadMoreContainer(LinkedProcessActivity a) { return a.loadMoreContainer; }
    public static PtrClassicFrameLayout getRefreshLayout(LinkedProcessActivity a) { return a.refreshLayout; }
    public static ListView getListView(LinkedProcessActivity a) { return a.listView; }
    public static MutiStatusView getStatusView(LinkedProcessActivity a) { return a.statusView; }
    public static LinearLayout getEmptyView(LinkedProcessActivity a) { return a.emptyView; }
    public static LinearLayout getTopBar(LinkedProcessActivity a) { return a.topbar; }
    public static TextView getRightText(LinkedProcessActivity a) { return a.rightText; }
    public static LinearLayout getSearchClickArea(LinkedProcessActivity a) { return a.searchClickArea; }
    public static View getSearchViewContainer(LinkedProcessActivity a) { return a.searchViewContainer; }
    public static ClearEditText getSearchEditText(LinkedProcessActivity a) { return a.searchEditText; }
    public static LinearLayout getSearchLayout(LinkedProcessActivity a) { return a.searchLayout; }
    public static RelativeLayout getBottomLayout(LinkedProcessActivity a) { return a.bottomLayout; }
    public static LinearLayout getNoSearchDataLayout(LinkedProcessActivity a) { return a.noSearchDataLayout; }
    public static TextView getNoSearchResultText(LinkedProcessActivity a) { return a.noSearchResultText; }
    /** The count line doubles as the filter strip; the confirm bar is its divider. */
    public static TextView getFilterView(LinkedProcessActivity a) { return a.countText; }
    public static int getPageSize(LinkedProcessActivity a) { return a.pageSize; }
    public static boolean getLinkMode(LinkedProcessActivity a) { return a.isLinkMode; }
    public static void setLinkMode(LinkedProcessActivity a, boolean linkMode) { a.isLinkMode = linkMode; }
    /** Switched means the screen left link mode and shows the plain list. */
    public static boolean isSwitched(LinkedProcessActivity a) { return !a.isLinkMode; }
    public static void setSwitched(LinkedProcessActivity a, boolean switched) { a.isLinkMode = !switched; }
    public static boolean isFiltered(LinkedProcessActivity a) { return a.isFiltered; }
    public static void setFiltered(LinkedProcessActivity a, boolean filtered) { a.isFiltered = filtered; }
    /**
     * Entering search mode only sets the flag. Leaving also clears filterCondition and makes the
     * top bar, search area and bottom bar visible again.
     */
    public static void setSearchMode(LinkedProcessActivity a, boolean searchMode) {
        a.isFiltered = searchMode;
        if (!searchMode) {
            a.filterCondition = "";
            a.topbar.setVisibility(View.VISIBLE);
            a.searchClickArea.setVisibility(View.VISIBLE);
            a.bottomLayout.setVisibility(View.VISIBLE);
        }
    }
    public static String getFilterCondition(LinkedProcessActivity a) { return a.filterCondition; }
    public static void setFilterCondition(LinkedProcessActivity a, String condition) { a.filterCondition = condition; }
    public static void setKeyword(LinkedProcessActivity a, String keyword) { a.keyword = keyword; }
    public static void setStartDate(LinkedProcessActivity a, String date) { a.startDate = date; }
    public static void setEndDate(LinkedProcessActivity a, String date) { a.endDate = date; }
    public static void setStatusFilter(LinkedProcessActivity a, int status) { a.statusFilter = status; }
    public static void setPageNo(LinkedProcessActivity a, int pageNo) { a.pageNo = pageNo; }
    public static void setFilterPageNo(LinkedProcessActivity a, int pageNo) { a.filterPageNo = pageNo; }
    /**
     * These only advance a counter. The following loadData(false) then requests that page.
     */
    public static void nextPageNo(LinkedProcessActivity a) { a.pageNo++; }
    public static void nextFilterPageNo(LinkedProcessActivity a) { a.filterPageNo++; }
    public static void triggerLoadData(LinkedProcessActivity a, boolean isClean) { a.loadData(isClean); }
    public static void triggerUpdateSelectedCount(LinkedProcessActivity a) { a.updateSelectedCount(); }
    public static void triggerFilterPopup(LinkedProcessActivity a) { a.showFilterPopup(); }
    public static void triggerMarkSelected(LinkedProcessActivity a, List<LinkedProcessBean> list, List<LinkedProcessBean> selected) { a.markSelected(list, selected); }
    /** Marks the selected ones in both lists again after leaving search. */
    public static void filterProcesses(LinkedProcessActivity a, List<LinkedProcessBean> all, List<LinkedProcessBean> filtered) {
        a.markSelected(all, a.selectedList);
        a.markSelected(filtered, a.selectedList);
    }
    /**
     * Does the same as triggerUpdateSelectedCount.
     */
    public static void refreshTabState(LinkedProcessActivity a) { a.updateSelectedCount(); }
}
