/*
 * Shows a task's executors in two tabs, each a TaskOperatorFragment given the same employee and
 * task id. The tabs are created with different status arguments, "0" and "1". onCreate reads the
 * extras before setting the layout, because initView builds the tab fragments from them. initView
 * also prepares a sort popup whose list and background clicks are handled by listener objects that
 * receive this activity.
 */
package com.jalverix.quarolor.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.fragment.TaskOperatorFragment;
import com.google.android.material.tabs.TabLayout;

import app.oa.listener.TaskOperatorAdapter;
import app.oa.listener.TaskOperatorClickListener;
import app.oa.listener.TaskOperatorItemClickListener;
import app.ui.adapter.TabPagerAdapter;

import java.util.Arrays;

/**
 * 任务操作
 */

public class TaskOperatorActivity extends BaseActivity {
    /**
     * Returns selectPostion, which stays 0 unless code outside this class assigns it.
     */
    public int getCurrentSelection() {
        return selectPostion;
    }

    public ViewPager viewPager;

    public ViewPager getmViewPager() {
        return viewPager;
    }

    public TabLayout tabLayout;
    public TabPagerAdapter pagerAdapter;
    public int selectPostion;
    public static PopupWindow getSortPopup(TaskOperatorActivity th) {
        return th.sortPopup;
    }

    public PopupWindow sortPopup;
    public static TabPagerAdapter getPagerAdapter(TaskOperatorActivity th) {
        return th.pagerAdapter;
    }

    public EmployeeInfoBean employeeInfo;

    public String taskId;
    /**
     * Employee info is stored under "mEmployeeInfo", which is the key onCreate reads.
     */
    public static Intent createIntent(Context context, EmployeeInfoBean employeeInfo,String taskId) {
        Intent intent = new Intent(context, TaskOperatorActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("mEmployeeInfo", employeeInfo);
        return intent;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These must be read before initView, because the tab fragments are created with them.
        taskId = getIntent().getStringExtra("taskId");
        employeeInfo = getIntent().getParcelableExtra("mEmployeeInfo");
        setContentView(R.layout.activity_task_operator);
        initView();
        initListener();
    }
    public final void initListener() {

    }

    public final void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        initPopupWindow();

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // Tab order follows insertion order: the "0" fragment is the first tab and the "1"
        // fragment is the second.
        pagerAdapter.addFragment(TaskOperatorFragment.newInstance("0", employeeInfo,taskId), getResources().getString(R.string.oa_task_executor_no));
        pagerAdapter.addFragment(TaskOperatorFragment.newInstance("1", employeeInfo,taskId), getResources().getString(R.string.oa_task_executor));
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        setTitle("执行人");
    }

    /**
     * Only builds the popup; nothing in this class shows it. The list entries come from the
     * work_report_filter string array.
     */
    public final void initPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_workreport_sort, null);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        view.findViewById(R.id.background).setOnClickListener(new TaskOperatorClickListener(this));
        TaskOperatorAdapter adapter = new TaskOperatorAdapter(this, this, Arrays.asList(getResources().getStringArray(R.array.work_report_filter)), R.layout.item_oa_filter);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TaskOperatorItemClickListener(this));

        //设置显示宽度高度
        sortPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setAnimationStyle(android.R.style.Animation_Toast);
        sortPopup.setOutsideTouchable(true);
        // The popup is made focusable only on API 23 and above; on older versions it stays
        // non-focusable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sortPopup.setFocusable(true);
        }

    }
}
