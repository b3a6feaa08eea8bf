/*
 * Shows one employee's monthly attendance totals and lets the user flip between months. onCreate
 * normalises the incoming month to the yyyy年MM月 form and builds the month list the PageWidget
 * flips through. It then requests that month's statistics on an IO thread, with the result
 * observed on the main thread and handed to AttendanceTotalCallback. showStatistics fills the
 * counters, and the flip listener moves monthIndex and requests the new month, so months and
 * monthIndex are shared state that must exist before any response is shown.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.view.BaseReadView;
import com.jalverix.quarolor.oa.view.PageWidget;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.entry.view.ApprovalActions;
import app.oa.listener.AttendanceTotalCallback;
import logging.Logger;


import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class AttendanceTotalActivity extends BaseActivity {

	private TextView attendDayView;
	private TextView actualDayView;
	private TextView leaveDayView;
	private TextView lateDayView;
	private TextView earlyDayView;
	private TextView lackDayView;
	private TextView abnormalView;
	private TextView outAttendDayView;
	private TextView evectionDayView;
	private TextView outDayView;
	private TextView overworkView;

	private String month = "";
	private String selectedMonth;
	private List<String> months = new ArrayList<String>();
	private int monthIndex = 0;

	private BaseReadView pageWidget;
	private FrameLayout flipContainer;
	private EmployeeInfoBean employeeInfo;

	private static Logger logger = Logger.getLogger(AttendanceTotalActivity.class);

	public static Intent createIntent(Context mContext, String month, String formId, String sponsorId,
			EmployeeInfoBean employeeInfo) {
		Intent intent = new Intent(mContext, AttendanceTotalActivity.class);
		intent.putExtra("month", month);
		intent.putExtra("formId", formId);
		intent.putExtra("sponsorId", sponsorId);
		intent.putExtra("employeeId", employeeInfo);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attendance_total);
		flipContainer = (FrameLayout) this.findViewById(R.id.flip_page);
		month = getIntent().getStringExtra("month");
		// A value of seven or more characters is read as the year in its first four characters and
		// the month in characters six and seven, so yyyy-MM becomes yyyy年MM月; shorter values are
		// kept as passed.
		if (month.length() >= 7) {
			month = month.substring(0, 4) + "年" + month.substring(5, 7) + "月";
		}
		employeeInfo = getIntent().getParcelableExtra("employeeId");
		initView();
		// initView runs first so the text views exist, and initData runs before the request
		// because showStatistics reads months and monthIndex.
		initData();
		requestAttendance(month);
	}

	/**
	 * 初始化年月份的数据列表
	 */
	private void initData() {
		Calendar c = Calendar.getInstance();
		int cmonth = c.get(Calendar.MONTH) + 1;
		int cyear = c.get(Calendar.YEAR);

		Log.e("ssssdddd", "传时间戳" + parseMonthMillis(month) + "当前时间戳" + c.getTime().getTime());
		// 给定的月份晚于当前时间时，列表截止到给定的月份
		if (parseMonthMillis(month) > c.getTime().getTime() && month.length() >= 7) {
			cyear = Integer.parseInt(month.substring(0, 4));
			cmonth = Integer.parseInt(month.substring(5, 7));
		}
		// Months run from January 2016 to the end month, and the inner break stops the last year
		// there: with an end month of 3, the final year adds 01 to 03. Months below 10 get a
		// leading zero to match the yyyy年MM月 form used for lookups.
		for (int i = 2016; i <= cyear; i++) {
			for (int j = 1; j <= 12; j++) {
				if (j < 10) {
					months.add(i + "年" + "0" + j + "月");
				} else {
					months.add(i + "年" + j + "月");
				}
				if (i == cyear && j == cmonth) {
					break;
				}
			}
		}
		// Defaults to the newest month; a passed month not found in the list, for example one
		// before 2016, leaves the pager on the newest month.
		monthIndex = months.size() - 1;
		for (int i = 0; i < months.size(); i++) {
			if (month.equals(months.get(i))) {
				monthIndex = i;
			}
		}
		selectedMonth = months.get(monthIndex);
		pageWidget = new PageWidget(AttendanceTotalActivity.this, selectedMonth, months, new PageFlipListener());
		flipContainer.addView(pageWidget);
	}

	private long parseMonthMillis(String mouth) {
		// 定义格式，不显示毫秒
		SimpleDateFormat temp = new SimpleDateFormat("yyyy年MM月");
		Date date = new Date();
		try {
			// On a parse failure the current time set above is returned.
			date = temp.parse(mouth);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime();
	}

	private void initView() {
		attendDayView = (TextView) findViewById(R.id.attend_day);
		overworkView = (TextView) findViewById(R.id.overwork_tv);
		actualDayView = (TextView) findViewById(R.id.actual_day);
		leaveDayView = (TextView) findViewById(R.id.leave_day);
		lateDayView = (TextView) findViewById(R.id.late_day);
		earlyDayView = (TextView) findViewById(R.id.early_day);
		lackDayView = (TextView) findViewById(R.id.lack_day);
		abnormalView = (TextView) findViewById(R.id.attend_abnormal);
		outAttendDayView = (TextView) findViewById(R.id.outattend_day);
		evectionDayView = (TextView) findViewById(R.id.evection_day);
		outDayView = (TextView) findViewById(R.id.out_day);
	}

	/**
	 * 请求指定月份的数据
	 * 
	 * @param month
	 */
	private void requestAttendance(String month) {
		// Turns yyyy年MM月 back into yyyy-MM for the query.
		month = month.replace("年", "-").replace("月", "");
		// Uses the sponsor and form ids from the launch intent and the company of the employee
		// passed in.
		HttpClientFactory.getInstance().createOaService(true)
				.queryAttendanceTotal(getIntent().getStringExtra("sponsorId"), employeeInfo.getCompanyId(), month,
						getIntent().getStringExtra("formId"))

				.subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(
						new BaseObserver(AttendanceTotalActivity.this, loddingProgress, new AttendanceTotalCallback(this)));

	}

	public void showStatistics(JSONObject json) {
		// The title comes from the month list at monthIndex, not from the response.
		String month = months.get(monthIndex);
		setTitle(month);
		// optString gives an empty string for a missing key, so a missing field shows only its
		// unit.
		attendDayView.setText(json.optString("shouldAttendTimes") + "天");
		actualDayView.setText(json.optString("actualAttendTimes") + "天");
		leaveDayView.setText(json.optString("leaveSummary") + "天");
		lateDayView.setText(json.optString("comeLateTimes") + "次");
		earlyDayView.setText(json.optString("leftEarlyTimes") + "次");
		lackDayView.setText(json.optString("MissTimes") + "次");
		abnormalView.setText(json.optString("abnormalSummary") + "次");
		outAttendDayView.setText(json.optString("outAttendTime") + "次");
		evectionDayView.setText(json.optString("travelSummary") + "天");
		outDayView.setText(json.optString("outSummary") + "小时");
		// Takes the text between 年 and 月, so yyyy年MM月 yields MM for the label.
		overworkView.setText(month.substring(month.indexOf("年") + 1, month.indexOf("月")) + "月打卡总工时："
				+ json.optString("signTotalTime"));
	}

	private class PageFlipListener implements ApprovalActions {

		@Override
		public int getButtonState() {
			return monthIndex;
		}

		@Override
		public void onApprove() {
			// The index moves before the bounds check, which guards only the request; at the last
			// month it steps past the end and nothing is requested.
			monthIndex++;
			if (monthIndex >= 0 && monthIndex <= months.size() - 1) {
				requestAttendance(months.get(monthIndex));
			}
		}

		@Override
		public void onReject() {
			logger.info("onCenterClick");
		}

		@Override
		public void onRefresh() {
		}

		@Override
		public void onRevoke() {
			// Same as onApprove toward earlier months; below the first month the index goes
			// negative and nothing is requested.
			monthIndex--;
			if (monthIndex >= 0 && monthIndex <= months.size() - 1) {
				requestAttendance(months.get(monthIndex));
			}
		}
	}

	/**
	 * Static entry point that lets code outside the class pass a response to showStatistics.
	 */
	public static void applyStatistics(AttendanceTotalActivity activity, JSONObject statistics) {
		activity.showStatistics(statistics);
	}
}
