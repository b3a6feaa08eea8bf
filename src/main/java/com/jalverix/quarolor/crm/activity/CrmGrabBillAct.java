/*
 * Shows a paged list of work orders that can be grabbed, loads it from the CRM service and reloads
 * it on pull-to-refresh, on opening and when a grab-finished event arrives. Every reload sets
 * pageIndex to 1 and calls refreshData, which stamps the request with a generation number so that
 * replies to older requests are dropped. A reply is parsed by analysisData, which fills the shared
 * bills list, updates the adapter, the empty-state view and the load-more footer, and then moves
 * pageIndex to the next page. Tapping a row can lead to requestGradInfo, whose reply in
 * gradInfoRequestResult either opens the detail screen or shows a message dialog. The static
 * helpers at the end give the listener and callback classes, which receive this activity, access
 * to its private steps and state.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmEventActivity;
import com.jalverix.quarolor.crm.bean.TGrabBill;
import com.jalverix.quarolor.crm.bean.TGradSingInfo;
import com.jalverix.quarolor.crm.view.LoadMoreRecyclerView;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.api.ApiUrls;
import app.crm.callback.GrabBillClickListener;
import app.crm.callback.GrabBillDialogClickListener;
import app.crm.callback.GrabBillClickListener2;
import app.crm.callback.GrabBillLoadMoreListener;
import app.crm.callback.GrabBillRequestCallback;
import app.crm.callback.GradInfoRequestCallback;
import app.event.CrmEvent;
import app.crm.ui.CustomMessageDialog;
import app.crm.util.CrmDialogs;
import app.crm.util.CrmSessionStore;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢工单 类
 */
public class CrmGrabBillAct extends BaseCrmEventActivity {


    /**
     * 无数据的默认布局
     */
    private View notDataView;
    /**
     * 无数据的默认状态图
     */
    private ImageView notDataImage;
    /**
     * 无数据的默认提示文本
     */
    private TextView notDataText;
    /**
     * 操作按钮
     */
    private TextView actionButton;

    /**
     * 下拉刷新控件
     */
    private SwipeRefreshLayout refreshLayout;
    /**
     * 订单列表控件
     */
    private LoadMoreRecyclerView recyclerView;
    /**
     * Built over the same list instance as bills, so bills must be changed in place and never
     * replaced, or the adapter would keep showing the old list.
     */
    private GrabBillAdapter adapter;
    private List<TGrabBill> bills = new ArrayList<>();


    /**
     * Page number sent to the server: 1 makes analysisData clear the list and stop the spinner,
     * and each successful parse adds one, e.g. 1 becomes 2 after the first page.
     */
    private int pageIndex = 1; //当前请求页

    /**
     * Bumped by every first-page request; responses of requests sent before the latest one are dropped.
     */
    private int refreshGeneration = 0;

