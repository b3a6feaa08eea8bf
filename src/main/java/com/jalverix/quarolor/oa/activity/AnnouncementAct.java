/*
 * Shows a paged list of office announcements for the logged-in employee, with category tabs and
 * keyword search. onCreate records a visit event, binds the views, requests the notice categories
 * and the first page, and then installs the refresh, load-more and search listeners from
 * app.oa.listener. Those listeners and the two result callbacks read and change this activity's
 * paging, keyword, category and list state through the static accessors at the bottom. loadNotices
 * uses the plain listing when keyword is empty and the search call otherwise, and both send
 * pageNo, pageSize and categoryId. onActivityResult marks the notice whose id was stored in
 * noticeId as read.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.OANoticeItem;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.view.ClearEditText;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.listener.AnnouncementAdapter;
import app.oa.listener.AnnouncementListCallback;
import app.oa.listener.AnnouncementLoadMoreHandler;
import app.oa.listener.AnnouncementRefreshHandler;
import app.oa.listener.AnnouncementSearchEditorListener;
import app.oa.listener.AnnouncementTypeCallback;
import app.prefs.LoginPrefs;
import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;
import app.analytics.CountlyBuilder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;

public class AnnouncementAct extends BaseActivity implements View.OnClickListener{

    public BaseListAdapter<OANoticeItem> adapter;
    /**
     * Backing list handed to the list adapter in initData; code that loads pages fills this same
     * instance through getNoticeList, so it must not be replaced by a new list.
     */
    public List<OANoticeItem> noticeList = new ArrayList<>();
    /**
     * Page requested by loadNotices, 1-based; clearSearch puts it back to 1, and the listeners
     * move it through setPageNo.
     */
    public int pageNo = 1;
    /**
     * Sent as the page size string "10" with every list or search request.
     */
    public final int pageSize = 10;
    /**
     * Id of the notice last opened, set through setNoticeId and matched in onActivityResult to
     * flag that row as read.
     */
    public String noticeId = "";
    public ListView listView;
    public LinearLayout emptyLayout;
    public TextView noDataTv;
    public ImageView imgNoData;
    /**
     * Empty selects the plain listing in loadNotices, and any other value selects the keyword
     * search.
     */
    public String keyword = "";
    public EmployeeInfoBean employeeInfo;
    public List<String> searchHistory = new ArrayList<>();
    public PtrClassicFrameLayout pcf;
    public LoadMoreListViewContainer loadMoreListViewContainer;
    public RelativeLayout rlSearch;
    public LinearLayout llSearch, llEntry;
    public TextView tvCancel;
    public ClearEditText etKeyWord;
    public RecyclerView recyclerViewTab;
    public app.oa.adapter.AnnouncementAdapter announcementAdapter;

    public JSONArray filterJson = new JSONArray();
    /**
     * Category sent with both list and search requests; set from the tab listeners through
     * setCategoryId.
     */
    public String categoryId = "";

    /**
     * 跳转到公告列表
     */
    public static Intent createIntent(Context context, View view) {
        // With a view, stores its centre in window coordinates: a view at (100, 200) that is 80 by
        // 40 gives CIRCLE_CENTER_X 140 and CIRCLE_CENTER_Y 220. A null view adds no extras.
        Intent intent = new Intent(context, AnnouncementAct.class);
        if (view != null) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            intent.putExtra("CIRCLE_CENTER_X", location[0] + view.getWidth() / 2);
            intent.putExtra("CIRCLE_CENTER_Y", location[1] + view.getHeight() / 2);
        }
        return intent;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_announcement);
        // The visit event is recorded once per creation, before any view or data setup.
        CountlyBuilder countlyBuilder = CountlyBuilder.Companion.getInstance();
        countlyBuilder.withUserParams();
        countlyBuilder.recordEventByResId(R.string.oa_visit_oa);
        // initView must run first, because initData sets the adapter on listView and may show
        // emptyLayout.
        initView();
        initData();
        initListeners();
    }

    public final void initView() {
        listView = findViewById(R.id.listview);
        pcf = findViewById(R.id.refresh);
        loadMoreListViewContainer =
                findViewById(R.id.load_more);
        emptyLayout = findViewById(R.id.empty);
        noDataTv = findViewById(R.id.nodate);
        imgNoData = findViewById(R.id.iv_nodata);
        // The empty-state text says there are no announcements in this category.
        imgNoData.setImageResource(R.mipmap.oa_nodata_icon);
        noDataTv.setText("该分类下暂无公告");
        rlSearch = (RelativeLayout) findViewById(R.id.ll_view_search);
        llEntry = (LinearLayout) findViewById(R.id.ll_search_entry);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        etKeyWord = (ClearEditText) findViewById(R.id.et_key_word);
        recyclerViewTab = (RecyclerView) findViewById(R.id.recyclerView_tab);
        llSearch = (LinearLayout) findViewById(R.id.search);
        llEntry.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        loadMoreListViewContainer.useDefaultHeader();
        // Auto load-more asks the load-more handler for the next page when the list reaches its
        // end.
        loadMoreListViewContainer.setAutoLoadMore(true);
    }

    public final void initData() {
        // Builds the employee from the stored current user; requestOaInfo and loadNotices read its
        // employee and company ids, so this must come first.
        employeeInfo = new EmployeeInfoBean(LoginPrefs.getCurrentUser(this));
        // The current year is passed to the row adapter as a string.
        String year = Calendar.getInstance().get(Calendar.YEAR) + "";
        this.setTitle(R.string.title_oa_notice);
        requestOaInfo();
        adapter = new AnnouncementAdapter(this, this, noticeList, R.layout.item_oa_notice, year);
        listView.setAdapter(adapter);
        if (employeeInfo != null) {
            loadNotices();
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void initListeners() {
        pcf.setPtrHandler(new AnnouncementRefreshHandler(this));
        loadMoreListViewContainer.setLoadMoreHandler(new AnnouncementLoadMoreHandler(this));
        etKeyWord.setOnEditorActionListener(new AnnouncementSearchEditorListener(this));
    }

    public final void requestOaInfo() {
        // The progress dialog is given to BaseObserver with the request. The call runs on the IO
        // scheduler and its result goes to AnnouncementTypeCallback on the main thread.
        loddingProgress = BaseActivity.getProgerssDialog(mContext);
        HttpClientFactory.getInstance().createOaService(true)
                .getNoticeTypes(employeeInfo.getEmployeeId(),
                        employeeInfo.getCompanyId()).subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, loddingProgress, new AnnouncementTypeCallback(this)));

    }


    /**
     * For example, keyword "" with pageNo 1 calls getNotice(empId, companyId, "1", "10",
     * categoryId), and keyword "meeting" calls searchNoticeList with the same paging plus the
     * keyword. No progress dialog is passed, so page loads run without one.
     */
    public final void loadNotices() {
        (TextUtils.isEmpty(keyword)
                ? HttpClientFactory.getInstance().createOaService(true).getNotice(employeeInfo.getEmployeeId(),
                        employeeInfo.getCompanyId(),
                        String.valueOf(pageNo), String.valueOf(pageSize), categoryId)
                : HttpClientFactory.getInstance().createOaService(true).searchNoticeList(employeeInfo.getEmployeeId(),
                        employeeInfo.getCompanyId(),
                        String.valueOf(pageNo), String.valueOf(pageSize), keyword, categoryId))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, null,
                        new AnnouncementListCallback(this)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, whatever the request or result code, and flags only the first
        // notice whose id equals noticeId.
        for (int i = 0; i < noticeList.size(); i++) {
            if (noticeList.get(i).getNoticeId().equals(noticeId)) {
                noticeList.get(i).setReadStatue(1);
                break;
            }
        }
        // Redraws the rows so the changed read state shows.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Enters search mode: the entry bar is replaced by the search bar, the field takes
            // focus with the keyboard, and the list is made invisible until a search runs or is
            // cancelled.
            case R.id.ll_search_entry:
                llEntry.setVisibility(View.GONE);
                llSearch.setVisibility(View.VISIBLE);
                etKeyWord.setFocusable(true);
                etKeyWord.setFocusableInTouchMode(true);
                etKeyWord.requestFocus();
                AppUtils.showKeyboard(this, etKeyWord);
                listView.setVisibility(View.INVISIBLE);

                break;
            case R.id.tv_cancel:
                clearSearch();
                break;
        }
    }

    /**
     * Leaves search mode. keyword is cleared and the page reset before loadNotices, so the reload
     * takes the plain listing branch from page 1 of the current category.
     */
    public final void clearSearch() {
        AppUtils.hideKeyboard(AnnouncementAct.this);
        keyword = "";
        pageNo = 1;
        etKeyWord.setText("");
        llEntry.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        llSearch.setVisibility(View.GONE);
        loadNotices();
    }

    // ---------------- accessors used by the listeners in app.oa.listener ----------------

    public static BaseListAdapter<OANoticeItem> getAdapter(AnnouncementAct a) { return a.adapter; }
    public static List<OANoticeItem> getNoticeList(AnnouncementAct a) { return a.noticeList; }
    public static EmployeeInfoBean getEmployeeInfo(AnnouncementAct a) { return a.employeeInfo; }
    public static LinearLayout getEmptyLayout(AnnouncementAct a) { return a.emptyLayout; }
    public static TextView getNoDataText(AnnouncementAct a) { return a.noDataTv; }
    public static ListView getListView(AnnouncementAct a) { return a.listView; }
    public static LoadMoreListViewContainer getLoadMoreContainer(AnnouncementAct a) { return a.loadMoreListViewContainer; }
    public static PtrClassicFrameLayout getRefreshLayout(AnnouncementAct a) { return a.pcf; }
    public static ClearEditText getSearchEditText(AnnouncementAct a) { return a.etKeyWord; }
    public static RecyclerView getTabRecyclerView(AnnouncementAct a) { return a.recyclerViewTab; }
    public static app.oa.adapter.AnnouncementAdapter getTabAdapter(AnnouncementAct a) { return a.announcementAdapter; }
    public static void setTabAdapter(AnnouncementAct a, app.oa.adapter.AnnouncementAdapter tabAdapter) { a.announcementAdapter = tabAdapter; }
    public static JSONArray getFilterJson(AnnouncementAct a) { return a.filterJson; }
    public static void setCategoryId(AnnouncementAct a, String categoryId) { a.categoryId = categoryId; }
    public static String getKeyword(AnnouncementAct a) { return a.keyword; }
    public static void setKeyword(AnnouncementAct a, String keyword) { a.keyword = keyword; }
    /**
     * Page counter used by the refresh and load-more handlers before they call triggerLoadNotices.
     */
    public static int getPageNo(AnnouncementAct a) { return a.pageNo; }
    public static void setPageNo(AnnouncementAct a, int pageNo) { a.pageNo = pageNo; }
    public static void setNoticeId(AnnouncementAct a, String noticeId) { a.noticeId = noticeId; }
    public static void triggerLoadNotices(AnnouncementAct a) { a.loadNotices(); }
    /** A category tab was picked: leave search and load that category from page 1. */
    public static void resetSearch(AnnouncementAct a) { a.clearSearch(); }
}
