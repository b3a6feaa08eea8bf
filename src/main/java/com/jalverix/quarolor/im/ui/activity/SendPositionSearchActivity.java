/*
 * Searches points of interest by keyword with the AMap search service and lists the results page
 * by page, for picking a position to send. onCreate binds the views, the load-more container, the
 * adapter and the listeners. execGo resets paging and the shared positions list, then calls
 * goToPoi, which starts an asynchronous query for the current page. onPoiSearched turns each
 * returned item into a TPositionContent, appends it to positions, which the adapter shows, and
 * updates the status view and the load-more state. Separate listener classes reach keyword, page
 * and positions through the public static accessors at the end.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.im.imservice.entity.TPositionContent;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.MutiStatusView;

import app.ui.adapter.BaseListAdapter;
import app.ui.callbacks.SendPositionSearchRunnable;
import app.ui.callbacks.SendPositionLoadMoreListener;
import app.ui.callbacks.PositionSearchAdapter;
import app.ui.callbacks.PositionSearchItemClickListener;
import app.ui.callbacks.PositionSearchBackListener;
import app.business.core.im.ui.activity.PositionSearchTextWatcher;
import app.ui.callbacks.PositionSearchEditorListener;
import app.ui.callbacks.PositionSearchTouchListener;
import app.ui.callbacks.PositionListResetTask;
import app.util2.AppUtils;
import app.util.StatusBarUtil;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享位置-搜索Activity
 */
public class SendPositionSearchActivity extends AppCompatActivity implements PoiSearch.OnPoiSearchListener {


    /**
     * Wraps the list; initLoadMore sets its load-more handler and onPoiSearched reports when each
     * page has finished.
     */
    public LoadMoreListViewContainer loadMoreContainer;

    public BaseListAdapter<TPositionContent> adapter;
    public ListView listView;
    public TextView cancelText;
    public MutiStatusView statusView;
    /**
     * Current search text; onPoiSearched drops any result whose query string differs from it, and
     * it fills the no-data message.
     */
    public String keyword;
    /**
     * Origin passed by the caller in the "locationPosition" extra; may be null, in which case the
     * query carries no location.
     */
    public LatLng location;
    public ClearEditText searchEdit;

    /**
     * The same list instance is handed to the adapter in initData, so appending here and then
     * calling notifyDataSetChanged is what refreshes the rows.
     */
    public List<TPositionContent> positions = new ArrayList<>();

    public PoiSearch.Query query;// Poi查询条件类
    public PoiSearch poiSearch;// POI搜索

    /**
     * One-based page number of the next query; execGo resets it to 1 for each new keyword, and
     * goToPoi reads it when it builds the query.
     */
    public int page = 1;


    public static Intent newCreateIntent(Context from, LatLng current) {
        Intent intent = new Intent(from, SendPositionSearchActivity.class);
        intent.putExtra("locationPosition", current);
        return intent;
    }


    /**
     * 根据关键字调用搜索引擎
     */
    public void goToPoi(String key) {
        if (query != null && key.equals(query.getQueryString())) {
            statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
        }
        query = new PoiSearch.Query(key, "", "");
        // Pages of 20, so page 3 asks for results 41 to 60, which onPoiSearched appends after the
        // 40 already in positions.
        query.setPageSize(20);
        query.setPageNum(page);
        // When an origin is known it goes into the query, so the search is made relative to that
        // point.
        if (location != null) {
            query.setLocation(new LatLonPoint(location.latitude, location.longitude));
        }

        // A new PoiSearch is made for each request; its result comes back later through
        // onPoiSearched on this listener.
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        if (poiResult == null) {
            statusView.setStatus(IMutiStatusView.MutiStatus.NODATA);
            statusView.setNotDataText(String.format("未搜到“%s”相关结果", keyword));
            return;
        }

        // 忽略与当前关键字不符的旧搜索结果
        if (!poiResult.getQuery().getQueryString().equals(keyword)) {
            return;
        }

        statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);

        // Only the first page of a keyword posts PositionListResetTask onto the list view's
        // message queue, so it runs after this callback returns.
        if (page == 1) {
            listView.post(new PositionListResetTask(this));
        }