    /**
     * Only the detail request shows this dialog; list loads pass null to BaseObserver and rely on
     * the swipe spinner instead.
     */
    private CustomMessageDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_grad_bill);

        progressDialog = new CustomMessageDialog(this, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "加载中...");
        // initView must run first because initRefresh and initRecyclerView use the views it looks
        // up; the first load starts only after both are wired.
        initView();
        initRefresh();
        initRecyclerView();
        startRefresh();
    }

    private void initView() {
        setTitle(R.string.crm_grad_title_name);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.rv_list);
        notDataText = (TextView) findViewById(R.id.tv_notdata);
        actionButton = (TextView) findViewById(R.id.btn_action);
        notDataImage = (ImageView) findViewById(com.jalverix.quarolor.R.id.iv);
        notDataView = findViewById(R.id.notdata);
        // The empty view starts hidden and is shown only by showNotData; refreshData hides it
        // again on every request.
        notDataView.setVisibility(View.GONE);
        actionButton.setVisibility(View.VISIBLE);
        // The button stays visible; showNotData switches its text between the go-to and the
        // refresh labels and records which one is showing in showAction.
        actionButton.setOnClickListener(new GrabBillClickListener(this));
    }

    private void initRefresh() {
        refreshLayout.setColorSchemeResources(R.color.crm_btnText);
        refreshLayout.setOnRefreshListener(() -> {
            // A pull always restarts from the first page, which also starts a new request
            // generation in refreshData.
            pageIndex = 1;
            refreshData();
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);  //提高RecyclerView性能
        adapter = new GrabBillAdapter(this, bills, R.layout.item_crm_gradbill_list); //列表的adapter
        recyclerView.setAdapter(adapter);
        // Scrolling to the end calls GrabBillLoadMoreListener, which is given this activity and so
        // can reach refreshData through the static helpers.
        recyclerView.setAutoLoadMoreEnable(true);
        recyclerView.setLoadMoreListener(new GrabBillLoadMoreListener(this));
    }

    /**
     * 延迟自动刷新
     */
    private void startRefresh() {
        // Posting defers the work to the view's message queue, after onCreate returns, so the
        // spinner is switched on for an attached layout.
        refreshLayout.post(() -> {
            refreshLayout.setRefreshing(true);
            pageIndex = 1;
            refreshData();
        });
    }

    /**
     * Delivered on the main thread, so the handler can touch views and start activities directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CrmEvent event) {
        switch (event) {
            case CRM_GRAB_SING_OK:  //抢工单完成
                // After a grab finishes, the list is reloaded from page 1 so it reflects the
                // server's current state.
                startRefresh();
                break;
            case CRM_WORK_SIGNIN:  //签到操作
                // A sign-in event opens the work-order list with the "arrive" type and the 已上门工单
                // title.
                startActivity(WorkOrderListActivity.intentCreate(this, "arrive", "已上门工单"));
                break;
        }
    }


    /**
     * 刷新数据请求数据
     */
    private void refreshData() {
        notDataView.setVisibility(View.GONE);
        Map<?, ?> map = CrmSessionStore.getSessionMap(this);
        // The service id comes from the stored session map; if the key is missing, null is passed
        // to the request.
        String serviceId = (String) map.get("crm_serviceid");
        // A first-page request bumps the counter and keeps the new value, while a load-more keeps
        // the current one; e.g. refresh A holds 3, refresh B raises it to 4, and A's late reply (3
        // ≠ 4) is dropped, as is a load-more sent while the counter was still 3.
        final int generation = pageIndex == 1 ? ++refreshGeneration : refreshGeneration;

        // The network call runs on the io scheduler; the generation filter runs after observeOn,
        // so it compares on the main thread, where the counter is changed. toObservable turns the
        // filtered result back into the type BaseObserver takes.
        HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl, new int[0]).requestGrabBillList(String.valueOf(pageIndex), serviceId)
                .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .filter(response -> generation == refreshGeneration).toObservable()
                .subscribe(new BaseObserver(this, null, new GrabBillRequestCallback(this)));
    }

    /**
     * 获取gradBill详情
     */
    public void requestGradInfo(TGrabBill bill) {
        // Keyed by the tapped bill's id; the progress dialog is handed to BaseObserver, and the
        // reply goes to GradInfoRequestCallback.
        HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl, new int[0]).requestGrabBillInfo(String.valueOf(bill.getBill_id()))
                .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, progressDialog, new GradInfoRequestCallback(this)));
    }

    /**
     * 对请求回来的数据进行解析
     *
     * @param result 接口返回的JSON
     */
    private void analysisData(String result) throws JSONException {
        // Old rows are cleared before parsing a first page, even if the reply later turns out to
        // be a failure.
        if (pageIndex == 1) {
            refreshLayout.setRefreshing(false);
            if (bills.size() > 0) {
                bills.clear();
            }
        }
        JSONObject jsonObject = new JSONObject(result);
        if (jsonObject.optBoolean("result")) {
            JSONObject data = jsonObject.optJSONObject("data");
            // Rows are appended in server order after any rows already loaded by earlier pages.
            JSONArray resultList = data.optJSONArray("resultList");
            for (int i = 0; i < resultList.length(); i++) {
                JSONObject object = resultList.optJSONObject(i);
                bills.add(new TGrabBill(object));
            }
            // The adapter is refreshed only when rows arrived; an empty first page instead hides
            // the list through showNotData, and an empty later page leaves the shown rows
            // untouched.
            if (resultList.length() > 0) {
                notDataView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }else {
                if (pageIndex == 1) {
                    showNotData(true, getResources().getString(R.string.crm_gradbill_notdata_text));
                }
            }
            // A first page of fewer than 10 rows, e.g. 7, ends with the 暂无更多数据 footer, while 10 or
            // more shows 加载中...; later pages report no more data only when one comes back empty.
            if (pageIndex == 1) {
                recyclerView.finishLoadMore(true, resultList.length() < 10 ? "暂无更多数据" : "加载中...");
            } else {
                recyclerView.finishLoadMore(true, resultList.length() > 0 ? "加载中..." : "暂无更多数据");
            }
            // This runs even when the page was empty, so the next load-more asks for the following
            // page number.
            pageIndex++;

        } else {
            // On failure the server message goes into the footer and pageIndex is not advanced, so
            // the next request asks for the same page again. Because a first page always empties
            // bills beforehand, a failed first page always shows the empty view with the refresh
            // label.
            String msg = jsonObject.optString("msg");
            recyclerView.finishLoadMore(true, msg);
            if (pageIndex == 1 && bills.size() == 0) {
                showNotData(false, msg);
            }
        }
    }


    /**
     * True while the empty view offers the go-to action, false while it offers a refresh; other
     * classes read it through isShowAction.
     */
    private boolean showAction;

    /**
     * 显示无数据提示
     *
     * @param show 是否显示状态图和跳转操作
     * @param text 提示文本
     */
    public void showNotData(boolean show, String text) {
        showAction = show;
        notDataView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        notDataText.setText(text);
        // show=true displays the state image and the go-to label; show=false hides the image and
        // uses the refresh label.
        notDataImage.setVisibility(show ? View.VISIBLE : View.GONE);
        actionButton.setText(getResources().getString(show ? R.string.crm_notdata_goto_text : R.string.crm_refresh_data_text));
    }

    /**
     * 已抢工单的请求获取已抢工单的详情
     *
     * @param result 接口返回的JSON
     */
    public void gradInfoRequestResult(String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        // On success the data object becomes a TGradSingInfo and opens GrabSingleInfoAct;
        // otherwise the server message is shown in a dialog whose button clicks go to
        // GrabBillDialogClickListener.
        if (jsonObject.optBoolean("result")) {
            JSONObject data = jsonObject.optJSONObject("data");
            TGradSingInfo info = new TGradSingInfo(data);
            startActivity(GrabSingleInfoAct.newCreateIntent(mContext, info));
        } else {
            CrmDialogs.showSingleButtonDialog(mContext, jsonObject.optString("msg"),
                    getResources().getString(R.string.crm_cancel), getResources().getString(R.string.crm_Iknew_text),
                    new GrabBillDialogClickListener(this));
        }
    }


    /**
     * Inner class, so each adapter is tied to its activity; the public activity field lets the row
     * listener, which only receives the adapter, reach that activity.
     */
    public class GrabBillAdapter extends BaseRecyclerAdapter<TGrabBill> {

        public final CrmGrabBillAct activity = CrmGrabBillAct.this;

        public GrabBillAdapter(Context context, List<TGrabBill> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void bindItem(BaseViewHolder holder, TGrabBill item, int position) {
            holder.setText(R.id.tv_name, item.getCustomer_name());
            holder.setText(R.id.tv_address_value, item.getOffice_space());
            holder.setText(R.id.tv_question_value, item.getQuestion());

            // A new listener is attached on every bind, carrying the bill of that exact row, so
            // recycled views never keep an earlier row's item.
            holder.findView(R.id.rl_item_root).setOnClickListener(new GrabBillClickListener2(this, item));
        }
    }

    // accessors for the listeners and callbacks of this screen
    public static void callAnalysisData(CrmGrabBillAct activity, String result) throws JSONException {
        activity.analysisData(result);
    }

    public static void callRefreshData(CrmGrabBillAct activity) {
        activity.refreshData();
    }

    public static void callStartRefresh(CrmGrabBillAct activity) {
        activity.startRefresh();
    }

    public static List<TGrabBill> getBills(CrmGrabBillAct activity) {
        return activity.bills;
    }

    public static int getPageIndex(CrmGrabBillAct activity) {
        return activity.pageIndex;
    }

    public static LoadMoreRecyclerView getRecyclerView(CrmGrabBillAct activity) {
        return activity.recyclerView;
    }

    public static SwipeRefreshLayout getRefreshLayout(CrmGrabBillAct activity) {
        return activity.refreshLayout;
    }

    public static boolean isShowAction(CrmGrabBillAct activity) {
        return activity.showAction;
    }

    /**
     * Returns the value it set, so callers can assign and use it in one expression.
     */
    public static int setPageIndex(CrmGrabBillAct activity, int value) {
        activity.pageIndex = value;
        return value;
    }
}
