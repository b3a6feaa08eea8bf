/*
 * Shows one month as a fixed 42-cell attendance grid and colours each day by its attendance
 * status. onCreate builds the cells from the year and month arguments, and onCreateView attaches
 * the adapter and asks the repository for the month when its cache has no entry. Every live
 * instance registers on the default EventBus, so a posted RangeResult reaches all months. Each
 * instance then accepts only the one that names its own year and month, and that event feeds
 * cached statuses into dayStatuses through updateDayStatuses. The adapter reads dayItems,
 * dayStatuses, todayPosition and todayDay on each redraw, so these fields must be set before
 * notifyDataSetChanged is called.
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
import com.jalverix.quarolor.oa.bean.kaoqin.MonthStatus;
import com.jalverix.quarolor.oa.bean.pack.RecordMonthOutResponse;

import app.attendance.AttendanceRepository;
import app.oa.event.RangeResult;
import app.oa.listeners.CalendarOutItemClickListener;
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

@SuppressLint("DefaultLocale")
public class CalendarOutFragment extends BaseFragment {

    public static Logger log = Logger.getLogger(CalendarOutFragment.class);

    /**
     * Null until onCreateView runs, so every refresh path checks it before notifying.
     */
    public CalendarAdapter adapter;
    public int year;//年
    public int month;//月
    public int selectedDay;//天
    /**
     * One entry per grid cell in display order; day 0 marks a padding cell before or after the
     * month.
     */
    public List<DayItem> dayItems = new ArrayList<>();
    /**
     * Six weeks of seven cells always fits any month: the largest leading offset is 6, and 6 + 31
     * = 37 ≤ 42.
     */
    public static int dayCount = 42;// 6 * 7, 42天

    /**
     * Day of month mapped to status code; null until the first update, and keys from earlier
     * updates stay unless a later list overwrites them.
     */
    public Map<Integer, Integer> dayStatuses = null;
    public DateChangeListener dateChangeListener;

    /**
     * Both use -1 for "none"; todayPosition is a cell index and todayDay a day of month, so they
     * are compared against different things in getView.
     */
    public int todayPosition = -1;
    public int todayDay = -1;
    public int resultState;

    public static int getDayCount() {
        return dayCount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the instance gets events for its whole
        // lifetime and not only while visible.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            year = getArguments().getInt("year");
            month = getArguments().getInt("month");
        }

        // Calendar months are zero-based, so month is shifted down by one here while the rest of
        // the class keeps it 1-based.
        Calendar monthStart = new GregorianCalendar(year, month - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday, so subtracting one makes the grid start its weeks on Sunday
        // and gives the index of the first day's cell.
        int monthBegin = monthStart.get(Calendar.DAY_OF_WEEK) - 1;

        // Index of the last day's cell. For example, a 31-day month that starts on a Wednesday
        // gives monthBegin 3 and monthEnd 33, so cells 3 to 33 hold days 1 to 31.
        int monthEnd = monthStart.getActualMaximum(Calendar.DAY_OF_MONTH) + monthBegin - 1;

        for (int i = 0; i < dayCount; i++) {
            if (i < monthBegin || i > monthEnd) {
                dayItems.add(new DayItem(0));
                continue;
            }
            dayItems.add(new DayItem(i - monthBegin + 1));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log.debug("onCreateView %d%d", year, month);
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);

        final GridView gridView = view.findViewById(R.id.gridview);
        adapter = new CalendarAdapter(getActivity());
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new CalendarOutItemClickListener(this));

        // Cache keys are year * 100 + month, which stays unique because month is below 100; a
        // cached month skips the query and waits for an event to redraw.
        if (!AttendanceRepository.getMonthOutCache().containsKey(year * 100 + month)) {
            AttendanceRepository.queryAttendanceRecordForCurrentUser(getActivity(), year, month);
        }

        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCalendarEvent(RangeResult event) {

        String msgCode = event.getMessage();
        switch (msgCode) {
            case "quarolor.oa.CalendarOutFragment.broadcast":
                // RangeResult carries the year in rangeStart and the month in rangeEnd, as posted
                // by sendEventBus.
                int sYear = event.rangeStart, sMonth = event.rangeEnd;
                // A failed event counts as state 0. Otherwise the extra value decides below
                // whether the day-1 cell is highlighted (1) or the highlight is cleared (-1).
                resultState = event.isSuccess() ? event.extra : 0;

                if (resultState == -1) todayPosition = -1;

                RecordMonthOutResponse monthOutCache = AttendanceRepository.getMonthOutCache().get(year * 100 + month);
                // All month fragments receive the same event, so only the one matching both year
                // and month takes on the cached statuses.
                if (sYear == year && sMonth == month && monthOutCache != null) {
                    updateDayStatuses(monthOutCache.getMonth(), monthOutCache.getTatistic().getcDay());
                }

                // Redraws even for events meant for other months, which picks up a changed
                // todayPosition.
                if (adapter != null) adapter.notifyDataSetChanged();
                break;
            case "quarolor.oa.out.calendarf.broadcast":
                // Only reports selectedDay; nothing in this class assigns it, so its value comes
                // from outside code.
                if (dateChangeListener != null)
                    dateChangeListener.onDateChanged(year, month, selectedDay);
                break;
        }
    }

    public class CalendarAdapter extends BaseAdapter {
        public LayoutInflater inflater;

        public CalendarAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return getDayCount();
        }

        @Override
        public Object getItem(int i) {
            // Items are only the cell index as text; the day data is read from dayItems directly
            // in getView.
            return String.format("%s", i);
        }

        @Override
        public long getItemId(int i) {
            return (long) i;
        }

        @Override
        @SuppressLint("ViewHolder")
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_oa_calendar_date, parent, false);
                holder = new ViewHolder();
                holder.dateText = convertView.findViewById(R.id.date);
                holder.tipsImage = convertView.findViewById(R.id.tips);
                holder.backgroundImage = convertView.findViewById(R.id.bkg);
                // Captured once from the layout so recycled cells can be reset after the 11sp "今天"
                // label shrinks them.
                holder.defaultTextSize = holder.dateText.getTextSize();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            DayItem item = dayItems.get(position);

            if (item.getDay() == 0) {
                // 无效日期设置日期为空页面不可见
                convertView.setVisibility(View.INVISIBLE);
            } else {
                // Recycled views may have been hidden as padding cells or shrunk for "今天", so
                // visibility and text size are restored on every bind.
                convertView.setVisibility(View.VISIBLE);
                holder.dateText.setText(String.format("%d", item.getDay()));
                holder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTextSize);

                // -1 means no record for the day; it takes the same grey, no-dot look as any
                // non-zero status.
                int recordState = -1;
                if (dayStatuses != null && dayStatuses.containsKey(item.getDay()))
                    recordState = dayStatuses.get(item.getDay());

                // Keeps the status on the cell's text view so whatever handles the cell later can
                // read it without the map.
                holder.dateText.setTag(recordState);

                if (recordState == 0) {
                    holder.dateText.setTextColor(getResources().getColor(R.color.oa_status_agree));
                    holder.tipsImage.setBackgroundResource(R.drawable.shape_oval_green);
                    holder.tipsImage.setVisibility(View.VISIBLE);
                } else {
                    holder.dateText.setTextColor(getResources().getColor(R.color.oa_status_cancel));
                    holder.tipsImage.setVisibility(View.INVISIBLE);
                }

                // The position highlight takes priority over the yellow today marker, and "今天"
                // replaces the number only when that cell is also today.
                if (position == todayPosition) {
                    // 如果当前月显示当前时间
                    holder.backgroundImage.setBackgroundResource(R.drawable.shape_oval_lightred);
                    holder.dateText.setTextColor(getResources().getColor(R.color.white));
                    if (todayDay == item.getDay()) {
                        holder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                        holder.dateText.setText("今天");
                    }
                } else if (todayDay == item.getDay()) {
                    // 今天的日期背景为黄色
                    holder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    holder.dateText.setTextColor(getResources().getColor(R.color.white));
                    holder.backgroundImage.setBackgroundResource(R.drawable.shape_oval_yellow);
                    holder.dateText.setText("今天");
                } else {
                    // Clears a background left by a recycled today cell.
                    holder.backgroundImage.setBackgroundResource(android.R.color.transparent);
                }
            }
            return convertView;
        }

        public class ViewHolder {
            public TextView dateText;
            // 状态显示
            public ImageView tipsImage;
            public ImageView backgroundImage;
            public float defaultTextSize;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        log.debug("onDestroyView %d %d", year, month);
    }

    @Override
    public void onPause() {
        super.onPause();
        log.debug("onPause %d %d", year, month);
    }

    @Override
    public void onResume() {
        super.onResume();
        log.debug("onResume %d %d", year, month);
    }

    /**
     * 通知 CalendarOutFragment 更新日期
     */
    public static void sendEventBus(int year, int month) {
        log.debug("sendEventBus %d %d", year, month);
        // Carries no result value, unlike the three-argument overload below.
        EventBus.getDefault().post(new RangeResult("quarolor.oa.CalendarOutFragment.broadcast", year, month));
    }

    /**
     * 通知 CalendarOutFragment 更新日期
     */
    public static void sendEventBus(int year, int month, int result) {
        log.debug("sendEventBus %d %d", year, month);
        EventBus.getDefault().post(new RangeResult("quarolor.oa.CalendarOutFragment.broadcast", year, month, result));
    }

    /**
     * 实例化 CalendarOutFragment 类
     */
    public static CalendarOutFragment newInstance(int year, int month, DateChangeListener listener) {
        CalendarOutFragment f = new CalendarOutFragment();

        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        f.setArguments(args);
        // The listener is held only as a field and is not put into the arguments bundle.
        f.setDateChangeListener(listener);

        return f;
    }

    /**
     * 设置 DateChangeListener 监听器
     */
    public void setDateChangeListener(DateChangeListener listener) {
        dateChangeListener = listener;
    }

    /**
     * 存储日历单元的日期
     */
    public static class DayItem implements Serializable {
        public int day;// 日

        public DayItem(int day) {
            this.day = day;
        }

        public int getDay() {
            return day;
        }
    }

    /**
     * 日期改变
     */
    public interface DateChangeListener {
        void onDateChanged(int year, int month, int day);
    }

    /**
     * 更新日历数据
     */
    public final void updateDayStatuses(List<MonthStatus> list, String refreshTime) {
        // A null list leaves both the status map and the today markers unchanged.
        if (list == null) return;

        if (dayStatuses == null) {
            dayStatuses = new HashMap<>();
        }

        for (MonthStatus status : list) {
            // Expects a dash-separated year-month-day string; only the third part is used as the
            // key, so records are assumed to belong to this fragment's month.
            String[] date = status.getDtAttendanceDate().split("-");// 年月日-分割
            // A later record for the same day replaces an earlier one; non-numeric parts throw
            // NumberFormatException.
            dayStatuses.put(Integer.parseInt(date[2]), Integer.parseInt(status.getIdayStatus()));
        }

        if (refreshTime != null) {
            String[] currentDate = refreshTime.split("-");
            // refreshTime is read as the current date in the same year-month-day form; it marks
            // today only when it falls in this month.
            if (year == Integer.parseInt(currentDate[0]) && month == Integer.parseInt(currentDate[1])) {
                todayDay = Integer.parseInt(currentDate[2]);
                if (dateChangeListener != null)
                    dateChangeListener.onDateChanged(year, month, todayDay);
            } else if (resultState == 1) {
                // With resultState 1 the cell holding day 1 becomes todayPosition. In the
                // Wednesday example above that is cell 3.
                for (int i = 0; i < dayItems.size(); i++) {
                    DayItem dayItem = dayItems.get(i);
                    if (dayItem.getDay() == 1) todayPosition = i;
                }
            }
        }

        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /** Tells the month calendar of the given month to redraw; result -1 marks the current month. */
    public static void refreshMonth(int year, int month, int result) {
        sendEventBus(year, month, result);
    }

    public static void postCalendarEvent(int year, int month) {
        sendEventBus(year, month);
    }
}
