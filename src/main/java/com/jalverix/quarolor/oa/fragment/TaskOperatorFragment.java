/*
 * Shows a paged, pull-to-refresh list of operators for one task, taken from the taskId and type
 * arguments. onCreate reads the arguments and keeps the host activity as a TaskOperatorActivity.
 * onViewCreated wires TaskOperatorAdapter, TaskLoadMoreListener and TaskRefreshHandler, then
 * requests page 1. loadOperators sends queryTaskOperators on the io scheduler, and
 * TaskOperatorCallback handles the response on the main thread. The listeners read and set the
 * page through the static accessors.
 */
package com.jalverix.quarolor.oa.fragment;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.os.Bundle;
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
import com.jalverix.quarolor.oa.activity.TaskOperatorActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.TaskOperatorBean;

import app.ui.adapter.LoadMoreAdapter;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.listeners.TaskOperatorCallback;
import app.oa.listeners.TaskOperatorAdapter;
import app.oa.listeners.TaskLoadMoreListener;
import app.oa.listeners.TaskRefreshHandler;
import logging.Logger;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class TaskOperatorFragment extends BaseFragment {
    public static Logger LOG = Logger.getLogger(TaskOperatorFragment.class);
    public TextView noDataText;
    public RecyclerView recyclerView;
    public PtrClassicFrameLayout refreshLayout;
    public LoadMoreAdapter<TaskOperatorBean.ListBean> adapter;
    /**
     * Current page, read and written by the listeners through getPage and setPage.
     */
    public int page = 1;
    public EmployeeInfoBean employeeInfo;
    public String type;
    public String taskId;
    public Context context;
    public TaskOperatorActivity activity;
    public List<TaskOperatorBean.ListBean> dataList = new ArrayList<>();
    public View noDataView;

    /**
     * Page size sent with every request; the default 10 goes out as "10".
     */
    public int pageSize = 10;

    public TaskOperatorFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the keys that newInstance writes; getArguments() must be non-null.
        employeeInfo = getArguments().getParcelable("mEmployeeInfo");
        type = getArguments().getString("type");
        taskId = getArguments().getString("taskId");
        context = getActivity();
        // The host must be a TaskOperatorActivity, otherwise this cast throws ClassCastException.
        activity = (TaskOperatorActivity) getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_task_executor_list, container, false);

        recyclerView = rootView.findViewById(R.id.recycleView);
        refreshLayout = rootView.findViewById(R.id.refresh);
        // onViewCreated later points this field at the text view inside the empty view instead.
        noDataText = rootView.findViewById(R.id.nodate);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        adapter = new TaskOperatorAdapter(this, getActivity(), dataList, R.layout.item_task_operator);
        noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.task_no_data_list, recyclerView, false);
        noDataText = noDataView.findViewById(R.id.nodate);
        noDataText.setText("暂无执行人");
        // The empty view with its no-operators text appears while dataList has no rows.
        adapter.setEmptyView(noDataView);
        adapter.setLoadMoreView(new CommerLoadMoreView(getContext()));
        adapter.setLoadMoreListener(new TaskLoadMoreListener(this));
        recyclerView.setAdapter(adapter);

        refreshLayout.setPtrHandler(new TaskRefreshHandler(this));
        // Starts the first request with refresh true and page 1.
        loadOperators(true, 1);
        // Redraws the adapter with the current dataList before the response arrives.
        adapter.notifyDataSetChanged();
    }

    public static TaskOperatorFragment newInstance(String type, EmployeeInfoBean employeeInfo, String taskId) {
        TaskOperatorFragment fragment = new TaskOperatorFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("taskId", taskId);
        args.putParcelable("mEmployeeInfo", employeeInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses recyclerView, so it needs onViewCreated to have run. A refresh scrolls back to the top
     * before the request is sent.
     */
    public void loadOperators(boolean refresh, int page) {
        if (refresh) {
            recyclerView.scrollToPosition(0);
        }

        HttpClientFactory.getInstance()
                .createOaService(true)
                .queryTaskOperators(employeeInfo.getCompanyId(),
                        employeeInfo.getEmployeeId(),
                        taskId,
                        type,
                        "" + pageSize,
                        String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(getActivity(), null, new TaskOperatorCallback(this, refresh, page)));

    }

    public static Logger getLogger() { return LOG; }
    public static int getPage(TaskOperatorFragment f) { return f.page; }
    public static void setPage(TaskOperatorFragment f, int page) { f.page = page; }
    public static RecyclerView getRecyclerView(TaskOperatorFragment f) { return f.recyclerView; }
}
