/*
 * Shows one month of an attendance calendar as a fixed grid of 42 day cells. onCreate builds the
 * DayItem list from the year and month arguments, with padding cells marked as day 0. onCreateView
 * attaches the adapter and requests the month's records when the shared cache lacks them. Updates
 * arrive as EventBus RangeResult events: the fragment registers in onCreate and unregisters in
 * onDestroy. On an event for its own year and month it reads the cached RecordResponse, fills
 * dayStatus through applyMonthData and redraws. highlightIndex, todayDay and dayStatus decide how
 * CalendarAdapter draws each cell, and chosen dates are reported to OnDateSelectedListener.
 */
package com.jalverix.quarolor.oa.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.kaoqin.MonthStatus;
import com.jalverix.quarolor.oa.bean.pack.RecordResponse;

import app.attendance.AttendanceRepository;
import app.oa.event.RangeResult;
import app.oa.listeners.CalendarItemClickListener;
import logging.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 日历fragment
 */
@SuppressLint("DefaultLocale")
public class CalendarFragment extends BaseFragment {

    public static Logger logger = Logger.getLogger(CalendarFragment.class);

    /**
     * Set through setListener, not the arguments Bundle, so a fragment rebuilt by the system from
     * its arguments has no listener.
     */
    public OnDateSelectedListener listener;

    /**
     * Six weeks of seven days covers any month: a 31-day month whose 1st falls in the last column
     * needs 6 + 31 = 37 cells.
     */
    public static int dayCount = 6 * 7;
    /**
     * Holds the month number from the last event with extra 1; an event for that month forces
     * refreshFlag back to 1.
     */
    public int anchorMonth = 0;

    public int year;
    public int month;
    public EmployeeInfoBean employeeInfo;
    public List<DayItem> days = new ArrayList<DayItem>();

    /**
     * gridview的每个item视图
     */
    public CalendarAdapter adapter;

    /**
     * Maps day of month to status code (0 green, 1 red, anything else grey in the adapter); it
     * stays null until the first applyMonthData call.
     */
    public Map<Integer, Integer> dayStatus = null;

    /**
     * 用于高亮跳转
     */
    public int highlightIndex = -1;

    /**
     * A grid position, not a day number; -1 means no cell is highlighted.
     */
    public int selectedDay;

    /**
     * Set only when applyMonthData gets a statistic date inside this fragment's month; it stays -1
     * otherwise.
     */
    public int todayDay = -1;
    /**
     * Copied from the event's extra: -1 clears the highlight, and 1 marks a jump to the anchor
     * month that highlights day 1.
     */
    public int refreshFlag = -1;

    public static int getDayCount() {
        return dayCount;
    }

    public static int highlightIndexOf(CalendarFragment fragment) {
        return fragment.highlightIndex;
    }

    public static CalendarAdapter adapterOf(CalendarFragment fragment) {
        return fragment.adapter;
    }

    public static int todayDayOf(CalendarFragment fragment) {
        return fragment.todayDay;
    }

    public static int selectedDayOf(CalendarFragment fragment) {
        return fragment.selectedDay;
    }

    public static List daysOf(CalendarFragment fragment) {
        return fragment.days;
    }

    public static int yearOf(CalendarFragment fragment) {
        return fragment.year;
    }

    public static int monthOf(CalendarFragment fragment) {
        return fragment.month;
    }

    public static EmployeeInfoBean employeeInfoOf(CalendarFragment fragment) {
        return fragment.employeeInfo;
    }

    public static OnDateSelectedListener listenerOf(CalendarFragment fragment) {
        return fragment.listener;
    }