        if (!poiResult.getPois().isEmpty()) {
            for (PoiItem item : poiResult.getPois()) {
                TPositionContent position = new TPositionContent();
                position.setLocName(item.getTitle());
                // The address line is city, district and snippet joined with no separator between
                // them.
                position.setLocInfo(String.format("%s%s%s", item.getCityName(), item.getAdName(), item.getSnippet()));
                LatLonPoint latLonPoint = item.getLatLonPoint();
                position.setLatitude(latLonPoint.getLatitude());
                position.setLongitude(latLonPoint.getLongitude());

                positions.add(position);
            }
            adapter.notifyDataSetChanged();
            // Tells the load-more container that the page was not empty and that more may follow.
            loadMoreContainer.loadMoreFinish(false,true);
        } else {
            loadMoreContainer.loadMoreFinish(true,false);
            // An empty page after the first ends paging, while an empty first page shows the
            // no-data text for the keyword instead.
            if(page>1){
                loadMoreContainer.loadMoreFinish(false, false);
            }else{
                statusView.setStatus(IMutiStatusView.MutiStatus.NODATA);
                statusView.setNotDataText(String.format("未搜到“%s”相关结果", keyword));
            }

        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    public final void initLoadMore() {

        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setShowLoadingForFirstPage(true);
        loadMoreContainer.setAutoLoadMore(true);
        // Reaching the end of the list runs SendPositionLoadMoreListener, which is given this
        // activity so it can reach its state.
        loadMoreContainer.setLoadMoreHandler(new SendPositionLoadMoreListener(this));

    }


    @SuppressLint("ClickableViewAccessibility")
    public final void initListener() {
        listView.setOnItemClickListener(new PositionSearchItemClickListener(this));

        cancelText.setOnClickListener(new PositionSearchBackListener(this));

        searchEdit.addTextChangedListener(new PositionSearchTextWatcher(this));

        searchEdit.setOnEditorActionListener(new PositionSearchEditorListener(this));

        listView.setOnTouchListener(new PositionSearchTouchListener(this));
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before finishing; on API 21 and above, finishAfterTransition lets
        // any exit transition play.
        AppUtils.hideKeyboard(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    public final void initData() {

        location = (LatLng) getIntent().getParcelableExtra("locationPosition");

        adapter = new PositionSearchAdapter(this, this, positions, R.layout.item_send_position_addresslist);

        listView.setAdapter(adapter);

    }

    public final void initView() {
        listView = (ListView) findViewById(R.id.list);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        statusView = (MutiStatusView) findViewById(R.id.empty);
        searchEdit = (ClearEditText) findViewById(R.id.search_edit);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more);
        statusView.hideAllViews();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_im_send_position_search);

        StatusBarUtil.setStatusBarLightMode(this);

        // initView must run first, because initLoadMore, initData and initListener all use the
        // views it binds.
        initView();

        initLoadMore();

        initData();

        initListener();

        // SendPositionSearchRunnable is queued on the edit view and runs 300 ms after creation.
        searchEdit.postDelayed(new SendPositionSearchRunnable(this), 300);
    }


    public final void execGo(String s) {

        // Each new keyword restarts paging and empties the list, so results for an earlier keyword
        // are not appended to.
        page = 1;
        positions.clear();
        keyword = s;
        // An empty keyword sends no request and calls hideAllViews on the status view.
        if (!keyword.isEmpty()) {
            statusView.setStatus(IMutiStatusView.MutiStatus.LOADDING);
            goToPoi(keyword);
        } else {
            statusView.hideAllViews();
        }


    }

    // ---- accessors used by the listener and callback classes

    public static String getKeyword(SendPositionSearchActivity activity) {
        return activity.keyword;
    }

    public static ListView getListView(SendPositionSearchActivity activity) {
        return activity.listView;
    }

    public static int getPage(SendPositionSearchActivity activity) {
        return activity.page;
    }

    public static PoiSearch getPoiSearch(SendPositionSearchActivity activity) {
        return activity.poiSearch;
    }

    public static List<TPositionContent> getPositions(SendPositionSearchActivity activity) {
        return activity.positions;
    }

    public static PoiSearch.Query getQuery(SendPositionSearchActivity activity) {
        return activity.query;
    }

    public static ClearEditText getSearchEdit(SendPositionSearchActivity activity) {
        return activity.searchEdit;
    }

    public static void nextPage(SendPositionSearchActivity activity) {
        // Only advances the counter; the next goToPoi call uses it as the query's page number.
        activity.page++;
    }

    public static void doSearch(SendPositionSearchActivity activity, String keyword) {
        activity.page = 1;
        activity.execGo(keyword);
    }
}
