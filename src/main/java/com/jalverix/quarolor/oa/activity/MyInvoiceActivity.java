/*
 * Runs the invoice list screen. onCreate inflates the layout, finds views and builds
 * MyInvoiceAdapter over invoiceList with load-more and pull-to-refresh handlers, then starts the
 * summary, total and first bill-list requests. query sends the employee and company IDs,
 * filterCode, search text, date range, pageSize and pageNo to getBillList on an IO thread and
 * hands the result to InvoiceListCallback on the main thread. Clearing the search, starting or
 * resetting a filter and EntryResult events all set pageNo back to 1 before querying.
 * updateTitleBar styles the bar from the selectMode and filtering flags, and the count and confirm
 * buttons switch the list between all invoices and a copy of selectedList, while static accessors
 * let helper listener and callback classes read and change this state.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.frame.adapter.CommerLoadMoreView;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.LinkedInvoiceBean;
import com.jalverix.quarolor.oa.bean.MyNvoiceBean;

import app.ui.adapter.LoadMoreAdapter;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.listener.MyInvoiceClickListener;
import app.oa.listener.MyInvoiceFilterCallback;
import app.oa.listener.MyInvoiceSearchListener;
import app.oa.listener.MyInvoiceAdapter;
import app.oa.listener.MyInvoiceLoadMoreListener;
import app.oa.listener.MyInvoicePtrHandler;
import app.oa.listener.MyInvoiceRefreshTask;
import app.oa.listener.InvoiceListCallback;
import app.oa.listener.InvoiceSummaryCallback;
import app.oa.listener.InvoiceTotalCallback;
import app.oa.listener.MyInvoiceTouchListener;
import app.oa.listener.MyInvoiceRefreshListener;
import app.oa.listener.MyInvoiceBackListener;
import app.oa.listener.MyInvoiceCloseListener;
import app.oa.listener.OpenElectronicInvoiceListener;
import app.oa.listener.MyInvoiceClickListener2;
import app.oa.listener.MyInvoiceFilterListener;
import app.oa.event.EntryResult;
import app.invoice.dialog.InvoiceSelectPopup;
import app.util2.AppUtils;
import app.util.StatusBarUtil;
import app.base.core.util.analytics.EventTracker;
import app.prefs.LoginPrefs;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 发票管理
 */
public class MyInvoiceActivity extends BaseEventActivity implements View.OnClickListener {



    /**
     * 数据刷新布局
     */
    public PtrClassicFrameLayout refreshLayout;

    /**
     * 列表数据
     */
    public RecyclerView recyclerView;

    /**
     * 适配器
     */
    public LoadMoreAdapter<MyNvoiceBean.InvoiceInfoBean> adapter;

    /**
     * 列表数据集合
     */
    public ArrayList<MyNvoiceBean.InvoiceInfoBean> invoiceList = new ArrayList<>();

    /**
     * 分页
     */
    public int pageNo = 1;

    /**
     * 分页大小
     */
    public final int pageSize = 10;

    /**
     * 当前选中发票标识
     */
    public String invoiceKey;

    /**
     * 上下文
     */
    public Context context;

    /**
     * 空页面
     */
    public View noDataView;

    /**
     * 发票筛选条件
     */
    public String filterCode="";

    /**
     * 搜索关键词
     */
    public String searchKeyword="";

    /**
     * 日期筛选开始
     */
    public String filterDateStart="";

    /**
     * 日期筛选结束
     */
    public String filterDateEnd="";

    /**
     * fragment是否显示过
     */
    public boolean fragmentShown =false;

    /**
     * Strip of filter controls. It is shown while filtering or on leaving select mode, hidden on
     * entering select mode and by resetFilter, and its visibility is what the back key checks
     * before clearing filters.
     */
    public LinearLayout filterLayout;
    /**
     * commercialNameTvLayout is the tappable placeholder and commercialNameLayout the real search
     * bar. Tapping the placeholder hides it, shows the bar and opens the keyboard.
     */
    public LinearLayout commercialNameLayout;
    public LinearLayout commercialNameTvLayout;
    public LinearLayout topBarLayout;
    public RelativeLayout bottomLayout;
    public EditText searchEdit;
    public TextView clearText;
    public TextView selectedCountText;
    public Button confirmButton;
    public View titleLine;
    public LinearLayout searchRootLayout;
    public LinearLayout noSearchResultLayout;

