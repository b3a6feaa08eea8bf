/*
 * Shows one month of field-work records at a time. A ViewPager holds a calendar fragment for each
 * month from 2016 through 2050, and a shared record fragment lists the selected days. The caller
 * passes a year-month such as 201703, which is turned into a page index; that index picks both the
 * first page and the title. The current and selected year-months are kept through static accessors
 * for the page-change listener, and a refresh event reloads the selected month.
 */
package com.jalverix.quarolor.oa.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.oa.fragment.CalendarOutFragment;
import com.jalverix.quarolor.oa.fragment.OutPRecordFragment;

import app.attendance.AttendanceRepository;
import app.oa.event.ConfirmResult;
import app.oa.listener.OutPRecordPageChangeListener;
import logging.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("DefaultLocale")
public class OutPRecordActivity extends BaseEventActivity {
	private static Logger logger = Logger.getLogger(OutPRecordActivity.class);
	private OutPRecordFragment outRecordFragment;
	ViewPager viewPager;
	private MonthPagerAdapter pagerAdapter;

	/**
	 * Year-months here are encoded as year * 100 + month, with the month counted from 1.
	 */
	private int currentYearMonth;
	/**
	 * 35 years × 12 months = 420 keys in ascending order, which binarySearch in createIntent
	 * relies on.
	 */
	private static List<Integer> monthKeys = new ArrayList<>();

	static {
		for (int i = 2016; i < 2051; i++) {
			for (int j = 0; j < 12; j++) {
				// The month offset is 0–11, so 1 is added; for example i = 2017 and j = 2 give
				// 201703.
				monthKeys.add(100 * i + j + 1);
			}
		}
	}

	private int selectedYearMonth;

	public static Intent createIntent(Context context, int yearMonth) {
		int current = yearMonth;
		// A key in the table gives its index, e.g. 201703 gives (2017 - 2016) * 12 + 2 = 14. A
		// month outside 2016–2050, or a month number outside 1–12, gives a negative result, and
		// onCreate then closes the activity.
		int index = Collections.binarySearch(monthKeys, current);
		Intent intent = new Intent(context, OutPRecordActivity.class);
		intent.putExtra("index", index);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int index = getIntent().getIntExtra("index", -1);
		logger.debug("onCreate %d", index);
		// A missing extra (default -1) or a failed search ends the activity before any layout is
		// set.
		if (index < 0) {
			finish();
			return;
		}
		setContentView(R.layout.act_oa_outpuch_record);
		int yearMonth = monthKeys.get(index);
		// With key 201703 the title reads 2017年3月.
		String title = String.format("%d年%d月", yearMonth / 100,
				yearMonth % 100);
		setTitle(title);
		outRecordFragment = (OutPRecordFragment) getSupportFragmentManager()
				.findFragmentById(R.id.record_out);
		viewPager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new MonthPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new OutPRecordPageChangeListener(this));
		// The page index matches the monthKeys index, so the pager opens on the requested month.
		viewPager.setCurrentItem(index);
		outRecordFragment.resetDate(yearMonth / 100, yearMonth % 100,
				-1);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Empties the day and month out-record caches held by AttendanceRepository.
		AttendanceRepository.getDayOutCache().clear();
		AttendanceRepository.getMonthOutCache().clear();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRecordEvent(ConfirmResult result) {
		switch (result.getMessage()) {
		case "quarolor.oa.out.recordf.broadcast":
			Calendar calendar = Calendar.getInstance();
			int status = -1;
			// Calendar.MONTH counts from 0, hence the +1. Status is -1 when the selected month is
			// the current one and 1 for any other month.
			if (selectedYearMonth / 100 != calendar.get(Calendar.YEAR)
					|| selectedYearMonth % 100 != calendar.get(Calendar.MONTH) + 1) {
				status = 1;
			}
			outRecordFragment.resetDate(selectedYearMonth / 100,
					selectedYearMonth % 100, status);
			CalendarOutFragment.refreshMonth(selectedYearMonth / 100,
					selectedYearMonth % 100, status);
			break;
		}
	}

	class MonthPagerAdapter extends FragmentStatePagerAdapter {

		public MonthPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return monthKeys.size();
		}

		@Override
		public Fragment getItem(int position) {
			// A page position is a monthKeys index, so the key gives the calendar's year and
			// month.
			int key = monthKeys.get(position);
			logger.debug("MyAdapter getItem %d", position);
			return CalendarOutFragment.newInstance(key / 100, key % 100,
					outRecordFragment);
		}

		/**
		 * -2 is PagerAdapter.POSITION_NONE, so a data-set change makes the pager recreate each
		 * existing page.
		 */
		@Override
		public int getItemPosition(Object object) {
			// 每次刷新都重建页面
			return -2;
		}
	}

	public static List<Integer> getMonthKeys() {
		return monthKeys;
	}

	public static ViewPager getViewPager(OutPRecordActivity activity) {
		return activity.viewPager;
	}

	public static OutPRecordFragment getOutRecordFragment(OutPRecordActivity activity) {
		return activity.outRecordFragment;
	}

	public static int getCurrentYearMonth(OutPRecordActivity activity) {
		return activity.currentYearMonth;
	}

	public static int getSelectedYearMonth(OutPRecordActivity activity) {
		return activity.selectedYearMonth;
	}

	public static int setCurrentYearMonth(OutPRecordActivity activity,
			int currentYearMonth) {
		return activity.currentYearMonth = currentYearMonth;
	}

	public static int setSelectedYearMonth(OutPRecordActivity activity,
			int selectedYearMonth) {
		return activity.selectedYearMonth = selectedYearMonth;
	}

	public static Logger getLogger() {
		return logger;
	}
}
