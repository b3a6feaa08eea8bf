/*
 * Lets the user pick a nearby place for attendance. It runs AMap POI searches in a 500 m circle
 * around the coordinates passed in the intent, restricted to the given city code. Search results
 * are appended to the data list, which the adapter shares and displays. The results of the first,
 * keyword-less search are also kept in initData, so cancelling a keyword search can restore them.
 * The static getters and setters expose keyword, page number, views and aoiName to the listener
 * classes in app.oa.listener, which drive keyword searches and item handling.
 */
package com.jalverix.quarolor.oa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.frame.adapter.CommerLoadMoreView;

import app.oa.listener.AttendAddressAdapter;
import app.oa.listener.AttendAddressItemDecoration;
import app.oa.listener.AttendAddressSearchListener;
import app.ui.adapter.LoadMoreAdapter;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AttendAddressActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener, View.OnClickListener {


    public static Intent createIntent(Context context, String cLatitude, String cLongitude, String cityCode, String aoiName) {
        Intent intent = new Intent(context, AttendAddressActivity.class);
        intent.putExtra("cLatitude", cLatitude);
        intent.putExtra("cLongitude", cLongitude);
        intent.putExtra("cityCode", cityCode);
        intent.putExtra("aoiName", aoiName);
        return intent;
    }

    public RecyclerView recyclerView;
    /**
     * The adapter holds this same list instance, so clearing or filling it and then calling
     * notifyDataSetChanged updates the screen.
     */
    public List<PoiItem> data = new ArrayList<>();
    public LoadMoreAdapter<PoiItem> adapter;
    public View emptyView;
    public TextView emptyTextView;
    public String aoiName;

    /**
     * Results of the empty-keyword search, copied in by onPoiSearched and restored on cancel.
     */
    public List<PoiItem> initData = new ArrayList<>();
    public LinearLayout searchLayout;
    public LinearLayout topBar;
    public LinearLayout contentLayout;


    public RelativeLayout rl_root_search;
    public EditText searchEditText;
    public TextView tv_search;
    public TextView cancel;


    public int pageNum = 0;
    /**
     * onPoiSearched reads this field when results arrive, so it must be set before a keyword
     * search starts for the right empty message to show.
     */
    public String keyword = "";

    public String cLatitude;
    public String cLongitude;
    public String cityCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_attend);
        recyclerView = findViewById(R.id.recycleView);
        rl_root_search = findViewById(R.id.rl_root_search);
        tv_search = findViewById(R.id.tv_search);
        cancel = findViewById(R.id.cancel);

        searchEditText = findViewById(R.id.edit_keyword);
        searchLayout = findViewById(R.id.search);
        topBar = findViewById(R.id.topbar);
        contentLayout = findViewById(R.id.content);
        rl_root_search.setOnClickListener(this);
        searchEditText.setOnClickListener(this);
        cancel.setOnClickListener(this);

        setTitle("选择位置");

        // 当前经纬度
        cLatitude = getIntent().getStringExtra("cLatitude");
        cLongitude = getIntent().getStringExtra("cLongitude");
        cityCode = getIntent().getStringExtra("cityCode");
        aoiName = getIntent().getStringExtra("aoiName");
        tv_search.setText("搜索附近位置");
        searchEditText.setHint("搜索附近位置");
        setData();
        setupEditorAction();
        // The first search uses an empty keyword, so its results fill both data and initData.
        searchPoi("");
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        Log.e("addressattentsss", poiItem.toString());
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A null result or a null POI list is treated as zero items, which shows the empty view
        // instead of failing.
        ArrayList<PoiItem> localItems = poiResult == null || poiResult.getPois() == null ? new ArrayList<PoiItem>() : poiResult.getPois();
        data.addAll(localItems);
        if (TextUtils.isEmpty(keyword)) {
            initData.addAll(data);
        }
        adapter.notifyDataSetChanged();
        // With no keyword and no hits the text is "暂无数据". With a keyword and no hits, the
        // search_theme string is formatted with the keyword. When there are hits, this method does
        // not hide the empty view.
        if (TextUtils.isEmpty(keyword) && localItems.size() == 0) {
            emptyTextView.setText("暂无数据");
            emptyView.setVisibility(View.VISIBLE);
        } else if (localItems.size() == 0) {
            emptyTextView.setText(String.format(getResources().getString(R.string.search_theme), keyword));
            emptyView.setVisibility(View.VISIBLE);
        }
        Log.e("addressattentsss", String.valueOf(poiResult));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_root_search: {
                // Switches to search mode by showing the search layout and hiding the content, top
                // bar and list, then focuses the input.
                searchLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                topBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);

                showSoftInputFromWindow(this, searchEditText);
            }
            break;
            case R.id.cancel: {
                // Restores the start state: data becomes a copy of initData, the keyword and page
                // number go back to empty and 0, and the list scrolls to the top.
                pageNum = 0;
                data.clear();
                data.addAll(initData);
                adapter.notifyDataSetChanged();
                searchLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                topBar.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                AppUtils.hideKeyboard(this);
                keyword = "";
                searchEditText.setText("");
                searchEditText.setHint("搜索附近位置");
                recyclerView.smoothScrollToPosition(0);
            }
            break;
        }
    }

    //调用系统输入法
    public void showSoftInputFromWindow(Activity context, EditText editText) {
        // Focus is requested before the keyboard call so the input field receives it.
        // toggleSoftInput flips the keyboard, so a keyboard that is already open would be hidden.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        cancel.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void setData() {
        //布局显示 显示方式有竖、横、交错效果
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // setHasFixedSize tells the RecyclerView that adapter changes do not change its own size.
        recyclerView.setHasFixedSize(true);

        recyclerView.addItemDecoration(new AttendAddressItemDecoration(this));
        adapter = new AttendAddressAdapter(this, this, data, R.layout.item_attend_address);
        // The empty view is inflated with the RecyclerView as parent for layout params but not
        // attached. It starts hidden, and onPoiSearched shows it when a search returns nothing.
        emptyView = LayoutInflater.from(this).inflate(R.layout.invoice_no_data_list, recyclerView, false);
        emptyView.setVisibility(View.GONE);
        emptyTextView = emptyView.findViewById(R.id.nodate);
        emptyTextView.setText("暂无数据");
        adapter.setEmptyView(emptyView);
        adapter.setLoadMoreView(new CommerLoadMoreView(this));
        adapter.showLoading();
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public static String getKeyword(AttendAddressActivity act) {
        return act.keyword;
    }

    public static String setKeyword(AttendAddressActivity act, String keyword) {
        act.keyword = keyword;
        return keyword;
    }

    public static void searchKeyword(AttendAddressActivity act, String keyword) {
        act.searchPoi(keyword);
    }


    public static int getPageNum(AttendAddressActivity act) {
        return act.pageNum;
    }

    public static int setPageNum(AttendAddressActivity act, int pageNum) {

        act.pageNum = pageNum;
        return pageNum;
    }

    /**
     * Clears data at once, before the asynchronous search returns, so old rows are dropped before
     * new ones are appended. Each call asks only for page 0, with up to 20 items.
     */
    public final void searchPoi(String search) {
        data.clear();
        PoiSearch.Query query = new PoiSearch.Query(search, "", cityCode);//第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);//设置查询页码
        PoiSearch poiSearch = new PoiSearch(AttendAddressActivity.this, query);
        //设置周边搜索的中心点以及区域(圆心,半径,是否按距离排序)
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(Double.parseDouble(cLatitude), Double.parseDouble(cLongitude)), 500, true));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();//开始搜索
    }

    public static LinearLayout getSearchLayout(AttendAddressActivity act) {
        return act.searchLayout;
    }

    public static LinearLayout getContentLayout(AttendAddressActivity act) {
        return act.contentLayout;
    }

    public static RecyclerView getRecyclerView(AttendAddressActivity act) {
        return act.recyclerView;
    }

    public static String getAoiName(AttendAddressActivity act) {
        return act.aoiName;
    }

    public static EditText getSearchEditText(AttendAddressActivity act) {
        return act.searchEditText;
    }


    public final void setupEditorAction() {
        searchEditText.setOnEditorActionListener(new AttendAddressSearchListener(this));
    }


}