    /**
     * 我的信息
     */
    public EmployeeInfoBean employeeInfo;


    /**
     * 当前选中
     */
    public MyNvoiceBean.InvoiceInfoBean currentInvoice = new MyNvoiceBean.InvoiceInfoBean();

    /**
     * 已选发票
     */
    public List<MyNvoiceBean.InvoiceInfoBean> selectedList = new ArrayList<>();
    /**
     * Separate list refilled from selectedList each time select mode starts. The adapter shows
     * this copy, which holds the same bean objects, instead of selectedList itself.
     */
    public List<MyNvoiceBean.InvoiceInfoBean> filteredSelectedList=new ArrayList<>();

    /**
     * 筛选弹窗
     */
    public InvoiceSelectPopup filterPopup;

    /**
     * 是否处于筛选状态
     */
    public boolean filtering=false;
    //是否处于已选发票模式
    public boolean selectMode=false;



    /**
     * Both this and onSubmitEvent subscribe to EntryResult, so each EntryResult delivered here
     * runs both methods, each reloading page 1 from the top.
     */
    @Subscribe
    public void FormCancelEvent(EntryResult event) {
        pageNo = 1;
        query(true);
    }

    @Subscribe
    public void onSubmitEvent(EntryResult event) {
        pageNo = 1;
        query(true);
    }

