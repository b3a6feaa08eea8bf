/*
 * Lists companies found near the device's current location so the user can pick one. onCreate
 * wires up the list and, if the network is up, starts a location fix through starLoc.
 * onLocationResult builds a point-of-interest query bounded to 500 metres around that fix, 30
 * results per page, and runs searchPoi. Each page arriving in onPoiSearched is appended to
 * poiItems and advances pageNum, and the load-more list is told whether more may follow.
 * selectedPosition marks the chosen row, and the static accessors at the end expose it, poiItems
 * and searchPoi to outside callers.
 */
package com.jalverix.quarolor.crm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmLocationAct;
import com.jalverix.quarolor.crm.view.LoadMoreRecyclerView;
import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.view.MutiStatusView;

import app.crm.callback.PoiAddressAdapter;
import app.crm.callback.LoadMoreListener;
import app.crm.callback.PoiSelectClickListener;
import app.crm.util.CommonUtils;
import app.ui.adapter.BaseRecyclerAdapter;
import app.chat.export.NetworkUtil;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class UpdateBakcAddressAct extends BaseCrmLocationAct implements PoiSearch.OnPoiSearchListener, BaseRecyclerAdapter.ItemClickListener, MutiStatusView.ClickRefreshListener {

    public MutiStatusView statusView;
    public TextView rightText;
    /**
     * Index into poiItems of the chosen row; it starts at 0, so the first row counts as chosen
     * until another is tapped, and a refresh sets it back to 0.
     */
    public int selectedPosition = 0;
    public PoiSearch poiSearch;
    public PoiSearch.Query searchQuery;
    public LatLonPoint searchCenter;
    public AMapLocationClient locationClient2;
    public LoadMoreRecyclerView loadMoreRecyclerView;
    public BaseRecyclerAdapter<PoiItem> adapter;
    public  ArrayList<PoiItem> poiItems = new ArrayList<>();
    /**
     * One-based number of the next page to request; it rises only after a non-empty page arrives
     * and is reset to 1 on refresh.
     */
    public  int pageNum=1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_address);
        locationClient2 = new AMapLocationClient(this);
        locationClient2.setLocationListener(this);
        //初始化view
        initView();
        //初始化数据
        initData();
        // initLoadMore sets a new LinearLayoutManager, replacing the one set in initView.
        initLoadMore();
    }

    @Override
    public void onLocationResult(AMapLocation location, boolean singleGet) {
        // On failure, a one-shot request (singleGet) shows the network-error state; otherwise the
        // status views are hidden and the location permission dialog is shown.
        if (location == null || location.getErrorCode() != 0) {
            if (singleGet)
                statusView.setStatus(IMutiStatusView.MutiStatus.NETWORKERROR);
            else {
                statusView.hideAllViews();
                AppUtils.showPermissionDialog(R.string.crm_locate_title, R.string.crm_locate, mContext,true);
            }
        } else {
            //创建查询数据
            searchCenter = new LatLonPoint(location.getLatitude(), location.getLongitude());
            searchQuery = new PoiSearch.Query("公司", "", location.getCity());
            poiSearch = new PoiSearch(this, searchQuery);
            poiSearch.setOnPoiSearchListener(this);
            // The query and PoiSearch are rebuilt on every successful fix, so a refresh searches
            // around the new position with the current pageNum.
            poiSearch.setBound(new PoiSearch.SearchBound(searchCenter, 500, true));
            searchQuery.setPageSize(30);
            searchPoi();

        }
    }

    public final void initView() {
        setTitle(R.string.crm_qy_address_photo_name);
        statusView = findViewById(R.id.statusView);
        rightText = findViewById(R.id.tvRight);
        loadMoreRecyclerView= (LoadMoreRecyclerView) findViewById(R.id.loadMoreRecyclerView);
        loadMoreRecyclerView.setLayoutManager(new LinearLayoutManager(UpdateBakcAddressAct.this));
        rightText.setText(R.string.crm_ok);
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextColor(getResources().getColor(R.color.crm_btnText));

        rightText.setOnClickListener(new PoiSelectClickListener(this));
        adapter = new PoiAddressAdapter(UpdateBakcAddressAct.this,this, poiItems, R.layout.item_crm_updatebackaddress);
        loadMoreRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        statusView.setClickRefreshListener(this);
    }

    public final void initData() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            statusView.setStatus(IMutiStatusView.MutiStatus.NETWORKERROR);
        } else starLoc(true);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A null result or a null POI list is treated as an empty page.
        ArrayList<PoiItem> items = poiResult == null || poiResult.getPois() == null ? new ArrayList<PoiItem>() : poiResult.getPois();
            // A non-empty page is appended and pageNum advances; for example, a first page of 30
            // items leaves poiItems at 30 and pageNum at 2.
            if (items.size() > 0) {
                statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
                poiItems.addAll(items);
                adapter.notifyDataSetChanged();
                pageNum++;
            } else {
                // An empty first page means nothing was found within 500 metres, which gives a
                // toast and the no-data state; an empty later page leaves the list as it is.
                if (pageNum==1){
                    CommonUtils.showTextToast(this, "500米内未搜到公司地址");
                    statusView.setStatus(IMutiStatusView.MutiStatus.NODATA);
                }
            }
            // Ends the load-more spinner, passing true only when this page had items, with the
            // matching footer text.
            loadMoreRecyclerView.finishLoadMore(items.size()>0,  items.size()>0?"加载中...":"暂无更多数据");
    }

    @Override
    public void onItemClick(int pos, Object objData,List items) {
        // Both the old and the new row are redrawn, so the old one loses its mark and the new one
        // gains it.
        adapter.notifyItemChanged(selectedPosition);
        selectedPosition = pos;
        adapter.notifyItemChanged(selectedPosition);
    }

    @Override
    public void onClickRefresh(View v) {
        // This resets the page, the selection and poiItems, so the list is rebuilt from the first
        // page.
        pageNum=1;
        // Clears before the new location search so the next first page is not appended to stale
        // results.
        poiItems.clear();
        selectedPosition = 0;
        adapter.notifyDataSetChanged();
        statusView.setStatus(IMutiStatusView.MutiStatus.LOADDING);
        starLoc(true);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    public final void searchPoi() {
        // Without network it shows the error state and a toast, and ends load-more, passing
        // whether the list already holds items.
        if (!NetworkUtil.isNetworkAvailable(mContext)){
            statusView.setStatus(IMutiStatusView.MutiStatus.NETWORKERROR);
            CommonUtils.showTextToast(mContext, getResources().getString(R.string.no_network_notification));
            loadMoreRecyclerView.finishLoadMore(poiItems.size()>0,getResources().getString(R.string.no_network_notification));
            return;
        }
        // Until a location fix has built the query, this is a no-op; for example, a load-more
        // before the first fix does nothing.
        if (searchCenter!=null&&searchQuery!=null){

            // The page is set on the shared query before each async call, and the result comes
            // back in onPoiSearched.
            searchQuery.setPageNum(pageNum);
            poiSearch.searchPOIAsyn();
        }

    }

    public final void initLoadMore(){
        loadMoreRecyclerView.setLayoutManager(new LinearLayoutManager(UpdateBakcAddressAct.this));
        loadMoreRecyclerView.setHasFixedSize(true);
        // Scrolling to the end triggers the LoadMoreListener built from this activity.
        loadMoreRecyclerView.setAutoLoadMoreEnable(true);
        loadMoreRecyclerView.setLoadMoreListener(new LoadMoreListener(this));

    }

    // accessors for the listeners and callbacks of this screen
    public static void callSearchPoi(UpdateBakcAddressAct activity) {
        activity.searchPoi();
    }

    public static ArrayList<PoiItem> getPoiItems(UpdateBakcAddressAct activity) {
        return activity.poiItems;
    }

    public static int getSelectedPosition(UpdateBakcAddressAct activity) {
        return activity.selectedPosition;
    }
}
