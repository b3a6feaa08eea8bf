/*
 * Shows one status-filtered list of collection work orders inside the main pager, filled by a
 * WorkOrderListPresenter that reports back through WorkListCallback. listType and fragmentType
 * come from the arguments. A reload can start from a swipe, the retry button, load-more, or
 * autoRefresh. autoRefresh scrolls to the top, shows the spinner and posts RefreshWorkOrdersTask
 * 500 ms later. pageIndex is shared with the helper listeners through static accessors.
 * visibleToUser, recorded by setUserVisibleHint, decides whether initData starts the first load
 * itself.
 */
package com.jalverix.quarolor.crm.doorcollection.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.fenvorix.bean.TDcWorkList;
import com.jalverix.quarolor.crm.view.LoadMoreRecyclerView;
import com.jalverix.quarolor.frame.fragment.BaseFragment;

import app.crm.fenvorix.presenter.WorkOrderListPresenter;
import app.fenvorix.adapter.WorkListAdapter;
import app.fenvorix.callback.WorkListCallback;
import app.fenvorix.listener2.LoadMoreListener;
import app.fenvorix.listener2.RefreshWorkOrdersTask;
import app.fenvorix.listener2.RetryClickListener;
import app.fenvorix.listener2.SwipeRefreshListener;
import app.fenvorix.listener2.WorkOrderItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 上门采集录入-列表-Fragment
 *
 */
public class DCWorkOrderListFragment extends BaseFragment implements WorkListCallback {

    public SwipeRefreshLayout swipeRefreshLayout;
    public LoadMoreRecyclerView recyclerView;
    public View noDataView;
    public ImageView emptyImage;
    public TextView notDataText;
    public TextView refreshButton;
    public WorkOrderListPresenter presenter;
    public WorkListAdapter adapter;
    /**
     * One of -1, 1, 2 or 0 as passed by DCMainFragment; initData defaults it to 0 when the
     * argument is missing.
     */
    public int listType;//全部，待处理，已取消，已完成
    /**
     * Starts at 1 and changes only through onWorkListLoaded or setPageIndex.
     */
    public int pageIndex = 1;
    public int fragmentType;// 0,我收到的,1,我发起的
    /**
     * Only read once, in initData. A later true hint just stores the flag and does not start a
     * load.
     */
    public boolean visibleToUser = false;

    public static DCWorkOrderListFragment newInstance(int listType, String title, int fragmentType) {
        Bundle args = new Bundle();
        args.putInt("listType", listType);
        args.putString("type", title);
        args.putInt("fragmentType", fragmentType);

        DCWorkOrderListFragment fragment = new DCWorkOrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static int getPageIndex(DCWorkOrderListFragment fragment) {
        return fragment.pageIndex;
    }

    public static int getFragmentType(DCWorkOrderListFragment fragment) {
        return fragment.fragmentType;
    }

    public static int getListType(DCWorkOrderListFragment fragment) {
        return fragment.listType;
    }

    public static WorkOrderListPresenter getPresenter(DCWorkOrderListFragment fragment) {
        return fragment.presenter;
    }

    public static int setPageIndex(DCWorkOrderListFragment fragment, int pageIndex) {
        fragment.pageIndex = pageIndex;
        return pageIndex;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dc_workorder_list, null);
        // initView must come first: initData configures recyclerView and may call autoRefresh,
        // which uses swipeRefreshLayout.
        initView(view);
        initData();
        initListener();
        setupRefresh();
        setupRecyclerView();
        return view;
    }

    public final void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAutoLoadMoreEnable(true);
        recyclerView.setIsAutoShowLoadmore(true);
        // 设置加载更多监听器
        recyclerView.setLoadMoreListener(new LoadMoreListener(this));
    }

    public final void setupRefresh() {
        swipeRefreshLayout.setColorSchemeResources(R.color.crm_btnText);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
    }

    public void autoRefresh() {
        // While a refresh is showing, a second call is ignored, so delayed refresh tasks do not
        // stack up.
        if (swipeRefreshLayout.isRefreshing()) {
            return;
        }

        recyclerView.smoothScrollToPosition(0);
        swipeRefreshLayout.setRefreshing(true);
        // The reload runs 500 ms later on the recycler's message queue, after the scroll to
        // position 0 has begun.
        recyclerView.postDelayed(new RefreshWorkOrdersTask(this), 500);
    }

    // 初始化数据
    public final void initData() {
        listType = getArguments().getInt("listType", 0);
        fragmentType = getArguments().getInt("fragmentType", 0);
        presenter = new WorkOrderListPresenter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new WorkListAdapter(getActivity(), new ArrayList<>(), R.layout.item_dc_workorder, fragmentType);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        adapter.setItemClickListener(new WorkOrderItemClickListener(this));

        if (visibleToUser) {
            autoRefresh();
        }
    }

    // 初始化点击事件
    public final void initListener() {
        refreshButton.setOnClickListener(new RetryClickListener(this));
    }

    public final void initView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swiperefreshlayout);
        recyclerView = view.findViewById(R.id.xrecyclerview);
        noDataView = view.findViewById(R.id.no_data);
        emptyImage = view.findViewById(com.jalverix.quarolor.R.id.iv);
        emptyImage.setImageResource(R.mipmap.overtime_about);
        notDataText = view.findViewById(R.id.tv_notdata);
        refreshButton = view.findViewById(R.id.bt_retry);
        refreshButton.setText("点击刷新");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // The spinner is stopped in both cases. With isLoading false: empty text "暂无采集单~", image
        // shown, retry hidden. With true: text cleared, image hidden, retry shown.
        swipeRefreshLayout.setRefreshing(false);
        recyclerView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        notDataText.setText(isLoading ? "" : "暂无采集单~");
        emptyImage.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        refreshButton.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onWorkListLoaded(List<TDcWorkList> workList, int pageSize) {
        swipeRefreshLayout.setRefreshing(false);
        // Example with pageSize 10: 7 items show "努力加载中..." and move pageIndex from 1 to 2, while
        // 10 items show "暂无更多数据" and leave pageIndex unchanged.
        if (workList.size() < pageSize) {
            recyclerView.finishLoadMore(true, "努力加载中...");
            pageIndex++;
        } else {
            recyclerView.finishLoadMore(true, "暂无更多数据");
        }
        noDataView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // The adapter is given only this batch through replaceItems, after the empty view is
        // hidden and the list shown.
        adapter.replaceItems(workList);
    }
}