    /**
     * 初始化视图
     */
    public final void initView() {

        //初始化
        filterLayout = findViewById(R.id.filter_reset_layout_ll);
        commercialNameLayout = findViewById(R.id.commercial_name_ll);
        commercialNameTvLayout = findViewById(R.id.commercial_nametv_ll);
        searchRootLayout=findViewById(R.id.search_root);
        bottomLayout = findViewById(R.id.bottom);
        searchEdit = findViewById(R.id.id_etSearch);
        clearText = findViewById(R.id.text_clear);
        selectedCountText = findViewById(R.id.number);
        confirmButton = findViewById(R.id.confrim);

        topBarLayout = findViewById(R.id.topbar);

        titleLine = findViewById(R.id.title_line);

        selectedCountText.setOnClickListener(this);

        confirmButton.setOnClickListener(this);

        searchEdit.setOnClickListener(this);

        clearText.setOnClickListener(this);

        commercialNameTvLayout.setOnClickListener(this);

        recyclerView = findViewById(R.id.recycleView);
        refreshLayout = findViewById(R.id.refresh);
        clearText = findViewById(R.id.text_clear);
        noSearchResultLayout = findViewById(R.id.layout_no_search_result);


        // Replaced before initRecyclerView hands this list to MyInvoiceAdapter. The confirm button
        // later passes this same field back to adapter.setItems.
        invoiceList = new ArrayList<>();

        commercialNameTvLayout.setVisibility(View.VISIBLE);//默认可以用户搜索
        commercialNameLayout.setVisibility(View.GONE);
        noSearchResultLayout.setVisibility(View.GONE);


        topBarLayout.setBackgroundColor(getResources().getColor(R.color.nvoice_declare_bg));
        titleLine.setVisibility(View.GONE);

        //初始化搜索的监听器
        initSearchListener();

        // initRecyclerView, which runs after initView in onCreate, reads context for its layout
        // manager, adapter and inflater, so this must already be set by then.
        this.context = this;

        //初始化标题栏
        updateTitleBar();

        recyclerView.setOnTouchListener(new MyInvoiceTouchListener(this));

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind and initView, which look up views in this layout.
        setContentView(R.layout.activity_my_nvoice);

        EventTracker tracker = EventTracker.Builder.create();
        tracker.withUserParams();
        tracker.recordEventByResId(R.string.oa_visit_oa);

        ButterKnife.bind(this);
        // Built before initRecyclerView, whose query(true) sends this bean's employee and company
        // IDs.
        employeeInfo=new EmployeeInfoBean(LoginPrefs.getCurrentUser(this));
        //初始化视图
        initView();
        //初始化列表属性
        initRecyclerView();
        //加载次要数据
        loadSecondaryData();
        //加载主要数据
        loadPrimaryData();
        //设置状态栏颜色
        StatusBarUtil.setStatusBarMode(this, true, R.color.nvoice_declare_bg, R.color.white);
        //设置所有状态
        resetStatus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes one layer per press. An open filter popup is dismissed first;
        // otherwise a visible filter strip is reset with a fresh query; only then does default
        // back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //先关闭筛选弹窗
            if (filterPopup != null && filterPopup.isShowing()) {
                filterPopup.dismiss();
                return true;
            }
            //再清除筛选条件
            if (filterLayout.getVisibility() == View.VISIBLE) {
                resetFilter();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.commercial_nametv_ll: {
                //隐藏商家名称搜索栏
                commercialNameTvLayout.setVisibility(View.GONE);
                //显示商家名称搜索栏
                commercialNameLayout.setVisibility(View.VISIBLE);
                //可以清空搜索栏输入的内容
                clearText.setVisibility(View.VISIBLE);
                //设置焦点到搜索输入框
                showSoftInputFromWindow(MyInvoiceActivity.this, searchEdit);
                break;
            }
            // Emptying the box matters for the reload because query reads searchEdit's text on
            // each call, so page 1 is fetched with an empty keyword.
            case R.id.text_clear: {
                //清空搜索内容
                searchEdit.setText("");
                //编辑框提示文字恢复
                searchEdit.setHint("请输入商家名称搜索");
                //隐藏清空搜索栏
                clearText.setVisibility(View.GONE);
                //关闭输入法
                AppUtils.hideKeyboard(this);
                //列表刷新
                this.pageNo = 1;
                query(true);
                break;
            }
            case R.id.id_etSearch: {
                //显示清空按钮
                clearText.setVisibility(View.VISIBLE);
                break;
            }
            // When not in select mode, a tap enters it: the list switches to a snapshot of
            // selectedList, the bottom bar hides and the title bar changes. A tap while already in
            // select mode only shows filterLayout.
            case R.id.number: {  //点击选择张数
                if (!selectMode) {
                    //隐藏已选择布局view
                    filterLayout.setVisibility(View.GONE);
                    selectMode = true;
                    updateSelectedText();
                    //拷贝选中项
                    filteredSelectedList.clear();
                    filteredSelectedList.addAll(selectedList);
                    // filteredSelectedList is refilled just before this so the adapter gets the
                    // current selection. invoiceList itself is left untouched.
                    adapter.setItems(filteredSelectedList);
                    //更新标题栏样式
                    updateTitleBar();
                    //刷新列表
                    adapter.notifyDataSetChanged();
                    //隐藏底部
                    bottomLayout.setVisibility(View.GONE);

                } else {  //显示已选择布局view
                    filterLayout.setVisibility(View.VISIBLE);
                }

                break;
            }
            case R.id.confrim: {
                // In select mode confirm just leaves it. Flags in invoiceList are rebuilt from
                // selectedList by fpqqlsh before the full list goes back into the adapter.
                if (selectMode) { //已选发票模式
                    //显示已选择布局view
                    filterLayout.setVisibility(View.VISIBLE);
                    //重设置
                    selectMode = false;
                    //更新已选标题栏
                    updateSelectedText();
                    //更新当前主题条
                    updateTitleBar();

                    markSelected(selectedList);

                    //恢复完整列表
                    adapter.setItems(invoiceList);

                    break;
                }

                // Outside select mode each selected bean is converted through change() and the
                // list is passed to EntryApplyActivity. With nothing selected the list is empty
                // and the activity still starts.
                ArrayList<LinkedInvoiceBean> fpArrayList = new ArrayList<>();

                for (int i = 0; i < selectedList.size(); i++) {
                    fpArrayList.add(selectedList.get(i).change());
                }

                EventTracker tracker = EventTracker.Builder.create();
                tracker.withUserParams();
                tracker.recordEventByResId(R.string.billing_reimbursed);
                //跳转提单界面
                startActivity(EntryApplyActivity.createIntent(this, 2,
                        employeeInfo,"", fpArrayList,null));
                break;
            }
        }
    }


