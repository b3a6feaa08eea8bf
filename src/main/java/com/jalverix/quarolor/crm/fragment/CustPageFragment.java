/*
 * Shows the visiting-customer list with a filter bar, pull-to-refresh and automatic load-more, as
 * the view half of CustomerListPresenter. initView wires the views, creates the presenter and a
 * CrmMorePopupWindow, and then schedules the first load after 200 ms. The presenter calls back
 * through the CustomerListView methods to fill the adapter, set the filter data, end the refresh
 * and update the load-more footer. Handler classes in another package receive this fragment and
 * reach its list view, presenter, loading helper and page counter through the static helpers.
 */
package com.jalverix.quarolor.crm.fragment;

import android.os.Bundle;
import app.crm.util.CommonUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmMainActivity;
import com.jalverix.quarolor.crm.bean.TFilter;
import com.jalverix.quarolor.crm.bean.TcustList;
import com.jalverix.quarolor.crm.view.CrmFilterView;
import com.jalverix.quarolor.frame.fragment.BaseFragment;

import app.crm.fragment.handler.CustFilterChangeListener;
import app.crm.fragment.handler.CustListAdapter;
import app.crm.fragment.handler.CustLoadMoreListener;
import app.crm.fragment.handler.CustPageClickListener;
import app.crm.fragment.handler.CustPtrHandler;
import app.crm.fragment.handler.CustRefreshRunnable;
import app.crm.customer.CustomerListPresenter;
import crm.nearby.view.CustomerListView;
import app.crm.ui.CrmMorePopupWindow;
import app.ui.adapter.BaseListAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

public class CustPageFragment extends BaseFragment implements CustomerListView {

    public TextView titleText;
    public View rightButton;
    public ImageView rightIcon;
    public View leftButton;
    public CrmFilterView filterView;
    public View emptyView;
    public PtrClassicFrameLayout refreshLayout;
    public LoadMoreListViewContainer loadMoreContainer;
    public ListView listView;
    /**
     * This reference is replaced by each batch in setRefreshAdapter, so it holds the last received
     * page, not the whole list. The adapter keeps the full list.
     */
    public List<TcustList> custs = new ArrayList<TcustList>();
    public BaseListAdapter<TcustList> custAdapter;
    public LinearLayout notDataLayout;
    public TextView notDataText;
    /**
     * Written only through setPageNumber and reported back to the presenter by getAdapterCount.
     */
    public int pageNumber = 0;
    public CrmMainActivity mainActivity;
    public CrmMorePopupWindow loadingHelper;
    public CustomerListPresenter presenter;

    /**
     * Returns the value it stores, so a caller can assign and use it in one expression.
     */
    public static int setPageNumber(CustPageFragment fragment, int pageNumber) {
        fragment.pageNumber = pageNumber;
        return pageNumber;
    }

    public static CrmMorePopupWindow getLoadingHelper(CustPageFragment fragment) {
        return fragment.loadingHelper;
    }

    public static CustomerListPresenter getPresenter(CustPageFragment fragment) {
        return fragment.presenter;
    }

