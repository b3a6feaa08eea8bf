/*
 * Lets the user choose linked invoices for an employee from a paged list, narrowed by a keyword
 * search and a filter dialog, and returns the chosen ones to the caller. onCreate reads the
 * employee and any preselected invoices from the intent, wires the list, listeners,
 * pull-to-refresh and load-more, adds a filter button to the title bar, and requests page 1.
 * loadData sends the sellerName and invoiceCode filters plus the search keyword and pageNo, and
 * its results go to LinkedInvoiceCallback. linkMode switches the list between allList, the loaded
 * invoices, and selectedList, the current choice. Confirming outside link mode returns
 * selectedList under "linkedInvoice".
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.WithLoaddingObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.LinkedInvoiceBean;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.MutiStatusView;

import app.ui.adapter.BaseListAdapter;
import app.net.rx.MainThreadScheduler;
import app.net.HttpClientFactory;
import app.oa.listener.LinkedInvoiceCallback;
import app.oa.listener.LinkedInvoiceRefreshListener;
import app.oa.listener.LinkedInvoiceTouchListener;
import app.oa.listener.LinkedInvoiceRefreshListener2;
import app.oa.listener.LinkedInvoiceRefreshHandler;
import app.oa.listener.LinkedInvoiceRefreshEndListener;
import app.oa.listener.LinkedInvoiceAdapter2;
import app.oa.listener.LinkedInvoiceEditorActionListener;
import app.oa.listener.LinkedInvoiceItemClickListener;
import app.oa.listener.LinkedInvoiceSelectCallback;
import app.invoice.dialog.OaFilterDialog;
import app.util2.AppUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

public class LinkedInvoiceActivity extends BaseActivity implements View.OnClickListener {

    public EmployeeInfoBean employeeInfo;

    public final int defaultPageSize=10;
    public int pageNo=1;		//当前页码
    /**
     * Starts at 10 and is only read through getPageSize. loadData itself sends the literal 10.
     */
    public int pageSize =defaultPageSize;		//分页大小

    //筛选条件
    public String sellerName="";
    /**
     * Both filters start empty and go out with every loadData. setSellerName and setInvoiceCode
     * replace them, and the change takes effect on the next request.
     */
    public String invoiceCode="";

    public ListView invoiceListView;
    public MutiStatusView statusView;
    public TextView countText;
    public TextView rightActionText;
    public TextView cancelText;
    public TextView searchHintText;
    public LinearLayout searchButtonLayout;
    public LinearLayout searchLayout;
    /**
     * Anchor under which showProcessPopup drops the filter dialog.
     */
    public View searchAnchorView;              //查找按钮控件
    public Button confirmButton;
    public PtrClassicFrameLayout refreshLayout;
    public LoadMoreListViewContainer loadMoreContainer;
    public ClearEditText searchEditText;
    /**
     * Created lazily, either by showProcessPopup or by onActivityResult for request codes 22 and
     * 23.
     */
    public OaFilterDialog processPopup;


    public BaseListAdapter<LinkedInvoiceBean> adapter;
    /**
     * Backs the adapter outside link mode. onClick swaps the adapter to selectedList and back.
     */
    public List<LinkedInvoiceBean> allList = new ArrayList<>();
    public List<LinkedInvoiceBean> selectedList = new ArrayList<>();
    public boolean linkMode=false;

    public static void callShowProcessPopup(LinkedInvoiceActivity activity) {
        activity.showProcessPopup();
    }

    public static MutiStatusView getStatusView(LinkedInvoiceActivity activity) {
        return activity.statusView;
    }

    public static List getAllList(LinkedInvoiceActivity activity) {
        return activity.allList;
    }

    /**
     * The keys must match the ones onCreate reads, and the cast requires an ArrayList or null.
     */
    public static Intent cerateIntent(Context context, EmployeeInfoBean employeeInfoBean, List<LinkedInvoiceBean> linkedInvoices){
        Intent intent = new Intent(context,LinkedInvoiceActivity.class);
        intent.putExtra("employeeInfoBean",employeeInfoBean);
        intent.putParcelableArrayListExtra("selectData", (ArrayList) linkedInvoices);
        return intent;
    }

    public static LoadMoreListViewContainer getLoadMoreContainer(LinkedInvoiceActivity activity) {
        return activity.loadMoreContainer;
    }

    /**
     * 返回当前页码后自增
     */
    public static int nextPageNo(LinkedInvoiceActivity activity) {
        // Post-increment: when pageNo is 1 the caller gets 1 and the next loadData(false) requests
        // page 2.
        return activity.pageNo++;
    }

    public static ListView getInvoiceListView(LinkedInvoiceActivity activity) {
        return activity.invoiceListView;
    }

    public static boolean isLinkMode(LinkedInvoiceActivity activity) {
        return activity.linkMode;
    }

    public static List getSelectedList(LinkedInvoiceActivity activity) {
        return activity.selectedList;
    }

    public static void callRefreshSelectionUi(LinkedInvoiceActivity activity) {
        activity.refreshSelectionUi();
    }

    public static PtrClassicFrameLayout getRefreshLayout(LinkedInvoiceActivity activity) {
        return activity.refreshLayout;
    }

    public static BaseListAdapter getAdapter(LinkedInvoiceActivity activity) {
        return activity.adapter;
    }

    public static int getPageSize(LinkedInvoiceActivity activity) {
        return activity.pageSize;
    }

    /**
     * Only stores the filter and returns it; nothing reloads until loadData runs.
     */
    public static String setSellerName(LinkedInvoiceActivity activity, String sellerName) {
        activity.sellerName = sellerName;
        return sellerName;
    }

    public static String setInvoiceCode(LinkedInvoiceActivity activity, String invoiceCode) {
        activity.invoiceCode = invoiceCode;
        return invoiceCode;
    }

    /**
     * Raw lists are forwarded unchecked, so elements must be LinkedInvoiceBean or markSelected
     * throws ClassCastException.
     */
    public static void callMarkSelected(LinkedInvoiceActivity activity, List allInvoices, List selectedInvoices) {
        activity.markSelected(allInvoices, selectedInvoices);
    }

    public static void callLoadData(LinkedInvoiceActivity activity, boolean isRefresh) {
        activity.loadData(isRefresh);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_linked_invoice);
        employeeInfo= getIntent().getParcelableExtra("employeeInfoBean");
        //获取选中的数据
        selectedList = getIntent().getParcelableArrayListExtra("selectData");
        // A missing "selectData" extra gives null, and refreshSelectionUi calls size() on this
        // list.
        if (selectedList==null){
            selectedList = new ArrayList<>();
        }

        // initView must come first. setupList then uses searchEditText and statusView, and the
        // refresh and load-more handlers are in place before loadData(true) runs.
        initView();
        setupList();
        bindListeners();
        setupRefresh();
        setupLoadMore();
        setTitle(R.string.oa_linked_invoice);
        getDefaultTitleBar().setRightButton(R.string.filter, Color.parseColor("#2C2C2C"), new LinkedInvoiceRefreshListener(this));
        loadData(true);
        refreshSelectionUi();
    }

    /**
     * 绑定
     */
    public final void initView() {
        invoiceListView = (ListView) findViewById(R.id.listView);
        statusView = (MutiStatusView) findViewById(R.id.content);
        countText = (TextView) findViewById(R.id.number);
        confirmButton = (Button) findViewById(R.id.confrim);
        rightActionText=(TextView)findViewById(R.id.tvRight);

        searchHintText=(TextView)findViewById(R.id.tv_search);
        // Raw numeric ids. onClick switches on the same literals, so each lookup and its case must
        // change together.
        searchButtonLayout=(LinearLayout)findViewById(2131298107);
        cancelText=(TextView)findViewById(2131300002);
        searchAnchorView=findViewById(R.id.ll_view_search);
        searchEditText=(ClearEditText)findViewById(R.id.search_content);
        searchLayout=(LinearLayout)findViewById(R.id.search);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pt_refresh);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.loadmore);
        searchHintText.setText("请输入商家名称搜索");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results and results without data.
        if (resultCode!= RESULT_OK)return;
        if (data==null){
            return;
        }
        // Builds the filter dialog the same way showProcessPopup does, so handleDateResult has an
        // instance even if the dialog was never opened in this activity instance. The request code
        // is passed through unchanged.
        if ((requestCode == 22 || requestCode == 23) && processPopup == null) {
            processPopup = new OaFilterDialog(LinkedInvoiceActivity.this, R.layout.oa_linked_process_pop, new LinkedInvoiceSelectCallback(this), 1);
        }
        switch (requestCode){
            case 22:
                processPopup.handleDateResult(data,22);
                break;
            case 23:
                processPopup.handleDateResult(data,23);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.confrim:
                // Leaving link mode restores the filter and search controls, then recomputes every
                // flag in allList from selectedList before showing allList again. This way rows
                // reflect any change made while only the selection was listed.
                if (linkMode){
                    rightActionText.setVisibility(View.VISIBLE);
                    searchButtonLayout.setVisibility(View.VISIBLE);
                    linkMode=false;
                    refreshSelectionUi();
                    markSelected(allList,selectedList);
                    adapter.setItems(allList);
                }else {
                    intent = new Intent();
                    // Returns the current selection to the caller under "linkedInvoice"; the cast
                    // relies on selectedList being an ArrayList.
                    intent.putParcelableArrayListExtra("linkedInvoice", (ArrayList<LinkedInvoiceBean>) selectedList);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.cancle:
                resetSearch();
                break;
            // Opens the search box with focus and keyboard, then triggers a pull-to-refresh
            // through the PtrHandler.
            case 2131298107:
                searchButtonLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                searchHintText.setText("请输入商家名称搜索");
                searchEditText.setFocusable(true);
                searchEditText.setFocusableInTouchMode(true);
                searchEditText.requestFocus();
                AppUtils.showKeyboard(LinkedInvoiceActivity.this, searchEditText);
                refreshLayout.autoRefresh(true);
                break;
            case R.id.number:
                // Entering link mode hides the filter and search controls and lists only
                // selectedList. pageNo and allList are left as they were.
                if (!linkMode){
                    rightActionText.setVisibility(View.GONE);
                    searchButtonLayout.setVisibility(View.GONE);
                    linkMode=true;
                    refreshSelectionUi();
                    adapter.setItems(selectedList);
                }
                break;
            case 2131300002:
                resetSearch();
                break;
        }
    }


    /**
     * Loading is shown on the first page too, and further pages are requested through
     * LinkedInvoiceRefreshEndListener.
     */
    public final void setupLoadMore() {
        // 加载更多配置
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setShowLoadingForFirstPage(true);
        loadMoreContainer.setLoadMoreHandler(new LinkedInvoiceRefreshEndListener(this));
    }

    public final void setupRefresh() {
        // 刷新配置
        refreshLayout.setPtrHandler(new LinkedInvoiceRefreshHandler(this));
    }


    /**
     * 取消搜索
     */
    public final void resetSearch() {
        // The search button only comes back outside link mode, because link mode keeps it hidden.
        // The text is cleared before autoRefresh, so the refresh it starts runs with an empty
        // keyword.
        searchLayout.setVisibility(View.GONE);
        if (!linkMode) {
            searchButtonLayout.setVisibility(View.VISIBLE);
        }
        searchEditText.setFocusable(false);
        searchEditText.setText("");
        AppUtils.hideKeyboard(LinkedInvoiceActivity.this);
        refreshLayout.autoRefresh(true);
    }

    /**
     * The colored span covers only the count. In link mode the text is "可关联10个发票,您已关联%d个" and the
     * number starts at index 13; with 12 selected the span is 13..15. Otherwise "已选 %d张" puts the
     * number at index 3, so 3 selected gives 3..4. The end index only allows one or two digits.
     */
    public final void refreshSelectionUi() {
        if (linkMode) {
            confirmButton.setText("继续关联");
            String content = String.format("可关联10个发票,您已关联%d个", selectedList.size());
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE8604")), 13, selectedList.size()>9?15:14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            countText.setText(spannableString);
        } else {
            confirmButton.setText("确定");
            String content = String.format("已选 %d张", selectedList.size());
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#576B95")), 3, selectedList.size()>9?5:4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            countText.setText(spannableString);
        }
    }

    public final void showProcessPopup() {
        // Lazy creation shared with onActivityResult, so one dialog instance keeps its state
        // between openings.
        if (processPopup == null) {
            processPopup = new OaFilterDialog(LinkedInvoiceActivity.this, R.layout.oa_linked_process_pop, new LinkedInvoiceSelectCallback(this), 1);
        }
        processPopup.showAsDropDown(searchAnchorView, 0, 0);
    }

    public final void setupList() {
        // Same empty-view setup as in the advance invoice screen: inflated for layout params only,
        // added beside the list, and toggled by setEmptyView.
        LinearLayout emptyView = (LinearLayout) getLayoutInflater().inflate(R.layout.oa_no_data_list, statusView, false);
        ViewGroup parent = (ViewGroup) invoiceListView.getParent();
        parent.addView(emptyView);
        invoiceListView.setEmptyView(emptyView);
        adapter = new LinkedInvoiceAdapter2(this, this, allList, R.layout.item_oa_linked_invoice);
        // The search field's editor action listener is attached here rather than in bindListeners.
        searchEditText.setOnEditorActionListener(new LinkedInvoiceEditorActionListener(this));
        invoiceListView.setAdapter(adapter);
        invoiceListView.setOnItemClickListener(new LinkedInvoiceItemClickListener(this));
    }

    /**
     * set listeners
     */
    public final void bindListeners() {
        confirmButton.setOnClickListener(this);
        countText.setOnClickListener(this);
        searchButtonLayout.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        invoiceListView.setOnTouchListener(new LinkedInvoiceTouchListener(this));
        statusView.setClickRefreshListener(new LinkedInvoiceRefreshListener2(this));
    }

    /**
     * Resets every flag, then sets it when any selected bean equals the loaded one. The result
     * therefore depends on how LinkedInvoiceBean defines equals; without an override only the same
     * instance matches. Cost is loaded × selected.
     */
    public final void markSelected(List<LinkedInvoiceBean> allInvoices, List<LinkedInvoiceBean> selectedInvoices) {
        for (LinkedInvoiceBean allInvoice : allInvoices) {
            allInvoice.setSelect(false);
            for (LinkedInvoiceBean selectedInvoice : selectedInvoices) {
                if (selectedInvoice.equals(allInvoice)) {
                    allInvoice.setSelect(true);
                }
            }
        }
    }

    /**
     * 加载发票记录
     *
     * @param isRefresh 是否刷新
     */
    public final void loadData(final boolean isRefresh) {
        if (isRefresh){
            // A refresh restarts at page 1; load-more keeps pageNo as advanced by nextPageNo.
            pageNo=1;
        }
        final String keyword = searchEditText.getText().toString().trim();
        // Sends the company id, employee id, both filters, the trimmed keyword, page size 10 and
        // the page number. Results arrive on the main thread, and isRefresh tells the callback
        // whether this is a fresh first page.
        HttpClientFactory
                .getInstance()
                .createOaService(true)
                .getLinkedInvoices(employeeInfo.getCompanyId(), employeeInfo.getEmployeeId(), sellerName,invoiceCode,keyword, 10, pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new WithLoaddingObserver(statusView, new LinkedInvoiceCallback(this, isRefresh)));


    }

    /**
     * Instance getter for the list view, next to the static getInvoiceListView(activity) form.
     */
    public ListView getInvoiceListView() {
        return invoiceListView;
    }
}