    /**
     * 初始化列表
     */
    public final void initRecyclerView() {
        // setHasFixedSize(true) tells the RecyclerView that adapter changes do not alter its own
        // size.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        adapter = new MyInvoiceAdapter(this, context, invoiceList, R.layout.item_oa_invoice);
        // recyclerView is used as root only to build layout params, since attachToRoot is false.
        // The adapter shows this view as its empty view, which starts hidden.
        noDataView = LayoutInflater.from(context).inflate(R.layout.myinvoice_no_data_list, recyclerView, false);
        noDataView.setVisibility(View.GONE);
        adapter.setEmptyView(noDataView);
        adapter.setLoadMoreView(new CommerLoadMoreView(context));

        adapter.setLoadMoreListener(new MyInvoiceLoadMoreListener(this));
        recyclerView.setAdapter(adapter);

        refreshLayout.setPtrHandler(new MyInvoicePtrHandler(this));
        // The screen's first bill-list request is sent here during onCreate, before
        // loadSecondaryData and loadPrimaryData run.
        pageNo = 1;
        query(true);

    }


    public final void updateSelectedText(){
        confirmButton.setText("去报销");

        // The count is shown against a fixed 10, so with 3 invoices selected the text reads
        // 已选择：(3/10). The button text is set again on every call.
        selectedCountText.setText(String.format("已选择：(%d/10)", selectedList.size()));
    }

    public final void showFilterPopup() {
        // Created once and kept, so onActivityResult can pass results 22 and 23 to it. Each show
        // passes the current date range, filterCode and filtering flag.
        if (filterPopup == null) {
            filterPopup = new InvoiceSelectPopup();
        }
        filterPopup.show(this, searchRootLayout,
                filterDateStart, filterDateEnd, filterCode,
                filtering, new MyInvoiceFilterCallback(this));
    }


    /**
     * Only filterCode and the date range are cleared. The search box text stays and is still sent
     * by query.
     */
    public final void resetFilter() {
        this.filterDateStart = "";
        this.filterDateEnd = "";
        this.filterCode="";
        this.filtering = false;
        filterLayout.setVisibility(View.GONE);
        updateTitleBar();
        this.pageNo = 1;
        query(true);
    }

    /**
     * 初始化搜索
     */
    public final void initSearchListener() {
        searchEdit.setOnEditorActionListener(new MyInvoiceSearchListener(this));
    }

    /**
     * 更新标题条
     */
    public final void updateTitleBar() {
        // There are three looks. Select mode gets a white bar with 取消 on the left and tips_sure
        // text on the right. Filtering gets a white bar with a back icon, filter text on the right
        // and filterLayout shown. Otherwise the bar gets the themed background,
        // MyInvoiceCloseListener on the left and two right icons. Each branch also sets the
        // refresh layout background and status bar colors, and only the select-mode branch calls
        // show().
        if (!selectMode) {
            getDefaultTitleBar().reset();
            if (filtering) {
                getDefaultTitleBar().clearLeft();
                getDefaultTitleBar().clearRight();
                filterLayout.setVisibility(View.VISIBLE);
                refreshLayout.setBackgroundColor(getResources().getColor(R.color.form_grey));
                StatusBarUtil.setStatusBarMode(this, true,
                        R.color.white, R.color.black);
                topBarLayout.setBackgroundColor(getResources().getColor(R.color.white));
                getDefaultTitleBar().setTitle("我的发票", R.color.nvoice_item_name_text);

                getDefaultTitleBar().setLeftIcon(R.mipmap.ep_back);

                getDefaultTitleBar().setRightText(R.string.filter, Color.parseColor("#2C2C2C"), new MyInvoiceRefreshListener(this));

                getDefaultTitleBar().setLeftListener(new MyInvoiceBackListener(this));
            } else {
                refreshLayout.setBackgroundColor(getResources().getColor(R.color.nvoice_declare_bg));
                getDefaultTitleBar().clearTitle();

                getDefaultTitleBar().setLeftIcon(R.mipmap.myinvoice_back);

                StatusBarUtil.setStatusBarMode(this, true, R.color.nvoice_declare_bg,
                        R.color.white);

                topBarLayout.setBackgroundColor(getResources().getColor(R.color.nvoice_declare_bg));

                getDefaultTitleBar().setTitle("发票管理", R.color.white);
                getDefaultTitleBar().setLeftListener(new MyInvoiceCloseListener(this));
                getDefaultTitleBar().addRightIcon(R.mipmap.know_invoice_icon, new OpenElectronicInvoiceListener(this), 20);
                getDefaultTitleBar().addRightIcon(R.mipmap.myinvoice_slice, new MyInvoiceClickListener2(this), 20, 25);

            }

        } else {
            refreshLayout.setBackgroundColor(getResources().getColor(R.color.form_grey));
            StatusBarUtil.setStatusBarMode(this, true, R.color.white,
                    R.color.black);
            topBarLayout.setBackgroundColor(getResources().getColor(R.color.white));
            getDefaultTitleBar().setTitle("已选择发票", R.color.nvoice_item_name_text);
            getDefaultTitleBar().clearLeft();
            getDefaultTitleBar().clearRight();
            getDefaultTitleBar().setRightText(R.string.tips_sure, Color.parseColor("#2C2C2C"), new MyInvoiceFilterListener(this));
            getDefaultTitleBar().setLeftText("取消", new MyInvoiceClickListener(this));
            getDefaultTitleBar().show();
        }
    }

