/*
 * Screen for changing a meeting. createIntent passes a form id, room id, from-type and employee
 * info, though onCreate reads back only the employee info. The title bar's confirm text gets
 * AmendMeetingClickListener, and static accessors expose the cause field and employee info to
 * outside classes. Results returned from screens started here can close this one.
 */
package com.jalverix.quarolor.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;

import app.oa.listener.AmendMeetingClickListener;

public class AmendMeetingActivity extends BaseActivity {
    public TextView causeView;

    public EmployeeInfoBean employeeInfo;

    public static Intent createIntent(Context context, String formId, String roomId, int type, EmployeeInfoBean employeeInfo) {
        Intent intent = new Intent(context, AmendMeetingActivity.class);
        intent.putExtra("formId", formId);
        intent.putExtra("roomId", roomId);
        intent.putExtra("fromType", type);
        // The key "mEmployeeInfo" differs from the "employeeInfo" key the other activities use,
        // and onCreate must read this same key.
        intent.putExtra("mEmployeeInfo", employeeInfo);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amend_meeting);
        setTitle("修改会议");
        employeeInfo = getIntent().getParcelableExtra("mEmployeeInfo");
        getDefaultTitleBar().setRightText(R.string.tips_sure, Color.parseColor("#2C2C2C"), new AmendMeetingClickListener(this));
        causeView = findViewById(R.id.meeting_cause);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // A cancel flag closes this screen without setting a result.
            boolean isCancel = data.getBooleanExtra("cancel", false);
            if (isCancel) {
                finish();
            }
            // A finish flag sends RESULT_OK with finish=true to the activity that started this
            // one, then closes this screen.
            boolean isFinish = data.getBooleanExtra("finish", false);
            if (isFinish) {
                Intent intent = new Intent();
                intent.putExtra("finish", true);
                this.setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Static accessors expose the cause view and employee info to outside classes such as the
     * confirm listener.
     */
    public static TextView getCauseView(AmendMeetingActivity a) { return a.causeView; }
    public static EmployeeInfoBean getEmployeeInfo(AmendMeetingActivity a) { return a.employeeInfo; }
}
