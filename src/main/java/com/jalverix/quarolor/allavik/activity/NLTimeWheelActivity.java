/*
 * Bottom-anchored picker with day, hour and five-minute wheels that returns the chosen slot to its
 * caller. onCreate builds the three string lists and sizes the window as a full-width strip at the
 * bottom. initAreaPicker then binds each wheel to its list and preselects the next five-minute
 * slot after the current time. Change listeners in other classes receive this activity and reach
 * the wheels through the static getters. Confirming returns "FullTime", a list of day, hour and
 * minute entries each holding text and index, and echoes "isStartTime"; cancelling, or touching
 * outside, finishes without a result.
 */
package com.jalverix.quarolor.allavik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.view.timewheel.TDataWVInfo;
import com.jalverix.quarolor.view.timewheel.TResultDataWVInfo;
import com.jalverix.quarolor.view.timewheel.WheelView;

import app.allavik.listener.HourWheelChangedListener;
import app.allavik.listener.MinuteWheelChangedListener;
import app.allavik.listener.WheelInitListener;
import app.timewheel.ListWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间滚轮 activity
 */

public class NLTimeWheelActivity extends Activity implements View.OnClickListener {

    /**
     * 367 entries: index 0 is two days ago, index 2 is today, and the rest run 364 days further
     * ahead.
     */
    public ArrayList<String> dayList = new ArrayList<>();
    public ArrayList<String> hourList = new ArrayList<>();
    public ArrayList<String> minuteList = new ArrayList<>();
    /**
     * Assigned in initAreaPicker; onClick reads their current items as indexes into the matching
     * lists.
     */
    public WheelView hourWheel, dayWheel, minuteWheel;
    public LinearLayout scrollLayout;
    public Button btnSure;
    public Button btnCancel;
    /**
     * Defaults to true when the extra is absent, and is returned unchanged in the result.
     */
    public boolean isStartTime;
    /**
     * Only controls whether the description block is shown; neither factory sets the "isShow"
     * extra.
     */
    public boolean isShow;
    public LinearLayout descriptionLayout;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, NLTimeWheelActivity.class);
        intent.setClass(context, NLTimeWheelActivity.class);
        return intent;
    }

    /**
     * Packs isStartTime and the list into the extras.
     */
    public static Intent createIntent(Context context, boolean isStartTime, ArrayList<TDataWVInfo> dataList) {
        Intent intent = new Intent(context, NLTimeWheelActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("dataList", dataList);
        bundle.putBoolean("isStartTime", isStartTime);
        intent.setClass(context, NLTimeWheelActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.allavik_wheel_time);
        btnSure = (Button) this.findViewById(R.id.btn_sure);
        btnCancel = (Button) this.findViewById(R.id.btn_cancel);
        descriptionLayout = (LinearLayout) this.findViewById(R.id.description);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        isStartTime = getIntent().getBooleanExtra("isStartTime", true);
        // The lists must exist before initAreaPicker hands them to the wheel adapters.
        dayList = buildDayList();
        hourList = buildHourList();
        // buildHourList and buildMinuteList clear and refill the field lists and return the same
        // objects.
        minuteList = buildMinuteList();
        isShow = getIntent().getBooleanExtra("isShow", false);
        if (isShow) {
            descriptionLayout.setVisibility(View.VISIBLE);
        }
        // Zero decor padding, full width, wrap height and bottom gravity make the window a strip
        // along the bottom edge.
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        Window win = this.getWindow();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        this.getWindow().setGravity(Gravity.BOTTOM);
        // A touch outside finishes without setResult, so the caller receives RESULT_CANCELED.
        this.setFinishOnTouchOutside(true);

        scrollLayout = (LinearLayout) findViewById(R.id.ll_time_scroll);
        initAreaPicker();

    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // 配置日期、小时、分钟滚轮
    public void initAreaPicker() {

        // A single clock reading drives all three defaults, so the day, hour and minute agree at
        // the rollover.
        Calendar c = Calendar.getInstance();
        int minutes = c.get(Calendar.MINUTE);
        int hour = c.get(Calendar.HOUR_OF_DAY);

        hourWheel = (WheelView) findViewById(R.id.wv_hour);
        ListWheelAdapter hourWA = new ListWheelAdapter(hourList);
        hourWheel.setAdapter(hourWA);
        hourWheel.setCyclic(false);
        hourWheel.setViewLocation(Layout.Alignment.ALIGN_NORMAL);
        // Rounding up to the next five-minute slot past minute 55 moves the hour forward; at hour
        // 23 it wraps to 0 of tomorrow.
        if (minutes > 60 - 5) {
            // The hour index equals the hour, because hourList index i holds i zero-padded.
            hourWheel.setCurrentItem((hour + 1) % 24);
        } else {
            hourWheel.setCurrentItem(hour);
        }
        hourWheel.addChangingListener(new HourWheelChangedListener(this));

        minuteWheel = (WheelView) findViewById(R.id.wv_time);
        ListWheelAdapter minuteWA = new ListWheelAdapter(minuteList);
        minuteWheel.setAdapter(minuteWA);
        minuteWheel.setCyclic(false);
        minuteWheel.setViewLocation(Layout.Alignment.ALIGN_NORMAL);
        // Rounds the minute up to the next five-minute slot index, e.g. 07 gives 7/5+1 = 2 ("10")
        // and 10 gives 2. Minutes 56 to 59 wrap to 0 of the next hour; the minutes != 60 test
        // never applies because Calendar.MINUTE tops out at 59.
        minuteWheel.setCurrentItem(minutes % 5 > 0 && minutes != 0 && minutes != 60 ? (minutes / 5 + 1) % 12 : minutes / 5);
        minuteWheel.addChangingListener(new MinuteWheelChangedListener(this));

        dayWheel = (WheelView) findViewById(R.id.wv_day);
        ListWheelAdapter dayWA = new ListWheelAdapter(dayList);
        dayWheel.setAdapter(dayWA);
        dayWheel.setCyclic(false);
        dayWheel.setViewLocation(Layout.Alignment.ALIGN_CENTER);
        // At 23:56 to 23:59 the hour and minute wrap to 00:00, so the day moves from index 2
        // (today) to 3 (tomorrow).
        if (hour == 23 && minutes > 60 - 5) {
            dayWheel.setCurrentItem(3);
        } else {
            dayWheel.setCurrentItem(2);
        }

        // The day listener is given both adapters.
        dayWheel.addChangingListener(new WheelInitListener(this, minuteWA, hourWA));
    }


    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_sure:
                ArrayList<TResultDataWVInfo> rltList = new ArrayList<>();

                // Entries go in the fixed order day, hour, minute, each pairing display text with
                // its wheel index.
                rltList.add(new TResultDataWVInfo(dayList.get(dayWheel.getCurrentItem()), dayWheel.getCurrentItem()));
                rltList.add(new TResultDataWVInfo(hourList.get(hourWheel.getCurrentItem()), hourWheel.getCurrentItem()));
                rltList.add(new TResultDataWVInfo(minuteList.get(minuteWheel.getCurrentItem()), minuteWheel.getCurrentItem()));

                resultIntent.putExtra("FullTime", rltList);
                resultIntent.putExtra("isStartTime", isStartTime);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
                break;
        }
    }

    /**
     * isSecond is false here, so no entry carries a year.
     */
    public final ArrayList<String> buildDayList() {
        ArrayList<String> dayList = new ArrayList<>();
        dayList.add(formatDate(-2, false));
        dayList.add(formatDate(-1, false));
        for (int i = 0; i < 365; i++) {
            dayList.add(formatDate(i, false));
        }
        return dayList;
    }

    /**
     * Produces "00" through "23".
     */
    public final ArrayList<String> buildHourList() {
        hourList.clear();
        for (int i = 0; i < 24; i++) {
            hourList.add(i < 10 ? "0" + i + "" : i + "");
        }
        return hourList;
    }

    /**
     * Produces "00", "05" up to "55", so index i stands for minute i*5.
     */
    public final ArrayList<String> buildMinuteList() {

        minuteList.clear();
        for (int i = 0; i < 12; i++) {
            int min = i * 5;
            minuteList.add(min < 10 ? "0" + min + "" : min + "");
        }
        return minuteList;
    }

    /**
     * Formats the day that lies the given number of days from today as month-day text, four spaces
     * and 周 plus a weekday character. With isSecond set, the year is prefixed when the offset
     * crosses into another year.
     */
    public final String formatDate(int date, boolean isSecond) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
        Calendar c = Calendar.getInstance();

        // The year is read before the offset is added, so comparing it with year2 shows whether
        // the offset crossed a year boundary.
        int year1 = c.get(Calendar.YEAR);
        c.add(Calendar.DATE, date);
        Date d = c.getTime();

        int year2 = c.get(Calendar.YEAR);
        if (isSecond && (year1 != year2)) {
            formatter = new SimpleDateFormat("yyyy年MM月dd日");
        }
        String timeStr = formatter.format(d);

        // The weekday is read in the same zone the date text was formatted in, so both name the
        // same day.
        c.setTimeZone(formatter.getTimeZone());
        // Calendar numbers the weekdays 1 for Sunday through 7 for Saturday, and each maps to its
        // Chinese weekday character.
        String day = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(day)) {
            day = "日";
        } else if ("2".equals(day)) {
            day = "一";
        } else if ("3".equals(day)) {
            day = "二";
        } else if ("4".equals(day)) {
            day = "三";
        } else if ("5".equals(day)) {
            day = "四";
        } else if ("6".equals(day)) {
            day = "五";
        } else if ("7".equals(day)) {
            day = "六";
        }

        return String.format("%s    周%s", timeStr, day);

    }

    /**
     * Static getters that the change listeners use to read the live wheels.
     */
    public static WheelView getHourWheel(NLTimeWheelActivity a) {
        return a.hourWheel;
    }

    public static WheelView getMinuteWheel(NLTimeWheelActivity a) {
        return a.minuteWheel;
    }

    public static WheelView getDayWheel(NLTimeWheelActivity a) {
        return a.dayWheel;
    }
}
