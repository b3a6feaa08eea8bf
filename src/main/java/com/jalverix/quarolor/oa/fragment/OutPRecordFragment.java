/*
 * Shows the field punch records of one day, read from AttendanceRepository's month and day caches.
 * resetDate fixes the displayed year, month and day and renders them. onDateChanged and
 * onCalendarSelected then render only days inside that stored month. The status line shows the
 * month summary first and is replaced by the day summary when the day is cached. Views are found
 * in onCreateView, so rendering needs the view to exist.
 */
package com.jalverix.quarolor.oa.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.pack.DateRecordOut;
import com.jalverix.quarolor.oa.bean.pack.RecordDayOutResponse;
import com.jalverix.quarolor.oa.bean.pack.RecordMonthOutResponse;
import com.jalverix.quarolor.oa.bean.pack.TodayRecordOut;
import com.jalverix.quarolor.view.CustomListView;

import app.attendance.AttendanceRepository;
import app.oa.listeners.OutRecordAdapter;
import app.ui.adapter.BaseListAdapter;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class OutPRecordFragment extends Fragment implements CalendarOutFragment.DateChangeListener {

    public static Logger LOG = Logger.getLogger(OutPRecordFragment.class);

    public TextView normalText;
    public ImageView normalIcon;
    public CustomListView recordList;
    public BaseListAdapter<TodayRecordOut> recordAdapter;

    /**
     * Year and month are set only by resetDate; onCalendarSelected ignores any date outside them.
     */
    public int year;
    public int month;
    public int day;

    /**
     * One list for the fragment's life; each new adapter is built over this same object.
     */
    public List<TodayRecordOut> records = new ArrayList<>();

    /**
     * Builds a new adapter over the shared records list each call, so the list view always shows
     * its current contents.
     */
    public final void setupAdapter() {
        recordAdapter = new OutRecordAdapter(this, getContext(), records, R.layout.item_outpunch_record);
        recordList.setAdapter(recordAdapter);
    }

    @Override
    public void onDateChanged(int year, int month, int day) {
        onCalendarSelected(year, month, day);
    }

    public void onCalendarSelected(int year, int month, int day) {
        // Logs the stored fields, not the arguments.
        LOG.debug("onCalendarSelected %d %d %d", this.year, this.month, this.day);
        // A date from another month returns before the list is cleared, leaving the shown records
        // as they were.
        if (year != this.year || month != this.month) {
            return;
        }
        // Records are cleared and the adapter rebuilt before any cache lookup, so a cache miss
        // below leaves an empty list.
        records.clear();
        setupAdapter();
        // Day -2 clears everything, stores -1 as the day and shows the not-signed status.
        if (day == -2) {
            this.day = -1;
            updateStatus(null);
            return;
        }

        // The month key is year*100+month, e.g. month 7 gives year*100+7, so months of different
        // years never collide.
        RecordMonthOutResponse monthOut = AttendanceRepository.getMonthOutCache().get(this.year * 100 + this.month);

        // On a month cache miss, the stored day and the status line are left unchanged.
        if (monthOut == null) {
            return;
        }
        this.day = day;
        updateStatus(monthOut.getTatistic());

        // The day key pads month and day to two digits, e.g. month 7 day 5 gives "<year>-07-05".
        RecordDayOutResponse dayOut = AttendanceRepository.getDayOutCache().get(String.format("%d-%02d-%02d", year, month, day));
        if (dayOut == null) {
            return;
        }

        if (dayOut.getToday() != null)
            records.addAll(dayOut.getToday());

        if (recordAdapter != null)
            recordAdapter.notifyDataSetChanged();

        // The day summary replaces the month summary shown just above.
        updateStatus(dayOut.getTatistic());

    }

    public void resetDate(int year, int month, int day) {
        LOG.debug("reset： %d %d %d", this.year, this.month, this.day);
        // Fields are set before rendering so the month check in onCalendarSelected passes.
        this.year = year;
        this.month = month;
        this.day = day;

        onCalendarSelected(year, month, this.day);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LOG.debug("onCreateView");
        View view = inflater.inflate(R.layout.fragment_outpunch_record, container, false);
        normalText = (TextView) view.findViewById(R.id.tv_normal);
        normalIcon = (ImageView) view.findViewById(R.id.img_normal);
        recordList = (CustomListView) view.findViewById(R.id.record_ListView);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Shows the count and time range only when a summary exists and its isExist is "1"; null or
     * any other value shows the not-signed text and icon.
     */
    public final void  updateStatus(DateRecordOut dateRecordOut){
        if(dateRecordOut!=null&&"1".equals(dateRecordOut.getIsExist())){
            normalIcon.setImageResource(R.mipmap.oa_attendance_normal);
            normalText.setText(String.format("当日共签到%s次（%s—%s）",dateRecordOut.getiAttendenceTimes(),dateRecordOut.getDtStartTime(),dateRecordOut.getDtEndTime()));
        }else{
            normalText.setText("当日未外勤签到");
            normalIcon.setImageResource(R.mipmap.oa_attendance_no);
        }
    }

    /** Shows the records of the month; day -1 (current month) keeps today selected. */
    public void refreshMonth(int year, int month, int day) {
        // Delegates to resetDate, passing the day through unchanged.
        resetDate(year, month, day);
    }
}
