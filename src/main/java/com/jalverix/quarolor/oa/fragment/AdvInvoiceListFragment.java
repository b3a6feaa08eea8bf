/*
 * Shows a paged, pull-to-refresh list of advance invoices loaded by an AdvInvoiceDetailPresenter.
 * onCreate reads the type and employee from the arguments and seeds the default query map.
 * onCreateView then wires the refresh header, the load-more footer and the list, creating the
 * presenter whose entry list backs the adapter. Each onResume posts a refresh task 150 ms later
 * unless the refreshing flag is set, and the presenter reports back through setRefreshing and
 * setEmptyState. Listener classes in app.oa.listeners receive the fragment and reach its list,
 * presenter, query map and refresh flag through the static accessors.
 */
package com.jalverix.quarolor.oa.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.oa.bean.AdvInvoiceBean;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;

import app.oa.entry.AdvInvoiceDetailPresenter;
import app.oa.entry.view.AdvInvoiceListView;
import app.oa.listeners.AdvInvoiceAdapter;
import app.oa.listeners.AdvInvoiceItemClickListener;
import app.oa.listeners.AdvInvoiceListRefreshHandler;
import app.oa.listeners.AdvInvoiceLoadMoreListener;
import app.oa.listeners.AdvInvoiceRefreshTask;
import app.oa.listeners.AdvInvoiceScrollTask;
import app.oa.listeners.AdvInvoiceTouchListener2;
import app.ui.adapter.BaseListAdapter;
import logging.Logger;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 预开票列表
 */
public class AdvInvoiceListFragment extends BaseFragment implements AdvInvoiceListView {
    /**
     * The logger is created with EntryListFragment's class, so this fragment's log lines appear
     * under that name.
     */
    public static Logger logger = Logger.getLogger(EntryListFragment.class);


    /**
     * Holds the defaults set in onCreate until loadWithParams replaces the whole map. initViews
     * parses "applyStatus" from it as an int.
     */
    public Map<String, Object> queryParams = new HashMap<>();
    public EmployeeInfoBean employeeInfo;
    public LoadMoreListViewContainer loadMoreContainer;
    public BaseListAdapter<AdvInvoiceBean> adapter;
    public AdvInvoiceDetailPresenter presenter;
    public TextView emptyText;
    public LinearLayout emptyView;
    public PtrClassicFrameLayout refreshLayout;
    public ListView listView;
    public int typeItem;
    /**
     * Gates loadDataIfNeeded. It is set through setRefreshingFlag and cleared by resetList.
     */
    public boolean refreshing = false;
    public Handler handler = new Handler();
    public ViewPager viewPager;
    public ArrayList<String> selectedKeys = new ArrayList<>();

    public static Logger getLog() {
        return logger;
    }

    public static ListView listViewOf(AdvInvoiceListFragment fragment) {
        return fragment.listView;
    }

    public static EmployeeInfoBean employeeInfoOf(AdvInvoiceListFragment fragment) {
        return fragment.employeeInfo;
    }

    public static Map queryParamsOf(AdvInvoiceListFragment fragment) {
        return fragment.queryParams;
    }

    public static AdvInvoiceDetailPresenter presenterOf(AdvInvoiceListFragment fragment) {
        return fragment.presenter;
    }

    public static PtrClassicFrameLayout refreshLayoutOf(AdvInvoiceListFragment fragment) {
        return fragment.refreshLayout;
    }

    /**
     * Returns the value it stored, so a caller can use the assignment inline.
     */
    public static boolean setRefreshingFlag(AdvInvoiceListFragment fragment, boolean refreshing) {
        fragment.refreshing = refreshing;
        return refreshing;
    }

    /**
     * The argument keys match the ones onCreate reads.
     */
    public static AdvInvoiceListFragment newInstance(int type, EmployeeInfoBean employeeInfo) {
        Bundle args = new Bundle();
        args.putInt("typeItem",type);
        args.putParcelable("employeeInfo",employeeInfo);

        AdvInvoiceListFragment fragment = new AdvInvoiceListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        logger.debug("onResume:"+refreshing,new Object[0]);
        // onResume follows onCreateView, so refreshLayout is already bound when the delayed
        // refresh is posted.
        loadDataIfNeeded();
    }

