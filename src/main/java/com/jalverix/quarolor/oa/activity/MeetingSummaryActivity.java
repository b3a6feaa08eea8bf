/*
 * Collects a written summary of a meeting, with copy recipients and images, and uploads it as one
 * multipart request. onCreate reads the employee, meeting record id and theme from the intent and
 * finds the two fragments declared in the layout. It also wires the text watcher, the back handler
 * and a touch listener on the scroll view. Tapping confirm needs non-blank text and no upload
 * already marked as running; then submitSummary sets the submitting flag and sends the request.
 * Within this code, only the static setSubmitting can clear that flag again.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.FileInput;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.fragment.MakeCopyFragment;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.listener.MeetingSummaryTextWatcher;
import app.oa.listener.MeetingSummaryCloseListener;
import app.oa.listener.KeyboardHideTouchListener2;
import app.oa.listener.MeetingSubmitCallback;
import app.crm.service.ServerUrls;
import app.util2.AppUtils;


import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class MeetingSummaryActivity extends BaseActivity implements View.OnClickListener {
	public Context context;
	public EditText summaryEdit;
	public Button confirmButton;
	public ScrollView goneScrollView;
	public MakeCopyFragment makeCopyFragment;
	public PicGridViewFragment picGridFragment;

	public String meetingRecordId;
	public String meetingTheme;
	public EmployeeInfoBean employeeInfo;
	public String carbonId;
	public boolean submitting = false;

	public static Intent createIntent(Context context,
									  EmployeeInfoBean employeeInfo, String meetingRecordId,
									  String theme,
									  String carbonId) {
		Intent intent = new Intent(context, MeetingSummaryActivity.class);
		intent.putExtra("employeeInfo", employeeInfo);
		intent.putExtra("cId", meetingRecordId);
		intent.putExtra("meetingTheme", theme);
		intent.putExtra("carbonId", carbonId);
		intent.putExtra("fromType", 2);
		return intent;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_meeting_summary);
		context = this;
		Intent intent = getIntent();
		employeeInfo = intent.getParcelableExtra("employeeInfo");
		meetingRecordId = intent.getStringExtra("cId");
		meetingTheme = intent.getStringExtra("meetingTheme");
		carbonId = intent.getStringExtra("carbonId");
		// Both fragments are looked up by id in the layout inflated above, so this must come after
		// setContentView.
		makeCopyFragment = (MakeCopyFragment) getSupportFragmentManager().findFragmentById(R.id.make_copy);
		picGridFragment = (PicGridViewFragment) getSupportFragmentManager().findFragmentById(R.id.choose_images);
		summaryEdit = (EditText) findViewById(R.id.et_oa_reason);
		confirmButton = (Button) findViewById(R.id.confirm);
		goneScrollView = (ScrollView) findViewById(R.id.sv_gone);
		setTitle(R.string.title_meeting_summary);
		// The span covers the hint's whole length, so the entire hint is drawn in one light grey.
		SpannableString spanStr = new SpannableString("默认含参会人,点击添加");
		ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#CCCCCC"));                // 设置颜色
		spanStr.setSpan(span, 0, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		makeCopyFragment.setDepartmentHint(spanStr);
		confirmButton.setOnClickListener(this);
		summaryEdit.addTextChangedListener(new MeetingSummaryTextWatcher(this));
		getDefaultTitleBar().setBackClickListener(new MeetingSummaryCloseListener(this));
		// Puts the cursor after any text the field already holds.
		summaryEdit.setSelection(summaryEdit.getText().toString().length());
		goneScrollView.setOnTouchListener(new KeyboardHideTouchListener2(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.confirm:
				String reason = summaryEdit.getText().toString().trim();
				// The text is trimmed first, so input made only of spaces counts as empty and
				// shows the prompt.
				if (TextUtils.isEmpty(reason)) {
					BaseActivity.show(context, R.string.meeting_reason);
					return;
				}
				// Drops taps while an earlier upload is still marked as running.
				if (submitting) {
					return;
				}
				submitSummary(reason);
				break;
		}
	}

	public final void submitSummary(String reason) {
		// Set before the request is built, so a tap during the upload is ignored.
		submitting = true;
		HashMap<String, String> parts = new HashMap<>();
		List<FileInput> fis = new LinkedList<>();
		parts.put("employeeId", employeeInfo.getEmployeeId());
		parts.put("companyId", employeeInfo.getCompanyId());
		parts.put("meetingSummary", reason);
		parts.put("meetingrecordId", meetingRecordId);
		parts.put("meetingTheme", meetingTheme);
		// The carbonId part holds the fragment's serialized new recipients, not the carbonId read
		// from the intent.
		parts.put("carbonId", makeCopyFragment.getNewItemsSerialized());
		LinkedHashMap<String, File> filesMap = picGridFragment.getUploadFiles();
		// Each picked file becomes its own part named files, keyed by the map key. With no files,
		// only the text parts are sent.
		for (String key : filesMap.keySet()) {
			fis.add(new FileInput("files", key, filesMap.get(key)));
		}

		// The parts are built here on the calling thread. The request runs on an io thread and its
		// result comes back on the main thread to MeetingSubmitCallback, with a new progress
		// dialog for each submit.
		HttpClientFactory.getInstance().createOaService(true)
				.uploadSummary(HttpClientFactory.buildMultipartParts(parts, fis, ServerUrls.oaServerUrl))
				.subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(this, AppUtils.createProgressDialog(this, R.layout.view_mprogressbar, "提交中..."),
						new MeetingSubmitCallback(this)));
	}

	/**
	 * Falls back to the activity itself if context has not been set yet.
	 */
	public static Context getContext(MeetingSummaryActivity a) { return a.context != null ? a.context : a; }
	public static void setSubmitting(MeetingSummaryActivity a, boolean submitting) { a.submitting = submitting; }
}
