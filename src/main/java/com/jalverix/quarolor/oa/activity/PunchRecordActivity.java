/*
 * Shows one employee's attendance for a month: a ViewPager with one calendar page per month from
 * 201601 to 205012, a PunchRecordFragment for the chosen day, and a list of that day's records.
 * onCreate reads the month (yyyyMM) and the employee from the intent. initData then looks up the
 * month in monthKeys and finishes if it is absent. Otherwise it sets the title and pager position,
 * resets the fragment and, for a month other than the current one, queries records for the month
 * and its first day. Later updates come as EventBus events that refill or trim the records list,
 * which the adapter displays. The AttendanceRepository caches are emptied in onDestroy.
 */
package com.jalverix.quarolor.oa.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.attendance.AttendanceRule;
import com.jalverix.quarolor.oa.bean.kaoqin.DateAttendRecord;
import com.jalverix.quarolor.oa.fragment.CalendarFragment;
import com.jalverix.quarolor.oa.fragment.PunchRecordFragment;
import com.jalverix.quarolor.view.CustomListView;

import app.attendance.AttendanceRepository;
import app.oa.listener.PunchRecordExpandListener;
import app.oa.listener.PunchRecordPageListener;
import app.oa.adapter.AttendRecordAdapter;
import app.oa.event.ConfirmResult;
import app.oa.event.EmptyResult;
import app.oa.event.FlagResult;
import app.util.DateUtils;
import logging.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("DefaultLocale")
public class PunchRecordActivity extends BaseEventActivity {

    /**
     * 打卡记录容器
     */
    public PunchRecordFragment recordFragment;
    public AttendRecordAdapter adapter;
    public CustomListView listView;

    public LinearLayout pageBottom;

    public RelativeLayout footCloseLayout;
    public ImageView footImage;
    public EmployeeInfoBean employeeInfo;
    /**
     * Encoded as year*100+month, for example 202403, from which 202403/100 gives 2024 and
     * 202403%100 gives 3.
     */
    public int selectedMonth;
    /**
     * In this file it is written only through setMonthIndex, while initData keeps the index it
     * finds in a local variable.
     */
    public int monthIndex;
    public ViewPager pager;
    public MonthPagerAdapter monthPagerAdapter;

    public static Logger logger = Logger.getLogger(PunchRecordActivity.class);

    /**
     * A static list shared by all instances and filled once by the static block. It must stay
     * sorted ascending because initData uses binarySearch on it.
     */
    public static List<Integer> monthKeys = new ArrayList<>();

    /**
     * 考勤记录
     */
    public List<DateAttendRecord> records = new ArrayList<>();

    public static ViewPager getPager(PunchRecordActivity punchRecordActivity) {
        return punchRecordActivity.pager;
    }

    public static int getMonthIndex(PunchRecordActivity punchRecordActivity) {
        return punchRecordActivity.monthIndex;
    }

    public static int getSelectedMonth(PunchRecordActivity punchRecordActivity) {
        return punchRecordActivity.selectedMonth;
    }

    /**
     * month is expected as a yyyyMM string such as "202403". The employee is stored as a
     * Parcelable and read back with getParcelableExtra.
     */
    public static Intent createIntent(Context context, EmployeeInfoBean b, String month) {
        Intent intent = new Intent(context, PunchRecordActivity.class);
        //月份
        intent.putExtra("month", month);
        intent.putExtra("employeeInfo", b);
        return intent;
    }

    public static EmployeeInfoBean getEmployeeInfo(PunchRecordActivity punchRecordActivity) {
        return punchRecordActivity.employeeInfo;
    }

    public static PunchRecordFragment getRecordFragment(PunchRecordActivity punchRecordActivity) {
        return punchRecordActivity.recordFragment;
    }

    public static AttendRecordAdapter getAdapter(PunchRecordActivity punchRecordActivity) {
        return punchRecordActivity.adapter;
    }

    public static List getRecords(PunchRecordActivity punchRecordActivity) {
        return punchRecordActivity.records;
    }

    public static LinearLayout getPageBottom(PunchRecordActivity punchRecordActivity) {
        return punchRecordActivity.pageBottom;
    }

    public static ImageView getFootImage(PunchRecordActivity punchRecordActivity) {
        return punchRecordActivity.footImage;
    }


    static {
        //一次性生成2016年1月到2050年12月
        for (int n = 2016; n < 2051; n++) {
            // The months run 1 to 12 inside each year, so the keys come out ascending (201612 then
            // 201701), 35 years by 12 gives 420 entries, and 202403 lands at (2024-2016)*12+2 =
            // 98.
            for (int i = 1; i < 13; i++) {
                monthKeys.add(n * 100 + i);
            }
        }
    }