    /**
     * filterLayout is shown here as well because updateTitleBar only shows it when not in select
     * mode. sfmc is stored as filterCode and sent by query.
     */
    public final void startFilter(String sfmc,String dateStart, String dateEnd) {
        this.filterCode = sfmc;
        this.filterDateStart = dateStart;
        this.filterDateEnd = dateEnd;
        this.filtering = true;
        updateTitleBar();
        this.pageNo = 1;
        filterLayout.setVisibility(View.VISIBLE);
        query(true);
    }

    public final void loadSecondaryData() {
        // Each load creates a new dialog in the shared loddingProgress field. The observer keeps
        // the instance it was given, and later page-1 queries use whichever dialog the field last
        // held.
        loddingProgress = BaseActivity.getProgerssDialog(mContext);
        HttpClientFactory.getInstance().createOaService(true)
                .getInvoiceSummary(employeeInfo.getEmployeeId(), employeeInfo.getCompanyId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(this, loddingProgress, new InvoiceSummaryCallback(this)));
    }

    public final void loadPrimaryData() {
        loddingProgress = BaseActivity.getProgerssDialog(mContext);
        HttpClientFactory.getInstance().createOaService(true)
                .getInvoiceTotal(employeeInfo.getEmployeeId(), employeeInfo.getCompanyId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(this, loddingProgress, new InvoiceTotalCallback(this)));
    }

