/*
 * Shows a month calendar and a paged list of schedule entries for the selected day. onCreate
 * records an analytics visit, creates the presenter and then runs initView and initListener, which
 * requests today's first page. The presenter answers through updateCalender, updateScheduleList
 * and updateEmptyUi, and the schedule layout calls back through onClickDate, onPageStartTime and
 * onLoadMore. These callbacks share selectedDate, pageIndex and pageStartTimes. A refresh, from an
 * activity result or a ScheduleEvent, reuses the stored calendar range and restarts paging at page
 * 1 for the day the layout has selected.
 */
package com.jalverix.quarolor.oa.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.view.LoadMoreRecyclerView;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.oa.bean.ScheduleListItemBean;
import com.jalverix.quarolor.oa.view.scheduleView.ScheduleLayout;

import app.oa.listener.ScheduleDateClickListener;
import app.oa.listener.ScheduleHideListener;
import app.oa.listener.ScheduleShowListener;
import app.oa.listener.ScheduleToggleListener;
import app.oa.listener.ScheduleTouchBlocker;
import app.oa.listener.ScheduleTouchConsumer;
import app.oa.event.ScheduleEvent;
import app.oa.entry.CalendarPresenter;
import app.oa.entry.view.ScheduleView;
import oa.schedule.widget.PageStartTimeListener;
import app.core.common.oa.schedule.widget.calendar.CalendarUtils;
import app.core.common.oa.schedule.widget.calendar.DateSelectListener;
import app.util.DateUtils;
import app.util.PrefsHelper;
import app.analytics.CountlyBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScheduleActivity extends BaseEventActivity implements ScheduleView, PageStartTimeListener, LoadMoreRecyclerView.LoadMoreListener, DateSelectListener {
    /**
     * Rows accumulated across pages. After each updateScheduleList the last element is a
     * placeholder from createEmptyBean, so the real row count is size() - 1.
     */
    public List<ScheduleListItemBean> scheduleItems = new ArrayList<>();
    public ScheduleLayout scheduleLayout;
    public TextView dateText;
    public View todayView;
    /**
     * Null until the first onClickDate, which builds it in the "yyyy年MM月dd日" form; it is parsed
     * back with that pattern, and null or empty means today is used.
     */
    public String selectedDate;
    public CalendarPresenter presenter;
    /**
     * 1-based page number for loadSchedule. Every fresh load sets it back to 1, and only
     * updateScheduleList increases it, and only while rows remain.
     */
    public int pageIndex = 1;
    public RelativeLayout guideLayout, guideSecondLayout;
    public TextView knowButton, knowSecondButton;
    /**
     * Index 0 holds the start and index 1 the end of the last range from onPageStartTime. Both
     * stay null until that callback runs, and refreshes pass them back to loadCalendar.
     */
    public String[] pageStartTimes = new String[2];


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_schedule);
        CountlyBuilder countlyBuilder = CountlyBuilder.Companion.getInstance();
        countlyBuilder.withUserParams();
        countlyBuilder.recordEventByResId(R.string.oa_visit_oa);
        // Must precede initView, because initView calls presenter.loadSchedule.
        presenter = new CalendarPresenter(this);
        initView();
        initListener();
    }


    /**
     * When the "isFirstDailySchedule" flag in the "BAR_GUIDE_SP" preferences reads false, the
     * first guide is hidden, the second is shown with touch listeners attached, and the flag is
     * stored as true. Later runs take the else branch and hide both guides.
     */
    public final void goDaoHang() {
        PrefsHelper prefsHelper = new PrefsHelper(this, "BAR_GUIDE_SP");
        if (!prefsHelper.getBoolean("isFirstDailySchedule")) {
            guideLayout.setVisibility(View.GONE);
            guideSecondLayout.setVisibility(View.VISIBLE);
            guideLayout.setOnTouchListener(new ScheduleTouchBlocker(this));
            guideSecondLayout.setOnTouchListener(new ScheduleTouchConsumer(this));
            prefsHelper.putBoolean("isFirstDailySchedule", true);
        } else {
            guideLayout.setVisibility(View.GONE);
            guideSecondLayout.setVisibility(View.GONE);
        }
    }

    public final void initListener() {
        scheduleLayout.setOnOperationListener(this);
        scheduleLayout.setOnPageStartTimeListener(this);
        scheduleLayout.setOnListLoadMoreListener(this);
        getDefaultTitleBar().setRightClickListener(new ScheduleDateClickListener(this));
        todayView.setOnClickListener(new ScheduleShowListener(this));
        knowButton.setOnClickListener(new ScheduleHideListener(this));
        knowSecondButton.setOnClickListener(new ScheduleToggleListener(this));
        // Runs last, after the guide buttons have their click listeners.
        goDaoHang();
    }

    /**
     * Fills the header with today's month, day and weekday. The today button starts hidden because
     * today is already selected. It then loads page 1 for today's midnight, "yyyy-MM-dd 00:00:00",
     * so scheduleLayout has to be found before that call.
     */
    public final void initView() {
        dateText = (TextView) findViewById(R.id.tv_date);
        todayView = findViewById(R.id.iv_today);
        todayView.setVisibility(View.GONE);
        guideLayout = (RelativeLayout) findViewById(R.id.guide);
        guideSecondLayout = (RelativeLayout) findViewById(R.id.guide1);
        knowButton = (TextView) findViewById(R.id.task_i_know);
        knowSecondButton = (TextView) findViewById(R.id.task_i_know1);
        setTitle(DateUtils.formatTime(System.currentTimeMillis(), "yyyy年MM月"));
        getDefaultTitleBar().getRightImageView().setImageResource(R.mipmap.new_chat_add);
        dateText.setText(String.format("%s %s", DateUtils.formatTime(System.currentTimeMillis(), "MM月dd日"), CalendarUtils.getWeekName(System.currentTimeMillis())));
        scheduleLayout = (ScheduleLayout) findViewById(R.id.slSchedule);
        pageIndex = 1;
        presenter.loadSchedule(DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd 00:00:00"), pageIndex);
    }

    @Override
    public void updateCalender(List<Integer> calendarSchedule) {
        scheduleLayout.setTaskHints(calendarSchedule);
    }

    @Override
    public void updateEmptyUi() {
        // Uses the selected day if there is one and otherwise the current time, the same choice
        // updateScheduleList makes.
        long selectTime;
        long currentTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(selectedDate)) {
            selectTime = DateUtils.parseTime(selectedDate, "yyyy年MM月dd日");
        } else {
            selectTime = currentTime;
        }
        scheduleLayout.showEmptySchedule(selectTime);
    }

    @Override
    public void updateScheduleList(List<ScheduleListItemBean> scheduleItems, int totalCount) {
        // Page 1 replaces the list; later pages append to it.
        if (pageIndex == 1) {
            this.scheduleItems.clear();
        }
        // Removes the previous placeholder so that only one stays, at the end. Example: 10 rows
        // plus the placeholder make 11; a second page of 5 goes 11 → 10 → 15 → 16 with the new
        // placeholder.
        if (!this.scheduleItems.isEmpty()) {
            this.scheduleItems.remove(this.scheduleItems.size() - 1);
        }
        this.scheduleItems.addAll(scheduleItems);
        long selectTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(selectedDate)) {
            selectTime = DateUtils.parseTime(selectedDate, "yyyy年MM月dd日");
        }
        this.scheduleItems.add(ScheduleListItemBean.createEmptyBean(1, selectTime));
        // The third argument is true while fewer entries are shown than the server total. The
        // count excludes the placeholder, so with 10 real items and a total of 10 it is 10 < 10,
        // false.
        scheduleLayout.setScheduleList(this.scheduleItems, selectTime, this.scheduleItems.size() - 1 < totalCount);
        // The page advances only while more rows remain, so onLoadMore requests the next page; a
        // refresh starts again from the first page.
        if (this.scheduleItems.size() - 1 < totalCount) {
            pageIndex++;
        }
    }

    @Override
    public void onPageStartTime(String startDate, String endDate) {
        Log.d("jdoe", "onPageStartTime: " + startDate + "  " + endDate);
        // Ignored only when both bounds are null; if just one is null it is still stored and sent
        // to loadCalendar.
        if (startDate == null && endDate == null) return;

        this.pageStartTimes[0] = startDate;
        this.pageStartTimes[1] = endDate;
        presenter.loadCalendar(startDate, endDate);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for RESULT_OK with non-null data whose "refresh" extra is true. The
        // layout's month is zero-based, hence + 1, and "%d" gives no zero padding, unlike the
        // "yyyy-MM-dd" string from initView.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (data.getBooleanExtra("refresh", false)) {
                    presenter.loadCalendar(pageStartTimes[0], pageStartTimes[1]);
                    pageIndex = 1;
                    presenter.loadSchedule(String.format("%d-%d-%d 00:00:00", scheduleLayout.getCurrentSelectYear(), (scheduleLayout.getCurrentSelectMonth() + 1), scheduleLayout.getCurrentSelectDay()), pageIndex);
                }
            }
        }
    }

    @Override
    public void onPageChange(int year, int month, int day) {
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onClickDate(int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so + 1 gives the calendar month used in the title, the header
        // and the request.
        selectedDate = String.format("%s年%s月%s日", year, monthOfYear + 1, dayOfMonth);
        setTitle(String.format("%s年%s月", year, monthOfYear + 1));
        String week = CalendarUtils.getWeekName(DateUtils.parseTime(selectedDate, "yyyy年MM月dd日"));
        dateText.setText(String.format("%s月%s日 %s", monthOfYear + 1, dayOfMonth, week));
        long currentTime = CalendarUtils.getTodayMillis();
        long selectTime = DateUtils.parseTime(selectedDate, "yyyy年MM月dd日");
        // The today button shows only when the parsed selected day differs from
        // CalendarUtils.getTodayMillis().
        todayView.setVisibility(currentTime == selectTime ? View.GONE : View.VISIBLE);
        // A new day always starts at page 1, so updateScheduleList clears the old rows.
        pageIndex = 1;
        presenter.loadSchedule(String.format("%d-%d-%d 00:00:00", year, (monthOfYear + 1), dayOfMonth), pageIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("DefaultLocale")
    public void onEvent(ScheduleEvent event) {
        // Only the refresh event is handled; it reloads the stored calendar range and the first
        // page for the selected day.
        switch (event) {
            case SCHEDULE_DATA_REFRESH:
                presenter.loadCalendar(pageStartTimes[0], pageStartTimes[1]);
                pageIndex = 1;
                presenter.loadSchedule(String.format("%d-%d-%d 00:00:00", scheduleLayout.getCurrentSelectYear(), (scheduleLayout.getCurrentSelectMonth() + 1), scheduleLayout.getCurrentSelectDay()), pageIndex);
                break;
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onLoadMore() {
        // Uses pageIndex as updateScheduleList last advanced it, so this requests the page after
        // the one shown.
        presenter.loadSchedule(String.format("%d-%d-%d 00:00:00", scheduleLayout.getCurrentSelectYear(), (scheduleLayout.getCurrentSelectMonth() + 1), scheduleLayout.getCurrentSelectDay()), pageIndex);
    }

    /**
     * Static getters that take the activity as an argument and return its guide layouts, schedule
     * layout and selected date.
     */
    public static RelativeLayout getGuideLayout(ScheduleActivity a) { return a.guideLayout; }
    public static RelativeLayout getGuideSecondLayout(ScheduleActivity a) { return a.guideSecondLayout; }
    public static ScheduleLayout getScheduleLayout(ScheduleActivity a) { return a.scheduleLayout; }
    public static String getSelectedDate(ScheduleActivity a) { return a.selectedDate; }
}
