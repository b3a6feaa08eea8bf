/*
 * Lets the user pick a date range on a timessquare CalendarPickerView in range mode. onCreate
 * reads the range, the labels and the window flags from the intent, and sets the window through
 * initDateRange. It then preselects either the passed range or today. DayCustomizer gives each
 * cell a layout with a day text and a description text, and DayDecorator fills them with the day
 * number or 今天, the start and end labels and the weekend colour. DayDecorator also hides cells
 * outside the month or past endDate. The static wrappers expose checkSelection and
 * formatSelectedRange to code outside the class, and the range text uses the 至 form that
 * parseRange reads.
 */
package com.jalverix.quarolor.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

import app.oa.listener.CalendarListConfirmClickListener;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.DayViewAdapter;
import com.squareup.timessquare.MonthCellDescriptor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 日历列表页面
 */
public class CalendarListActivity extends BaseActivity {
	protected CalendarPickerView calendarView;
	private TextView rightButton;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	private boolean isStandard;// 日历标准：六个月前+六个月后
	protected boolean isOneYearStandard = false;// 日历标准：一年前+一年后
	private String[] descriptions;
	private Date startDate;
	private Date endDate;

	/**
	 * This overload always writes isStandard, so the one-year window needs the other overload with
	 * isStandard passed as false.
	 */
	public static Intent createIntent(Context mContext, String range, String[] description, boolean isStandard) {
		Intent intent = new Intent(mContext, CalendarListActivity.class);
		intent.putExtra("range", range);
		intent.putExtra("description", description);
		intent.putExtra("isStandard", isStandard);
		return intent;
	}

	public static Intent createIntent(Context mContext, String range, String[] description, boolean isStandard,
			boolean isOneYearStandard) {
		Intent intent = new Intent(mContext, CalendarListActivity.class);
		intent.putExtra("range", range);
		intent.putExtra("description", description);
		intent.putExtra("isStandard", isStandard);
		intent.putExtra("isOneYearStandard", isOneYearStandard);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_calendar_list);
		calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
		rightButton = (TextView) findViewById(R.id.tvRight);
		String range = getIntent().getStringExtra("range");
		descriptions = getIntent().getStringArrayExtra("description");
		// isStandard defaults to true, so isOneYearStandard only takes effect when isStandard is
		// passed as false.
		isStandard = getIntent().getBooleanExtra("isStandard", true);
		isOneYearStandard = getIntent().getBooleanExtra("isOneYearStandard", false);
		setTitle("选择时间");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setTextColor(Color.parseColor("#030303"));
		rightButton.setText("确定");

		rightButton.setOnClickListener(new CalendarListConfirmClickListener(this));

