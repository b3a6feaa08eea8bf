/*
 * Lets the user pick a checker for a task form. It reads the employee, form id and type from its
 * intent, queries the OA service for candidate check entries and shows them in a ListView through
 * TaskCheckAdapter. The query runs on the IO scheduler and its result reaches CheckListCallback on
 * the main-thread scheduler. Item clicks go to CheckListItemClickListener and the confirm text to
 * CheckListConfirmListener, each built with this activity. The static accessors expose the task
 * list, the chosen entry and several views by activity instance.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.TaskCheckBean;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.adapter.TaskCheckAdapter;
import app.oa.listener.CheckListCallback;
import app.oa.listener.CheckListConfirmListener;
import app.oa.listener.CheckListItemClickListener;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CheckListActivity extends BaseActivity {

    public EmployeeInfoBean employeeInfo;
    public String formId;
    public List<TaskCheckBean> taskList = new ArrayList<>();
    public ListView listView;
    public TaskCheckAdapter adapter;
    public LinearLayout emptyLayout;
    public TextView noDataText;
    public TaskCheckBean taskCheck;
    public TextView confirmText;
    public TextView colleagueText;
    public RelativeLayout bottomLayout;
    public String type;

    public int page = 1;

    public final int pageSize = 10;

    public static Intent createIntent(Context context, EmployeeInfoBean employee, String formId, String type){
        Intent intent = new Intent(context, CheckListActivity.class);
        intent.putExtra("employeeInfo", employee);
        intent.putExtra("formId", formId);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_list);

        // Extras use the keys written by createIntent; a launch without the employee leaves
        // employeeInfo null, which shows the empty layout and stops any request.
        employeeInfo = getIntent().getParcelableExtra("employeeInfo");
        formId = getIntent().getStringExtra("formId");
        type = getIntent().getStringExtra("type");

        setTitle(R.string.task_apply_complate);
        listView = (ListView) findViewById(R.id.listview);
        emptyLayout = (LinearLayout) findViewById(R.id.empty);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom);
        noDataText = (TextView) findViewById(R.id.nodate);
        confirmText = (TextView) findViewById(R.id.comfirm);
        colleagueText = (TextView) findViewById(R.id.colleague);

        // Type "0" hides the bottom bar holding the confirm text; the same type is also handed to
        // the adapter in initData.
        if ("0".equals(type)) {
            bottomLayout.setVisibility(View.GONE);
        }

        initData();
        requestData();
        // This string title replaces the resource title set earlier in onCreate.
        setTitle("选择检查人");
        setListeners();
    }

    public final void initData() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        String strYear = "" + year;
        adapter = new TaskCheckAdapter(this, taskList, type);
        listView.setAdapter(adapter);
        // Without an employee no query can be built, so the empty layout is shown straight away.
        if (employeeInfo != null) {
            requestData();
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }

        listView.setOnItemClickListener(new CheckListItemClickListener(this));
    }

    public final void setListeners() {
        confirmText.setOnClickListener(new CheckListConfirmListener(this));
    }

    public final void requestData() {
        // The guard makes the call do nothing when employeeInfo is null, since the query needs its
        // employee and company ids.
        if (employeeInfo == null) {
            return;
        }
        // The service comes from the shared client factory with the flag true. subscribeOn puts
        // the network call on the IO pool, and observeOn delivers the result on the main thread to
        // the BaseObserver built with this activity and CheckListCallback.
        HttpClientFactory.getInstance().createOaService(true)
                .queryCheckList(employeeInfo.getEmployeeId(), employeeInfo.getCompanyId(), formId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, null, new CheckListCallback(this)));
    }

    /**
     * These are static accessors by activity instance; the two setters store the value and return
     * it unchanged.
     */
    public static List getTaskList(CheckListActivity activity) {
        return activity.taskList;
    }

    public static List setTaskList(CheckListActivity activity, List taskList) {
        activity.taskList = taskList;
        return taskList;
    }

    public static TaskCheckBean getTaskCheck(CheckListActivity activity) {
        return activity.taskCheck;
    }

    public static TaskCheckBean setTaskCheck(CheckListActivity activity, TaskCheckBean taskCheck) {
        activity.taskCheck = taskCheck;
        return taskCheck;
    }

    public static TaskCheckAdapter getAdapter(CheckListActivity activity) {
        return activity.adapter;
    }

    public static TextView getColleagueText(CheckListActivity activity) {
        return activity.colleagueText;
    }

    public static ListView getListView(CheckListActivity activity) {
        return activity.listView;
    }

    public static LinearLayout getEmptyLayout(CheckListActivity activity) {
        return activity.emptyLayout;
    }
}