    public View footView;
    //月份
    public String month;

    /**
     * Needs initData to have set listView, footView and footCloseLayout first. The adapter wraps
     * the records list, so the event handlers change that list in place and then call
     * notifyDataSetChanged.
     */
    public final void initAdapter() {
        listView.addFooterView(footView);
        adapter = new AttendRecordAdapter(this, records, employeeInfo);
        listView.setAdapter(adapter);
        footCloseLayout.setOnClickListener(new PunchRecordExpandListener(this));
    }

    /**
     * Uses the same extras as the other factory, plus the attendance rule under "rule".
     */
    public static Intent createIntent(Context context, AttendanceRule rule, EmployeeInfoBean b, String month) {
        Intent intent = new Intent(context, PunchRecordActivity.class);
        //月份
        intent.putExtra("rule", rule);
        intent.putExtra("month", month);
        intent.putExtra("employeeInfo", b);
        return intent;
    }

    //初始化
    public final void initData() {
        recordFragment = (PunchRecordFragment) getSupportFragmentManager().findFragmentById(R.id.record);
        listView = (CustomListView) findViewById(R.id.lv_oa_attend);
        pageBottom = (LinearLayout) findViewById(R.id.page_bottom);
        footView = getLayoutInflater().inflate(R.layout.view_attend_foot, null);
        footCloseLayout = (RelativeLayout) footView.findViewById(R.id.rl_foot_close);
        footImage = (ImageView) footView.findViewById(R.id.iv_foot);
        // A null or empty month falls back to the current month, formatted as yyyyMM.
        if (TextUtils.isEmpty(month)) {
            month = DateUtils.formatTime(System.currentTimeMillis(), "yyyyMM");
        }
        // Integer.valueOf throws NumberFormatException for text that is not numeric. A month
        // outside 201601..205012, such as "201512" or "202413", gives a negative index, and the
        // activity finishes before the pager and adapter are built.
        int index = Collections.binarySearch(monthKeys, Integer.valueOf(month));
        logger.debug("onCreate %d", index);
        if (index < 0) {
            finish();
            return;
        }
        selectedMonth = monthKeys.get(index);
        //设置活动标题
        setTitle(String.format("%d年%d月", selectedMonth / 100, selectedMonth % 100));
        pager = (ViewPager) findViewById(R.id.pager);
        //加载pager适配器
        monthPagerAdapter = new MonthPagerAdapter(this.getSupportFragmentManager());
        //设置pager的适配器
        pager.setAdapter(monthPagerAdapter);
        //设置pager滑动监听器
        pager.addOnPageChangeListener(new PunchRecordPageListener(this));
        //设置当前页-考勤月
        pager.setCurrentItem(index);
        //设置考勤记录月,初始化打卡记录状态
        Calendar current = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the +1. today is true only when the selected
        // month is the current year and month.
        boolean today = selectedMonth / 100 == current.get(Calendar.YEAR) && selectedMonth % 100 == current.get(Calendar.MONTH) + 1;
        // The third argument is -1 for the current month and 1 (the first day) for any other
        // month.
        recordFragment.reset(selectedMonth / 100, selectedMonth % 100, today ? -1 : 1, employeeInfo);

        // Only for months other than the current one: it loads the month's records and the records
        // for day 1. The date string is zero-padded to yyyy-MM-dd, for example 2024-03-01.
        if (!today) {
            //首次加载,默认第一天
            int day = 1;
            //月考勤记录数据
            AttendanceRepository.queryDayAttendanceRecord(this, selectedMonth / 100, selectedMonth % 100, 1, true, employeeInfo);
            //日考勤记录数据 yyyy-MM-dd
            AttendanceRepository.queryDayAttendRecord(this, String.format("%d-%02d-%02d", selectedMonth / 100, selectedMonth % 100, day), employeeInfo);
        }
        //初始化adapter
        initAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //月份
        month = getIntent().getStringExtra("month");
        // Null if the intent carried no "employeeInfo" extra. It is passed on to the fragment, the
        // queries and the adapter.
        employeeInfo = getIntent().getParcelableExtra("employeeInfo");
        // The layout is set after the extras are read but before initData, which looks up views in
        // it.
        setContentView(R.layout.act_oa_puch_record);
        initData();
    }

    //销毁
    @Override
    public void onDestroy() {
        super.onDestroy();
        //清空考勤记录缓存
        AttendanceRepository.getDayRecordCache().clear();
        AttendanceRepository.getRecordCache().clear();
        AttendanceRepository.getDayAttendCache().clear();
        AttendanceRepository.stringCache.clear();
    }