    public static Map dayStatusOf(CalendarFragment fragment) {
        return fragment.dayStatus;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCalendarEvent(RangeResult rangeResult){
        // Any message other than these two strings is ignored.
        switch (rangeResult.getMessage()){
            case "quarolor.oa.calendarf.broadcast":
                if (listener != null) {
                    // Only reports the day already selected; it changes nothing else.
                    listener.onDateSelected(year, month, selectedDay);
                }
                break;
            case "quarolor.oa.CalendarFragment.broadcast":
                logger.debug("updateUIonCalenda" + "ryyya %d %d %d", year, month, refreshFlag);
                //命令接收者更新月份

                int rangeStart = rangeResult.rangeStart;
                // In this branch rangeStart carries a year and rangeEnd a month, as the comparison
                // below shows.
                int rangeEnd = rangeResult.rangeEnd;
                refreshFlag = rangeResult.extra;
                if (refreshFlag == -1) {
                    highlightIndex = -1;
                }

                if(refreshFlag == 1) {
                    anchorMonth = rangeEnd;
                }
                // The key is year * 100 + month, so month 7 of a year adds 7 to year times 100 and
                // never collides with another month. The record is looked up before the year and
                // month check, even when this fragment ignores the event.
                RecordResponse r = AttendanceRepository.getRecordCache().get(year * 100 + month);
                if (rangeStart == year && rangeEnd == month) {
                    // When the event's month equals the anchor, refreshFlag becomes 1 before
                    // applyMonthData runs, so that method can highlight day 1.
                    if (rangeEnd == anchorMonth) {
                        refreshFlag = 1;
                    }

                    if (r != null) {
                        applyMonthData(r.getData().getMonth(), r.getData().getTatistic().getcDay());
                    }

                    // applyMonthData always clears highlightIndex first, so this loop must come
                    // after it to put the highlight back on day 1 when the record has no month
                    // list.
                    if (r != null && r.getData().getMonth() == null && refreshFlag == 1) { //重置月份后，将日期定在1号
                        for (int index = 0; index < days.size(); index++) {
                            DayItem day = days.get(index);
                            if (day.getDayNumber() == 1) {
                                highlightIndex = index;
                            }
                        }
                    }
                }
                // Runs for events that match other months too, so every live calendar redraws on
                // each broadcast. It is skipped if the view has not been created yet.
                if (adapter != null) adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering in onCreate means events can arrive before onCreateView, while adapter is
        // still null.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            year = getArguments().getInt("year");
            month = getArguments().getInt("month");
            employeeInfo = getArguments().getParcelable("mEmployeeInfo");
        }

        //calendarOfMonth是当前月的1号
        GregorianCalendar calendarOfMonth = new GregorianCalendar(year, month - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday, so fdm counts the blank cells before the 1st with Sunday in
        // the first column. If the 1st is a Wednesday, DAY_OF_WEEK is 4 and fdm is 3; in a 30-day
        // month lastPosintion is 3 + 30 - 1 = 32, so positions 3 to 32 hold days 1 to 30.
        int fdm = calendarOfMonth.get(Calendar.DAY_OF_WEEK) - 1; //First Day of Month
        int lastDayOfMonth = calendarOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH);

        int lastPosintion = fdm + lastDayOfMonth - 1;

        for (int position = 0; position < dayCount; position++) {

            if (position < fdm || position > lastPosintion) {//本月1号之前 或者 月底号之后
                DayItem dayObj = new DayItem(0);
                days.add(dayObj);
            } else {
                DayItem dayObj = new DayItem(position - fdm + 1);
                days.add(dayObj);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logger.debug("onCreateView %d%d", year, month);
        View contentView = inflater.inflate(R.layout.fragment_calendar, container, false);

        GridView gridView = (GridView) contentView.findViewById(R.id.gridview);
        adapter = new CalendarAdapter(getActivity());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new CalendarItemClickListener(this));

        // On a cache hit nothing is applied here; the cells show statuses only after a matching
        // broadcast calls applyMonthData.
        if (!AttendanceRepository.getRecordCache().containsKey(year * 100 + month)) {
            AttendanceRepository.queryAttendanceRecord(getActivity(), year, month, true, employeeInfo);
        }

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        logger.debug("onPause %d %d", year, month);
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.debug("onResume %d %d", year, month);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logger.debug("onDestroyView %d %d", year, month);
    }

    /**
     * These static setters return the value they store.
     */
    public static int setHighlightIndex(CalendarFragment fragment, int highlightIndex) {
        fragment.highlightIndex = highlightIndex;
        return highlightIndex;
    }

    public static int setSelectedDay(CalendarFragment fragment, int selectedDay) {
        fragment.selectedDay = selectedDay;
        return selectedDay;
    }

    public static CalendarFragment newInstance(int year, int month, OnDateSelectedListener listener, EmployeeInfoBean mEmployeeInfo) {
        CalendarFragment fragment = new CalendarFragment();

        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        args.putParcelable("mEmployeeInfo", mEmployeeInfo);

        fragment.setArguments(args);

        fragment.setListener(listener);
        return fragment;
    }

    public void setListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    //将指定月份的考勤数据写入每日状态
    public final void applyMonthData(List<MonthStatus> monthList, String date){
        //注意monthList可能为null
        if(monthList == null) monthList = new ArrayList<MonthStatus>();
        // Entries are only added or overwritten, so statuses from earlier calls stay unless
        // replaced.
        if(dayStatus == null) dayStatus = new HashMap<>();

        for(MonthStatus d : monthList){
            String attendanceDate = d.getDtAttendanceDate();
            // Expects three dash-separated parts; the third is parsed as the day, so "09" gives 9.
            // A non-numeric part throws NumberFormatException.
            String[] yyyymmdd = attendanceDate.split("-");
            int day = Integer.parseInt(yyyymmdd[2]);
            int status = Integer.parseInt(d.getIdayStatus());
            dayStatus.put(day, status);
        }

        // The highlight is cleared on every call. A null date leaves it cleared and reports
        // nothing.
        highlightIndex = -1;
        if(date!=null) {
            String yyyymmdd[] = date.split("-");
            // A date inside this month marks today and reports it. Otherwise day 1 is highlighted
            // and reported only during an anchor refresh.
            if (year == Integer.parseInt(yyyymmdd[0]) && month == Integer.parseInt(yyyymmdd[1])) {
                todayDay = Integer.parseInt(yyyymmdd[2]);
                if (listener != null) {
                    listener.onDateSelected(year, month, todayDay);
                }
            } else {
                if(refreshFlag == 1){
                    //如果是选定了回到本月，始终刷新1号
                    for (int index = 0; index < days.size(); index++) {
                        DayItem day = days.get(index);
                        if (day.getDayNumber() == 1) {
                            highlightIndex = index;
                        }
                    }
                    if (listener != null) {
                        listener.onDateSelected(year, month, 1);
                    }
                }
            }
        }


        // adapter is null when this runs before onCreateView.
        if(adapter != null) adapter.notifyDataSetChanged();

    }


    /**
     * 回调当前日历选取的日期
     */
    public interface OnDateSelectedListener {

        /**
         * month is 1-based, as stored from the arguments.
         */
        void onDateSelected(int year, int month, int day);
    }

    /**
     * 更新指定年月的UI
     */
    public static void postCalendarEvent(int year, int month){
        logger.debug("sendEventBus %d %d", year, month);
        // Every registered calendar receives this event, and each one acts only if the year and
        // month match its own.
        EventBus.getDefault().post(new RangeResult("quarolor.oa.CalendarFragment.broadcast", year, month));
    }

    public static void postCalendarEvent(int year, int month, int day){
        logger.debug("sendEventBus %d %d %d", year, month, day);
        EventBus.getDefault().post(new RangeResult("quarolor.oa.CalendarFragment.broadcast", year, month, day));
    }


    /**
     * 日期
     */
    public static class DayItem implements Serializable {

        /**
         * A day of 0 marks a padding cell outside the month.
         */
        public DayItem(int day) {
            dayNumber = day;
        }

        public int dayNumber;

        public int getDayNumber() {
            return dayNumber;
        }
    }

    public class CalendarAdapter extends BaseAdapter {

        public LayoutInflater mInflater;

        public CalendarAdapter(Context context) {

            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Always 42, whatever the month's length.
            return dayCount;
        }

        @Override
        public Object getItem(int position) {
            return String.format("%s", position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressLint("ViewHolder")
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            // Cell views are recycled, so each branch below must set every attribute it relies on,
            // or a cell keeps the look of the day drawn in it before.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_oa_calendar_date, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.dayText = (TextView) convertView.findViewById(R.id.date);
                viewHolder.tipsImage = (ImageView) convertView.findViewById(R.id.tips);
                viewHolder.backgroundImage = (ImageView) convertView.findViewById(R.id.bkg);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            DayItem day = days.get(position);

            if (day.getDayNumber() == 0) {
                // INVISIBLE rather than GONE keeps the cell's space, so the weekday columns stay
                // aligned.
                convertView.setVisibility(View.INVISIBLE);
            } else {
                convertView.setVisibility(View.VISIBLE);

                viewHolder.dayText.setText(String.format("%d", day.getDayNumber()));
                int status = -1;
                if(dayStatus != null && dayStatus.containsKey(day.getDayNumber())){
                    status = dayStatus.get(day.getDayNumber());
                }
                // The day's status, or -1 when there is no record, is stored on the text view.
                viewHolder.dayText.setTag(status);

                if(0 == status){
                    viewHolder.dayText.setTextColor(getResources().getColor(R.color.oa_status_agree));
                    viewHolder.tipsImage.setBackgroundResource(R.drawable.shape_oval_green);
                    viewHolder.tipsImage.setVisibility(View.VISIBLE);
                }else if(1 == status){
                    viewHolder.dayText.setTextColor(getResources().getColor(R.color.oa_status_disagree));
                    viewHolder.tipsImage.setBackgroundResource(R.drawable.shape_oval_red);
                    viewHolder.tipsImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.dayText.setTextColor(getResources().getColor(R.color.oa_status_cancel));
                    viewHolder.tipsImage.setVisibility(View.INVISIBLE);
                }

                // The highlight takes priority over today: a highlighted today keeps its number at
                // 14sp on light red. An unhighlighted today shows the label at 11sp on yellow.
                if (position == highlightIndex) {//处理高亮模式
                    if (todayDay == day.getDayNumber()) {
                        Float textSizeInSP = 14f;
                        viewHolder.dayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeInSP);
                    }

                    viewHolder.backgroundImage.setBackgroundResource(R.drawable.shape_oval_lightred);
                    viewHolder.dayText.setTextColor(getResources().getColor(R.color.white));
                } else if (todayDay == day.getDayNumber()) { //今天
                    Float textSizeInSP = 11f;
                    // The label replaces the day number set above.
                    viewHolder.dayText.setText("今天");
                    viewHolder.dayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeInSP);
                    viewHolder.dayText.setTextColor(getResources().getColor(R.color.white));

                    viewHolder.backgroundImage.setBackgroundResource(R.drawable.shape_oval_yellow);

                } else {
                    Float textSizeInSP = 14f;
                    viewHolder.dayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeInSP);

                    viewHolder.backgroundImage.setBackgroundResource(android.R.color.transparent);
                }
            }
            return convertView;
        }

        public class ViewHolder {
            public TextView dayText;
            public ImageView tipsImage;
            public ImageView backgroundImage;
        }
    }

}
