/*
 * Shows a pull-to-refresh, auto-paging list of business opportunities filtered by the busState
 * argument, and opens a detail screen when a row is tapped. initView binds the views, then sets up
 * the adapter, the pull handler and the load-more handler, and finally posts a delayed refresh.
 * requestOpportunities sends the network call, and its callback leads to handleListResult. That
 * method appends parsed items to the shared opportunities list that the adapter displays. The page
 * counter advances only on a successful response, and the static getters and setPage expose fields
 * to the handler classes, which are built with the fragment itself.
 */
package com.jalverix.quarolor.crm.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.BusOpportunityInfoAct;
import com.jalverix.quarolor.crm.bean.TOpportunity;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.api.ApiUrls;
import app.crm.fragment.handler.OpportunityAdapter;
import app.crm.fragment.handler.OpportunityLoadCallback;
import app.crm.fragment.handler.OpportunityPtrHandler;
import app.crm.fragment.handler.OpportunityRefreshCallback;
import app.crm.fragment.handler.OpportunityRefreshRunnable;
import app.crm.util.CommonUtils;
import app.crm.util.CrmSessionStore;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.ui.adapter.BaseListAdapter;
import io.reactivex.schedulers.Schedulers;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 商机活动列表
 */
public class OpportunityPageFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public TextView noDataText;
    public LinearLayout noDataLayout;
    public PtrClassicFrameLayout refreshLayout;
    public LoadMoreListViewContainer loadMoreContainer;
    public View bgView;
    /**
     * Count of pages loaded so far; handleListResult adds one after each successful response, and
     * setPage lets other classes overwrite it.
     */
    public int page;
    public BaseListAdapter<TOpportunity> adapter;
    public List<TOpportunity> opportunities = new ArrayList<>();
    public String[] stateNames;
    public int busState;//活动状态
    public ListView listView;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the fragment.
     */
    public Handler handler = new Handler();
    /**
     * The three resource arrays are index-aligned: one index picks the yellow, violet or green
     * background, progress drawable and colour together.
     */
    public int[] stateBackgrounds = {R.drawable.crm_opp_state_bg_yellow, R.drawable.crm_opp_state_bg_violet, R.drawable.crm_opp_state_bg_green};
    public int[] progressDrawables = {R.drawable.crm_bus_progress_yellow, R.drawable.crm_bus_progress_violet, R.drawable.crm_bus_progress_green};
    public int[] stateColors = {R.color.crm_yellow, R.color.crm_violet, R.color.crm_green};


    /**
     * Stores the state code under "busState" and the string under "type"; initView reads
     * "busState" back from this bundle.
     */
    public static OpportunityPageFragment newInstance(int busStateType, String state) {
        Bundle args = new Bundle();
        args.putInt("busState", busStateType);
        args.putString("type", state);
        OpportunityPageFragment fragment = new OpportunityPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout parameters are not applied; the
        // shared customer layout is reused and its extra bars are hidden in initView.
        View v = inflater.inflate(R.layout.fragment_cust, null);
        initView(v);
        return v;
    }

    public final void initAdapter() {
        // The adapter gets the fragment and the shared opportunities list, so new rows appear by
        // adding to that list and calling notifyDataSetChanged.
        adapter = new OpportunityAdapter(this, getActivity(), opportunities, R.layout.item_crm_opportunity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    //上拉加载
    public final void initLoadMore() {
        loadMoreContainer.useDefaultHeader();
        // The loading footer also shows for the first page, and more items are requested
        // automatically through OpportunityRefreshCallback.
        loadMoreContainer.setShowLoadingForFirstPage(true);
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.setLoadMoreHandler(new OpportunityRefreshCallback(this));
    }

    //下拉刷新
    public final void initPtrHandler() {
        refreshLayout.setPtrHandler(new OpportunityPtrHandler(this));
    }

    public final void initView(View v) {
        // The layout is shared with the customer screen, so its top bar, filter view and
        // background overlay are hidden here.
        v.findViewById(R.id.topbar).setVisibility(View.GONE);
        v.findViewById(R.id.crmfilterview).setVisibility(View.GONE);
        bgView = v.findViewById(R.id.view_bg);
        bgView.setVisibility(View.GONE);
        refreshLayout = v.findViewById(R.id.refresh);
        // Replaces the refresh layout's params with full width, content height and zero margins,
        // dropping whatever the XML set.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        refreshLayout.setLayoutParams(layoutParams);
        loadMoreContainer = v.findViewById(R.id.loadmore);
        listView = v.findViewById(R.id.listview);
        noDataLayout = v.findViewById(R.id.notdata);
        noDataText = v.findViewById(R.id.tv_notdata);
        // State names and busState are read before the adapter, the handlers and the first refresh
        // are set up, so the first request already carries the right state.
        stateNames = getResources().getStringArray(R.array.crm_opp_state_array);
        busState = getArguments().getInt("busState");
        initAdapter();
        initPtrHandler();
        initLoadMore();
        autoRefresh();
    }

    public void autoRefresh() {
        handler.postDelayed(new OpportunityRefreshRunnable(this), 200);
    }

    public void requestOpportunities(String type) {
        // Sends type, the session's "crm_userid" and busState as a string. The call runs on an IO
        // thread and is observed on the main thread, where OpportunityLoadCallback, built with the
        // same type, handles the response.
        HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl, new int[0])
                .getOpportunityList(type, CrmSessionStore.getSessionMap(getActivity()).get("crm_userid"), String.valueOf(busState))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(getActivity(), null, new OpportunityLoadCallback(this, type)));
    }

    // 加载响应
    public void handleListResult(String result, int reqPage) throws JSONException {
        // On page 1 the list is cleared only while the pull-to-refresh indicator is active, after
        // that indicator is dismissed; otherwise page-1 items are appended to what is already
        // held.
        if (reqPage == 1) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.refreshComplete();
                if (opportunities.size() > 0) {
                    opportunities.clear();
                }
            }
        }
        JSONObject resObject = new JSONObject(result);
        // A false "result" flag leaves the list and page unchanged and shows the server's "msg" as
        // a toast.
        if (resObject.optBoolean("result")) {
            JSONArray jsonArray = resObject.optJSONObject("data").optJSONArray("resultList");
            for (int i = 0; i < jsonArray.length(); i++) {
                TOpportunity act = new TOpportunity(jsonArray.optJSONObject(i));
                opportunities.add(act);
            }
            // On page 1 an empty resultList switches to the empty view; on later pages an empty
            // batch only skips the notify.
            if (reqPage == 1) {
                if (jsonArray.length() > 0) {
                    showEmptyView(false);
                    adapter.notifyDataSetChanged();
                } else {
                    showEmptyView(true);
                }
            } else if (jsonArray.length() > 0) {
                adapter.notifyDataSetChanged();
            }
            // Advances only after a successful response, so a failure leaves page where it was.
            page++;
        } else {
            CommonUtils.showTextToast(getActivity(), resObject.optString("msg"));
        }
        // The first argument marks an empty result set and the second says whether more remain.
        // With a totalCount of 25 and pages of 10, the held count goes 10, 20, 25, so more is
        // reported after the first two loads but not after the third. totalCount is read from the
        // top level, not from data.
        loadMoreContainer.loadMoreFinish(resObject.optInt("totalCount") == 0, opportunities.size() < resObject.optInt("totalCount"));
        if (resObject.optInt("totalCount") == 0) {
            // getResources needs the fragment attached, hence the isAdded check before setting the
            // no-data load-more text.
            if (isAdded()) {
                CommonUtils.setLoadMoreText(loadMoreContainer, getResources().getString(R.string.crm_load_bus_notdate));
            }
        }
    }

    /**
     * Swaps between the list and the empty layout; the text is set only when attached, for the
     * same reason as in handleListResult.
     */
    public final void showEmptyView(Boolean isShow) {
        if (isShow) {
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            if (isAdded()) {
                noDataText.setText(getResources().getString(R.string.crm_opportunity_notdata));
            }
        } else {
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The position indexes opportunities directly; the item's state, its id as a string and 0
        // build the detail intent.
        startActivity(BusOpportunityInfoAct.CreateIntent(getActivity(), opportunities.get(position).getBus_state(),
                String.valueOf(opportunities.get(position).getBus_opp_id()), 0));
    }

    /**
     * These static accessors read fields of the given fragment for classes outside it; the
     * parameter named adapter is the fragment.
     */
    public static ListView getListView(OpportunityPageFragment adapter) {
        return adapter.listView;
    }

    public static PtrClassicFrameLayout getRefreshLayout(OpportunityPageFragment adapter) {
        return adapter.refreshLayout;
    }

    public static String[] getStateNames(OpportunityPageFragment adapter) {
        return adapter.stateNames;
    }

    public static int[] getStateBackgrounds(OpportunityPageFragment adapter) {
        return adapter.stateBackgrounds;
    }

    public static int getBusState(OpportunityPageFragment adapter) {
        return adapter.busState;
    }

    public static int[] getProgressDrawables(OpportunityPageFragment adapter) {
        return adapter.progressDrawables;
    }

    public static int[] getStateColors(OpportunityPageFragment adapter) {
        return adapter.stateColors;
    }

    public static int getPage(OpportunityPageFragment adapter) {
        return adapter.page;
    }

    /**
     * Stores the page on the fragment and returns the same value.
     */
    public static int setPage(OpportunityPageFragment adapter, int page) {
        adapter.page = page;
        return page;
    }

}
