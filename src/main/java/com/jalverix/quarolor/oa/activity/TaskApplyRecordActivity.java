package com.jalverix.quarolor.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.TaskApplyBean;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.listener.TaskApplyDeleteCallback;
import app.oa.listener.TaskApplyLoadCallback;
import app.oa.listener.TaskApplyRecordAdapter;
import app.ui.adapter.BaseListAdapter;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The executors' requests to finish a task, waiting for the checker (任务完成申请): each can be
 * agreed ("8") or refused ("9") with a remark. Once the last one is handled the screen closes.
 */
public class TaskApplyRecordActivity extends BaseActivity {

    public ListView listView;
    public View emptyView;
    public TextView noDataView;
    public BaseListAdapter<TaskApplyBean> recordAdapter;
    public List<TaskApplyBean> records = new ArrayList<>();
    public EmployeeInfoBean employeeInfo;
    public String taskId;

    public static Intent createIntent(Context context, EmployeeInfoBean employeeInfo, String taskId) {
        Intent intent = new Intent(context, TaskApplyRecordActivity.class);
        intent.putExtra("employeeInfo", employeeInfo);
        intent.putExtra("taskId", taskId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_apply_record);
        setTitle("完成申请");
        employeeInfo = getIntent().getParcelableExtra("employeeInfo");
        taskId = getIntent().getStringExtra("taskId");
        listView = (ListView) findViewById(R.id.listview);
        emptyView = findViewById(R.id.empty);
        noDataView = (TextView) findViewById(R.id.nodate);
        recordAdapter = new TaskApplyRecordAdapter(this, this, records, R.layout.item_task_apply_record);
        listView.setAdapter(recordAdapter);
        loadApplyDetail();
    }

    /** Loads the finish requests not checked yet. */
    public final void loadApplyDetail() {
        HttpClientFactory.getInstance().createOaService(true)
                .getUnCheckReport(employeeInfo.getEmployeeId(), employeeInfo.getCompanyId(), taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, loddingProgress, new TaskApplyLoadCallback(this)));
    }

    /** Checks one finish request: reportType "8" agrees, "9" refuses, with the checker's remark. */
    public final void checkApply(String reportType, String remark, String reportRecordId) {
        HttpClientFactory.getInstance().createOaService(true)
                .checkReport(employeeInfo.getEmployeeId(), employeeInfo.getCompanyId(), taskId, reportType, remark, reportRecordId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, loddingProgress, new TaskApplyDeleteCallback(this)));
    }

    public static void accessLoadApplyDetail(TaskApplyRecordActivity activity) {
        activity.loadApplyDetail();
    }

    public static void accessQueryApplyRecords(TaskApplyRecordActivity activity, String reportType, String remark, String reportRecordId) {
        activity.checkApply(reportType, remark, reportRecordId);
    }

    public static List<TaskApplyBean> getRecords(TaskApplyRecordActivity activity) {
        return activity.records;
    }

    public static List<TaskApplyBean> setRecords(TaskApplyRecordActivity activity, List<TaskApplyBean> records) {
        activity.records = records == null ? new ArrayList<TaskApplyBean>() : records;
        return activity.records;
    }

    public static ListView getListView(TaskApplyRecordActivity activity) {
        return activity.listView;
    }

    public static BaseListAdapter<TaskApplyBean> getRecordAdapter(TaskApplyRecordActivity activity) {
        return activity.recordAdapter;
    }

    public static View getEmptyView(TaskApplyRecordActivity activity) {
        return activity.emptyView;
    }

    public static TextView getNoDataView(TaskApplyRecordActivity activity) {
        return activity.noDataView;
    }
}
