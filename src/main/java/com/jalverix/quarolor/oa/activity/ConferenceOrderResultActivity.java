/*
 * Shows the result of a meeting-room booking. On success it inflates the success stub, fills it
 * from the intent extras and wires a detail button; on failure it inflates only the failure stub.
 * The "fromType" extra decides where back navigation goes, and the title-bar back view is handled
 * separately by ConferenceBackClickListener. The static accessors give that listener and the
 * detail listener access to fromType and a usable Context.
 */
package com.jalverix.quarolor.oa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.conference.MeetingRoomListItem;

import app.oa.listener.ConferenceBackClickListener;
import app.oa.listener.ConferenceDetailClickListener;
import app.cache2.ForwardRouter;
import app.prefs.LoginPrefs;

public class ConferenceOrderResultActivity extends BaseActivity {

    public MeetingRoomListItem meetingRoomItem;
    public boolean result;
    public Button actionButton;
    public ViewStub successStub;
    public ViewStub failureStub;
    public EmployeeInfoBean employeeInfo;
    public Context mContext;
    public int fromType;

    /**
     * onCreate reads time, theme and persons only when result is true, and it never reads cId.
     */
    public static Intent createIntent(Context context, MeetingRoomListItem mMeetingInfo, EmployeeInfoBean employeeInfo, String time, String theme, String persons,String cId, int from, boolean result) {
        Intent intent = new Intent(context, ConferenceOrderResultActivity.class);
        intent.putExtra("mMeetingInfo", mMeetingInfo);
        intent.putExtra("employeeInfo", employeeInfo);
        intent.putExtra("result", result);
        intent.putExtra("time", time);
        intent.putExtra("theme", theme);
        intent.putExtra("persons", persons);
        intent.putExtra("fromType", from);
        intent.putExtra("cId", cId);
        return intent;
    }

    @Override
    public void onBackPressed() {
    	// Types 1 and 2 and the default branch open another screen or hand off to ForwardRouter
    	// without calling finish here. For types 1 and the default, FLAG_ACTIVITY_CLEAR_TOP
    	// removes activities above the target if the target is already in the task.
    	if (fromType == 1) {
    		startActivity(OANoticeActV2.createIntent(mContext, employeeInfo.getCompanyId()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}else if(fromType == 2){
			ForwardRouter.finishPendingForward(ConferenceOrderResultActivity.this);
		}else if(fromType == 3){
			Intent intent = new Intent();
			setResult(Activity.RESULT_OK, intent);
			finish();
		}else if(fromType == 4){
			Intent intent = new Intent();
			intent.putExtra("finish", true);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}else{
			// Covers fromType 0, the default when the extra is missing, and any other unlisted
			// value; the employee info is rebuilt from the current login instead of the extra.
			startActivity(MeetingMainActivity.createIntent(mContext, new EmployeeInfoBean(LoginPrefs.getCurrentUser(mContext))).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
		
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_conference_order_result);
        setTitle("预约会议");
        // getContext falls back to the activity itself if this is still null.
        mContext = this;
        this.meetingRoomItem = getIntent().getParcelableExtra("mMeetingInfo");
        this.result = getIntent().getBooleanExtra("result", false);
        this.employeeInfo = getIntent().getParcelableExtra("employeeInfo");
        // 0 sends back navigation to the final else branch of onBackPressed.
        this.fromType = getIntent().getIntExtra("fromType", 0);
        successStub = (ViewStub) findViewById(R.id.success_content);
        failureStub = (ViewStub) findViewById(R.id.failure_content);
        actionButton = (Button) findViewById(R.id.bt);
        getDefaultTitleBar().getBackView().setOnClickListener(new ConferenceBackClickListener(this));
        if (result) {
            // A ViewStub can be inflated only once, and only one of the two stubs is inflated per
            // screen.
            View contentView = successStub.inflate();
            TextView theme = ((TextView) contentView.findViewById(R.id.theme));
            TextView timeText = ((TextView) contentView.findViewById(R.id.time));
            TextView site = ((TextView) contentView.findViewById(R.id.site));
            TextView presons = ((TextView) contentView.findViewById(R.id.persons));
            actionButton.setText("查看详情");
            theme.setText(getIntent().getStringExtra("theme"));
            timeText.setText(getIntent().getStringExtra("time"));
            // The success path needs the meeting-room extra, because the site text is read from
            // it.
            site.setText(meetingRoomItem.getName());
            presons.setText(getIntent().getStringExtra("persons"));
            actionButton.setOnClickListener(new ConferenceDetailClickListener(this));
        } else {
            failureStub.inflate();
        }
    }

    /** The fromType the meeting detail is opened with. */
    public static int getDetailExtra(ConferenceOrderResultActivity a) { return a.fromType; }
    /**
     * Returns mContext when it is set, otherwise the activity itself.
     */
    public static Context getContext(ConferenceOrderResultActivity a) { return a.mContext != null ? a.mContext : a; }
}