		// The day view and the decorator are set before init, and initDateRange must run before
		// init because it sets startDate and endDate.
		calendarView.setCustomDayView(new DayCustomizer());
		calendarView.setDecorators(Collections.singletonList(new DayDecorator()));
		initDateRange();
		if (!TextUtils.isEmpty(range)) {
			CalendarPickerView.FluentInitializer start = calendarView.init(startDate, endDate);
			// 设置为范围选择模式
			start.inMode(CalendarPickerView.SelectionMode.RANGE);
			// 选中传入的日期范围
			start.withSelectedDates(parseRange(range));
			// With one parsed date, the single cell is marked FIRST_AND_LAST, so the decorator
			// shows both labels on it and checkSelection accepts it as a whole range.
			if (calendarView.getSelectedCells().size() == 1) {
				calendarView.getSelectedCells().get(0).setRangeState(MonthCellDescriptor.RangeState.FIRST_AND_LAST);
			}
		} else {
			CalendarPickerView.FluentInitializer start = calendarView.init(startDate, endDate);
			// 设置为范围选择模式
			start.inMode(CalendarPickerView.SelectionMode.RANGE);
			// 选中当天日期
			start.withSelectedDate(new Date());
		}
	}

	private List<Date> parseRange(String range) {
		List<Date> dates = new LinkedList<Date>();
		// Expects two yyyy-MM-dd dates joined by 至, the form formatSelectedRange writes, and equal
		// halves yield one date. A half that fails to parse is left out and the partial list is
		// returned.
		String[] dateStr = range.split("至");
		try {
			dates.add(dateFormat.parse(dateStr[0]));
			if (!dateStr[0].equals(dateStr[1])) {
				dates.add(dateFormat.parse(dateStr[1]));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dates;
	}

	/**
	 * 初始化日期范围
	 */
	private void initDateRange() {
		// Six months either side of the current moment, not of midnight.
		if (isStandard) {
			Calendar calendar = Calendar.getInstance();
			Calendar calendar_new = Calendar.getInstance();
			calendar.add(Calendar.MONTH, -6);
			calendar_new.add(Calendar.MONTH, 6);
			startDate = calendar.getTime();
			endDate = calendar_new.getTime();

		} else if (isOneYearStandard) {
			// 一年前一年后
			Calendar calendar = Calendar.getInstance();
			Calendar calendar1 = Calendar.getInstance();
			calendar.add(Calendar.MONTH, -12);
			calendar1.add(Calendar.MONTH, 12);
			startDate = calendar.getTime();
			endDate = calendar1.getTime();
		} else {
			// Six months back to midnight of tomorrow; with the decorator's endDate check, every
			// day after today is hidden.
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.MONTH, -6);
			startDate = calendar.getTime();
			// 结束于明天零点，使今天可选
			Calendar calendar_end = Calendar.getInstance();
			calendar_end.add(Calendar.DAY_OF_MONTH, 1);
			calendar_end.set(Calendar.HOUR_OF_DAY, 0);
			calendar_end.set(Calendar.MINUTE, 0);
			calendar_end.set(Calendar.SECOND, 0);
			calendar_end.set(Calendar.MILLISECOND, 0);
			endDate = calendar_end.getTime();
		}
	}

	/**
	 * 日期装饰器
	 */
	private class DayDecorator implements CalendarCellDecorator {
		@Override
		public void decorate(CalendarCellView cellView, Date date) {
			// The cell's tag is read as its MonthCellDescriptor.
			MonthCellDescriptor state = (MonthCellDescriptor) cellView.getTag();
			TextView textView = cellView.getDayOfMonthTextView();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			/* 满足条件且早于结束日期时显示 */
			if (state.isCurrentMonth() && (state.getDate().getTime() < endDate.getTime())) {
				cellView.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the cell's space, so the week grid stays
				// aligned.
				cellView.setVisibility(View.INVISIBLE);
			}
			/* 如果是今天，则显示今天两字 */
			if (state.isToday()) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				textView.setText("今天");
			} else {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				textView.setText(String.valueOf(state.getValue()));
			}
			/* 0为周日 */
			int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
			// Labels need at least two descriptions: index 0 for the range start and index 1 for
			// its end. Without descriptions, no label text is set.
			if (descriptions != null) {
				if (state.getRangeState().equals(MonthCellDescriptor.RangeState.FIRST)) {
					cellView.getDescriptionTextView().setText(descriptions[0]);
				} else if (state.getRangeState().equals(MonthCellDescriptor.RangeState.LAST)) {
					cellView.getDescriptionTextView().setText(descriptions[1]);
				} else if (state.getRangeState().equals(MonthCellDescriptor.RangeState.FIRST_AND_LAST)) {
					cellView.getDescriptionTextView()
							.setText(String.format("%s/%s", descriptions[0], descriptions[1]));
				} else if (state.getRangeState().equals(MonthCellDescriptor.RangeState.MIDDLE)) {
					cellView.getDescriptionTextView().setText("");
				} else if (state.getRangeState().equals(MonthCellDescriptor.RangeState.NONE)) {
					// A selected cell in state NONE, which checkSelection treats as a start with
					// no end yet, gets the start label only when it equals the first selected
					// date.
					if (!state.isSelected()) {
						cellView.getDescriptionTextView().setText("");
					} else {// 与第一个选中的日期相同时，显示第一个描述
						Date current = calendarView.getSelectedDates().get(0);
						if (current.equals(date))
							cellView.getDescriptionTextView().setText(descriptions[0]);
						else
							cellView.getDescriptionTextView().setText("");
					}
				}
			}
			/* 周日(0)和周六(6)显示红色 */
			if (day == 0 || day == 6) {
				textView.setTextColor(Color.parseColor("#F23030"));
			} else {
				textView.setTextColor(Color.parseColor("#030303"));
			}
		}
	}

	/**
	 * 渲染器
	 */
	private class DayCustomizer implements DayViewAdapter {
		@Override
		public void makeCellView(CalendarCellView cellView) {
			// Each cell gets the inflated item layout, and its two text views are registered so
			// the decorator's getDayOfMonthTextView and getDescriptionTextView return them.
			View view = LayoutInflater.from(cellView.getContext()).inflate(R.layout.item_calendar_gridview, null);
			// 在日期格中添加自定义布局
			cellView.addView(view);
			// 日期文字
			cellView.setDayOfMonthTextView((TextView) view.findViewById(R.id.day_of_month));
			// 描述文字
			cellView.setDescriptionTextView((TextView) view.findViewById(R.id.description));
		}
	}

	/**
	 * 检查所选的内容范围是否合法
	 */
	private boolean checkSelection() {
		List<MonthCellDescriptor> selectedCells = calendarView.getSelectedCells();
		// No selection asks for the start (descriptions[0]), and one cell still in state NONE asks
		// for the end (descriptions[1]). A single FIRST_AND_LAST cell, as set in onCreate, passes.
		if (selectedCells.size() == 0) {
			show(this, String.format("请选择%s时间", descriptions[0]));
			return false;
		}
		if (selectedCells.size() == 1 && selectedCells.get(0).getRangeState().equals(MonthCellDescriptor.RangeState.NONE)) {
			show(this, String.format("请选择%s时间", descriptions[1]));
			return false;
		}
		return true;
	}

	/**
	 * 格式化选择好的内容范围
	 */
	private String formatSelectedRange() {
		List<Date> selectedDates = calendarView.getSelectedDates();
		// One selected date d is written as d至d; otherwise the first and last selected dates are
		// used.
		if (selectedDates.size() == 1) {
			String day = dateFormat.format(selectedDates.get(0));
			return String.format("%s至%s", day, day);
		}
		return String.format("%s至%s", dateFormat.format(selectedDates.get(0)),
				dateFormat.format(selectedDates.get(selectedDates.size() - 1)));
	}

	/**
	 * Call isSelectionValid before getSelectedRange, since formatSelectedRange reads index 0 and
	 * throws on an empty selection.
	 */
	public static boolean isSelectionValid(CalendarListActivity activity) {
		return activity.checkSelection();
	}

	public static String getSelectedRange(CalendarListActivity activity) {
		return activity.formatSelectedRange();
	}

}