    public static ListView getListView(CustPageFragment fragment) {
        return fragment.listView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cust, null);
        // The host must be CrmMainActivity. The cast fails otherwise, and updateEmptyState and
        // setFilterData rely on this reference.
        mainActivity = (CrmMainActivity) this.getActivity();
        initView(view);
        return view;
    }

    public final void initView(View view) {
        titleText = (TextView) view.findViewById(R.id.tvTitle);
        rightButton = view.findViewById(R.id.btRight);
        rightIcon = (ImageView) view.findViewById(R.id.ivRight);
        leftButton = view.findViewById(R.id.ivLeft);
        filterView = (CrmFilterView) view.findViewById(R.id.crmfilterview);
        emptyView = view.findViewById(R.id.view_bg);
        emptyView.setVisibility(View.GONE);
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.refresh);
        loadMoreContainer = (LoadMoreListViewContainer) view.findViewById(R.id.loadmore);
        listView = (ListView) view.findViewById(R.id.listview);
        notDataLayout = (LinearLayout) view.findViewById(R.id.notdata);
        notDataText = (TextView) view.findViewById(R.id.tv_notdata);

        // A change in the filter bar is routed to CustFilterChangeListener, which receives this
        // fragment.
        filterView.setRefreshListListener(new CustFilterChangeListener(this));

        presenter = new CustomerListPresenter(this);
        loadingHelper = new CrmMorePopupWindow(getActivity());
        setupTitleBar();
        initAdapter();
        setupPullRefresh();
        setupLoadMore();
        // The presenter, adapter, refresh handler and load-more handler must all exist before the
        // delayed load fires, so this call comes last.
        loadDataDelayed();
    }

    public final void setupTitleBar() {
        titleText.setText("上门客户");
        rightButton.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.GONE);
        rightIcon.setImageResource(R.mipmap.new_chat_add);
        rightButton.setOnClickListener(new CustPageClickListener(this));
    }

    public final void initAdapter() {
        custAdapter = new CustListAdapter(this, getActivity(), custs, R.layout.item_crm_custs);
        listView.setAdapter(custAdapter);
    }

    public final void setupPullRefresh() {
        refreshLayout.setPtrHandler(new CustPtrHandler(this));
    }

    /**
     * 初始化加载更多
     */
    public final void setupLoadMore() {
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setShowLoadingForFirstPage(true);
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.setLoadMoreHandler(new CustLoadMoreListener(this));
    }

    public void loadDataDelayed() {
        // Posting through the list view runs the first refresh on the main thread 200 ms after the
        // views are set up.
        listView.postDelayed(new CustRefreshRunnable(this), 200L);
    }

    public void closeFilter() {
        // Acts only while the fragment is visible and the filter panel is showing, by reselecting
        // the tab that is already selected.
        if (isVisible() && filterView.isShowing()) {
            filterView.selectTab(filterView.getSelectedType());
        }
    }

    public final void updateEmptyState(Boolean refreshDataInvoked) {
        // Skips all view work when the host activity is gone or finishing, because a late
        // presenter callback can arrive then.
        if (null == mainActivity || mainActivity.isDestroyed() || mainActivity.isFinishing()) {
            return;
        }
        // True shows the no-data message in place of the list. False shows the list again.
        if (refreshDataInvoked) {
            listView.setVisibility(View.GONE);
            notDataLayout.setVisibility(View.VISIBLE);
            notDataText.setText(R.string.crm_custinfo_notdata);
        } else {
            listView.setVisibility(View.VISIBLE);
            notDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFilterData(List<TFilter.DataBean> filters) {
        // emptyView and the host activity are handed to the filter view along with the filter
        // entries.
        filterView.bindData(null, emptyView, filters, mainActivity);
    }

    @Override
    public void setRefreshAdapter(boolean loadMore, List<TcustList> items) {
        // With loadMore the batch is appended to the adapter. Otherwise it replaces the adapter's
        // contents, as on a pull refresh or the first load.
        this.custs = items;
        if (loadMore) {
            custAdapter.addItems(custs);
        } else {
            custAdapter.setItems(custs);
        }
    }

    @Override
    public void hideLoading() {
        // refreshComplete is called only while a pull refresh is in progress, so a load-more
        // finish does not disturb the header.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
    }

    @Override
    public void setLoadMoreState(boolean loadMore, boolean hasMore, String message) {
        // The footer state comes from the presenter, which passes both flags and a text for the
        // footer.
        loadMoreContainer.loadMoreFinish(loadMore, hasMore);
        CommonUtils.setLoadMoreText(loadMoreContainer, message);
    }

    @Override
    public void setRefreshing(boolean refreshDataInvoked) {
        updateEmptyState(refreshDataInvoked);
    }

    @Override
    public int getPage() {
        // Reports the number of rows the adapter holds now.
        return custAdapter.getCount();
    }

    @Override
    public int getAdapterCount() {
        return pageNumber;
    }
}
