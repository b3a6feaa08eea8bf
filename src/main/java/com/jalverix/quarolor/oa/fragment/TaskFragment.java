/*
 * Shows a paged, pull-to-refresh list of tasks for one employee, where the "type" argument picks
 * the query and how each row's status label looks. newInstance puts the type and employee into the
 * arguments, and onCreate reads them back. onCreateView seeds the default filters, and
 * onViewCreated wires the adapter, load-more listener and refresh handler, then loads page 1.
 * loadTasks turns searchParams into form fields and sends queryTaskList on the io scheduler, with
 * the result going to TaskQueryCallback on the main thread. The listener classes reach this
 * fragment's state through the static accessors at the bottom.
 */
package com.jalverix.quarolor.oa.fragment;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.adapter.CommerLoadMoreView;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.TaskListBean;

import app.ui.adapter.LoadMoreAdapter;
import app.net.HttpClientFactory;
import app.net.FormParams;
import app.net.rx.MainThreadScheduler;
import app.oa.listeners.TaskAdapter;
import app.oa.listeners.TaskLoadMoreListener2;
import app.oa.listeners.TaskRefreshHandler2;
import app.oa.listeners.TaskRefreshRunnable;
import app.oa.listeners.TaskQueryCallback;
import app.oa.listeners.TaskCountCallback;
import app.cache2.FastClickGuard;
import logging.Logger;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskFragment extends BaseFragment {

    public static Logger LOG = Logger.getLogger(TaskFragment.class);
    public TextView noDataText;
    public RecyclerView recyclerView;
    public PtrClassicFrameLayout refreshLayout;
    public LoadMoreAdapter<TaskListBean.DataBeanX.DataBean> adapter;
    /**
     * Current page number; the listeners write it through setPage and nextPage. loadTasks itself
     * uses its own page parameter, not this field.
     */
    public int page = 1;
    public EmployeeInfoBean employeeInfo;
    /**
     * List type read from the arguments. bindStatus reads this field, while loadTasks sends
     * whatever type it is passed.
     */
    public String type;
    public Context context;
    public List<TaskListBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    public View noDataView;

    /**
     * Filter values that loadTasks reads. search replaces the whole map with the caller's map and
     * does not copy it.
     */
    public Map<String, Object> searchParams = new HashMap<String, Object>();
    public String searchTheme;

    /**
     * Written by the listeners through setLoadingMore; nothing in this class reads it.
     */
    public boolean isLoadingMore = false;

    public TaskFragment() {
    }

    /**
     * Asks the server for task counts for this employee. Runs on the Schedulers.io() scheduler and
     * delivers to TaskCountCallback on the main thread. Needs employeeInfo, so call it only after
     * onCreate has read the arguments.
     */
    public final void loadEmployeeData() {
        HttpClientFactory.getInstance()
                .createOaService(true)
                .getTaskCount(employeeInfo.getCompanyId(), employeeInfo.getEmployeeId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(getActivity(), new TaskCountCallback(this)));
    }

    /**
     * Posts a TaskRefreshRunnable on refreshLayout after 150 ms. It does nothing before
     * onCreateView has assigned refreshLayout.
     */
    public void scheduleRefresh() {
        if (refreshLayout == null) return;
        refreshLayout.postDelayed(new TaskRefreshRunnable(this), 150L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so the fragment has to be built by newInstance, whose
        // keys "mEmployeeInfo" and "type" match these reads.
        employeeInfo = getArguments().getParcelable("mEmployeeInfo");
        type = getArguments().getString("type");
        context = getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_work_report_list, container, false);

        recyclerView = rootView.findViewById(R.id.recycleView);
        refreshLayout = rootView.findViewById(R.id.refresh);

        // These four keys are written into whatever map searchParams holds at that moment,
        // including one passed to search earlier, so recreating the view resets them. With -3 and
        // -1, loadTasks sends neither the sort field nor the queryStatus field.
        searchParams.put("startTime", "");
        searchParams.put("endTime", "");
        searchParams.put("applyStatus", -3);
        searchParams.put("applyType", -1);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        // The adapter gets the fragment itself so it can reach bindStatus through setItemStatus.
        adapter = new TaskAdapter(this, getActivity(), dataList, R.layout.item_task);
        noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.task_no_data_list, recyclerView, false);
        noDataText = noDataView.findViewById(R.id.nodate);
        noDataText.setText(getResources().getString(R.string.oa_task_notask));
        // The empty view appears while dataList has no rows.
        adapter.setEmptyView(noDataView);
        adapter.setLoadMoreView(new CommerLoadMoreView(getContext()));
        adapter.setLoadMoreListener(new TaskLoadMoreListener2(this));
        recyclerView.setAdapter(adapter);

        refreshLayout.setPtrHandler(new TaskRefreshHandler2(this));
        // First load: refresh is true and the page is 1. This call runs after recyclerView is set,
        // so the early return in loadTasks does not apply here.
        loadTasks(type, true, 1);
    }

    // Sets the status label's text and colours according to the list type and the task's state.
    public final void bindStatus(TextView txtProgress, TaskListBean.DataBeanX.DataBean bean) {
        // Type "1" picks the label from executeStatus values "0" to "5". Any other value leaves
        // the label's previous text and colours unchanged.
        if ("1".equals(type)) {
            if ("0".equals(bean.getExecuteStatus())) {
                txtProgress.setText("我未完成");
                txtProgress.setTextColor(getResources().getColor(R.color.nvoice_item_money_text));
                txtProgress.setBackgroundResource(R.color.task_item_start_bg);
            } else if ("1".equals(bean.getExecuteStatus())) {
                txtProgress.setText("我已逾期");
                txtProgress.setTextColor(getResources().getColor(R.color.nvoice_item_money_text));
                txtProgress.setBackgroundResource(R.color.task_item_start_bg);
            } else if ("2".equals(bean.getExecuteStatus())) {
                txtProgress.setText("待检查");
                txtProgress.setTextColor(getResources().getColor(R.color.nvoice_item_money_text));
                txtProgress.setBackgroundResource(R.color.task_item_start_bg);
            } else if ("3".equals(bean.getExecuteStatus())) {
                txtProgress.setText("已完成");
                txtProgress.setTextColor(getResources().getColor(R.color.task_item_close_text));
                txtProgress.setBackgroundResource(R.color.task_item_close_bg);
            } else if ("4".equals(bean.getExecuteStatus())) {
                txtProgress.setText("逾期完成");
                txtProgress.setTextColor(getResources().getColor(R.color.task_item_close_text));
                txtProgress.setBackgroundResource(R.color.task_item_close_bg);
            } else if ("5".equals(bean.getExecuteStatus())) {
                txtProgress.setText("已关闭");
                txtProgress.setTextColor(getResources().getColor(R.color.task_item_close_text));
                txtProgress.setBackgroundResource(R.color.task_item_close_bg);
            }
        } else if ("2".equals(type)) {
            if ("0".equals(bean.getTaskStatus())) {
                txtProgress.setText(TextUtils.concat("进行中", bean.getFinishNum(), "/", bean.getExecutorNum()));
                txtProgress.setTextColor(getResources().getColor(R.color.nvoice_item_money_text));
                txtProgress.setBackgroundResource(R.color.task_item_start_bg);
            } else if ("1".equals(bean.getTaskStatus())) {
                txtProgress.setText(TextUtils.concat("已逾期", bean.getFinishNum(), "/", bean.getExecutorNum()));
                txtProgress.setTextColor(getResources().getColor(R.color.nvoice_item_money_text));
                txtProgress.setBackgroundResource(R.color.task_item_start_bg);
            } else if ("2".equals(bean.getTaskStatus())) {
                txtProgress.setText("已完成");
                txtProgress.setTextColor(getResources().getColor(R.color.task_item_close_text));
                txtProgress.setBackgroundResource(R.color.task_item_close_bg);
            } else if ("3".equals(bean.getTaskStatus())) {
                txtProgress.setText("逾期完成");
                txtProgress.setTextColor(getResources().getColor(R.color.task_item_close_text));
                txtProgress.setBackgroundResource(R.color.task_item_close_bg);
            } else if ("4".equals(bean.getTaskStatus())) {
                txtProgress.setText("已关闭");
                txtProgress.setTextColor(getResources().getColor(R.color.task_item_close_text));
                txtProgress.setBackgroundResource(R.color.task_item_close_bg);
            }
        } else if ("3".equals(type)) {
            // Type "3" checks a closed taskStatus "4" first, so a closed task shows closed
            // whatever its checkStatus is.
            if ("4".equals(bean.getTaskStatus())) {
                txtProgress.setText("已关闭");
                txtProgress.setTextColor(getResources().getColor(R.color.task_item_close_text));
                txtProgress.setBackgroundResource(R.color.task_item_close_bg);
            } else if ("0".equals(bean.getCheckStatus())) {
                txtProgress.setText("未检查");
                txtProgress.setTextColor(getResources().getColor(R.color.nvoice_item_money_text));
                txtProgress.setBackgroundResource(R.color.task_item_start_bg);
            } else if ("1".equals(bean.getCheckStatus())) {
                txtProgress.setText("已检查");
                txtProgress.setTextColor(getResources().getColor(R.color.task_item_close_text));
                txtProgress.setBackgroundResource(R.color.task_item_close_bg);
            }
        } else if ("4".equals(type)) {
            if ("0".equals(bean.getTaskStatus())) {
                txtProgress.setText(TextUtils.concat("进行中", bean.getFinishNum(), "/", bean.getExecutorNum()));
                txtProgress.setTextColor(getResources().getColor(R.color.nvoice_item_money_text));
                txtProgress.setBackgroundResource(R.color.task_item_start_bg);
            } else if ("1".equals(bean.getTaskStatus())) {
                txtProgress.setText(TextUtils.concat("已逾期", bean.getFinishNum(), "/", bean.getExecutorNum()));
                txtProgress.setTextColor(getResources().getColor(R.color.nvoice_item_money_text));
                txtProgress.setBackgroundResource(R.color.task_item_start_bg);
            } else if ("2".equals(bean.getTaskStatus())) {
                txtProgress.setText("已完成");
                txtProgress.setTextColor(getResources().getColor(R.color.task_item_close_text));
                txtProgress.setBackgroundResource(R.color.task_item_close_bg);
            } else if ("3".equals(bean.getTaskStatus())) {
                txtProgress.setText("逾期完成");
                txtProgress.setTextColor(getResources().getColor(R.color.task_item_close_text));
                txtProgress.setBackgroundResource(R.color.task_item_close_bg);
            } else if ("4".equals(bean.getTaskStatus())) {
                txtProgress.setText("已关闭");
                txtProgress.setTextColor(getResources().getColor(R.color.task_item_close_text));
                txtProgress.setBackgroundResource(R.color.task_item_close_bg);
            }
        }
    }

    /**
     * Stores the caller's map as the new filter set and reloads from page 1. The type passed here
     * only sets queryType; the type field used by bindStatus stays as it was.
     */
    public void search(String type, Map<String, Object> searchParams) {
        this.searchParams = searchParams;
        // String.valueOf turns a missing or null "search_theme" entry into the text "null".
        this.searchTheme = String.valueOf(searchParams.get("search_theme"));
        loadTasks(type, true, 1);
    }

    public void loadTasks(String type, boolean refresh, int page) {
        // Returns when called before onCreateView has set recyclerView.
        if (recyclerView == null) return;
        if (refresh) {
            recyclerView.scrollToPosition(0);
        }
        // The count request is skipped whenever FastClickGuard.isDoubleClick() returns true; the
        // list request below is always sent.
        if (!FastClickGuard.isDoubleClick())
            loadEmployeeData();

        FormParams params = new FormParams();
        params.addField("companyId", employeeInfo.getCompanyId());
        params.addField("employeeId", employeeInfo.getEmployeeId());
        params.addField("queryType", type);
        // Missing dates are sent as empty strings through nullToEmpty.
        params.addField("startDate", nullToEmpty(searchParams.get("startTime")));
        params.addField("endDate", nullToEmpty(searchParams.get("endTime")));
        // "current" is the requested page, and the page size is fixed at 10.
        params.addField("current", String.valueOf(page));
        params.addField("pCount", "10");

        // The map must hold applyType and applyStatus values whose text parses as an int, or
        // parseInt throws NumberFormatException. Negative values mean no filter, so applyType 2
        // sends queryStatus "2", while the default -1 sends nothing.
        if (Integer.parseInt(String.valueOf(searchParams.get("applyType"))) >= 0) {
            params.addField("queryStatus", String.valueOf(searchParams.get("applyType")));
        }
        // applyStatus goes into the "sort" field, and only when it is zero or above.
        if (Integer.parseInt(String.valueOf(searchParams.get("applyStatus"))) >= 0) {
            params.addField("sort", String.valueOf(searchParams.get("applyStatus")));
        }
        // searchValue is added only when the map holds a non-null search_theme.
        if (searchParams.get("search_theme") != null) {
            params.addField("searchValue", String.valueOf(searchParams.get("search_theme")));
        }

        HttpClientFactory.getInstance()
                .createOaService(true, getActivity())
                .queryTaskList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(getActivity(), null, new TaskQueryCallback(this, refresh, page, type)));

    }

    /**
     * Returns the value's toString(), or "" for null; for example, 5 becomes "5".
     */
    public final String nullToEmpty(Object data) {
        return data != null ? data.toString() : "";
    }


    /**
     * The argument keys must match the reads in onCreate.
     */
    public static TaskFragment newInstance(String type, EmployeeInfoBean employeeInfo) {
        TaskFragment fragment = new TaskFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putParcelable("mEmployeeInfo", employeeInfo);
        fragment.setArguments(args);
        return fragment;
    }

    // ---------------- accessors used by the listeners in app.oa.listeners ----------------

    public static Logger getLogger() { return LOG; }
    /**
     * Falls back to getActivity() while context is still null, before onCreate has run.
     */
    public static Context getContext3(TaskFragment f) { return f.context != null ? f.context : f.getActivity(); }
    public static EmployeeInfoBean getEmployeeInfo(TaskFragment f) { return f.employeeInfo; }
    public static String getSearchTheme(TaskFragment f) { return f.searchTheme; }
    public static TextView getNoDataText(TaskFragment f) { return f.noDataText; }
    public static RecyclerView getRecyclerView(TaskFragment f) { return f.recyclerView; }
    public static PtrClassicFrameLayout getRefreshLayout(TaskFragment f) { return f.refreshLayout; }
    public static int getPage(TaskFragment f) { return f.page; }
    public static void setPage(TaskFragment f, int page) { f.page = page; }
    public static void nextPage(TaskFragment f) { f.page++; }
    public static void setLoadingMore(TaskFragment f, boolean loadingMore) { f.isLoadingMore = loadingMore; }
    /**
     * Lets the adapter fill a row's status label through bindStatus.
     */
    public static void setItemStatus(TaskFragment f, TextView progressText, TaskListBean.DataBeanX.DataBean bean) { f.bindStatus(progressText, bean); }
}