    @Override
    public BaseListAdapter<AdvInvoiceBean> getAdapter() {
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        employeeInfo = getArguments().getParcelable("employeeInfo");
        // Falls back to type 0 when there are no arguments.
        typeItem = getArguments() != null ? getArguments().getInt("typeItem") : 0;
        // These defaults are in place before initViews, which reads applyStatus from this map to
        // build the presenter.
        queryParams.put("applyType",-1);
        queryParams.put("applyStatus", -3);
        queryParams.put("empId","");
        queryParams.put("startTime","");
        queryParams.put("endTime", "");
        // Looks up the view in the host activity's layout; findViewById returns null when that
        // layout has no such id.
        viewPager = getActivity().findViewById(R.id.viewPage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                                 ViewGroup container,
                                 Bundle savedInstanceState) {
        logger.debug("onCreateView", new Object[0]);
        View view = inflater.inflate(R.layout.fragment_adv_invoice_list, container, false);

        // initViews comes last because it creates the presenter, and the refresh and load-more
        // handlers only reach it later through presenterOf.
        initRefresh(view);
        initLoadMore(view);
        initViews(view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void setRefreshing(boolean refreshing) {
        // The empty view is attached to the list's parent only once; on later calls getEmptyView
        // is already set. The boolean argument is not read.
        if (listView.getEmptyView() == null) {
            ((ViewGroup)listView.getParent()).addView(emptyView);
            listView.setEmptyView(emptyView);
        }

        refreshLayout.refreshComplete();

    }

    @Override
    public void setEmptyState(boolean isEmpty, boolean canLoadMore) {

        loadMoreContainer.loadMoreFinish(isEmpty, canLoadMore);
    }

    public final void initLoadMore(View view) {
        this.loadMoreContainer = view.findViewById(R.id.loadmore);
        loadMoreContainer.useDefaultHeader();
        // Shows the loading footer even for the first page and fetches the next page automatically
        // when the list end is reached.
        loadMoreContainer.setShowLoadingForFirstPage(true);
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.setLoadMoreHandler(new AdvInvoiceLoadMoreListener(this));
    }

    public final void initRefresh(View refreshview) {
        refreshLayout = refreshview.findViewById(R.id.refresh);
        refreshLayout.setPtrHandler(new AdvInvoiceListRefreshHandler(this));
    }

    public void loadWithParams(Map<String, Object> params) {
        // Stores the caller's map itself, so later edits the caller makes to that map affect later
        // loads.
        this.queryParams = params;
        if(listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
        // Before onCreateView there is no presenter, so the map is stored but nothing is loaded;
        // listView is likewise only made visible once it exists.
        if(presenter != null) {
            this.presenter.loadList(getContext(), employeeInfo, false, true, queryParams);
        }
    }

    public void loadDataIfNeeded(){
        // The refresh runs 150 ms later on refreshLayout's message queue, and only when no refresh
        // is flagged.
        if(!refreshing) {
            refreshLayout.postDelayed(
                    new AdvInvoiceRefreshTask(this),
                    150);
        }
    }

    public void refreshWithDelay() {
        refreshLayout.postDelayed(
                new AdvInvoiceScrollTask(this),
                150);
    }


    /**
     * Clears the flag so the next onResume schedules a refresh again, scrolls the list back to the
     * top and resets the presenter's paging.
     */
    public void resetList() {

        refreshing = false;
        if (listView != null) {
            listView.smoothScrollToPosition(0);
        }
        if (presenter != null) {
            presenter.resetPage();
        }
    }

    public final void initViews(View view) {

        listView = view.findViewById(R.id.listview);
        // Inflated with no parent; setRefreshing attaches it under the list's parent the first
        // time it runs.
        emptyView = (LinearLayout)LayoutInflater.from(this.getActivity()).inflate(R.layout.oa_no_data_advinvoice,null);
        emptyText = emptyView.findViewById(R.id.nodate);
        emptyText.setText("暂无预开票内容");
        emptyView.setGravity(Gravity.CENTER);

        // The presenter's status comes from the query map as it stands when the views are created,
        // so "applyStatus" must be a parseable integer.
        presenter = new AdvInvoiceDetailPresenter(employeeInfo, typeItem, Integer.parseInt(queryParams.get("applyStatus").toString()),this,emptyText);

        listView.setOnItemClickListener(new AdvInvoiceItemClickListener(this));
        // The adapter shares presenter.getEntries(), so entries the presenter adds show up after
        // the adapter is notified.
        adapter = new AdvInvoiceAdapter(this,getContext(),presenter.getEntries(), R.layout.item_oa_advance_invoice);
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new AdvInvoiceTouchListener2(this));
    }

    /**
     * Returns the same logger as getLog.
     */
    public static Logger getLogger() { return logger; }
}
