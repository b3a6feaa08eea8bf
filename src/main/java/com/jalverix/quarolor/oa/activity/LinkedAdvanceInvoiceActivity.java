/*
 * Shows a paged, searchable list of advance invoice records for the employee passed in the
 * launching intent, together with the records the caller had already chosen. onCreate reads the
 * intent extras, binds views, builds the list and listeners, and then requests page 1. Results go
 * through WithLoaddingObserver to AdvanceInvoiceLoadCallback, which drives the status view. The
 * activity's fields are the shared state: candidateList backs the adapter, selectedList holds the
 * chosen records, pageIndex tracks paging, and linkMode switches the bottom bar between a picking
 * view and a linked view. The refresh, load-more, search and retry handlers are all built with
 * this activity, and the static accessors and call* methods give them read and write access to
 * that state.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.http.entity.WithLoaddingObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.entrydetail.AdvanceInvoiceDetailBean;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.MutiStatusView;

import app.ui.adapter.BaseListAdapter;
import app.net.rx.MainThreadScheduler;
import app.net.HttpClientFactory;
import app.oa.listener.LinkedAdvanceInvoiceAdapter;
import app.oa.listener.AdvanceItemClickListener;
import app.oa.listener.AdvanceInvoiceLoadCallback;
import app.oa.listener.AdvanceLinkCallback;
import app.oa.listener.LinkedAdvanceInvoiceAnimationListener;
import app.oa.listener.LinkedAdvanceAnimationListener;
import app.oa.listener.LinkedAdvancePtrHandler;
import app.oa.listener.LinkedAdvanceLoadMoreListener;
import app.oa.listener.LinkedAdvanceConfirmListener;
import app.oa.listener.LinkedInvoiceClickListener;
import app.oa.listener.LinkedInvoiceSearchListener;
import app.oa.listener.AdvanceInvoiceFocusListener;
import app.oa.listener.AdvanceInvoiceTouchListener;
import app.oa.listener.FocusOnTouchListener;
import app.oa.listener.AdvanceInvoiceRetryListener;
import app.util2.AppUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Clicks on the search bar root, the search edit text and the cancel view all arrive here. The
 * edit text's id matches no case, so its clicks do nothing here. The confirm button and the count
 * text get their own listener objects in bindListeners instead.
 */
public class LinkedAdvanceInvoiceActivity extends BaseActivity implements  View.OnClickListener {

   public ListView invoiceListView;
   public RelativeLayout bottomLayout;
   public MutiStatusView statusView;
   public TextView countText;
   public Button confirmButton;
   public PtrClassicFrameLayout refreshLayout;
   public LoadMoreListViewContainer loadMoreContainer;
   public RelativeLayout searchRootLayout;
   public TextView searchHintText;
   public TextView cancelSearchText;
   public ClearEditText searchEditText;
   public LinearLayout searchLayout;
   public LinearLayout searchContainer;
   public LinearLayout topBarLayout;
   public Animation searchAnimation;

   /**
    * Built in setupList around the candidateList instance, so changes to that list only appear
    * once the adapter is told about them.
    */
   public BaseListAdapter<AdvanceInvoiceDetailBean> adapter;
   public List<AdvanceInvoiceDetailBean> candidateList = new ArrayList<>();
   /**
    * Replaced in onCreate by the list passed in the intent, or by a new empty list, so it is never
    * null after onCreate.
    */
   public List<AdvanceInvoiceDetailBean> selectedList = new ArrayList<>();
   public EmployeeInfoBean employeeInfo;
   /**
    * One-based page number sent with each request; loadData(true) resets it to 1.
    */
   public int pageIndex=1;
   /**
    * When true, refreshSelectionUi shows the "continue linking" wording with an orange count and
    * hides the search bar; when false, it shows "confirm" with a blue count and the search bar.
    */
   public boolean linkMode=false;
   public TextView emptyText;

   /**
    * Three fixed labels, exposed through getInvoiceTypeNames; which index means which type is
    * decided by whoever reads them.
    */
   public final String[] invoiceTypeNames = {"增值税普通发票", "增值税专用发票", "增值税电子普通发票"};

   public static ListView getInvoiceListView(LinkedAdvanceInvoiceActivity activity) {
        return activity.invoiceListView;
    }

    public static MutiStatusView getStatusView(LinkedAdvanceInvoiceActivity activity) {
        return activity.statusView;
    }

    public static String[] getInvoiceTypeNames(LinkedAdvanceInvoiceActivity activity) {
        return activity.invoiceTypeNames;
    }

