/*
 * Shows the logged-in employee's salary sheets in a paged RecyclerView with pull-to-refresh and
 * load-more. onCreate builds employeeInfo from the stored login and binds the views. It shows a
 * one-time guide according to the "isFirst" flag in the "oa_salary_guide" preferences, then calls
 * setupRecyclerView. That method builds the adapter over salarySheets, resets pageIndex to 1 and
 * makes the first request. query asks for page size "10" at the current pageIndex and passes the
 * show flag on to SalarySheetCallback. Code given the activity can reach pageIndex through
 * nextPage and setPageIndex.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.frame.adapter.CommerLoadMoreView;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.SalarySheet;

import app.prefs.LoginPrefs;
import app.ui.adapter.LoadMoreAdapter;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.listener.SalarySheetCallback;
import app.oa.listener.SalarySheetHideListener;
import app.oa.listener.SalarySheetListAdapter;
import app.oa.listener.SalarySheetLoadMoreListener;
import app.oa.listener.SalarySheetRefreshHandler;
import app.oa.listener.SalarySheetTouchListener;
import app.util.PrefsHelper;


import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 工资条
 */
public class SalarySheetActivity extends BaseActivity {
    /**
     * Set to the activity itself when it is constructed.
     */
    public Context context = this;

    public RecyclerView recyclerView;

    public LoadMoreAdapter<SalarySheet> adapter;

    public View noSalaryView;

    public EmployeeInfoBean employeeInfo;
    public PtrClassicFrameLayout refreshLayout;

    //工资条page
    public int pageIndex = 1;
    /**
     * Created in onCreate before setupRecyclerView, because the adapter wraps this instance.
     */
    public List<SalarySheet> salarySheets;

    public RelativeLayout guideLayout;
    public TextView knowButton;

    public static RelativeLayout getGuideLayout(SalarySheetActivity salarySheetActivity) {
        return salarySheetActivity.guideLayout;
    }

    public static List getSalarySheets(SalarySheetActivity salarySheetActivity) {
        return salarySheetActivity.salarySheets;
    }

    public static EmployeeInfoBean getEmployeeInfo(SalarySheetActivity salarySheetActivity) {
        return salarySheetActivity.employeeInfo;
    }

    public static LoadMoreAdapter getAdapter(SalarySheetActivity salarySheetActivity) {
        return salarySheetActivity.adapter;
    }

    /**
     * Post-increment returns the page to request now and then advances. With pageIndex 1 it
     * returns 1 and leaves 2.
     */
    public static int nextPage(SalarySheetActivity activity) {
        return activity.pageIndex++;
    }

    public static RecyclerView getRecyclerView(SalarySheetActivity salarySheetActivity) {
        return salarySheetActivity.recyclerView;
    }

    public static PtrClassicFrameLayout getRefreshLayout(SalarySheetActivity salarySheetActivity) {
        return salarySheetActivity.refreshLayout;
    }

    public static View getNoSalaryView(SalarySheetActivity salarySheetActivity) {
        return salarySheetActivity.noSalaryView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_sheet);
        setTitle("工资条");

        employeeInfo = new EmployeeInfoBean(LoginPrefs.getCurrentUser(this));

        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.refresh);
        guideLayout = (RelativeLayout) findViewById(R.id.guide);
        knowButton = (TextView) findViewById(R.id.task_i_know);
        salarySheets = new ArrayList<>();

        PrefsHelper prefsHelper = new PrefsHelper(this, "oa_salary_guide");
        // When the flag reads false, the guide is shown and true is written straight away, so
        // later launches hide it.
        if (prefsHelper.getBoolean("isFirst") == false) {
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.setOnTouchListener(new SalarySheetTouchListener(this));
            prefsHelper.putBoolean("isFirst", true);
        } else {
            guideLayout.setVisibility(View.GONE);
        }
        knowButton.setOnClickListener(new SalarySheetHideListener(this));
        // Must follow the view lookups and the creation of salarySheets, because the adapter and
        // the first query use them.
        setupRecyclerView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreate, so the adapter has already been built by
        // setupRecyclerView.
        adapter.notifyDataSetChanged();
    }


    //调用工资条的服务
    public void query(boolean show) {

        // When show is true, the list scrolls back to the top before the request.
        if (show) {
            recyclerView.scrollToPosition(0);
        }

        // pageIndex is sent as text, so page 2 becomes "2". The page size is fixed at "10" and the
        // company id comes before the employee id.
        HttpClientFactory.getInstance()
                .createOaService(true)
                .querySalarySheets(employeeInfo.getCompanyId(), employeeInfo.getEmployeeId(), "10", pageIndex + "")
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, null, new SalarySheetCallback(this, show)));

    }

    /**
     * Returns the value just stored.
     */
    public static int setPageIndex(SalarySheetActivity salarySheetActivity, int i) {
        salarySheetActivity.pageIndex = i;
        return salarySheetActivity.pageIndex;
    }

    public final void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        adapter = new SalarySheetListAdapter(this, context, salarySheets, R.layout.item_salary_sheet);
        // Inflated against recyclerView so its layout params apply, but not attached because
        // attachToRoot is false. It starts hidden and is then given to the adapter as its empty
        // view.
        noSalaryView = LayoutInflater.from(context).inflate(R.layout.layout_no_salary_sheet, recyclerView, false);
        noSalaryView.setVisibility(View.GONE);
        adapter.setEmptyView(noSalaryView);
        adapter.setLoadMoreView(new CommerLoadMoreView(context));
        adapter.setLoadMoreListener(new SalarySheetLoadMoreListener(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setPtrHandler(new SalarySheetRefreshHandler(this));
        // pageIndex starts again at 1 before the first query, and query(true) also scrolls to the
        // top.
        pageIndex = 1;
        query(true);
    }

}