    /**
     * Runs on the main thread because both branches change views and fragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEntryEvent(ConfirmResult event) {
        String message = event.getMessage();
        switch (message) {
            // Repeats the current-month test from initData. It resets the fragment and posts the
            // calendar event with the same day argument, -1 or 1.
            case "quarolor.oa.recordf.broadcast":
                Calendar current = Calendar.getInstance();
                //阶段:今天/非今日
                boolean today = selectedMonth / 100 == current.get(Calendar.YEAR) && selectedMonth % 100 == current.get(Calendar.MONTH) + 1;
                recordFragment.reset(selectedMonth / 100, selectedMonth % 100, today ? -1 : 1, employeeInfo);
                CalendarFragment.postCalendarEvent(selectedMonth / 100, selectedMonth % 100, today ? -1 : 1);
                break;
            //重置考勤,日考勤记录页面统计
            case "quarolor.oa.attend.record.broadcast":
                if (records != null) {
                    records.clear();
                    // stringCache maps "yyyymmdd" to the selected day's key, and that key selects
                    // the day's list in the day cache. If no list is stored there, addAll receives
                    // null and throws NullPointerException.
                    records.addAll((Collection) AttendanceRepository.getDayAttendCache().get(AttendanceRepository.stringCache.get("yyyymmdd")));
                    // With no records, the list and the footer toggle are hidden. With one record,
                    // only the list shows. With two or more, the footer toggle shows as well.
                    if (records.size() == 0) {
                        listView.setVisibility(View.GONE);
                        footCloseLayout.setVisibility(View.GONE);
                    } else if (records.size() == 1) {
                        listView.setVisibility(View.VISIBLE);
                        footCloseLayout.setVisibility(View.GONE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        footCloseLayout.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Because the subscription is sticky, an EmptyResult posted before this subscriber registers
     * is still delivered when it registers, and the activity closes.
     */
    @Subscribe(sticky = true, priority = 2)
    public void onFinshEvent(EmptyResult event) {
        finish();
    }

    /**
     * Acts only when flag is true and code is 1 or 3. Removing the sticky event stops it from
     * being delivered to later subscribers.
     */
    @Subscribe(sticky = true, priority = 2, threadMode = ThreadMode.POSTING)
    public void onFormCancleEvent(FlagResult event) {
        if (event.flag && (event.code == 3 || event.code == 1) && records != null) {
            EventBus.getDefault().removeStickyEvent(event);
            //日记录
            for (DateAttendRecord record : records) {
                if (event.getText().equals(record.getFormId())) {
                    // The loop breaks right after removing the matching record, since going on
                    // with the for-each after remove would throw ConcurrentModificationException.
                    // Only the first record with that formId is removed.
                    records.remove(record);
                    break;
                }
            }
            //设置是否显示
            if (records.size() == 0) {
                listView.setVisibility(View.GONE);
                footCloseLayout.setVisibility(View.GONE);
            } else if (records.size() == 1) {
                listView.setVisibility(View.VISIBLE);
                footCloseLayout.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.VISIBLE);
                footCloseLayout.setVisibility(View.VISIBLE);
            }
            // After the visibility rule is applied again, the adapter's max count is reset to 1,
            // the list is redrawn and pageBottom is shown.
            adapter.setMaxCount(1);
            adapter.notifyDataSetChanged();
            pageBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds one page per monthKeys entry, 420 in all. Page 98 maps to 202403, which gives
     * CalendarFragment year 2024 and month 3.
     */
    public class MonthPagerAdapter extends FragmentStatePagerAdapter {
        public MonthPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            return PunchRecordActivity.getMonthKeys().size();
        }


        @Override
        public Fragment getItem(int position) {
            //获取月份
            int monthInt = (int) PunchRecordActivity.getMonthKeys().get(position);
            PunchRecordActivity.getLogger().debug("MyAdapter getItem %d", position);
            //调用月日历控件
            return CalendarFragment.newInstance(monthInt / 100, monthInt % 100, PunchRecordActivity.getRecordFragment(PunchRecordActivity.this), PunchRecordActivity.getEmployeeInfo(PunchRecordActivity.this));
        }

        @Override
        public int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE, so every existing page is rebuilt whenever the
            // adapter is notified of a change.
            return -2;
        }
    }

    public static Logger getLogger() {
        return logger;
    }

    /**
     * Returns the value just stored.
     */
    public static int setSelectedMonth(PunchRecordActivity punchRecordActivity, int i) {
        punchRecordActivity.selectedMonth = i;
        return punchRecordActivity.selectedMonth;
    }

    public static int setMonthIndex(PunchRecordActivity punchRecordActivity, int i) {
        punchRecordActivity.monthIndex = i;
        return punchRecordActivity.monthIndex;
    }

    public static List<Integer> getMonthKeys() {
        return monthKeys;
    }
}
