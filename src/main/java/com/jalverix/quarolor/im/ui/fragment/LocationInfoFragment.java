/*
 * Lists nearby places around a map point so one can be picked and sent. searchAddress
 * reverse-geocodes a point asynchronously, and onRegeocodeSearched builds an entry from the first
 * sorted POI or the formatted address. showPosition resets the list, puts that entry at index 0,
 * bounds the POI search to 5000 m around it and requests page pageNum. POI results, item clicks,
 * load-more and sorting are handled by listener objects built with this fragment. The static
 * accessors and setters below let those objects read and change the fragment's list, index, page
 * and status state. getSelectedPosition returns the entry at selectedIndex.
 */
package com.jalverix.quarolor.im.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.im.imservice.entity.TPositionContent;
import com.jalverix.quarolor.im.ui.activity.SendPositionMapActivity;
import com.jalverix.quarolor.view.MutiStatusView;

import app.ui.adapter.BaseListAdapter;
import app.call.ui2.LocationAdapter;
import app.call.ui2.LocationDistanceComparator;
import app.call.ui2.LocationItemClickListener;
import app.call.ui2.LocationLoadMoreListener;
import app.call.ui2.LocationPoiSearchListener;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocationInfoFragment extends BaseFragment implements GeocodeSearch.OnGeocodeSearchListener {

    public ListView addressList;
    public LoadMoreListViewContainer loadMoreContainer;
    public BaseListAdapter<TPositionContent> adapter;

    public LatLng location;
    public boolean geocodeSuccess;
    public GeocodeSearch geocodeSearch;

    /**
     * Index into positions; showPosition resets it to 0, which is the geocoded or supplied point
     * itself.
     */
    public int selectedIndex;

    /**
     * Records the flag passed to showPosition; the reverse-geocode path always passes false.
     */
    public boolean fixedLocation;

    public List<TPositionContent> positions = new ArrayList<>();
    /**
     * Kept apart from positions; it starts empty and can be replaced whole through setPoiItems.
     */
    public ArrayList<PoiItem> poiItems = new ArrayList<>();

    public PoiSearch poiSearch;
    public PoiSearch.Query poiQuery;
    /**
     * Page requested by the next loadPois call; showPosition resets it to 1 for each new point.
     */
    public int pageNum = 1;

    public MutiStatusView statusView;

    /**
     * POI type filter, with entries separated by "|", handed to the query in initSearch.
     */
    public String poiTypes = "汽车服务|汽车销售|//汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|//住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|//金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order of these calls matters: initView creates the list, container and status view
        // that initLoadMore and initListener configure, and initSearch must run before any search
        // or showPosition.
        View view = inflater.inflate(R.layout.fragment_location_info, null);
        initView(view);
        initSearch();
        initLoadMore();
        initListener();
        return view;
    }

    public final void initView(View view) {
        addressList = (ListView) view.findViewById(R.id.lv_sendPosition_address_list);
        loadMoreContainer = (LoadMoreListViewContainer) view.findViewById(R.id.load_more);
        statusView = (MutiStatusView) view.findViewById(R.id.statusview);

        adapter = new LocationAdapter(this, getActivity(), positions, R.layout.item_send_position_addresslist);
        addressList.setAdapter(adapter);

    }

    public boolean isGeocodeSuccess() {
        return geocodeSuccess;
    }

    public TPositionContent getSelectedPosition() {
        // positions is empty until the first showPosition, so a call before that throws
        // IndexOutOfBoundsException.
        return positions.get(selectedIndex);
    }

    public boolean isFixedLocation() {
        return fixedLocation;
    }

    /**
     * 初始化搜索监听
     */
    public final void initSearch() {
        geocodeSearch = new GeocodeSearch(getActivity());
        geocodeSearch.setOnGeocodeSearchListener(this);

        // The keyword and city are empty, so only the type filter and the bound set later in
        // showPosition narrow the results; each page holds up to 20 items.
        poiQuery = new PoiSearch.Query("", poiTypes, "");
        poiQuery.setPageSize(20);// 设置每页最多返回多少条poiitem

        poiSearch = new PoiSearch(getActivity(), poiQuery);
        poiSearch.setOnPoiSearchListener(new LocationPoiSearchListener(this));
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Set before any other check, so isGeocodeSuccess reflects the latest response even when
        // the result turns out unusable.
        geocodeSuccess = rCode == AMapException.CODE_AMAP_SUCCESS;

        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String district = result.getRegeocodeAddress().getDistrict();
                List<PoiItem> poiItems = result.getRegeocodeAddress().getPois();
                // Sorted in place with a comparator built from this fragment, so index 0 below is
                // the first item in that order.
                Collections.sort(poiItems, new LocationDistanceComparator(this));

                TPositionContent positionContent = new TPositionContent();
                // The coordinates come from the query point rather than from a POI, so the entry
                // keeps the exact point that was searched.
                positionContent.setLatitude(result.getRegeocodeQuery().getPoint().getLatitude());
                positionContent.setLongitude(result.getRegeocodeQuery().getPoint().getLongitude());
                // With POIs, e.g. first title "Park" and district "East", the name becomes
                // "Park(East)"; with none, the formatted address is used.
                positionContent.setLocName(poiItems.isEmpty() ? result.getRegeocodeAddress().getFormatAddress() : String.format("%s(%s)", poiItems.get(0).getTitle(), district));
                positionContent.setLocInfo(result.getRegeocodeAddress().getFormatAddress());
                showPosition(positionContent, false);
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult arg0, int arg1) {
    }

    public final void initLoadMore() {
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setShowLoadingForFirstPage(true);
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.setLoadMoreHandler(new LocationLoadMoreListener(this));
    }

    public void loadPois() {
        // Writes the page onto the shared query before each asynchronous search; results arrive in
        // the LocationPoiSearchListener.
        poiQuery.setPageNum(pageNum);

        poiSearch.searchPOIAsyn();
    }

    public final void initListener() {
        addressList.setOnItemClickListener(new LocationItemClickListener(this));
    }

    public LatLng getLocation() {
        // Before any point is set this returns (0, 0) instead of null.
        return location == null ? new LatLng(0, 0) : location;
    }

    /**
     * 通过经纬度查找地址
     */
    public void searchAddress(LatLng latLng) {
        ((SendPositionMapActivity) getActivity()).setSendClickState(false);
        // The host activity is cast to SendPositionMapActivity, so this fragment must be hosted
        // there or the cast above throws ClassCastException.
        statusView.setStatus(IMutiStatusView.MutiStatus.LOADDING);

        location = latLng;
        LatLonPoint latLonPoint = new LatLonPoint(location.latitude, location.longitude);
        // Looks up addresses within 5000 m of the point, using the AMAP coordinate system.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 5000, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * 显示位置信息
     */
    public void showPosition(TPositionContent position, boolean fixedLocation) {
        // A new point always restarts selection at the first entry and paging at page 1.
        this.fixedLocation = fixedLocation;
        selectedIndex = 0;
        pageNum = 1;

        if (!positions.isEmpty()) {
            positions.clear();
        }

        location = new LatLng(position.getLatitude(), position.getLongitude());
        statusView.setStatus(IMutiStatusView.MutiStatus.LOADDING);
        // The point itself goes in first, so the default selectedIndex 0 refers to it.
        positions.add(position);

        // The POI search is limited to a 5000 m circle around the same point before the first page
        // is requested.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(position.getLatitude(), position.getLongitude()), 5000, true));

        loadPois();
    }

    public static boolean isFixedLocation(LocationInfoFragment locationInfoFragment) {
        return locationInfoFragment.fixedLocation;
    }

    public static int getSelectedIndex(LocationInfoFragment locationInfoFragment) {
        return locationInfoFragment.selectedIndex;
    }

    public static ArrayList<PoiItem> getPoiItems(LocationInfoFragment locationInfoFragment) {
        return locationInfoFragment.poiItems;
    }

    public static List<TPositionContent> getPositions(LocationInfoFragment locationInfoFragment) {
        return locationInfoFragment.positions;
    }

    public static int getPageNum(LocationInfoFragment locationInfoFragment) {
        return locationInfoFragment.pageNum;
    }

    /**
     * The setters return the value assigned, because an assignment expression has that value.
     */
    public static int setSelectedIndex(LocationInfoFragment locationInfoFragment, int selectedIndex) {
        return locationInfoFragment.selectedIndex = selectedIndex;
    }

    public static MutiStatusView getStatusView(LocationInfoFragment locationInfoFragment) {
        return locationInfoFragment.statusView;
    }

    public static ListView getAddressList(LocationInfoFragment locationInfoFragment) {
        return locationInfoFragment.addressList;
    }

    public static BaseListAdapter getAdapter(LocationInfoFragment locationInfoFragment) {
        return locationInfoFragment.adapter;
    }

    public static LoadMoreListViewContainer getLoadMoreContainer(LocationInfoFragment locationInfoFragment) {
        return locationInfoFragment.loadMoreContainer;
    }

    /**
     * Postfix increment returns the old value, e.g. pageNum 1 returns 1 and leaves 2 for the next
     * request.
     */
    public static int nextPageNum(LocationInfoFragment locationInfoFragment) {
       return locationInfoFragment.pageNum++;
    }

    public static LatLng setLocation(LocationInfoFragment locationInfoFragment, LatLng location) {
       return locationInfoFragment.location = location;
    }

    public static boolean setGeocodeSuccess(LocationInfoFragment locationInfoFragment, boolean geocodeSuccess) {
        return locationInfoFragment.geocodeSuccess = geocodeSuccess;
    }

    /**
     * Replaces the list reference rather than copying, so the caller's list becomes the fragment's
     * list.
     */
    public static ArrayList setPoiItems(LocationInfoFragment locationInfoFragment, ArrayList poiItems) {
       return locationInfoFragment.poiItems = poiItems;
    }

    /** The place picked to be sent. */
    public TPositionContent getPositionContent() {
        return getSelectedPosition();
    }
}
