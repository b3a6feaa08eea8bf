/*
 * Shows a paged list of entries for one employee, with pull-to-refresh and automatic load-more,
 * and hands fetching to EntryListPresenter, whose entry list is the same list the adapter
 * displays. onCreate reads the arguments from newInstance or newInstanceWithApply into a shared
 * params map: applyType, applyStatus, empId and applyListType, plus a startTime/endTime window for
 * non-reimburse lists. onCreateView then builds the refresh layout, the load-more footer, the list
 * view and the presenter, and onActivityCreated starts the first load. Listener classes in
 * app.oa.listeners act on the fragment through the static accessors at the bottom, and presenter
 * results come back through setLoading, setListState and refreshList.
 */
package com.jalverix.quarolor.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.oa.activity.EntryDetailActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.EntryBean;

import app.net.HttpClientFactory;
import app.oa.entry.EntryListPresenter;
import app.oa.entry.view.EntryListView;
import app.oa.listeners.EntryListAdapter;
import app.oa.listeners.EntryListItemClickListener;
import app.oa.listeners.EntryListLoadMoreListener;
import app.oa.listeners.EntryListPullHandler;
import app.oa.listeners.EntryListRefreshRunnable;
import app.oa.listeners.EntryListTouchListener;
import app.ui.adapter.BaseListAdapter;
import logging.Logger;
import app.timewheel.WheelDataFactory;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntryListFragment extends BaseFragment implements EntryListView {
    public static Logger logger = Logger.getLogger(EntryListFragment.class);

    public PtrClassicFrameLayout refreshLayout;
    public LoadMoreListViewContainer loadMoreContainer;
    public static int pageSize = 12;


    public int type;
    public EmployeeInfoBean employeeInfo;
    public ListView listView;
    public BaseListAdapter<EntryBean> adapter;

    public TextView noDataText;

    public LinearLayout emptyView;
    public EntryListPresenter presenter;
    /**
     * -1 and -3 are the defaults kept when the arguments carry no reimburse settings; onCreate
     * copies them into params, and initListView passes applyStatus to the presenter's constructor.
     */
    public int applyType = -1;
    public int applyStatus = -3;
    /**
     * Request parameters shared with the presenter and the listeners. loadDataAndRefresh replaces
     * this map with the caller's map, so the map object can change after onCreate.
     */
    public Map<String, Object> params = new HashMap<String, Object>();
    public ArrayList<String> dateRange = new ArrayList<>();

    /**
     * One-shot flag: when it is set, the next loadData call only clears it and loads nothing.
     */
    public boolean skipNextLoad = false;

    /**
     * Cancels the presenter's pending requests, ends any running pull-to-refresh, resets the
     * footer to "not failed, more available" and empties the shown list. The adapter wraps
     * presenter.getEntryList(), so clearing that list and notifying is what empties the screen.
     * The list then stays invisible until loadDataAndRefresh shows it again.
     */
    public void reset() {
        HttpClientFactory.getInstance().disposeAll(presenter);
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
        if (loadMoreContainer != null) {
            setListState(false,true);
        }
        if (presenter != null) {
            presenter.getEntryList().clear();
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.INVISIBLE);
        }
    }

    public void startRefresh() {
        if (refreshLayout != null) {
            // Returning here keeps a second refresh from being queued while one is already in
            // progress.
            if (refreshLayout.isRefreshing()) {
                return;
            }
            // Posting runs the refresh on the UI thread after the current work, so a call made
            // during view setup still starts a visible refresh.
            refreshLayout.post(new EntryListRefreshRunnable(this));
        }
    }

    /**
     * The page index is reset before the refresh starts. With no presenter yet, only the refresh
     * is attempted, and that does nothing until refreshLayout exists.
     */
    public void reloadData() {
        if (presenter != null) {
            presenter.resetPageIndex();
        }
        startRefresh();
    }

    /**
     * Moves the list to its first row and asks the presenter for entries with the current params
     * directly, without the pull-to-refresh indicator. It needs the presenter that initListView
     * creates.
     */
    public final void scrollToTopAndLoad() {
        if (listView != null) {
            listView.setSelection(0);
        }
        presenter.loadEntries(getContext(), employeeInfo, false,false,params,true);
    }

    @Override
    public BaseListAdapter<EntryBean> getAdapter() {
        return adapter;
    }

    @Override
    public void refreshList() {
        getAdapter().notifyDataSetChanged();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Type 0 goes through loadData, so skipNextLoad and the refresh indicator apply. Any other
        // type asks the presenter for entries at once. Both paths rely on the presenter built
        // during onCreateView.
        if (type == 0) {
            loadData(applyType, applyStatus, params);
        } else {
            presenter.loadEntries(getContext(), employeeInfo, false,false,params);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. Only an OK result with a non-empty "makeCopyList" list
        // leads to a copy, after EntryDetailActivity.makeCopyString turns that list into a string.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                List imageList = data.getParcelableArrayListExtra("makeCopyList");
                if (imageList != null && imageList.size() > 0) {
                    presenter.copyEntry(getActivity(), employeeInfo, EntryDetailActivity.makeCopyString(imageList), params);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.debug("onCreate");
        // The arguments are read here without a null check, so the fragment has to be created
        // through one of the newInstance factories.
        employeeInfo = getArguments().getParcelable("employeeInfo");
        type = getArguments() != null ? getArguments().getInt("type") : 0;
        // Reimburse lists take applyType and the status from the arguments; the status is stored
        // under the key "statues" and defaults to -99 when absent. Other lists keep the field
        // defaults and get a date window instead.
        if (getArguments().getBoolean("isReimburse")){
            applyType = getArguments() != null ? getArguments().getInt("applyType") : -1;
            applyStatus = getArguments().getInt("statues", -99);
        }else {
            dateRange =WheelDataFactory.getDateRangeForMonths(-12);
            // The window is applied only when exactly two values come back: index 1 becomes
            // startTime and index 0 becomes endTime.
            if (dateRange.size()==2){
                params.put("startTime",dateRange.get(1));
                params.put("endTime",dateRange.get(0));
            }
        }

        // These four keys are written on both branches, so after onCreate the map holds applyType,
        // applyStatus, an empty empId and the list type.
        params.put("applyType",applyType);
        params.put("applyStatus",applyStatus);
        params.put("empId","");
        params.put("applyListType",type);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logger.debug("onCreateView");
        View view = inflater.inflate(R.layout.fragment_oa_entrylist, container, false);
        // These three steps fill refreshLayout, loadMoreContainer, listView and presenter, and
        // onActivityCreated needs them in place before it starts the first load.
        initRefresh(view);
        initLoadMore(view);
        initListView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void initLoadMore(View view) {
        loadMoreContainer = (LoadMoreListViewContainer) view.findViewById(R.id.loadmore);
        loadMoreContainer.useDefaultHeader();
        // The footer shows loading from the first page on. It asks EntryListLoadMoreListener for
        // the next page by itself when the list is scrolled to its end.
        loadMoreContainer.setShowLoadingForFirstPage(true);
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.setLoadMoreHandler(new EntryListLoadMoreListener(this));

        // This call comes after the container is set up because it reads the container's footer
        // view.
        setFooterTextColor(R.color.text_color_9B);
    }

    public final void initRefresh(View view) {
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.refresh);
        refreshLayout.setPtrHandler(new EntryListPullHandler(this));
    }

    @Override
    public void setLoading(boolean loading) {
        // The empty view is added to the list's parent and registered only once, on the first load
        // result, so the empty message can't appear before any data has been requested.
        if(listView.getEmptyView() == null){
            ((ViewGroup)listView.getParent()).addView(emptyView);
            listView.setEmptyView(emptyView);
        }
        refreshLayout.refreshComplete();
    }

    @Override
    public void setListState(boolean loadFailed, boolean hasMore) {
        loadMoreContainer.loadMoreFinish(loadFailed, hasMore);
    }

    /**
     * The arguments leave out isReimburse, so Bundle.getBoolean returns false in onCreate and the
     * date-window path is taken.
     */
    public static EntryListFragment newInstance(int type, EmployeeInfoBean info) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putParcelable("employeeInfo", info);
        EntryListFragment fragment = new EntryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static EntryListFragment newInstanceWithApply(int type,EmployeeInfoBean info,int applyType, int applyStatus,boolean isReimburse) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putParcelable("employeeInfo", info);
        args.putInt("applyType", applyType);
        // The status is stored under "statues", the key that onCreate reads back.
        args.putInt("statues", applyStatus);
        args.putBoolean("isReimburse",isReimburse);
        EntryListFragment fragment = new EntryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void loadData(int applyType, int applyStatus, Map<String, Object> params) {
        if(skipNextLoad){
            skipNextLoad = false;
        } else {

            loadDataAndRefresh(applyType, applyStatus, params, false);
        }
    }

    /**
     * Makes the list visible again, since reset hides it, and stores the filters. The caller's map
     * becomes this.params and gets applyType and applyStatus written into it, so later changes on
     * either side are shared. The footer is reopened as "more available". exch chooses a direct
     * load scrolled to the top; otherwise a pull-to-refresh starts, which does nothing if the
     * layout is missing or already refreshing.
     */
    public void loadDataAndRefresh(int applyType, int applyStatus, Map<String, Object> params, boolean exch) {
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
        this.applyType = applyType;
        this.applyStatus = applyStatus;
        this.params=params;
        this.params.put("applyType",applyType);
        this.params.put("applyStatus",applyStatus);
        if (loadMoreContainer!=null){
            loadMoreContainer.loadMoreFinish(false, true);
        }
        if (exch) {
            scrollToTopAndLoad();
        } else {
            startRefresh();
        }
    }

    public final void initListView(View view) {
        listView = (ListView) view.findViewById(R.id.listview);
        // The empty view is inflated without a parent; setLoading adds it under the list's parent
        // later.
        emptyView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.oa_no_data_list, null);
        noDataText = (TextView) emptyView.findViewById(R.id.nodate);
        noDataText.setText("暂无内容");
        emptyView.setGravity(Gravity.CENTER);
        // The presenter has to exist before the adapter, because the adapter shows
        // presenter.getEntryList() directly instead of a list of its own.
        presenter = new EntryListPresenter(employeeInfo, type, applyStatus, this, noDataText);
        listView.setOnItemClickListener(new EntryListItemClickListener(this));
        adapter = new EntryListAdapter(this,getContext(), presenter.getEntryList(), R.layout.item_oa_entry_new);
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new EntryListTouchListener(this));
    }

    /**
     * Reaches the footer text by reflection, reading the private mFooterView field from the
     * container's superclass and then mTextView from that footer. If a field is missing or a cast
     * fails, the exception is caught and the footer keeps its default color.
     */
    public final void setFooterTextColor(int resId) {
        try {
            Field declaredField = loadMoreContainer.getClass().getSuperclass().getDeclaredField("mFooterView");
            declaredField.setAccessible(true);
            View footV = (View) declaredField.get(loadMoreContainer);
            Field declaredField1 = footV.getClass().getDeclaredField("mTextView");
            declaredField1.setAccessible(true);
            TextView tv = (TextView) declaredField1.get(footV);
            tv.setTextColor(getResources().getColor(resId));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void updateItem(EntryBean bean) {
        presenter.updateEntry(bean);
    }

    // ---------------- accessors used by the listeners in app.oa.listeners ----------------

    public static Logger getLogger() { return logger; }
    /**
     * These static getters let the listener classes in app.oa.listeners reach this fragment's
     * fields and presenter.
     */
    public static EntryListPresenter getPresenter(EntryListFragment f) { return f.presenter; }
    public static EmployeeInfoBean getEmployeeInfo(EntryListFragment f) { return f.employeeInfo; }
    public static ListView getListView(EntryListFragment f) { return f.listView; }
    public static PtrClassicFrameLayout getRefreshLayout(EntryListFragment f) { return f.refreshLayout; }
    public static Map<String, Object> getParams(EntryListFragment f) { return f.params; }
}