   /**
    * The keys must match the ones onCreate reads. The cast requires the list to be an ArrayList or
    * null, or a ClassCastException is thrown here.
    */
   public static Intent cerateIntent(Context context, EmployeeInfoBean employeeInfoBean,List<AdvanceInvoiceDetailBean> invoices){
        Intent intent = new Intent(context,LinkedAdvanceInvoiceActivity.class);
        intent.putExtra("employeeInfoBean",employeeInfoBean);
        intent.putParcelableArrayListExtra("selectData", (ArrayList) invoices);
        return intent;
    }

    public static TextView getEmptyText(LinkedAdvanceInvoiceActivity activity) {
        return activity.emptyText;
    }

    public static LoadMoreListViewContainer getLoadMoreContainer(LinkedAdvanceInvoiceActivity activity) {
        return activity.loadMoreContainer;
    }

    public static RelativeLayout getSearchRootLayout(LinkedAdvanceInvoiceActivity activity) {
        return activity.searchRootLayout;
    }

    public static RelativeLayout getBottomLayout(LinkedAdvanceInvoiceActivity activity) {
        return activity.bottomLayout;
    }

    /**
     * 返回当前页码后自增
     */
    public static int nextPageIndex(LinkedAdvanceInvoiceActivity activity) {
        // Post-increment: when pageIndex is 1 the caller gets 1 and the field becomes 2, so a
        // following loadData(false) requests page 2.
        return activity.pageIndex++;
    }

    public static LinearLayout getSearchContainer(LinkedAdvanceInvoiceActivity activity) {
        return activity.searchContainer;
    }

    public static LinearLayout getSearchLayout(LinkedAdvanceInvoiceActivity activity) {
        return activity.searchLayout;
    }

    public static boolean isLinkMode(LinkedAdvanceInvoiceActivity activity) {
        return activity.linkMode;
    }

    public static LinearLayout getTopBarLayout(LinkedAdvanceInvoiceActivity activity) {
        return activity.topBarLayout;
    }

    public static ClearEditText getSearchEditText(LinkedAdvanceInvoiceActivity activity) {
        return activity.searchEditText;
    }

    public static void callRefreshSelectionUi(LinkedAdvanceInvoiceActivity activity) {
        activity.refreshSelectionUi();
    }

    public static List<AdvanceInvoiceDetailBean> getCandidateList(LinkedAdvanceInvoiceActivity activity) {
        return activity.candidateList;
    }

    public static List<AdvanceInvoiceDetailBean> getSelectedList(LinkedAdvanceInvoiceActivity activity) {
        return activity.selectedList;
    }

    public static BaseListAdapter<AdvanceInvoiceDetailBean> getAdapter(LinkedAdvanceInvoiceActivity activity) {
        return activity.adapter;
    }

    public static PtrClassicFrameLayout getRefreshLayout(LinkedAdvanceInvoiceActivity activity) {
        return activity.refreshLayout;
    }

    public static TextView getCancelSearchText(LinkedAdvanceInvoiceActivity activity) {
        return activity.cancelSearchText;
    }

    public static void callLoadData(LinkedAdvanceInvoiceActivity activity, boolean isRefresh) {
        activity.loadData(isRefresh);
    }

    /**
     * Only stores the flag and echoes it back for inline use; the bar does not change until
     * refreshSelectionUi runs.
     */
    public static boolean setLinkMode(LinkedAdvanceInvoiceActivity activity, boolean linkMode) {
        activity.linkMode = linkMode;
        return linkMode;
    }

    public static void callSearchInvoices(LinkedAdvanceInvoiceActivity activity, String keyword) {
        activity.searchInvoices(keyword);
    }

    /**
     * The raw lists are passed unchecked into the typed markSelected, so any element that is not
     * an AdvanceInvoiceDetailBean fails with ClassCastException inside its loops.
     */
    public static void callMarkSelected(LinkedAdvanceInvoiceActivity activity, List candidateInvoices, List selectedInvoices) {
        activity.markSelected(candidateInvoices, selectedInvoices);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_linked_advance_invoice);
        //获取选中的数据
        employeeInfo= getIntent().getParcelableExtra("employeeInfoBean");
        selectedList = getIntent().getParcelableArrayListExtra("selectData");
        // getParcelableArrayListExtra gives null when the caller sent no "selectData", and later
        // code calls size() on this list.
        if (selectedList==null){
            selectedList = new ArrayList<>();
        }
        // Must run before everything else in onCreate, because each later step dereferences the
        // view fields it assigns.
        bindViews();
        setTitle(R.string.link_advance_invoice);

        // Creates the adapter over candidateList before the first request is sent, so the load
        // callback has a list to fill.
        setupList();
        bindListeners();

