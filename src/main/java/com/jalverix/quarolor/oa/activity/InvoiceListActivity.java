/*
 * Shows the logged-in employee's invoice screen. onCreate binds views and builds an
 * EmployeeInfoBean from the current user. It then starts three independent OA requests: invoice
 * list, invoice count and declare summary. Each request runs on the io scheduler and is observed
 * on the main thread through a BaseObserver with its own callback. The callbacks and delayed tasks
 * receive this activity, and the static helpers expose its loaders, invoiceBean and recyclerView
 * to them. EventBus events trigger delayed reloads, and clicks on the summary rows open other
 * activities or fresh instances of this one.
 */
package com.jalverix.quarolor.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.frame.adapter.CommerLoadMoreView;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.MyInvoiceBean;
import com.jalverix.quarolor.oa.fragment.EntryListFragment;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.main.core.oa.activity.DeclareSummaryCallback;
import app.oa.listener.InvoiceListAdapter;
import app.oa.listener.InvoiceListCountCallback;
import app.oa.listener.InvoiceListInitTask;
import app.oa.listener.InvoiceListReloadTask;
import app.oa.listener.InvoiceListResultCallback;
import app.oa.listener.InvoiceWebLinkListener;
import app.oa.event.EntryResult;
import app.oa.event.FlagResult;
import app.ui.adapter.LoadMoreAdapter;
import logging.Logger;
import app.prefs.LoginPrefs;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvoiceListActivity extends BaseEventActivity {

    @Bind(R.id.nvoice_total_money)
    public TextView nvoiceTotalMoney;
    @Bind(R.id.no_declare)
    public TextView noDeclare;
    @Bind(R.id.ing_declare)
    public TextView ingDeclare;
    @Bind(R.id.end_declare)
    public TextView endDeclare;
    @Bind(R.id.more_nvoice)
    public Button moreNvoice;
    @Bind(R.id.no_nvoice_rl)
    public LinearLayout noNvoiceRl;
    @Bind(R.id.no_data_ll)
    public LinearLayout noDataLl;
    @Bind(R.id.ing_declare_ll)
    public LinearLayout ingDeclareLl;
    @Bind(R.id.end_declare_ll)
    public LinearLayout endDeclareLl;
    @Bind(R.id.nvoice_total_bg)
    public RelativeLayout nvoiceTotalBg;
    /**
     * Looked up by hand in initView rather than bound by ButterKnife.
     */
    public RecyclerView recyclerView;
    /**
     * Null until something calls setInvoiceBean; initList reads it and needs it non-null.
     */
    public MyInvoiceBean invoiceBean;
    public Context context = this;
    /**
     * Null until initList first runs, so onResume treats a non-null adapter as "the list has been
     * built at least once".
     */
    public LoadMoreAdapter<MyInvoiceBean.InvoiceInfoBean> invoiceAdapter;
    public EmployeeInfoBean employeeInfo;
    public Logger logger = Logger.getLogger(InvoiceListActivity.class);
    public String declareTypeFilter = "";
    public String searchKeyword = "";
    public String pendingKeyword = "";

    // Accessors used by the listener and callback classes.
    public static void callGetData(InvoiceListActivity activity) {
        activity.getData();
    }

    public static void callInitCount(InvoiceListActivity activity) {
        activity.initCount();
    }

    public static void callLoadDeclareSummary(InvoiceListActivity activity) {
        activity.loadDeclareSummary();
    }

    public static MyInvoiceBean getInvoiceBean(InvoiceListActivity activity) {
        return activity.invoiceBean;
    }

    public static RecyclerView getRecyclerView(InvoiceListActivity activity) {
        return activity.recyclerView;
    }

    public static void callInitList(InvoiceListActivity activity) {
        activity.initList();
    }

    /**
     * Returns the same bean it stores, so a caller can assign and use it in one expression.
     */
    public static MyInvoiceBean setInvoiceBean(InvoiceListActivity activity, MyInvoiceBean bean) {
        activity.invoiceBean = bean;
        return bean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_nvoice_list);
        ButterKnife.bind(this);
        // Must be built before the loaders run, because all three requests read employeeId and
        // companyId from it.
        employeeInfo = new EmployeeInfoBean(LoginPrefs.getCurrentUser(this));
        initView();
        // The three requests are subscribed one after another but complete independently, so their
        // callbacks can arrive in any order.
        getData();
        initCount();
        loadDeclareSummary();
    }

    public final void getData() {
        // loddingProgress is a shared inherited field that each loader overwrites. Each
        // BaseObserver still receives the dialog instance that existed at its own call.
        loddingProgress = BaseActivity.getProgerssDialog(mContext);
        HttpClientFactory.getInstance().createOaService(true, this)
                .getMyInvoice(employeeInfo.getEmployeeId(), employeeInfo.getCompanyId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, loddingProgress, new InvoiceListResultCallback(this)));
    }


    public final void initView() {
        setTitle(R.string.nvoice_declare_title);
        getDefaultTitleBar().setRightIcon(R.mipmap.know_invoice_icon, new InvoiceWebLinkListener(this), 20);

        // The list stays empty until a callback stores invoiceBean and initList attaches an
        // adapter.
        recyclerView = (RecyclerView) findViewById(R.id.nvoice_list);

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, when the adapter is still null, so nothing
        // happens. On later returns the list is rebuilt from the cached invoiceBean without a new
        // request.
        if (invoiceAdapter != null) {
            initList();
        }
    }

    /**
     * Because the subscription is sticky, the last sticky FlagResult posted before this activity
     * registered is delivered too. POSTING runs the handler on the thread that posted the event.
     */
    @Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.POSTING)
    public void onCancleEvent(FlagResult event) {
        // Only a true flag together with code 2 triggers a reload; any other combination is
        // ignored.
        if (event.flag && event.code == 2) {
            // The no-argument Handler binds to the current thread's Looper, and the reload task
            // runs 3000 ms (3 s) later.
            new Handler().postDelayed(new InvoiceListReloadTask(this), 3000);
        }
    }

    @Subscribe
    public void onSubmitEvent(EntryResult event) {
        logger.error("baoxiaodan", "submit");
        // Every EntryResult schedules InvoiceListInitTask after 3 s, with no checks on the event's
        // contents.
        new Handler().postDelayed(new InvoiceListInitTask(this), 3000);

    }

    public final void initCount() {
        loddingProgress = BaseActivity.getProgerssDialog(mContext);
        HttpClientFactory.getInstance().createOaService(true)
                .getInvoiceCount(employeeInfo.getEmployeeId(), employeeInfo.getCompanyId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, loddingProgress, new InvoiceListCountCallback(this)));
    }

    public final void loadDeclareSummary() {
        loddingProgress = BaseActivity.getProgerssDialog(mContext);
        HttpClientFactory.getInstance().createOaService(true)
                .getDeclareSummary(employeeInfo.getEmployeeId(), employeeInfo.getCompanyId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, loddingProgress, new DeclareSummaryCallback(this)));
    }

    public final void initList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Each call builds a new adapter over invoiceBean's InvoiceInfo list, which replaces the
        // previous adapter.
        invoiceAdapter = new InvoiceListAdapter(this, context, invoiceBean.getInvoiceInfo(), R.layout.item_oa_invoice, 0);
        // The bound noNvoiceRl layout is reused as the adapter's empty view.
        invoiceAdapter.setEmptyView(noNvoiceRl);
        invoiceAdapter.setLoadMoreView(new CommerLoadMoreView(context));
        recyclerView.setAdapter(invoiceAdapter);
    }

    @OnClick({R.id.no_declare_ll, R.id.ing_declare_ll, R.id.end_declare_ll, R.id.more_nvoice, R.id.no_choose_nvoice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.no_declare_ll://未报销合计
                // Opens another instance of this activity with declareType "0"; the more_nvoice
                // case does the same with an empty declareType.
                Intent declareListIntent = new Intent(InvoiceListActivity.this, InvoiceListActivity.class);
                declareListIntent.putExtra("declareType", "0");
                startActivity(declareListIntent);
                break;
            case R.id.ing_declare_ll:
                // The static EntryListFragment.pageSize is set to 2 before launching, and it stays
                // 2 for the whole process after this activity. The end_declare_ll case also sets
                // it, then passes 2 instead of 1 to createIntent.
                EntryListFragment.pageSize = 2;
                startActivity(ApproveStatusActivity.createIntent(context, employeeInfo, 1));
                break;
            case R.id.end_declare_ll://已完成
                EntryListFragment.pageSize = 2;
                startActivity(ApproveStatusActivity.createIntent(context, employeeInfo, 2));
                break;
            case R.id.more_nvoice://点击更多
                Intent entryListIntent = new Intent(InvoiceListActivity.this, InvoiceListActivity.class);
                entryListIntent.putExtra("declareType", "");
                startActivity(entryListIntent);
                break;
            case R.id.no_choose_nvoice://选择发票
                startActivity(EntryApplyActivity.createIntent(context, 2, employeeInfo, null));
                break;
        }
    }

    /** Counts of the invoice states. */
    public static void refreshApprovalData(InvoiceListActivity a) { a.initCount(); }
    /**
     * Further static entry points; each one only delegates to the named instance method.
     */
    public static void refreshInvoiceList(InvoiceListActivity a) { a.getData(); }
    public static void refreshDeclareList(InvoiceListActivity a) { a.loadDeclareSummary(); }
    public static void refreshRecyclerView(InvoiceListActivity a) { a.initList(); }
}