    public void query(boolean fromRefresh) {
        if (fromRefresh) {
            // Scrolling to the top runs only when fromRefresh is true, meaning a new first-page list.
            recyclerView.scrollToPosition(0);
        }
        // Search text is read on every call, so typed text narrows refreshes and later pages
        // alike, even if the search action was never fired.
        this.searchKeyword=searchEdit.getText().toString().trim();
        // Only page 1 shows the progress dialog. With pageNo 3 the request carries "10" and "3"
        // and passes null instead of the dialog.
        HttpClientFactory
                .getInstance()
                .createOaService(true)
                .getBillList(employeeInfo.getEmployeeId(),
                        employeeInfo.getCompanyId(), filterCode,
                        searchKeyword, filterDateStart, filterDateEnd,
                        String.valueOf(pageSize), String.valueOf(pageNo))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(this, pageNo == 1 ? loddingProgress : null,
                        new InvoiceListCallback(this,fromRefresh)));
    }

    @Override
    public void onResume() {
        super.onResume();
        showFragment();
    }

    /**
     * 所有的状态栏设置
     */
    public void resetStatus() {
        // Below API 23 nothing is changed, so the KITKAT check inside is always true when it
        // is reached.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Clears top padding on the content root's first child and pads topBarLayout by the
            // status bar height, so bar content starts below the status bar. It is called last in
            // onCreate, after initView has found topBarLayout.
            View psView = findViewById(android.R.id.content);
            if (psView != null) {
                ViewGroup vg = (ViewGroup) psView;
                vg = (ViewGroup) vg.getChildAt(0);
                if (vg.getPaddingTop() != 0) {
                    vg.setPadding(0, 0, 0, 0);
                }
            }

            if (topBarLayout != null) {
                topBarLayout.setPadding(0, getStatusBarHeight(this), 0, 0);
            }
        }
    }


    /**
     * 状态栏高度
     *
     * @param context 上下文
     * @return 高度
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeightZ = 0;
        // Reads the platform's status_bar_height dimension by name and returns it in pixels for
        // this context's display.
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        statusBarHeightZ = context.getResources().getDimensionPixelSize(resourceId);

        return statusBarHeightZ;
    }

    public void showFragment() {
        // Until setFragmentShown sets the flag to true, each onResume posts MyInvoiceRefreshTask
        // to run 150 ms later on refreshLayout's queue.
        if (fragmentShown) {
            return;
        }

        refreshLayout.postDelayed(new MyInvoiceRefreshTask(this),150);

    }


    /**
     * 显示软键盘
     *
     * @param activity Activity
     * @param editText EditText
     */
    public void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        clearText.setVisibility(View.VISIBLE);
        // toggleSoftInput flips the keyboard's state rather than forcing it open. Focus is
        // requested first so typed input lands in editText.
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * 导入选中的
     *
     * @param myInvoiceActivity MyInvoiceActivity
     * @param selectedList 已选中
     */
    public static void applySelection(MyInvoiceActivity myInvoiceActivity, List<MyNvoiceBean.InvoiceInfoBean> selectedList) {
        myInvoiceActivity.markSelected(selectedList);
    }

    /**
     * Clears every flag in invoiceList, then sets it again wherever a selected item has the same
     * non-empty fpqqlsh. For example, invoiceList ids [x1, x2, ""] with selected [x2] give flags
     * [false, true, false]; items with empty ids are never matched.
     */
    public final void markSelected(List<MyNvoiceBean.InvoiceInfoBean> selectedList){
        for (int i = 0; i < invoiceList.size(); i++) {
            MyNvoiceBean.InvoiceInfoBean invoiceBean = invoiceList.get(i);
            invoiceBean.setSelect(false);
            for (MyNvoiceBean.InvoiceInfoBean selectedItem : selectedList) {
                if(TextUtils.isEmpty(selectedItem.getFpqqlsh()) || TextUtils.isEmpty(invoiceBean.getFpqqlsh())) continue;
                if (selectedItem.getFpqqlsh().equals(invoiceBean.getFpqqlsh())) {
                    invoiceBean.setSelect(true);
                    invoiceList.get(i).setSelect(true);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // Request codes 22 and 23 are passed on to the filter popup when
                // showFilterPopup has already created it.
                case 22:
                    if (filterPopup != null) {
                        filterPopup.handleActivityResult(data,22);
                    }
                    break;
                case 23:
                    if (filterPopup != null) {
                        filterPopup.handleActivityResult(data,23);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置发票KEY
     * @param invoiceKey 发票唯一标识
     */
    public static String setInvoiceKey(MyInvoiceActivity myInvoiceActivity, String invoiceKey) {
        // Returns the value it just assigned.
        return myInvoiceActivity.invoiceKey=invoiceKey;
    }

    /**
     * 获取当前选中发票
     */
    public static MyNvoiceBean.InvoiceInfoBean getCurrentInvoice(MyInvoiceActivity myInvoiceActivity) {
        return myInvoiceActivity.currentInvoice;
    }

    /**
     * 获取发票列表
     */
    public static ArrayList<MyNvoiceBean.InvoiceInfoBean> getInvoiceList(MyInvoiceActivity myInvoiceActivity) {
        return myInvoiceActivity.invoiceList;
    }

    public static int nextPageNo(MyInvoiceActivity myInvoiceActivity) {
        // Post-increment: with pageNo 2 the caller gets 2 and the field becomes 3, so the caller
        // sees the number before the step.
        return myInvoiceActivity.pageNo++;
    }

    public static String getInvoiceKey(MyInvoiceActivity myInvoiceActivity) {
        return myInvoiceActivity.invoiceKey;
    }

    public static boolean isFiltering(MyInvoiceActivity myInvoiceActivity) {
        return myInvoiceActivity.filtering;
    }

    /**
     * One-line accessors for the helper classes. The setters below return the value they assign.
     */
    public static Context getContext(MyInvoiceActivity myInvoiceActivity) { return myInvoiceActivity.context; }

    public static String getFilterCode(MyInvoiceActivity myInvoiceActivity) { return myInvoiceActivity.filterCode; }

    public static String getFilterDateStart(MyInvoiceActivity myInvoiceActivity) { return myInvoiceActivity.filterDateStart; }

    public static String getFilterDateEnd(MyInvoiceActivity myInvoiceActivity) { return myInvoiceActivity.filterDateEnd; }

    public static LoadMoreAdapter getAdapter(MyInvoiceActivity myInvoiceActivity) { return myInvoiceActivity.adapter; }

    public static RecyclerView getRecyclerView(MyInvoiceActivity myInvoiceActivity) { return myInvoiceActivity.recyclerView; }

    public static PtrClassicFrameLayout getRefreshLayout(MyInvoiceActivity myInvoiceActivity) { return myInvoiceActivity.refreshLayout; }


    public static boolean setFragmentShown(MyInvoiceActivity myInvoiceActivity, boolean fragmentShown) { return myInvoiceActivity.fragmentShown=fragmentShown; }

    public static View getNoDataView(MyInvoiceActivity myInvoiceActivity) { return myInvoiceActivity.noDataView; }

    public static String setSearchKeyword(MyInvoiceActivity myInvoiceActivity, String searchKeyword) { return myInvoiceActivity.searchKeyword=searchKeyword; }

    public static int setPageNo(MyInvoiceActivity myInvoiceActivity, int pageNo) { return myInvoiceActivity.pageNo=pageNo; }

    public static EmployeeInfoBean getEmployeeInfo(MyInvoiceActivity myInvoiceActivity) { return myInvoiceActivity.employeeInfo; }

    public static void refreshTitleBar(MyInvoiceActivity myInvoiceActivity) {
        myInvoiceActivity.updateTitleBar();
    }

    public static void refreshSelectedText(MyInvoiceActivity myInvoiceActivity){
        myInvoiceActivity.updateSelectedText();
    }

    public static void startFilterFor(MyInvoiceActivity myInvoiceActivity, String sfmc, String dateStart, String dateEnd){
        myInvoiceActivity.startFilter(sfmc, dateStart, dateEnd);
    }

    public static void resetFilterState(MyInvoiceActivity myInvoiceActivity){
        myInvoiceActivity.resetFilter();
    }

    public static void openFilterPopup(MyInvoiceActivity myInvoiceActivity){
        myInvoiceActivity.showFilterPopup();
    }

    public static EditText getSearchEdit(MyInvoiceActivity myInvoiceActivity){return  myInvoiceActivity.searchEdit;}

    public static LinearLayout getFilterLayout(MyInvoiceActivity myInvoiceActivity){return  myInvoiceActivity.filterLayout;}

    public static RelativeLayout getBottomLayout(MyInvoiceActivity myInvoiceActivity){return  myInvoiceActivity.bottomLayout;}

    public static boolean isSelectMode(MyInvoiceActivity myInvoiceActivity){return  myInvoiceActivity.selectMode;}

    public static boolean setSelectMode(MyInvoiceActivity myInvoiceActivity,boolean mode){return  myInvoiceActivity.selectMode=mode;}

    /**
     * Returns the live selectedList, not a copy, so a caller that adds or removes items changes
     * the selection this activity converts and shows.
     */
    public static List getSelectedList(MyInvoiceActivity myInvoiceActivity){return myInvoiceActivity.selectedList;}

    /**
     * Also the live field. Its contents are replaced each time select mode is entered.
     */
    public static List getFilteredSelectedList(MyInvoiceActivity myInvoiceActivity){return myInvoiceActivity.filteredSelectedList;}
}
