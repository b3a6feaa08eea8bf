/*
 * Shows a reimbursement entry list for one employee in a single screen. The "type" extra picks the
 * list: 2 shows the finished list, and any other value shows the in-progress one. The chosen
 * EntryListFragment is placed into the approve_status container, and a refresh task is queued on
 * the shared BaseActivity handler. After that, EntryResult events from EventBus and successful
 * activity results both go to the fragment so it can reload.
 */
package com.jalverix.quarolor.oa.activity;

import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;


import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.fragment.EntryListFragment;

import app.oa.event.EntryResult;
import app.oa.listener.ApproveStatusRefreshTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public class ApproveStatusActivity extends BaseEventActivity {

    public LinearLayout statusLayout;

    public static Intent createIntent(Context context, EmployeeInfoBean employeeInfo, int type) {
        Intent intent = new Intent(context, ApproveStatusActivity.class);
        intent.putExtra("employeeInfo", employeeInfo);
        intent.putExtra("type", type);
        return intent;
    }

    public EntryListFragment entryListFragment;
    public EmployeeInfoBean employeeInfo;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded only when they succeeded and carry data. Cancelled results or
        // results with null data never reach the fragment.
        if (resultCode == RESULT_OK && data != null) {
            entryListFragment.onActivityResult(requestCode, resultCode, data);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_status);

        statusLayout = ((LinearLayout) findViewById(R.id.approve_status));

        Intent intent = getIntent();
        int type = intent.getIntExtra("type", 0);
        employeeInfo = getIntent().getParcelableExtra("employeeInfo");
        // The fourth factory argument is the status filter: 0 for type 2 ("已报销") and 2 for every
        // other type ("报销中"). The other arguments are the same in both branches.
        if (type == 2) {
            entryListFragment = EntryListFragment.newInstanceWithApply(0, employeeInfo, 7, 0, true);
            setTitle("已报销");
        } else {
            entryListFragment = EntryListFragment.newInstanceWithApply(0, employeeInfo, 7, 2, true);
            setTitle("报销中");
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.approve_status, entryListFragment);
        transaction.commit();

        // 加载数据
        BaseActivity.mHandler.post(new ApproveStatusRefreshTask(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // pageSize is static and shared by every EntryListFragment, so it is reset to 12 here so
        // that later lists start from that value.
        EntryListFragment.pageSize = 12;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEntryEvent(EntryResult msg) {
        // Guards against an event arriving before onCreate has assigned the fragment.
        if (entryListFragment == null) {
            return;
        }
        entryListFragment.refreshList();
    }

    public static EntryListFragment getEntryListFragment(ApproveStatusActivity activity) {
        return activity.entryListFragment;
    }
}
