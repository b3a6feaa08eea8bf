/*
 * Shows the current user's leave rules. onCreate inflates the layout, binds every view and builds
 * the list adapter, then builds the employee record from the stored login user and starts one
 * asynchronous request for the days-off rule. The request runs on an IO thread and its result
 * comes back on the main thread to a DaysOffRuleCallback wrapped in a BaseObserver. The view
 * fields, adapter, leave-type list and option labels are public and also exposed through static
 * getters, so code in another package can fill this screen once data arrives.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.TLeaveType;
import com.jalverix.quarolor.view.CustomListView;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.listener.DaysOffRuleCallback;
import app.oa.listener.LeaveTypeAdapter;
import app.prefs.LoginPrefs;
import app.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class DaysOffRuleActivity extends BaseActivity {

    public TextView validTimeView;
    public TextView dayTimeView;
    public TextView workTimeView;
    public TextView yearTimeView;
    public View validYearLine;
    public LinearLayout validYearLayout;
    public TextView leaveDetailSetView;
    public LinearLayout leaveDetailSettingLayout;
    public View leaveSettingLine;
    public CustomListView leaveTypeListView;
    public LinearLayout leaveTypeSetLayout;
    public View leaveTypeLine;

    public EmployeeInfoBean employeeInfo;

    public BaseListAdapter<TLeaveType> leaveTypeAdapter;

    /**
     * Four validity-period display labels, handed out only through getValidOptions.
     */
    public String[] validOptions = new String[]{"一直有效", "当月有效", "当季有效", "当年有效"};
    /**
     * The adapter is built on this same list object, so it should be filled in place rather than
     * replaced by a new list.
     */
    public List<TLeaveType> leaveTypes = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_days_off_rule);
        // Order matters here: the views and adapter must exist before the request is sent, because
        // its callback writes into them. employeeInfo must also be set before loadDaysOffRule
        // reads its employee and company ids.
        initView();
        employeeInfo = new EmployeeInfoBean(LoginPrefs.getCurrentUser(this));
        loadDaysOffRule();
    }

    public final void initView() {
        setTitle("请假规则");

        validTimeView = (TextView) findViewById(R.id.valid_time);
        dayTimeView = (TextView) findViewById(R.id.day_time);
        workTimeView = (TextView) findViewById(R.id.work_time);
        yearTimeView = (TextView) findViewById(R.id.year_time);
        validYearLine = findViewById(R.id.valid_year_line);
        validYearLayout = (LinearLayout) findViewById(R.id.valid_year);
        leaveDetailSettingLayout = (LinearLayout) findViewById(R.id.leave_detail_setting);
        leaveDetailSetView = (TextView) findViewById(R.id.leave_detail_set);
        leaveSettingLine = findViewById(R.id.view_leave_setting_line);
        leaveTypeListView = (CustomListView) findViewById(R.id.lv_leave_type_set);
        leaveTypeSetLayout = (LinearLayout) findViewById(R.id.ll_leave_type_set);
        leaveTypeLine = findViewById(R.id.view_leave_type_line);

        // The adapter keeps a reference to leaveTypes, so entries added to that list can show in
        // the list view once the adapter refreshes.
        leaveTypeAdapter = new LeaveTypeAdapter(this, this, leaveTypes, R.layout.leave_rule_item);
        leaveTypeListView.setAdapter(leaveTypeAdapter);
    }

    public final void loadDaysOffRule() {
        // Sends the request with the employee id and company id from employeeInfo. subscribeOn
        // moves the network call off the UI thread. observeOn switches back to the main thread so
        // the callback can update views.
        HttpClientFactory.getInstance().createOaService(true).getDaysOffRule(employeeInfo.getEmployeeId(),
                employeeInfo.getCompanyId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, null, new DaysOffRuleCallback(this)));
    }

    // ---------------- accessors used by the listeners in app.oa.listener ----------------

    public static TextView getValidTimeView(DaysOffRuleActivity a) { return a.validTimeView; }
    public static TextView getDayTimeView(DaysOffRuleActivity a) { return a.dayTimeView; }
    public static TextView getWorkTimeView(DaysOffRuleActivity a) { return a.workTimeView; }
    public static TextView getYearTimeView(DaysOffRuleActivity a) { return a.yearTimeView; }
    public static View getValidYearLine(DaysOffRuleActivity a) { return a.validYearLine; }
    public static LinearLayout getValidYearLayout(DaysOffRuleActivity a) { return a.validYearLayout; }
    public static TextView getLeaveDetailSetView(DaysOffRuleActivity a) { return a.leaveDetailSetView; }
    public static LinearLayout getLeaveDetailSettingLayout(DaysOffRuleActivity a) { return a.leaveDetailSettingLayout; }
    public static View getLeaveSettingLine(DaysOffRuleActivity a) { return a.leaveSettingLine; }
    public static LinearLayout getLeaveTypeSetLayout(DaysOffRuleActivity a) { return a.leaveTypeSetLayout; }
    public static View getLeaveTypeLine(DaysOffRuleActivity a) { return a.leaveTypeLine; }
    public static BaseListAdapter<TLeaveType> getLeaveTypeAdapter(DaysOffRuleActivity a) { return a.leaveTypeAdapter; }
    public static List<TLeaveType> getLeaveTypes(DaysOffRuleActivity a) { return a.leaveTypes; }
    /**
     * Returns the array itself rather than a copy, so a caller that changes an element changes the
     * labels this activity uses.
     */
    public static String[] getValidOptions(DaysOffRuleActivity a) { return a.validOptions; }
}
