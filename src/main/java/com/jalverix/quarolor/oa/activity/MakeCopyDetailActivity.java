/*
 * Shows a paged, pull-to-refresh list of copy-scope entries for one form, loaded from the OA
 * service. onCreate reads the form id and source type from the launching intent, builds the
 * current employee from login prefs, then initAdapter wires the adapter, empty view, load-more
 * listener and refresh handler and fires the first query. query picks one of four endpoints by
 * type and hands the response, on the main thread, to CopyDetailListCallback. The static accessors
 * let the helper objects built with this activity read and change its shared state: the item list,
 * page index, loading and refreshing flags and views.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.frame.adapter.CommerLoadMoreView;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;

import app.net.HttpClient;
import app.crm.service.OaApi;
import app.net.rx.MainThreadScheduler;
import app.oa.listener.CopyDetailListCallback;
import app.oa.listener.MakeCopyListAdapter;
import app.oa.listener.MakeCopyLoadMoreListener;
import app.oa.listener.MakeCopyRefreshHandler;
import app.ui.adapter.LoadMoreAdapter;
import logging.Logger;
import app.prefs.LoginPrefs;


import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are public and also exposed through static accessors, because the listener, handler and
 * callback objects receive this activity and work on its state.
 */
public class MakeCopyDetailActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public PtrClassicFrameLayout refreshLayout;

    public int type;
    public String formId;
    /**
     * Paging starts at page 1 with 20 rows per page, and both values are sent to the server as
     * strings.
     */
    public int pageIndex = 1;
    public int pageSize = 20;
    /**
     * The adapter is given this list at construction, and getItems returns the same reference.
     */
    public List<SortItem> items = new ArrayList<>();
    public EmployeeInfoBean employeeInfo;
    public LoadMoreAdapter<SortItem> adapter;
    public View emptyView;
    public TextView emptyText;
    public Context context = this;
    public boolean loading = false;
    public boolean refreshing = false;

    public static Logger logger = Logger.getLogger(MakeCopyDetailActivity.class);

    /**
     * The extra keys "formId" and "fromType" must match the ones onCreate reads, and a missing
     * type falls back to 0.
     */
    public static Intent createIntent(Context context, String id, int type) {
        Intent intent = new Intent(context, MakeCopyDetailActivity.class);
        intent.putExtra("formId", id);
        intent.putExtra("fromType", type);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_copy_detail);
        recyclerView = (RecyclerView) findViewById(R.id.
                recycleView);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.refresh);
        // Supplies the company and employee ids sent with every query.
        employeeInfo = new EmployeeInfoBean((LoginPrefs.getCurrentUser(this)));
        Intent intent = getIntent();
        type = intent.getIntExtra("fromType", 0);
        formId = intent.getStringExtra("formId");
        setTitle("\u6284\u9001\u8303\u56f4");
        // Must run after the views, type and formId are set, because initAdapter immediately
        // issues the first request.
        initAdapter();
    }

    public void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        // The adapter is built over the shared items list and renders each row with item_check_cc.
        adapter = new MakeCopyListAdapter(this, this, items, R.layout.item_check_cc);

        emptyView = LayoutInflater.from(this).inflate(R.layout.task_no_data_list,
                recyclerView, false);
        emptyText = (TextView) emptyView.findViewById(R.id.nodate);
        emptyText.setText("\u6682\u65e0\u5185\u5bb9");
        adapter.setEmptyView(emptyView);
        // The empty view is registered but starts hidden, so nothing reads as empty before the
        // first response; getEmptyView exposes it to other code.
        emptyView.setVisibility(View.GONE);
        adapter.setLoadMoreView(new CommerLoadMoreView(this));
        adapter.setLoadMoreListener(new MakeCopyLoadMoreListener(this));

        recyclerView.setAdapter(adapter);
        refreshLayout.setPtrHandler(new MakeCopyRefreshHandler(this));

        // The first load is treated as a refresh.
        query(true);
    }

    public void query(boolean isRefresh) {
        if (isRefresh) {
            // On refresh the list jumps to the top so the reloaded first page is in view.
            recyclerView.scrollToPosition(0);
        }
        // All four endpoints take the same arguments: company id, employee id, page index and size
        // as strings (for example pageIndex 2 becomes "2") and formId. The isRefresh flag travels
        // to CopyDetailListCallback so it can treat a reload differently from an appended page.
        OaApi oaApi = HttpClient.getInstance().createOaService(false);
        // The request depends on the type the screen was opened from
        (type == 0 ? oaApi.getCopyScopeForType0(employeeInfo.getCompanyId(),
                employeeInfo.getEmployeeId(), pageIndex + "", pageSize + "", formId)
                : type == 1 ? oaApi.getCopyScopeForType1(employeeInfo.getCompanyId(),
                employeeInfo.getEmployeeId(), pageIndex + "", pageSize + "", formId)
                : type == 2 ? oaApi.getCopyScopeForType2(employeeInfo.getCompanyId(),
                employeeInfo.getEmployeeId(), pageIndex + "", pageSize + "", formId)
                : type == 3 ? oaApi.getCopyScopeForType3(employeeInfo.getCompanyId(),
                employeeInfo.getEmployeeId(), pageIndex + "", pageSize + "", formId)
                : null)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, null, new CopyDetailListCallback(this, isRefresh)));
    }

    /**
     * Returns a raw List that is the activity's own items instance.
     */
    public static List getItems(MakeCopyDetailActivity activity) {
        return activity.items;
    }

    public static boolean isLoading(MakeCopyDetailActivity activity) {
        return activity.loading;
    }

    public static boolean isRefreshing(MakeCopyDetailActivity activity) {
        return activity.refreshing;
    }

    public static Context getContext(MakeCopyDetailActivity activity) {
        return activity.context;
    }

    public static EmployeeInfoBean getEmployeeInfo(MakeCopyDetailActivity activity) {
        return activity.employeeInfo;
    }

    public static int getPageIndex(MakeCopyDetailActivity activity) {
        return activity.pageIndex;
    }

    // Returns the page index before it is incremented
    public static int incrementPageIndex(MakeCopyDetailActivity activity) {
        // With pageIndex 1 this returns 1 and leaves the field at 2.
        return activity.pageIndex++;
    }

    public static RecyclerView getRecyclerView(MakeCopyDetailActivity activity) {
        return activity.recyclerView;
    }

    public static PtrClassicFrameLayout getRefreshLayout(MakeCopyDetailActivity activity) {
        return activity.refreshLayout;
    }

    public static View getEmptyView(MakeCopyDetailActivity activity) {
        return activity.emptyView;
    }

    /**
     * Returns the value it stored, so it can be used inside an expression.
     */
    public static boolean setLoading(MakeCopyDetailActivity activity, boolean loading) {
        activity.loading = loading;
        return loading;
    }

    /**
     * Returns the value it stored, like setLoading.
     */
    public static boolean setRefreshing(MakeCopyDetailActivity activity, boolean refreshing) {
        activity.refreshing = refreshing;
        return refreshing;
    }

    /**
     * Lets callers reset paging, for example back to 1 on refresh, and returns the value it
     * stored.
     */
    public static int setPageIndex(MakeCopyDetailActivity activity, int pageIndex) {
        activity.pageIndex = pageIndex;
        return pageIndex;
    }

    public static Logger getLogger() {
        return logger;
    }

    /**
     * Same as incrementPageIndex: with pageIndex 3 it returns 3 and leaves the field at 4.
     */
    public static int nextPageIndex(MakeCopyDetailActivity activity) { return incrementPageIndex(activity); }
}