        // 刷新配置
        refreshLayout.setPtrHandler(new LinkedAdvancePtrHandler(this));

        // 加载更多配置
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.useDefaultHeader();
        // Shows the loading footer on the first page as well, not only when paging further.
        loadMoreContainer.setShowLoadingForFirstPage(true);
        loadMoreContainer.setLoadMoreHandler(new LinkedAdvanceLoadMoreListener(this));
        // Runs after the handlers are attached. It reads the still-empty search text and
        // dereferences employeeInfo, so the intent must carry "employeeInfoBean".
        loadData(true);
        // Shows the count of preselected records at once, without waiting for the network result.
        refreshSelectionUi();
    }



    /**
     * 绑定
     */
    public final void bindViews() {
        invoiceListView = (ListView) findViewById(R.id.listView);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom);
        statusView = (MutiStatusView) findViewById(R.id.content);
        countText = (TextView) findViewById(R.id.number);
        confirmButton = (Button) findViewById(R.id.confrim);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pt_refresh);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.loadmore);
        searchRootLayout = (RelativeLayout) findViewById(R.id.rl_root_search);
        searchHintText = (TextView) findViewById(R.id.tv_search);
        // The cancel view is found by a numeric literal, and onClick switches on the same literal,
        // so both must change together.
        cancelSearchText = (TextView) findViewById(2131300002);
        searchEditText = (ClearEditText) findViewById(R.id.search_content);
        searchLayout = (LinearLayout) findViewById(R.id.search);
        searchContainer = (LinearLayout) findViewById(2131298107);
        topBarLayout = (LinearLayout) findViewById(R.id.topbar);

        searchRootLayout.setOnClickListener(this);
        searchEditText.setOnClickListener(this);
        cancelSearchText.setOnClickListener(this);
        // The same hint goes on both the collapsed search bar and the editable field, so the two
        // states read alike.
        searchHintText.setText("请输入购方名称");
        searchEditText.setHint("请输入购方名称");
    }

    public final void refreshSelectionUi() {
        if (linkMode) {
            confirmButton.setText("继续关联");
            String content = String.format("您已关联%d个预开票", selectedList.size());
            SpannableString spannableString = new SpannableString(content);
            // The count always starts after four characters of fixed text, so the colored span
            // covers [4, 4+digits). With 12 selected the text is "您已关联12个预开票", countDigits() is 2,
            // and the span is 4..6.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE8604")), 4, 4 + countDigits(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            countText.setText(spannableString);
            searchRootLayout.setVisibility(View.GONE);
        } else {
            confirmButton.setText("确定");
            String content = String.format("已选 %d个", selectedList.size());
            SpannableString spannableString = new SpannableString(content);
            // Here the fixed prefix is two characters plus a space, so the count starts at index
            // 3. With 5 selected the span is 3..4.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#576B95")), 3, 3 + countDigits(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            countText.setText(spannableString);
            searchRootLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives the character length of selectedList.size() for the color span: 0–9 gives 1, 10–99
     * gives 2, and anything larger gives 3.
     */
    public final int countDigits() {
        if (selectedList.size() <= 9) {
            return 1;
        } else if (9 < selectedList.size() && selectedList.size() <= 99) {
            return 2;
        } else {
            return 3;
        }
    }

    public final void setupList() {
        // Inflated with statusView only to get layout params and not attached, then added next to
        // the list in its own parent. That way ListView.setEmptyView can switch it and the list by
        // visibility.
        LinearLayout emptyView = (LinearLayout) getLayoutInflater().inflate(R.layout.oa_no_data_list, statusView, false);
        ViewGroup parent = (ViewGroup) invoiceListView.getParent();
        parent.addView(emptyView);
        emptyText = (TextView) emptyView.findViewById(R.id.nodate);
        emptyText.setText("    暂无可选的发票预申请,\n去网页端(office.example)添加");
        invoiceListView.setEmptyView(emptyView);

        // The activity is passed twice, once as the context and once as the activity the adapter
        // works with.
        adapter = new LinkedAdvanceInvoiceAdapter(this, this, candidateList, R.layout.item_oa_linked_advance_invoice);

        invoiceListView.setAdapter(adapter);
        invoiceListView.setOnItemClickListener(new AdvanceItemClickListener(this));
    }

    /**
     * set listeners
     */
    public final void bindListeners() {
        // The confirm button and the count text have dedicated listeners rather than onClick, so
        // adding cases for their ids in onClick would have no effect.
        confirmButton.setOnClickListener(new LinkedAdvanceConfirmListener(this));
        countText.setOnClickListener(new LinkedInvoiceClickListener(this));
        searchEditText.setOnEditorActionListener(new LinkedInvoiceSearchListener(this));
        searchEditText.setOnFocusChangeListener(new AdvanceInvoiceFocusListener(this));
        invoiceListView.setOnTouchListener(new AdvanceInvoiceTouchListener(this));
        searchEditText.setOnTouchListener(new FocusOnTouchListener(this));
        statusView.setClickRefreshListener(new AdvanceInvoiceRetryListener(this));
    }

    /**
     * Clears each candidate's flag first, so a flag left from an earlier call never survives, and
     * then sets it if any selected record has the same billid. With candidates A,B,C and selected
     * B, only B ends up flagged. Cost is candidates × selected, duplicates in selectedInvoices are
     * harmless, and each selected record's billid must be non-null because equals is called on it.
     */
    public final void markSelected(List<AdvanceInvoiceDetailBean> candidateInvoices, List<AdvanceInvoiceDetailBean> selectedInvoices) {
        for (AdvanceInvoiceDetailBean candidate : candidateInvoices) {
            candidate.setSelect(false);
            for (AdvanceInvoiceDetailBean selected : selectedInvoices) {
                if (selected.getBillid().equals(candidate.getBillid())) {
                    candidate.setSelect(true);
                }
            }
        }
    }

    /**
     * 搜索
     *
     * @param isShow 是否显示
     */
    public final void toggleSearch(boolean isShow) {
        // Uses searchLayout.isShown() as the open/closed state, so asking for the state already
        // shown returns before any animation starts.
        if (isShow) {
            if (searchLayout.isShown()) {
                return;
            }
            // The animation is kept in a field and its listener finishes the reveal; both
            // directions animate searchContainer.
            searchAnimation = AnimationUtils.loadAnimation(mContext, R.anim.search_view_translation_in);
            searchAnimation.setAnimationListener(new LinkedAdvanceInvoiceAnimationListener(this));
            searchContainer.startAnimation(searchAnimation);
        } else {

            if (!searchLayout.isShown()) {
                return;
            }
            // Focus and text are cleared before the exit animation starts. A loadData called right
            // after this sends an empty keyword.
            searchEditText.setFocusable(false);
            searchEditText.setText("");
            searchEditText.clearFocus();
            AppUtils.hideKeyboard(LinkedAdvanceInvoiceActivity.this);
            searchAnimation = AnimationUtils.loadAnimation(mContext, R.anim.search_view_translation_out);
            searchAnimation.setAnimationListener(new LinkedAdvanceAnimationListener(this));
            searchContainer.startAnimation(searchAnimation);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_root_search:
                toggleSearch(true);
                break;
            // Matches the literal id used for the cancel view in bindViews.
            case 2131300002:
                // The order matters: toggleSearch(false) empties the box first, so loadData(true)
                // asks for page 1 with no keyword. If search was not open, toggleSearch returns
                // early and the reload uses whatever text the box still holds.
                toggleSearch(false);
                loadData(true);
                break;
        }
    }





    /**
     * 加载发票记录
     *
     * @param isRefresh 是否刷新
     */
    public final void loadData(final boolean isRefresh) {
        if (isRefresh){
            // A refresh always starts again from page 1. A load-more call keeps the current
            // pageIndex, which nextPageIndex advances.
            pageIndex=1;
        }
        // Trimmed text from the search box; it is the empty string when nothing was searched.
        final String keyword = searchEditText.getText().toString().trim();
        // Asks for up to 10 records for the company and employee. The call runs on the IO
        // scheduler and the callback on the main thread, so it may update views. isRefresh is
        // handed to the callback so it can tell a fresh first page from a further page.
        HttpClientFactory
                .getInstance()
                .createOaService(true)
                .getPrebillList(employeeInfo.getCompanyId(), employeeInfo.getEmployeeId(), keyword,  10, pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new WithLoaddingObserver(statusView, new AdvanceInvoiceLoadCallback(this, isRefresh)));


    }

    /**
     * 带进度框请求预开票数据
     */
    public final void searchInvoices(String keyword) {
        // The dialog goes into the inherited loddingProgress field and is handed to BaseObserver
        // along with the result callback.
        loddingProgress = getProgerssDialog(mContext);
        // This endpoint takes the employee id before the company id, the reverse of
        // getPrebillList, and sends no page number or page size.
        HttpClientFactory.getInstance().createOaService(true).queryAdvanceInvoices(employeeInfo.getEmployeeId(), employeeInfo.getCompanyId(), keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, loddingProgress, new AdvanceLinkCallback(this)));
    }
}
