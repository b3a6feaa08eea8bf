/*
 * Runs a keyword search screen that lists either customers or work orders, depending on the
 * searchType extra that intentCreate puts in the launching intent. onCreate reads that type before
 * building views, because setupAdapter, getItemView and search all switch on it. The three
 * customer types use the customer adapter and a paged customer query, and every other type uses
 * the work-order adapter and a work-order query. onCust takes a customer page and analyseData
 * takes a work-order page; each replaces the rows on the first page, appends later pages and
 * advances the page field. The refresh and load-more handlers, row listeners and adapters are all
 * built around this activity, and they reach its state through the public static helpers.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseEventCrmLocationAct;
import com.jalverix.quarolor.crm.bean.TDispatchList;
import com.jalverix.quarolor.crm.bean.TcustList;
import com.jalverix.quarolor.crm.view.BottomCallListView;
import com.jalverix.quarolor.view.ClearEditText;

import app.crm.callback.CustomerDetailClickListener;
import app.crm.callback.CustomerSelectClickListener;
import app.crm.callback.CallListItemListener;
import app.crm.callback.CrmLocationCallback;
import app.crm.callback.CrmSearchEditorActionListener;
import app.crm.callback.CrmSearchTouchListener;
import app.crm.callback.SearchCustCallback;
import app.crm.callback.SearchLoadListener;
import app.crm.callback.SearchRefreshHandler;
import app.crm.callback.SearchResultAdapter;
import app.crm.callback.SearchResultCallback;
import app.crm.callback.SearchResultClickListener;
import app.crm.widget.DispatchListAdapter;
import crm.fenvorix.request.CustomerListRequest;
import app.event.CrmEvent;
import app.crm.util.CommonUtils;
import app.crm.util.CrmSessionStore;
import app.crm.ui.CustomMessageDialog;
import app.crm.CrmController;
import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CrmSearchAct extends BaseEventCrmLocationAct implements View.OnClickListener {

    /**
     * 页码
     */
    public int                                 page = 1;
    /**
     * 顶部返回
     */
    public ImageView                           backButton;
    /**
     * 编辑框
     */
    public ClearEditText                       searchEdit;
    /**
     * 搜索
     */
    public TextView                            searchButton;
    /**
     * 列表
     */
    public ListView                            resultList;
    /**
     * 空布局提示文字
     */
    public TextView                            emptyText;
    /**
     * 搜索类型
     */
    public String                              searchType;
    /**
     * 搜索关键字
     */
    public String                              keyword      = "";
    /**
     * 工单列表
     */
    public List<TDispatchList.ResultListBean>  workList     = new ArrayList<>();
    /**
     * 客户列表
     */
    public List<TcustList>                     custList     = new ArrayList<>();
    /**
     * 任务列表
     */
    public DispatchListAdapter                 workAdapter;
    /**
     * 客户列表
     */
    public BaseListAdapter<TcustList>          custAdapter;
    /**
     * 底部背景
     */
    public View                                bottomBg;
    /**
     * 电话浮层
     */
    public BottomCallListView                  callListView;
    /**
     * One dialog shared by every request: search shows it, while hideLoading, showError, the
     * sign-in event and a failed location dismiss it.
     */
    public CustomMessageDialog                 progressDialog;
    /**
     * 加载更多
     */
    public LoadMoreListViewContainer           loadMoreContainer;

    public ImageView             emptyImage;

    public LinearLayout          emptyLayout;

    /**
     * Pull-to-refresh container; each result path checks isRefreshing before calling
     * refreshComplete, so ending an idle refresh is avoided.
     */
    public PtrClassicFrameLayout refresh;

    /**
     * 带搜索类型跳转
     */
    public static Intent intentCreate(Context context, String type) {
        // The extra key must match the "searchType" key read in onCreate; an intent without it
        // leaves searchType null.
        Intent intent = new Intent(context, CrmSearchAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("searchType", type);
        intent.putExtras(bundle);
        return intent;
    }

    // 供外部监听器与适配器访问本页面状态
    public static ListView getResultList(CrmSearchAct act) {
        return act.resultList;
    }

    public static String getSearchType(CrmSearchAct act) {
        return act.searchType;
    }

    public static LoadMoreListViewContainer getLoadMoreContainer(CrmSearchAct act) {
        return act.loadMoreContainer;
    }

    public static String getKeyword(CrmSearchAct act) {
        return act.keyword;
    }

    public static ClearEditText getSearchEdit(CrmSearchAct act) {
        return act.searchEdit;
    }

    public static TextView getSearchButton(CrmSearchAct act) {
        return act.searchButton;
    }

    public static CustomMessageDialog getProgressDialog(CrmSearchAct act) {
        return act.progressDialog;
    }

    public static View getBottomBg(CrmSearchAct act) {
        return act.bottomBg;
    }

    public static BottomCallListView getCallListView(CrmSearchAct act) {
        return act.callListView;
    }

    /**
     * Returns the value just stored, so a caller can assign the page and use it in one expression.
     */
    public static int setPage(CrmSearchAct act, int page) {
        act.page = page;
        return page;
    }

    public static String setKeyword(CrmSearchAct act, String keyword) {
        act.keyword = keyword;
        return keyword;
    }

    /**
     * The invoke helpers let code built outside this class run the final instance methods on a
     * given activity.
     */
    public static void invokeHideResults(CrmSearchAct act) {
        act.hideResults();
    }

    public static void invokeHideLoading(CrmSearchAct act) {
        act.hideLoading();
    }

    public static void invokeSearch(CrmSearchAct act, String keyword) {
        act.search(keyword);
    }

    public static void invokeBindCustomerItem(CrmSearchAct act, BaseListAdapter.ItemViewHolder holder, TcustList item) {
        act.bindCustomerItem(holder, item);
    }

    public static void invokeBindTaxCodeItem(CrmSearchAct act, BaseListAdapter.ItemViewHolder holder, TcustList item) {
        act.bindTaxCodeItem(holder, item);
    }

    public static void invokeBindScaleItem(CrmSearchAct act, BaseListAdapter.ItemViewHolder holder, TcustList item) {
        act.bindScaleItem(holder, item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_search);
        // Must be read before initView, because setupAdapter switches on searchType and a switch
        // on a null String throws NullPointerException.
        searchType = getIntent().getStringExtra("searchType");
        progressDialog = new CustomMessageDialog(this, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "加载中...");
        initView();

        // Runs after initView because refresh and loadMoreContainer are only found there.
        setupRefresh();
        setupLoadMore();
    }

    /**
     * 初始化控件
     */
    public final void initView() {

        // The empty-state image is set once here; showEmptyState only toggles the layout and the
        // text.
        emptyImage = findViewById(com.jalverix.quarolor.R.id.iv);
        emptyImage.setImageResource(R.mipmap.crm_search_not);
        emptyLayout = findViewById(R.id.notdata);
        emptyText = findViewById(R.id.tv_notdata);

        refresh = findViewById(R.id.refresh);
        loadMoreContainer = findViewById(R.id.loadmore);

        backButton = findViewById(R.id.iv_search_back);
        resultList = findViewById(R.id.result_list);
        searchEdit = findViewById(R.id.et_search_content);
        searchButton = findViewById(R.id.tv_goTosearch);
        bottomBg = findViewById(R.id.view_bot_bg);
        callListView = findViewById(R.id.call_bottom);
        // The call overlay needs its row layout before it can show any numbers.
        callListView.setAdapter(R.layout.item_crm_callview);
        callListView.setOnClickItem(new CallListItemListener(CrmSearchAct.this));

        searchEdit.setOnEditorActionListener(new CrmSearchEditorActionListener(CrmSearchAct.this));
        resultList.setOnTouchListener(new CrmSearchTouchListener(CrmSearchAct.this));
        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Last step of initView, since the adapter setup writes the hint into searchEdit and
        // attaches to resultList, both found above.
        setupAdapter();
    }

    public final void setupRefresh() {
        // Pull-down handling goes to a handler that receives this activity and can reset page and
        // keyword through the static setters.
        refresh.setPtrHandler(new SearchRefreshHandler(CrmSearchAct.this));
    }

    public final void setupLoadMore() {
        loadMoreContainer.useDefaultHeader();
        // Shows the loading footer even for the first page, and auto-load asks for the next page
        // when the list nears its end.
        loadMoreContainer.setShowLoadingForFirstPage(true);
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.setLoadMoreHandler(new SearchLoadListener(CrmSearchAct.this));
    }

    /**
     * Applies one work-order page: tag 1 means a first page, which replaces the rows or shows the
     * empty view, and any other tag appends. The page counter only advances on a non-empty result,
     * so after a first page of 10 rows page goes from 1 to 2, while an empty page leaves it
     * unchanged.
     */
    public void analyseData(TDispatchList result, int tag) {

        if (refresh.isRefreshing()) {
            refresh.refreshComplete();
        }

        // The adapter needs the current keyword so rows from this result can highlight it.
        workAdapter.setKeyword(keyword);
        if (tag == 1) {
            if (result.getResultList().size() <= 0) {
                showEmptyState(true);
            } else {
                showEmptyState(false);
                workAdapter.setItems(result.getResultList());
            }
        } else {
            workAdapter.addItems(result.getResultList());
        }

        if (result.getResultList().size() > 0) {
            page++;
        }
        // The first flag reports an empty result and the second reports that more may follow; an
        // empty page also swaps the footer text to the no-more-data string.
        loadMoreContainer.loadMoreFinish(result.getResultList().isEmpty(), result.getResultList().size() > 0);
        if (result.getResultList().size() == 0) {
            CommonUtils.setLoadMoreText(loadMoreContainer, getResources().getString(R.string.crm_load_notdate));
        }
    }

    public final int getItemView() {
        // Picks the customer row layout by type; an unknown type falls back to the plain customer
        // row.
        switch (searchType) {
            case "cust":
                return R.layout.item_crm_custs;
            case "cust_bus":
                return R.layout.item_crm_custs_opp_search;
            case "cust_contract":
                return R.layout.item_crm_custs_contract;
            default:
                return R.layout.item_crm_custs;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data does nothing, so the list is not refreshed.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 108:
            case 113:
                // For request codes 108 and 113, the list jumps to the top and auto-refreshes
                // after a 100 ms delay, reloading from the first page.
                resultList.setSelection(0);
                refresh.autoRefresh(true, 100);
                break;
            default:
                break;
        }
    }

    /**
     * 查询结果
     *
     * @param custs 查询结果
     */
    public void onCust(CustomerListRequest custs) {
        // Hides the dialog and makes the list visible before anything else, whether the query
        // succeeded or not.
        hideLoading();

        if (custs.pageNo == 1 && refresh.isRefreshing()) {
            refresh.refreshComplete();
        }

        if (custs.flag) {
            // The empty view appears only for an empty first page; an empty later page keeps the
            // rows already shown.
            if (custs.pageNo == 1 && custs.custList.size() == 0) {
                showEmptyState(true);
            } else {
                showEmptyState(false);
            }
            if (custs.custList != null && custAdapter != null) {
                if (custs.pageNo == 1) {
                    custAdapter.setItems(custs.custList);
                } else {
                    custAdapter.addItems(custs.custList);
                }

            }
            // page is first synced to the page the server answered and then incremented below, so
            // pageNo 3 leaves page at 4 even when that page came back empty.
            page = custs.pageNo;
            loadMoreContainer.loadMoreFinish(custs.custList.isEmpty(), custs.custList.size() > 0);
            if (custs.custList.size() == 0) {
                CommonUtils.setLoadMoreText(loadMoreContainer, getResources().getString(R.string.crm_load_notdate));
            }
            page++;
        } else {
            // When flag is false, name holds the message shown to the user and the list is left
            // untouched.
            CommonUtils.showTextToast(this, custs.name);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CrmEvent event) {
        switch (event) {
            // A completed work sign-in closes this screen, dismissing the dialog first so it does
            // not outlive the activity.
            case CRM_WORK_SIGNIN:
                progressDialog.dismiss();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键隐藏电话浮层
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes the call overlay and consumes the key; only when the overlay is
            // hidden does back reach the default handling.
            if (callListView.isShowing()) {
                callListView.hide();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_back:
                finish();
                break;
            case R.id.tv_goTosearch:
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard using the button's window token, so it closes even though
                // focus is in the edit box.
                imm.hideSoftInputFromWindow(searchButton.getWindowToken(), 0);

                // A new search starts over: trimmed keyword, page 1, scroll to top, and the old
                // rows and empty view hidden until the response arrives.
                keyword = searchEdit.getText().toString().trim();
                page = 1;
                resultList.setSelection(0);
                hideResults();
                search(keyword);
                break;
            default:
                break;
        }
    }

    public final void setupAdapter() {
        // Same three customer types as getItemView and search; any other value, including
        // "dispatch", is treated as a work-order search.
        switch (searchType) {
            case "cust":
            case "cust_bus":
            case "cust_contract":
                setupCustAdapter();
                break;
            default:
                setupWorkAdapter();
                break;
        }
    }

    /**
     * 设置任务列表 Adapter
     */
    public final void setupWorkAdapter() {
        // Only "dispatch" gets its own hint text; every other work-order type shares the second
        // hint.
        searchEdit.setHint(getResources().getString("dispatch".equals(searchType) ? R.string.crm_search_work_dispatch_hint : R.string.crm_search_work_other_hint));
        workAdapter = new DispatchListAdapter(this, workList, R.layout.item_crm_wolist, searchType);
        // Distance is hidden because search requests pass "0" for both offsets instead of a real
        // location.
        workAdapter.hideDistance();
        resultList.setAdapter(workAdapter);
        // Sign-in actions on a row go through CrmLocationCallback, and the location then comes
        // back through onLocationResult, which reads workAdapter.dispatchIdStr.
        workAdapter.setCallback(new CrmLocationCallback(CrmSearchAct.this));
    }

    /**
     * 设置客户列表Adapter
     */
    public final void setupCustAdapter() {
        searchEdit.setHint(getResources().getString(R.string.crm_search_cust_hint));
        custAdapter = new SearchResultAdapter(this, CrmSearchAct.this, custList, getItemView());
        resultList.setAdapter(custAdapter);
    }

    /**
     * 绑定带规模信息的客户条目，关键字高亮
     */
    public final void bindScaleItem(BaseListAdapter.ItemViewHolder holder, TcustList item) {
        // Each binder sets the divider's visibility explicitly, so a row view that was last filled
        // by the other binder still shows the right state.
        holder.findView(R.id.line).setVisibility(View.GONE);
        TextView nameView = (TextView) holder.findView(R.id.tv_name);
        TextView addressView = (TextView) holder.findView(R.id.address);
        ((TextView) holder.findView(R.id.tv_cust_scale)).setText(item.getCust_scale_name());
        // The matched keyword in the name is drawn in orange (RGB 255, 130, 1), and the same color
        // is used in bindCustomerItem.
        nameView.setText(CommonUtils.highlightKeyword(item.getCust_name(), keyword, Color.rgb(255, 130, 1)));
        addressView.setText(item.getAddr());
        holder.setText(R.id.crm_cust_time, (CharSequence) item.getDis_date());
        // Rows with scale info open customer details, unlike the plain rows below, which use
        // SearchResultClickListener.
        holder.getItemView().setOnClickListener(new CustomerDetailClickListener(this, item));
    }

    /**
     * 绑定客户条目，关键字高亮
     */
    public final void bindCustomerItem(BaseListAdapter.ItemViewHolder holder, TcustList item) {
        holder.findView(R.id.line).setVisibility(View.VISIBLE);
        TextView nameView = (TextView) holder.findView(R.id.tv_name);
        TextView addressView = (TextView) holder.findView(R.id.address);
        nameView.setText(CommonUtils.highlightKeyword(item.getCust_name(), keyword, Color.rgb(255, 130, 1)));
        addressView.setText(item.getAddr());
        holder.setText(R.id.crm_cust_time, (CharSequence) item.getDis_date());
        holder.getItemView().setOnClickListener(new SearchResultClickListener(this, item));
    }

    /**
     * 绑定客户名称与税号条目
     */
    public final void bindTaxCodeItem(BaseListAdapter.ItemViewHolder holder, TcustList item) {
        holder.setText(R.id.tv_name, (CharSequence) item.getCust_name());
        // The tax code appears without keyword highlighting; tapping the row picks this customer
        // through CustomerSelectClickListener.
        holder.setText(R.id.tv_tax, (CharSequence) String.format("企业税号：%s", item.getCust_tax_code()));
        holder.getItemView().setOnClickListener(new CustomerSelectClickListener(this, item));
    }

    public final void hideResults() {
        // INVISIBLE keeps the list's layout space while a search runs; hideLoading or
        // showEmptyState later restores or replaces it.
        resultList.setVisibility(View.INVISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * 隐藏加载提示
     */
    public final void hideLoading() {
        resultList.setVisibility(View.VISIBLE);
        progressDialog.dismiss();
    }

    /**
     * 搜索
     */
    public final void search(String keyword) {
        // The dialog is shown before validation, so every early exit goes through showError, which
        // dismisses it again.
        progressDialog.show();
        switch (searchType) {
            case "cust":
            case "cust_bus":
            case "cust_contract":
                if (AppUtils.isEmpty(keyword.trim())) {
                    showError(getResources().getString(R.string.crm_search_emptyKey_hint));
                } else {
                    // Length rules depend on script: a Chinese keyword needs at least 3 characters
                    // and any other needs at least 6. So "北京" (2) gets the name hint, and "91310"
                    // (5) gets the tax-code hint.
                    boolean containsChinese = CommonUtils.containsChinese(keyword);
                    if (containsChinese && keyword.length() < 3) {
                        showError(getResources().getString(R.string.crm_search_cust_name_3_size_hint));
                    } else if (!containsChinese && keyword.length() < 6) {
                        showError(getResources().getString(R.string.crm_search_tax_6_size_hint));
                    } else {
                        // Uses the current page field and the "crm_userid" session value; on a
                        // fresh search page is 1, and load-more handlers can raise it.
                        CrmController.getInstance().queryDispatchPage(mContext, CrmSessionStore.getSessionMap(CrmSearchAct.this).get("crm_userid"), String.valueOf(page), keyword,
                                "all", new SearchCustCallback(CrmSearchAct.this));
                    }
                }
                break;
            default:
                if (AppUtils.isEmpty(keyword.trim())) {
                    showError(getResources().getString(R.string.crm_search_emptyKey_hint));
                } else {
                    // Work-order searches pass the search type as the service flag and "0" for
                    // both offsets.
                    requestSearch(searchType, CrmSessionStore.getSessionMap(CrmSearchAct.this).get("crm_userid"), page, keyword, "0", "0");
                }
                break;
        }
    }

    /**
     * 工单搜索
     */
    public final void requestSearch(String serviceFlag, final String cid, final int page, String keyword, String xOffSet, String yOffSet) {
        // The page number is given to the callback, so the response handler can tell a first page
        // from a later one.
        CrmController.getInstance().queryDispatchList(mContext, "0", "0", serviceFlag, cid, page, keyword, xOffSet, yOffSet,
                new SearchResultCallback(CrmSearchAct.this, page));
    }

    /**
     * 显示错误提示
     */
    public final void showError(String message) {
        // Ends every loading state at once: list visible, dialog dismissed, message shown, and any
        // pull-to-refresh stopped.
        hideLoading();
        CommonUtils.showTextToast(this, message);
        if (refresh.isRefreshing()) {
            refresh.refreshComplete();
        }
    }

    public final void showEmptyState(Boolean isEmpty) {

        if (isEmpty) {
            resultList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            // The empty message quotes the current keyword field, so it reflects the last search
            // the user ran.
            emptyText.setText(String.format("未搜索到“%s”相关的数据～", keyword));
        } else {
            resultList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLocationResult(AMapLocation aMapLocation, boolean isJustLocation) {
        // An error code of 0 marks a usable fix; only then is the dialog relabeled and the
        // location uploaded for the dispatch chosen in workAdapter.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            if (progressDialog != null) {
                progressDialog.setMessage(R.string.crm_qd_text);
            }
            String cid = CrmSessionStore.getSessionMap(mContext).get("crm_userid");
            CrmController.getInstance().uploadLocation(mContext, cid, workAdapter.dispatchIdStr, String.valueOf(aMapLocation.getLongitude()),
                    String.valueOf(aMapLocation.getLatitude()), CrmSessionStore.getSessionMap(mContext).get("crm_username"));
        } else {
            progressDialog.dismiss();
            // When isJustLocation is true, a failed fix gets a retry toast; otherwise the
            // location-permission dialog is shown.
            if (isJustLocation) {
                CommonUtils.showTextToast(mContext, "获取位置信息失败,请稍后重试");
            } else {
                AppUtils.showPermissionDialog(R.string.crm_locate_title, R.string.crm_locate, mContext, false);
            }
        }
    }
}
