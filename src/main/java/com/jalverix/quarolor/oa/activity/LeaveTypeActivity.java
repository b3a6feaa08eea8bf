/*
 * Lists an employee's records for one leave type in one year. createIntent packs the type, form
 * id, year, sponsor id and EmployeeInfoBean into extras. initView reads them back and picks a
 * request: the type "加班" fetches overtime records, and every other type fetches leave records for
 * the whole year. The request callbacks receive this activity and use the static helpers to build
 * one row per JSON object with buildItemView and add it to listLayout. Each row's labels and
 * fields depend on leaveType.
 */
package com.jalverix.quarolor.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.listener.LeaveTypeListCallback;
import app.oa.listener.LeaveTypeListCallbackTwo;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class LeaveTypeActivity extends BaseActivity {
    public LinearLayout listLayout;
    public String leaveType;
    public String year;
    public EmployeeInfoBean employeeInfo;

    // Accessors used by the request callbacks.
    public static View callBuildItemView(LeaveTypeActivity activity, JSONObject o, int position) {
        return activity.buildItemView(o, position);
    }

    public static LinearLayout getListLayout(LeaveTypeActivity activity) {
        return activity.listLayout;
    }

    /**
     * Extra keys are fixed strings shared with initView and the data loaders: changeId is stored
     * as "formId", accntId as "sponsorId", and the bean itself as "employeeId".
     */
    public static Intent createIntent(Context context, String leaveType, String changeId, String year, String accntId, EmployeeInfoBean employeeInfo) {
        Intent intent = new Intent(context, LeaveTypeActivity.class);
        intent.putExtra("leaveType", leaveType);
        intent.putExtra("formId", changeId);
        intent.putExtra("year", year);
        intent.putExtra("sponsorId", accntId);
        // Read back with getParcelableExtra in initView, so the key and type here must stay in
        // step with that read.
        intent.putExtra("employeeId", employeeInfo);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_type);
        initView();
    }

    public final void initData() {
        // The year is widened to a full-year range, so year "yyyy" becomes yyyy-01-01 to
        // yyyy-12-31. A missing year extra would send "null-01-01".
        HttpClientFactory.getInstance().createOaService(true)
                .getLeaveRecords(getIntent().getStringExtra("sponsorId"), employeeInfo.getCompanyId(),
                        getIntent().getStringExtra("formId"), getIntent().getStringExtra("leaveType"),
                        year + "-01-01", year + "-12-31")
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, loddingProgress, new LeaveTypeListCallback(this)));
    }

    public final void initView() {
        listLayout = (LinearLayout) findViewById(R.id.leave_type_ll);
        setTitle(getIntent().getStringExtra("leaveType"));
        leaveType = getIntent().getStringExtra("leaveType");
        year = getIntent().getStringExtra("year");
        // employeeInfo must be read before either loader runs, because both loaders call
        // employeeInfo.getCompanyId().
        employeeInfo = getIntent().getParcelableExtra("employeeId");
        if ("加班".equals(leaveType)) {
            initData2();
        } else {
            initData();
        }
    }

    public final void initData2() {
        // Appends "单" to the title, replacing the plain type title set in initView. Unlike
        // initData, this request takes no date range.
        setTitle(getIntent().getStringExtra("leaveType") + "单");

        HttpClientFactory.getInstance().createOaService(true)
                .getOvertimeRecords(getIntent().getStringExtra("sponsorId"), employeeInfo.getCompanyId(),
                        getIntent().getStringExtra("formId"))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, loddingProgress, new LeaveTypeListCallbackTwo(this)));
    }

    public final View buildItemView(JSONObject o, int position) {
        // Inflated with a null parent, so the root's layout params from item_leave_type_list are
        // not applied until the callback adds the view.
        View ite = LayoutInflater.from(this).inflate(R.layout.item_leave_type_list, null);
        TextView code = (TextView) ite.findViewById(R.id.code);
        TextView apply_time = (TextView) ite.findViewById(R.id.apply_time);
        TextView duration = (TextView) ite.findViewById(R.id.duration_tv);
        TextView state = (TextView) ite.findViewById(R.id.state);
        View line = ite.findViewById(R.id.line);
        // The divider line is hidden only for position 1.
        if (position == 1) {
            line.setVisibility(View.GONE);
        }
        code.setText(o.optString("remark"));
        state.setText(o.optString("state"));
        String edit = "";
        // The time label is chosen in two steps: "调休" gets its own label, and every other type
        // gets "申请时间：". The second check then overrides the label for "加班", so "加班" ends with
        // "加班时间：".
        if ("调休".equals(leaveType)) {
            edit = "调休时间：";
        } else {
            edit = "申请时间：";
        }
        if ("加班".equals(leaveType)) {
            edit = "加班时间：";
        }
        // The parts are joined with no separator between date and time. optString returns "" for
        // absent keys, so a missing field leaves a gap instead of throwing.
        apply_time.setText(edit + o.optString("startDate") + o.optString("startTime")
                + "至" + o.optString("endDate") + o.optString("endTime"));
        // Non-overtime rows show "dates" followed by "天" (days). Overtime rows have their state
        // forced to "已同意" and show "validHours" followed by "小时" (hours).
        if (!"加班".equals(leaveType)) {
            duration.setText("时        长：" + o.optString("dates") + "天");
        } else {
            state.setText("已同意");
            duration.setText("剩余可调：" + o.optString("validHours") + "小时");
        }
        return ite;
    }

    /**
     * Static alias for buildItemView, equivalent to callBuildItemView.
     */
    public static View createItemView(LeaveTypeActivity a, JSONObject o, int position) { return a.buildItemView(o, position); }
}
