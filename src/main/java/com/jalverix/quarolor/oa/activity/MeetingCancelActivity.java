/*
 * Collects a reason for cancelling a meeting and sends it to the OA service. onCreate reads the
 * employee, meeting id and fromType from the intent built by createIntent. It attaches a text
 * watcher to the reason field, hands the title bar's confirm and back buttons and the scroll
 * view's touches to helper objects, and focuses the field with the keyboard open. submit rejects a
 * blank reason, sets the submitting flag and sends cancelMeeting, whose result reaches
 * MeetingCancelCallback on the main thread. The static accessors let those helpers read the id,
 * fromType and flag, start submit and reset the flag.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ScrollView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;

import app.net.HttpClient;
import app.net.rx.MainThreadScheduler;
import app.oa.listener.MeetingCancelCallback;
import app.oa.listener.MeetingCancelClickListener;
import app.oa.listener.MeetingCancelClickListener2;
import app.oa.listener.MeetingCancelTextLimitWatcher;
import app.oa.listener.MeetingCancelTouchListener;
import app.util2.AppUtils;
import app.home.popup.TitleBar2;


public class MeetingCancelActivity extends BaseActivity {
    public EditText reasonInput;
    public ScrollView scrollView;
    public EmployeeInfoBean employeeInfo;
    public Context context;
    public String meetingId;
    /**
     * Defaults to 0 and is replaced by the intent's fromType in onCreate.
     */
    public int fromType = 0;
    public boolean submitting = false;

    public static Intent createIntent(Context context, EmployeeInfoBean employeeInfo, String meetingId, int fromType) {
        Intent intent = new Intent(context, MeetingCancelActivity.class);
        intent.putExtra("employeeInfo", employeeInfo);
        intent.putExtra("meetingId", meetingId);
        intent.putExtra("fromType", fromType);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_meeting_cancel);
        // Set before any helper or submit uses getContext.
        context = this;
        Intent intent = getIntent();
        // Supplies the company and employee ids sent with the cancel request.
        employeeInfo = intent.getParcelableExtra("employeeInfo");
        meetingId = intent.getStringExtra("meetingId");
        fromType = intent.getIntExtra("fromType", 0);

        reasonInput = (EditText) findViewById(R.id.et_oa_reason);
        scrollView = (ScrollView) findViewById(R.id.sv_gone);
        reasonInput.addTextChangedListener(new MeetingCancelTextLimitWatcher(this));
        TitleBar2 titleBar = getDefaultTitleBar();
        titleBar.setOkButton(R.string.confirm, new MeetingCancelClickListener(this));
        titleBar.setBackListener(new MeetingCancelClickListener2(this));
        titleBar.setTitleRes(R.string.title_meeting_cancel);
        // Places the cursor after any existing text.
        reasonInput.setSelection(reasonInput.getText().toString().length());
        reasonInput.setFocusable(true);
        reasonInput.setFocusableInTouchMode(true);
        reasonInput.requestFocus();
        // The keyboard is shown only after the field has been made focusable and has requested
        // focus.
        AppUtils.showKeyboard(this, reasonInput);

        scrollView.setOnTouchListener(new MeetingCancelTouchListener(this));
    }

    public final void submit() {
        // The reason is trimmed, so whitespace-only input such as "   " counts as empty: a prompt
        // is shown and no request is sent.
        String reason = reasonInput.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            show(context, "\u8bf7\u586b\u5199\u53d6\u6d88\u4f1a\u8bae\u4e8b\u7531");
            return;
        }
        // The flag is set only once validation passes, just before the request goes out.
        submitting = true;
        // The inherited loddingProgress indicator is handed to the observer along with the
        // callback.
        HttpClient.getInstance().createOaService(true).
                cancelMeeting(meetingId, employeeInfo.getCompanyId(), employeeInfo.getEmployeeId(), reason)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, loddingProgress, new MeetingCancelCallback(this)));
    }

    public static Context getContext(MeetingCancelActivity activity) {
        return activity.context;
    }

    public static boolean isSubmitting(MeetingCancelActivity activity) {
        return activity.submitting;
    }

    /**
     * Lets helper objects trigger the final submit method, including its validation.
     */
    public static void performSubmit(MeetingCancelActivity activity) {
        activity.submit();
    }

    public static int getFromType(MeetingCancelActivity activity) {
        return activity.fromType;
    }

    public static String getMeetingId(MeetingCancelActivity activity) {
        return activity.meetingId;
    }

    /**
     * Returns the value it stored, so it can be used inside an expression.
     */
    public static boolean setSubmitting(MeetingCancelActivity activity, boolean submitting) {
        activity.submitting = submitting;
        return submitting;
    }
}
