/*
 * Shows the attendance exception explanation for one employee on one date. createIntent stores the
 * form id, date, sponsor id and employee info; initView reads them back and calls loadDetail.
 * loadDetail asks the OA service for the explanation on the io scheduler and passes the response
 * to AttendExplainCallback on the main thread. The callback can use getLeaveTypeLayout and
 * createAbnormalView to add one row per abnormal record, where each row is built by buildItemView.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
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
import app.oa.listener.AttendExplainCallback;


import org.json.JSONObject;

public class AttendExplainActivity extends BaseActivity {
    public LinearLayout leaveTypeLayout;
    public String attendanceDate;
    public String leaveType;
    public EmployeeInfoBean employeeInfo;

    /**
     * Indexed directly by attendStatus: 0 to 3 map to these labels in order.
     */
    public String[] attendStatusNames = {"缺卡", "正常", "迟到", "早退"};
    /**
     * Indexed by statues + 2, so the values -2 to 1 map to these labels. For example, statues 1
     * gives index 3, "同意".
     */
    public String[] statusNames = {"已取消", "不同意", "待审批", "同意"};


    public static Intent createIntent(Context context, String formId, String attendanceDate, int fromType, EmployeeInfoBean employeeInfo, String employeeId) {
        Intent intent = new Intent(context, AttendExplainActivity.class);
        intent.putExtra("formId", formId);
        intent.putExtra("fromType", fromType);
        intent.putExtra("attendanceDate", attendanceDate);
        // The employee object is stored under the key "employeeId", and initView reads it back
        // with that same key. The employeeId string is stored as "sponsorId".
        intent.putExtra("employeeId", employeeInfo);
        intent.putExtra("sponsorId", employeeId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attend_explain);
        initView();
    }

    public final void initView(){
        leaveTypeLayout = findViewById(R.id.leave_type_ll);

        setTitle("考勤异常说明");
        leaveType = getIntent().getStringExtra("leaveType");
        attendanceDate = getIntent().getStringExtra("attendanceDate");
        employeeInfo = getIntent().getParcelableExtra("employeeId");
        loadDetail();

    }

    public final void loadDetail(){
        HttpClientFactory.getInstance().createOaService(true)
                .attendExpl(getIntent().getStringExtra("sponsorId"), employeeInfo.getCompanyId(), attendanceDate, getIntent().getStringExtra("formId"))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this,loddingProgress,new AttendExplainCallback(AttendExplainActivity.this)));
    }

    public final View buildItemView(JSONObject jsonObject, int i) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_leave_type_list, null);

        TextView date = view.findViewById(R.id.code);
        TextView time = view.findViewById(R.id.code_tv);
        TextView applyTime = view.findViewById(R.id.apply_time);
        TextView duration = view.findViewById(R.id.duration_tv);
        TextView state = view.findViewById(R.id.state);

        View line = view.findViewById(R.id.line);
        // Only the row with index 1 hides its divider line; rows with any other index keep it.
        if (i == 1){
            line.setVisibility(View.GONE);
        }

        date.setText(jsonObject.optString("standardTime"));
        time.setText("异常班次：");
        state.setText(statusNames[jsonObject.optInt("statues") + 2]);
        // An attendStatus of -1 takes the fixed "缺卡" text instead of indexing the array. For
        // example, 2 gives "迟到".
        if (jsonObject.optInt("attendStatus") != -1){
            applyTime.setText("异常情况："+attendStatusNames[jsonObject.optInt("attendStatus")]);
        } else {
            applyTime.setText("异常情况：缺卡");
        }
        duration.setText("实际时间："+jsonObject.optString("abnormalTime"));

        return view;
    }

    public static LinearLayout getLeaveTypeLayout(AttendExplainActivity activity) {
        return activity.leaveTypeLayout;
    }

    public static View createAbnormalView(AttendExplainActivity act, JSONObject jsonObject, int index) {
        return act.buildItemView(jsonObject,index);
    }
}
