/*
 * Shows one employee's punch records for a selected day, under a bar of monthly counts. reset or
 * refreshMonth stores the year, month, day and employee, then calls onDateSelected. onDateSelected
 * reads the cached month response for the count bar and the cached day list for the rows, and
 * passes the list to updateRecords. updateRecords hides every row and routes each record by duty
 * type to bindRecord, which fills one RecordRow. Sticky EventBus handlers patch the form id and
 * approval state in the cached day list and redraw it. onCreateView must run first, because it
 * binds every view and reads the rule from the host activity's intent.
 */
package com.jalverix.quarolor.oa.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseEventFragment;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.attendance.AttendanceRule;
import com.jalverix.quarolor.oa.bean.kaoqin.DateRecord;
import com.jalverix.quarolor.oa.bean.kaoqin.MonthStatistic;
import com.jalverix.quarolor.oa.bean.pack.RecordResponse;

import app.attendance.AttendanceRepository;
import app.oa.event.FlagResult;
import app.oa.event.StatusMessage;
import app.oa.listeners.PunchRecordClickListener;
import app.oa.listeners.TipClickListener;
import app.util2.AppUtils;
import app.util.DateUtils;
import app.util.DensityUtil;
import logging.Logger;
import app.media.picker.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PunchRecordFragment extends BaseEventFragment implements
		CalendarFragment.OnDateSelectedListener {
	public static Logger logger = Logger.getLogger(PunchRecordFragment.class);
	/**
	 * Read from the hosting activity's intent extra "rule" in onCreateView; both event handlers
	 * format its getNowTimeStamp as yyyy-MM-dd and compare it with selectedDate.
	 */
	public AttendanceRule attendanceRule;
	public TextView normalView;
	public TextView lateView;
	public TextView leaveView;
	public TextView absenceView;
	public ScrollView recordsView;
	/**
	 * Four fixed slots filled by duty type in updateRecords: 0 is first in (type 1), 1 is first
	 * out (-1), 2 is second in (2) and 3 is second out (-2); slot 3 is never given a line view in
	 * onCreateView.
	 */
	public RecordRow[] recordRows = new RecordRow[]{new RecordRow(), new RecordRow(),
			new RecordRow(), new RecordRow()};
	/**
	 * The displayed year, month and day; onDateSelected only acts when its year and month equal
	 * these, and bindRecord uses them to build the end-of-day cut-off.
	 */
	public int year;
	public int month;
	public int day;
	public EmployeeInfoBean employee;
	/**
	 * Rule times (getDtTime) of the four duty types for the shown day; updateRecords clears them
	 * to "" before refilling, so a type absent from the day reads as "".
	 */
	public String firstInTime = "";
	public String firstOutTime = "";
	public String secondInTime = "";
	public String secondOutTime = "";

	/**
	 * Key into the day-record cache, built as "%d-%02d-%02d" so month and day are zero-padded to
	 * two digits; null until onDateSelected succeeds for the stored month.
	 */
	public String selectedDate;

	/**
	 * Applies a submitted abnormal-attendance form: the first record whose duty type equals the
	 * event code is marked "待审批" (pending approval) and given the event text as its form id. The
	 * sticky event is removed unless the selected date is the rule's current day, but it is still
	 * applied in this call either way.
	 */
	@Subscribe(threadMode = ThreadMode.POSTING, priority = 2, sticky = true)
	public void onAddEvent(StatusMessage event) {
		if (!DateUtils.formatTime(attendanceRule.getNowTimeStamp(),
				"yyyy-MM-dd").equals(selectedDate)) {
			EventBus.getDefault().removeStickyEvent(event);
		}

		// Read under the same key updateRecords was last given, so the patch lands on the day
		// being shown.
		List<DateRecord> lst = AttendanceRepository.getDayRecordCache().get(selectedDate);
		if (event.flag) {
			for (DateRecord rec : lst) {
				if (event.getCode() == rec.getcDutyType()) {
					rec.setAbnormalState("待审批");
					rec.setcFormId(event.getText());
					break;
				}
			}
			// The list is written back under selectedDate, the same key it was read from.
			AttendanceRepository.getDayRecordCache().put(
					selectedDate, lst);
			// Redraws at once, so the row shows the new state and form id without a cache reload.
			this.updateRecords(lst);
		}
	}

	/**
	 * Undoes a form: only a true flag with code 9 is handled, and the first record whose form id
	 * equals the result text has its state and form id cleared to "". Sticky removal follows the
	 * same current-day test as onAddEvent.
	 */
	@Subscribe(threadMode = ThreadMode.POSTING, priority = 2, sticky = true)
	public void onCancleEvent(FlagResult result) {
		if (!DateUtils.formatTime(attendanceRule.getNowTimeStamp(),
				"yyyy-MM-dd").equals(selectedDate)) {
			EventBus.getDefault().removeStickyEvent(result);
		}

		if (result.flag && result.code == 9) {
			List<DateRecord> lst = AttendanceRepository.getDayRecordCache().get(selectedDate);
			for (DateRecord rec : lst) {
				if (result.getText().equals(rec.getcFormId())) {
					rec.setAbnormalState("");
					rec.setcFormId("");
					break;
				}
			}
			AttendanceRepository.getDayRecordCache().put(
					selectedDate, lst);
			// Redrawing with the cleared form id switches the row back to the plain explanation
			// link and icon.
			this.updateRecords(lst);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		logger.debug("onCreateView");

		View v = inflater.inflate(R.layout.fragment_punch_record, container,
				false);
		// Taken from the activity, not from fragment arguments, so every fragment in that activity
		// shares the same rule object source.
		attendanceRule = getActivity().getIntent().getParcelableExtra("rule");

		normalView = (TextView) v.findViewById(R.id.tv_normal);
		lateView = (TextView) v.findViewById(R.id.tv_later);
		leaveView = (TextView) v.findViewById(R.id.tv_leave);
		absenceView = (TextView) v.findViewById(R.id.tv_absence);
		// Scroll container for all four rows; updateRecords hides it for an empty day and shows it
		// otherwise.
		recordsView = v.findViewById(R.id.records);

		// 1
		RecordRow.setLayout(recordRows[0], (LinearLayout) v.findViewById(R.id.record_first));
		RecordRow.setStatusView(recordRows[0], v.findViewById(R.id.first_status_tv));
		RecordRow.setAttdTimeView(recordRows[0], v.findViewById(R.id.first_attd_time));
		RecordRow.setOaFormView(recordRows[0], v.findViewById(R.id.first_oa_form));
		RecordRow.setLocationView(recordRows[0], v.findViewById(R.id.first_location));
		RecordRow.setOaTimeView(recordRows[0], v.findViewById(R.id.first_oa_time));
		RecordRow.setOaFormBg(recordRows[0], v.findViewById(R.id.first_oa_form_bg));
		RecordRow.setOaFormImage(recordRows[0], v.findViewById(R.id.first_oa_form_img));
		RecordRow.setLocationBg(recordRows[0], v.findViewById(R.id.first_location_bg));
		RecordRow.setLineView(recordRows[0], (TextView) v.findViewById(R.id.line_one));
		RecordRow.setPhotoView(recordRows[0], v.findViewById(R.id.iv_photo1));
		// 2
		RecordRow.setLayout(recordRows[1], (LinearLayout) v.findViewById(R.id.record_second));
		RecordRow.setStatusView(recordRows[1], v.findViewById(R.id.second_status_tv));
		RecordRow.setAttdTimeView(recordRows[1], v.findViewById(R.id.second_attd_time));
		RecordRow.setOaFormView(recordRows[1], v.findViewById(R.id.second_oa_form));
		RecordRow.setLocationView(recordRows[1], v.findViewById(R.id.second_location));
		RecordRow.setOaTimeView(recordRows[1], v.findViewById(R.id.second_oa_time));
		RecordRow.setOaFormBg(recordRows[1], v.findViewById(R.id.second_oa_form_bg));
		RecordRow.setOaFormImage(recordRows[1], v.findViewById(R.id.second_oa_form_img));
		RecordRow.setLocationBg(recordRows[1], v.findViewById(R.id.second_location_bg));
		RecordRow.setLineView(recordRows[1], (TextView) v.findViewById(R.id.line_two));
		RecordRow.setPhotoView(recordRows[1], v.findViewById(R.id.iv_photo2));
		// 3
		RecordRow.setLayout(recordRows[2], (LinearLayout) v.findViewById(R.id.record_three));
		RecordRow.setStatusView(recordRows[2], v.findViewById(R.id.three_status_tv));
		RecordRow.setAttdTimeView(recordRows[2], v.findViewById(R.id.three_attd_time));
		RecordRow.setOaFormView(recordRows[2], v.findViewById(R.id.three_oa_form));
		RecordRow.setLocationView(recordRows[2], v.findViewById(R.id.three_location));
		RecordRow.setOaTimeView(recordRows[2], v.findViewById(R.id.three_oa_time));
		RecordRow.setOaFormBg(recordRows[2], v.findViewById(R.id.three_oa_form_bg));
		RecordRow.setOaFormImage(recordRows[2], v.findViewById(R.id.three_oa_form_img));
		RecordRow.setLocationBg(recordRows[2], v.findViewById(R.id.three_location_bg));
		RecordRow.setLineView(recordRows[2], (TextView) v.findViewById(R.id.line_three));
		RecordRow.setPhotoView(recordRows[2], v.findViewById(R.id.iv_photo3));
		// 4
		RecordRow.setLayout(recordRows[3], (LinearLayout) v.findViewById(R.id.record_four));
		RecordRow.setStatusView(recordRows[3], v.findViewById(R.id.four_status_tv));
		RecordRow.setAttdTimeView(recordRows[3], v.findViewById(R.id.four_attd_time));
		RecordRow.setOaFormView(recordRows[3], v.findViewById(R.id.four_oa_form));
		RecordRow.setLocationView(recordRows[3], v.findViewById(R.id.four_location));
		RecordRow.setOaTimeView(recordRows[3], v.findViewById(R.id.four_oa_time));
		RecordRow.setOaFormBg(recordRows[3], v.findViewById(R.id.four_oa_form_bg));
		RecordRow.setOaFormImage(recordRows[3], v.findViewById(R.id.four_oa_form_img));
		RecordRow.setLocationBg(recordRows[3], v.findViewById(R.id.four_location_bg));
		// Row four gets no line view; updateRecords only toggles the line views of rows 0 to 2.
		RecordRow.setPhotoView(recordRows[3], v.findViewById(R.id.iv_photo4));
		return v;
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
	}

	/**
	 * Ignores dates outside the stored year and month. The month response is looked up under year
	 * * 100 + month, so month 11 adds 11 to the year scaled by 100, and months of one year never
	 * collide.
	 */
	@Override
	public void onDateSelected(int year, int month, int day) {
		logger.debug("onCalendarSelected %d %d %d", this.year, this.month, this.day);
		if (year == this.year && month == this.month) {
			// month responses are cached under year * 100 + month
			RecordResponse pack = AttendanceRepository.getRecordCache().get(this.year * 100 + this.month);
			// On a cache miss nothing changes: day, selectedDate, the count bar and the rows keep
			// their previous values.
			if (pack == null) {
				return;
			}

			this.day = day;

			// Passes the month statistic straight through; updateTopBar shows zero counts when it
			// is null.
			updateTopBar(pack.getData().getTatistic());
			List<DateRecord> lst = AttendanceRepository.getDayRecordCache().get(
					String.format("%d-%02d-%02d", year, month, day));
			// Built after the lookup with the identical format, so the event handlers later read
			// the same cache entry.
			selectedDate = String.format("%d-%02d-%02d", year, month, day);
			updateRecords(lst);
		}
	}

	/**
	 * A null or empty list only hides the container and returns, leaving the four time strings
	 * from the last day. Otherwise all rows and lines are hidden first, so any duty type missing
	 * from this day stays hidden. A duty type outside 1, -1, 2 and -2 is skipped, and a repeated
	 * type rebinds the same slot so the later record wins.
	 */
	public final void updateRecords(List<DateRecord> lst) {

		if (lst == null || lst.size() == 0) {
			logger.debug("updateDateRecord 0");
			recordsView.setVisibility(View.GONE);
			return;
		}

		recordsView.setVisibility(View.VISIBLE);
		RecordRow.getLayout(recordRows[0]).setVisibility(View.GONE);
		RecordRow.getLayout(recordRows[1]).setVisibility(View.GONE);
		RecordRow.getLayout(recordRows[2]).setVisibility(View.GONE);
		RecordRow.getLayout(recordRows[3]).setVisibility(View.GONE);
		RecordRow.getLineView(recordRows[0]).setVisibility(View.GONE);
		RecordRow.getLineView(recordRows[1]).setVisibility(View.GONE);
		RecordRow.getLineView(recordRows[2]).setVisibility(View.GONE);

		this.firstInTime = "";
		this.firstOutTime = "";
		this.secondInTime = "";
		this.secondOutTime = "";

		// The line above a row is shown together with it: a first-out record shows the line in
		// slot 0, second-in the line in slot 1, and second-out the line in slot 2.
		for (DateRecord rec : lst) {
			if (rec.getcDutyType() == 1) {
				this.firstInTime = rec.getDtTime();

				bindRecord(0, rec, false);
			} else if (rec.getcDutyType() == -1) {
				this.firstOutTime = rec.getDtTime();
				RecordRow.getLineView(recordRows[0]).setVisibility(View.VISIBLE);
				// A day with just one in/out pair has two records, so its first-shift out is the
				// last punch; with four records the flag is false and the second-shift out (always
				// true below) is last.
				bindRecord(1, rec, lst.size() == 2);
			} else if (rec.getcDutyType() == 2) {
				this.secondInTime = rec.getDtTime();
				RecordRow.getLineView(recordRows[1]).setVisibility(View.VISIBLE);
				bindRecord(2, rec, false);
			} else if (rec.getcDutyType() == -2) {
				this.secondOutTime = rec.getDtTime();
				RecordRow.getLineView(recordRows[2]).setVisibility(View.VISIBLE);
				bindRecord(3, rec, true);
			}
		}
	}

	/**
	 * Zeroes the count bar and hides the rows before delegating, so a cache miss in onDateSelected
	 * leaves an empty screen. Since the same year and month are stored first, the month check in
	 * onDateSelected always passes here.
	 */
	public void reset(int year, int month, int day, EmployeeInfoBean employee) {
		logger.debug("reset %d %d %d", this.year, this.month, this.day);
		normalView.setText("正常0次");
		lateView.setText("迟到0次");
		leaveView.setText("早退0次");
		absenceView.setText("缺勤0次");
		recordsView.setVisibility(View.GONE);

		this.year = year;
		this.month = month;
		this.day = day;

		this.employee = employee;

		onDateSelected(year, month, this.day);
	}

	/**
	 * Fills slot id from one record. iStatus -1 shows 缺勤 (absent), 2 shows 迟到 (late), 3 shows 早退
	 * (left early), and any other value shows 正常 (normal). The three abnormal states show the form
	 * area, and only normal hides it. The location area set here is overridden by the site check
	 * further down.
	 */
	public final void bindRecord(int id, final DateRecord rec, final boolean isLastRec) {

		RecordRow.setRecord(recordRows[id], rec);

		RecordRow.getLayout(recordRows[id]).setVisibility(View.VISIBLE);
		if (rec.getiStatus() == -1) {
			RecordRow.getOaFormBg(recordRows[id]).setVisibility(View.VISIBLE);
			RecordRow.getStatusView(recordRows[id]).setBackgroundResource(R.drawable.shape_oa_kp_queqin);
			RecordRow.getLocationBg(recordRows[id]).setVisibility(View.GONE);
			RecordRow.getStatusView(recordRows[id]).setText("缺勤");
		} else if (rec.getiStatus() == 2) {
			RecordRow.getOaFormBg(recordRows[id]).setVisibility(View.VISIBLE);
			RecordRow.getStatusView(recordRows[id])
					.setBackgroundResource(R.drawable.shape_oa_kp_chidao);
			RecordRow.getLocationBg(recordRows[id]).setVisibility(View.VISIBLE);
			RecordRow.getStatusView(recordRows[id]).setText("迟到");
		} else if (rec.getiStatus() == 3) {
			RecordRow.getOaFormBg(recordRows[id]).setVisibility(View.VISIBLE);
			RecordRow.getStatusView(recordRows[id])
					.setBackgroundResource(R.drawable.shape_oa_kp_zaotui);
			RecordRow.getLocationBg(recordRows[id]).setVisibility(View.VISIBLE);
			RecordRow.getStatusView(recordRows[id]).setText("早退");
		} else {
			RecordRow.getOaFormBg(recordRows[id]).setVisibility(View.GONE);
			RecordRow.getStatusView(recordRows[id])
					.setBackgroundResource(R.drawable.shape_oa_kp_normal);
			RecordRow.getLocationBg(recordRows[id]).setVisibility(View.VISIBLE);
			RecordRow.getStatusView(recordRows[id]).setText("正常");
		}

		// An empty attendance time shows 未打卡 (not punched) in place of a time.
		if (AppUtils.isEmpty(rec.getDtAttendanceTime())) {
			RecordRow.getAttdTimeView(recordRows[id]).setText("未打卡");
		} else {
			// The attendance date-time has ":00" appended to reach seconds. It is compared with
			// 23:59:59 of the fragment's own year, month and day, and a later punch gets the 次日
			// (next day) prefix.
			long currentTime = DateUtils.parseDateTime(String.format("%s:00",
					rec.getAttendanceDateTime()));
			long nextDayTime = DateUtils.parseDateTime((String.format(
					"%s 23:59:59",
					String.format("%d-%02d-%02d", year, month, day))));

			String text = String.format(
					"打卡时间" + (currentTime > nextDayTime ? "次日%s" : "%s"),
					rec.getDtAttendanceTime());
			Spannable span = new SpannableString(text);
			// The label 打卡时间 is four characters: its first three get 15sp, and everything from
			// index 4, the time and any 次日 prefix, gets 18sp.
			span.setSpan(new AbsoluteSizeSpan(DensityUtil.spToPx(getContext(), 15.0F)), 0, 3,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(
					new AbsoluteSizeSpan(DensityUtil.spToPx(getContext(), 18.0F)),
					4,
					text.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			RecordRow.getAttdTimeView(recordRows[id]).setText(span);
		}

		String explain;
		// With a form id the text is "考勤异常说明-" plus the approval state; that prefix is 7
		// characters, which is why the colour spans below split at index 7.
		if (!TextUtils.isEmpty(rec.getcFormId())) {
			RecordRow.getOaFormBg(recordRows[id]).setVisibility(View.VISIBLE);
			RecordRow.getOaFormImage(recordRows[id]).setImageResource(
					R.mipmap.oa_attendance_attch2);
			explain = String.format("考勤异常说明-%s", rec.getAbnormalState());
		} else {
			RecordRow.getOaFormImage(recordRows[id]).setImageResource(
					R.mipmap.oa_attendance_attch);
			explain = "考勤异常说明";
		}

		int colorId;

		// State 不同意 (rejected) and 同意 (approved) get their own colours, and any other state,
		// including "", uses the pending colour. The state must be non-null here.
		if (rec.getAbnormalState().equals("不同意")) {
			colorId = R.color.oa_status_disagree;
		} else {
			if (rec.getAbnormalState().equals("同意")) {
				colorId = R.color.oa_status_agree;
			} else {
				colorId = R.color.oa_status_pending;
			}
		}

		SpannableString span = new SpannableString(explain);
		span.setSpan(new UnderlineSpan(), 0, span.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Without a form id the text is only underlined and keeps the view's default colour.
		if (!TextUtils.isEmpty(rec.getcFormId())) {
			span.setSpan(new ForegroundColorSpan(Color.parseColor("#4FC3F7")),
					0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new ForegroundColorSpan(getResources().getColor(
					colorId)), 7, span.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// Clearing before appending removes the previous day's text from this reused row view.
		RecordRow.getOaFormView(recordRows[id]).setText(null);
		RecordRow.getOaFormView(recordRows[id]).append(span);

		// The listener receives the fragment, so it can read the static accessors below, plus the
		// record and whether it is the day's last punch.
		RecordRow.getOaFormView(recordRows[id]).setOnClickListener(
				new PunchRecordClickListener(this, rec, isLastRec));

		String site;
		// Wi-Fi name takes precedence over the attendance site; an empty result, or one equal to
		// the reminder_up string, hides the location area whatever the status branch set.
		if (AppUtils.isEmpty(rec.getWifiName())) {
			site = rec.getcAttendanceSite();
		} else {
			site = rec.getWifiName();
		}

		if (AppUtils.isEmpty(site)
				|| site.equals(getContext().getResources().getString(R.string.reminder_up))) {
			RecordRow.getLocationBg(recordRows[id]).setVisibility(View.GONE);
		} else {
			RecordRow.getLocationBg(recordRows[id]).setVisibility(View.VISIBLE);
			RecordRow.getLocationView(recordRows[id]).setText(site);
		}

		// Slots 0 and 2 are the in-punches and are labelled 上班时间 (start time); slots 1 and 3 are
		// the out-punches, labelled 下班时间 (end time), each showing the rule time.
		if (id == 0 || 2 == id) {
			RecordRow.getOaTimeView(recordRows[id]).setText(String.format("(上班时间%s)", rec.getDtTime()));
		} else {
			RecordRow.getOaTimeView(recordRows[id]).setText(String.format("(下班时间%s)", rec.getDtTime()));
		}

		ImageView imageView = RecordRow.getPhotoView(recordRows[id]);
		// Only the first image file is shown, and the same URL is handed to the click listener.
		if (rec.getImageFiles() == null || rec.getImageFiles().isEmpty()) {
			imageView.setVisibility(View.GONE);
		} else {
			imageView.setVisibility(View.VISIBLE);
			String url = rec.getImageFiles().get(0).getFullUrl();
			ImageLoader.loadImage(imageView, url);

			imageView.setOnClickListener(new TipClickListener(this, url));
		}
	}

	/**
	 * A null statistic shows zero for all four counters: normal, late, left early and absent.
	 */
	public final void updateTopBar(MonthStatistic stat) {
		logger.debug("updateTopbar");
		if (stat == null) {
			normalView.setText("正常0次");
			lateView.setText("迟到0次");
			leaveView.setText("早退0次");
			absenceView.setText("缺勤0次");
		} else {
			normalView.setText(String.format("正常%d次", stat.getiNormalTimes()));
			lateView.setText(String.format("迟到%d次", stat.getiComelateTimes()));
			leaveView.setText(String.format("早退%d次", stat.getiLeftearlyTimes()));
			absenceView.setText(String.format("缺勤%d次", stat.getiMissTmes()));
		}
	}

	/**
	 * Holds the views of one record row and the record last bound to it; the static getters and
	 * setters take the row as their first argument, and each setter returns the value it assigned.
	 */
	public static class RecordRow {

		public LinearLayout layout;
		public TextView statusView;
		public ImageView photoView;
		public TextView attdTimeView;
		public TextView oaFormView;
		public TextView locationView;
		public TextView oaTimeView;
		public LinearLayout oaFormBg;
		public ImageView oaFormImage;
		public LinearLayout locationBg;
		public TextView lineView;
		public DateRecord record;

		public static LinearLayout getLayout(RecordRow recordRow) {
			return recordRow.layout;
		}

		public static TextView getStatusView(RecordRow recordRow) {
			return recordRow.statusView;
		}

		public static ImageView getPhotoView(RecordRow recordRow) {
			return recordRow.photoView;
		}

		public static TextView getAttdTimeView(RecordRow recordRow) {
			return recordRow.attdTimeView;
		}

		public static TextView getOaFormView(RecordRow recordRow) {
			return recordRow.oaFormView;
		}

		public static TextView getLocationView(RecordRow recordRow) {
			return recordRow.locationView;
		}

		public static TextView getOaTimeView(RecordRow recordRow) {
			return recordRow.oaTimeView;
		}

		public static LinearLayout getOaFormBg(RecordRow recordRow) {
			return recordRow.oaFormBg;
		}

		public static ImageView getOaFormImage(RecordRow recordRow) {
			return recordRow.oaFormImage;
		}

		public static LinearLayout getLocationBg(RecordRow recordRow) {
			return recordRow.locationBg;
		}

		public static TextView getLineView(RecordRow recordRow) {
			return recordRow.lineView;
		}

		public static LinearLayout setLayout(RecordRow recordRow, LinearLayout layout) {
			return recordRow.layout = layout;
		}

		public static TextView setAttdTimeView(RecordRow recordRow, TextView attdTimeView) {
			return recordRow.attdTimeView = attdTimeView;
		}

		public static TextView setOaFormView(RecordRow recordRow, TextView oaFormView) {
			return recordRow.oaFormView = oaFormView;
		}

		public static TextView setLocationView(RecordRow recordRow, TextView locationView) {
			return recordRow.locationView = locationView;
		}

		public static TextView setOaTimeView(RecordRow recordRow, TextView oaTimeView) {
			return recordRow.oaTimeView = oaTimeView;
		}

		public static TextView setLineView(RecordRow recordRow, TextView lineView) {
			return recordRow.lineView = lineView;
		}

		public static ImageView setPhotoView(RecordRow recordRow, ImageView photoView) {
			return recordRow.photoView = photoView;
		}

		public static LinearLayout setOaFormBg(RecordRow recordRow, LinearLayout oaFormBg) {
			return recordRow.oaFormBg = oaFormBg;
		}

		public static LinearLayout setLocationBg(RecordRow recordRow, LinearLayout locationBg) {
			return recordRow.locationBg = locationBg;
		}

		public static TextView setStatusView(RecordRow recordRow, TextView view) {
			return recordRow.statusView = view;
		}

		public static ImageView setOaFormImage(RecordRow recordRow, ImageView oaFormImage) {
			return recordRow.oaFormImage = oaFormImage;
		}

		public static DateRecord setRecord(RecordRow recordRow, DateRecord record) {
			return recordRow.record = record;
		}
	}

	// ---------------- accessors used by the listeners in app.oa.listeners ----------------

	public static AttendanceRule getAttendanceRule(PunchRecordFragment f) { return f.attendanceRule; }
	/**
	 * These read live fields, so they reflect the last onDateSelected and updateRecords, with ""
	 * for any duty time the shown day lacks.
	 */
	public static EmployeeInfoBean getEmployee(PunchRecordFragment f) { return f.employee; }
	public static int getYear(PunchRecordFragment f) { return f.year; }
	public static int getMonth3(PunchRecordFragment f) { return f.month; }
	public static int getDay(PunchRecordFragment f) { return f.day; }
	public static String getFirstInTime(PunchRecordFragment f) { return f.firstInTime; }
	public static String getFirstOutTime(PunchRecordFragment f) { return f.firstOutTime; }
	public static String getSecondInTime(PunchRecordFragment f) { return f.secondInTime; }
	public static String getSecondOutTime(PunchRecordFragment f) { return f.secondOutTime; }
	public static String getSelectedDate(PunchRecordFragment f) { return f.selectedDate; }

	/**
	 * Same effect as reset: zeroes the bar, stores the new date and employee, then reloads from
	 * the caches.
	 */
	public void refreshMonth(int year, int month, int day, EmployeeInfoBean employee) {
		reset(year, month, day, employee);
	}
}
