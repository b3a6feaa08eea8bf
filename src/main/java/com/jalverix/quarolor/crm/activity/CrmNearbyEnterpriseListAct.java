/*
 * Lists enterprises near either a given address or the device's current location, with
 * pull-to-refresh and automatic load-more. The activity acts as the NearbyListView for a
 * NearbyEpPresenter: it starts the lookup, forwards location results, reports the page number, and
 * shows the adapter and empty state that the presenter hands back. The refresh and load-more
 * listeners reach the presenter through the static getPresenter accessor. When a customer save
 * finishes elsewhere, an EventBus event makes the presenter act on the item that was clicked last.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amap.api.location.AMapLocation;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseEventCrmLocationAct;
import com.jalverix.quarolor.crm.view.LoadMoreRecyclerView;

import app.crm.callback.NearbyLoadMoreListener;
import app.crm.callback.NearbyRefreshListener;
import app.event.CrmEvent;
import app.crm.customer.NearbyEpPresenter;
import crm.nearby.view.NearbyListView;
import app.util2.AppUtils;
import app.util.DensityUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 附近企业
 *
 */
public class CrmNearbyEnterpriseListAct extends BaseEventCrmLocationAct
        implements View.OnClickListener, NearbyListView {
    public SwipeRefreshLayout refreshLayout;
    public LoadMoreRecyclerView recyclerView;
    public View emptyView;
    public ImageView emptyImage;
    public TextView emptyText;
    public String address;

    public NearbyEpPresenter presenter;
    public int page;
    public int clickedPosition;

    public static Intent newIntent(Context context, String address) {
        Intent intent = new Intent(context, CrmNearbyEnterpriseListAct.class);
        intent.putExtra("address", address);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_crm_nearby_ep_list);
        // initView has to run first, because the fetch and the refresh and load-more setup use the
        // views it binds. initData in turn creates the presenter before fetchData may call it.
        initView();
        initData();
        initRefresh();
        initLoadMore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CrmEvent event) {
        // Only CRM_CUST_SAVE_FINISH is handled. clickedPosition is whatever the presenter last
        // reported through setOnClickItem, or 0 if no item has been clicked yet.
        switch (event) {
            case CRM_CUST_SAVE_FINISH:
                presenter.onItemAction(clickedPosition);
                break;
        }
    }

    public final void initData() {
        address = getIntent().getStringExtra("address");
        presenter = new NearbyEpPresenter(this);
        // Paging starts at 1, and getPage reports this value to the presenter.
        page = 1;
        fetchData();
    }

    public final void initView() {
        setTitle(R.string.crm_nearby_ep_title);
        getDefaultTitleBar().getRightLayout().setOnClickListener(this);
        getDefaultTitleBar().getRightLayout().setVisibility(View.VISIBLE);
        getDefaultTitleBar().getRightImageView().setImageResource(R.mipmap.crm_map);
        // The right icon becomes a 22dp square inside a 52dp wide right area, with each size
        // converted to pixels for the current screen density.
        getDefaultTitleBar().getRightImageView().getLayoutParams().height = DensityUtil.dpToPx(this, 22);
        getDefaultTitleBar().getRightImageView().getLayoutParams().width = DensityUtil.dpToPx(this, 22);
        getDefaultTitleBar().getRightLayout().getLayoutParams().width = DensityUtil.dpToPx(this, 52);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.rv_list);

        emptyView = findViewById(R.id.notdata);
        // The empty view starts hidden; setNotDataView later decides between it and the list.
        emptyView.setVisibility(View.GONE);
        emptyImage = (ImageView) findViewById(com.jalverix.quarolor.R.id.iv);
        emptyText = (TextView) findViewById(R.id.tv_notdata);
        emptyText.setText(R.string.crm_not_nearby_ep);
        emptyImage.setImageResource(R.mipmap.crm_not_nearby_qy);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
    }

    public final void initLoadMore() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAutoLoadMoreEnable(true);
        recyclerView.setLoadMoreListener(new NearbyLoadMoreListener(this));
    }

    public final void initRefresh() {
        refreshLayout.setColorSchemeResources(R.color.crm_btnText);
        refreshLayout.setOnRefreshListener(new NearbyRefreshListener(this));
    }

    // without an address the current location is used, otherwise the address is looked up
    public final void fetchData() {
        if (AppUtils.isEmpty(address)) {
            starLoc(true);
        } else {
            presenter.geocodeAddress(address);
        }
    }

    @Override
    public void onLocationResult(AMapLocation amapLocation, boolean showLoading) {
        // Location fixes are not handled here; they go straight to the presenter together with the
        // loading flag.
        presenter.onLocationResult(amapLocation, showLoading);
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public void setNotDataView(boolean visibility, boolean notMore, int loadTextRes) {
        // Stopping the pull-to-refresh spinner here means one call ends both a refresh and a
        // load-more.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // When notMore is true, the footer shows the fixed crm_load_more_text; otherwise it shows
        // the caller's loadTextRes. visibility true shows the list and hides the empty view, and
        // false does the reverse, so a call with false leaves only the empty image and text on
        // screen.
        recyclerView.finishLoadMore(true, notMore ? getResources().getString(R.string.crm_load_more_text) : getResources().getString(loadTextRes));
        recyclerView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(visibility ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setMyAdapter(NearbyEpPresenter.NearbyEpAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setOnClickItem(int pos) {
        clickedPosition = pos;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btRight) {
            // The map is told whether the list came from an entered address rather than from the
            // current location.
            presenter.openMap(!AppUtils.isEmpty(address));
        }
    }

    // accessors for the listeners and callbacks of this screen
    public static NearbyEpPresenter getPresenter(CrmNearbyEnterpriseListAct activity) {
        return activity.presenter;
    }
}
