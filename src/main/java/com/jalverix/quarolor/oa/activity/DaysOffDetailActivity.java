package com.jalverix.quarolor.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.listener.DaysOffBalanceCallback;
import app.oa.listener.DaysOffOvertimeCallback;
import app.prefs.LoginPrefs;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

/**
 * Days-off (调休) balance of the logged-in employee for this year: used, usable and expired
 * overtime, and the working hours a day of days off counts for.
 */
public class DaysOffDetailActivity extends BaseActivity {

    public TextView usedView;
    public TextView usableView;
    public TextView overdueView;
    public View overdueTotalRow;
    public TextView ruleTimeView;
    public EmployeeInfoBean employeeInfo;

    public static Intent createIntent(Context context) {
        return new Intent(context, DaysOffDetailActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_days_off_detail);
        setTitle("调休明细");
        usedView = (TextView) findViewById(R.id.tv_used);
        usableView = (TextView) findViewById(R.id.tv_usable);
        overdueView = (TextView) findViewById(R.id.tv_overdue);
        overdueTotalRow = findViewById(R.id.ll_overdue_total);
        ruleTimeView = (TextView) findViewById(R.id.tv_rule_time);
        employeeInfo = new EmployeeInfoBean(LoginPrefs.getCurrentUser(this));
        loadBalance();
        loadOvertimeConfig();
    }

    public final void loadBalance() {
        HttpClientFactory.getInstance().createOaService(true)
                .getOdsDateSummary(employeeInfo.getEmployeeId(), employeeInfo.getCompanyId(),
                        String.valueOf(Calendar.getInstance().get(Calendar.YEAR)))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, loddingProgress, new DaysOffBalanceCallback(this)));
    }

    public final void loadOvertimeConfig() {
        HttpClientFactory.getInstance().createOaService(true)
                .getOvertimeConfig(employeeInfo.getEmployeeId(), employeeInfo.getCompanyId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, null, new DaysOffOvertimeCallback(this)));
    }

    public static TextView getUsedView(DaysOffDetailActivity activity) {
        return activity.usedView;
    }

    public static TextView getUsableView(DaysOffDetailActivity activity) {
        return activity.usableView;
    }

    public static TextView getOverdueView(DaysOffDetailActivity activity) {
        return activity.overdueView;
    }

    public static View getOverdueTotalRow(DaysOffDetailActivity activity) {
        return activity.overdueTotalRow;
    }

    public static TextView getRuleTimeView(DaysOffDetailActivity activity) {
        return activity.ruleTimeView;
    }
}
