/*
 * Runs the editable out-of-office form: an OutBusinessAdapter holds one item per outing, and the
 * fragment keeps their total duration in minutes as text and shows it as hours and minutes. The
 * OutBusinessView getters join one field of every item into a comma-terminated string. Picker
 * results come back through onActivityResult, where the request code is passed to the adapter as
 * the item position and pickerType picks how a one-column result is applied. onCreateView sets
 * context and list, builds the adapter, builds the wheel data and listeners, adds the first item
 * from aiExtraInfo and only then touches that item's end time.
 */
package com.jalverix.quarolor.oa.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.oa.bean.OutBusinessBean;
import com.jalverix.quarolor.oa.bean.OutBusinessItemBean;
import com.jalverix.quarolor.view.CustomListView;
import com.jalverix.quarolor.view.timewheel.TDataWVInfo;
import com.jalverix.quarolor.view.timewheel.TResultDataWVInfo;

import app.oa.adapter.OutBusinessAdapter;
import app.invoice.dialog.KeyboardVisibilityListener;
import app.oa.entry.view.OutBusinessView;
import app.oa.listeners.OutBusinessActionListener;
import app.oa.listeners.OutBusinessTimePickerListener;
import app.oa.listeners.OutBusinessToggleListener;
import app.util.text.StringUtils;
import app.timewheel.WheelDataFactory;

import java.util.ArrayList;
import java.util.List;

public class OutBusinessFragment extends BaseFragment implements OutBusinessView {

    public Context context;
    public OutBusinessAdapter listAdapter;
    public List<OutBusinessItemBean> items;
    public TextView daysText;
    /**
     * Total minutes as text, written only by calculateTotalDuration through setOutBusinessTime.
     */
    public String outBusinessTime;
    public String startTime = "0";
    /**
     * Stays "0" in the shown code; onActivityResult declares locals of the same names, so it never
     * changes these fields, and passes this one as the last argument of updateItemTime.
     */
    public String endTime = "0";
    /**
     * Filled by initListener with the date wheel, the hour wheel and a 00 to 59 minute column, in
     * that order.
     */
    public ArrayList<TDataWVInfo> timeWheelData = new ArrayList<>();
    /**
     * Set from outside through setPickerType; the value 2 makes a one-column result update the
     * item type and store its index in pickerValue.
     */
    public int pickerType = 0;
    public int pickerValue = 0;

    public static OutBusinessFragment newInstance(String aiExtraInfo) {
        Bundle args = new Bundle();
        args.putString("aiExtraInfo", aiExtraInfo);
        OutBusinessFragment fragment = new OutBusinessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public final void calculateTotalDuration() {
        int totalDuration = 0;
        for (int i = 0; i < listAdapter.getItems().size(); i++) {
            OutBusinessItemBean itemBean = listAdapter.getItems().get(i);
            // Skips empty durations and a lone "." so a half-typed number is not parsed; any other
            // non-numeric text makes Float.valueOf throw NumberFormatException.
            if (!StringUtils.isEmpty(itemBean.getOutBusinessTime_duration()) && !".".equals(itemBean.getOutBusinessTime_duration())) {
                listAdapter.getItems().get(i).setOutBusinessTime_duration(itemBean.getOutBusinessTime_duration());
                // The running sum is cut to int at each step, so fractions are lost per item:
                // "30.5" then "45" gives 30, then 75.
                totalDuration = (int) (totalDuration + Float.valueOf(itemBean.getOutBusinessTime_duration()));
            }
        }
        setOutBusinessTime(totalDuration + "");
        // 75 minutes shows as "1小时15分钟", 40 as "40分钟", and 120 or 0 as "2小时" or "0小时".
        int hours = totalDuration / 60;
        int minute = totalDuration % 60;
        if (hours != 0 && minute != 0) {
            daysText.setText(String.format("%s小时%s分钟", hours, minute));
        } else if (hours == 0 && minute != 0) {
            daysText.setText(String.format("%s分钟", minute));
        } else {
            daysText.setText(String.format("%s小时", hours));
        }
    }

    public final void registerPickerCallback() {
        KeyboardVisibilityListener.create(getActivity()).setCallback(new OutBusinessToggleListener(this));
    }

    /**
     * Replacing the items always refreshes the total, so the stored duration matches the shown
     * list.
     */
    @Override
    public void bindOutBusiness(OutBusinessBean outBusinessBean) {
        listAdapter.setItems(outBusinessBean.getOutBusinessFormDetails());
        calculateTotalDuration();
    }

    /**
     * Joins each item's date, not a reason field: two items give "d1,d2," with a trailing comma,
     * an empty list gives "", and a null date adds "null".
     */
    @Override
    public String getOutBusinessReason() {
        String itemOutBusinessReason = "";
        StringBuilder OutBusinessReason = new StringBuilder();
        List<OutBusinessItemBean> items = listAdapter.getItems();
        for (OutBusinessItemBean item : items) {
            itemOutBusinessReason = item.getOutBusinessTime_date();
            OutBusinessReason.append(itemOutBusinessReason);
            OutBusinessReason.append(",");
        }

        return OutBusinessReason.toString();
    }

    /**
     * Joins each item's type in the same comma-terminated form.
     */
    @Override
    public String getOutBusinessRemark() {
        String itemRemark = "";
        StringBuilder builder = new StringBuilder();
        List<OutBusinessItemBean> items = listAdapter.getItems();
        for (OutBusinessItemBean item : items) {
            itemRemark = item.getType();
            builder.append(itemRemark);
            builder.append(",");
        }
        return builder.toString();
    }

    /**
     * Joins each item's raw duration text, unlike the total, which skips empty and "." entries.
     */
    @Override
    public String getOutBusinessTimeDuration() {
        String itemDuration = "";
        StringBuilder builder = new StringBuilder();
        List<OutBusinessItemBean> items = listAdapter.getItems();
        for (OutBusinessItemBean item : items) {

            itemDuration = item.getOutBusinessTime_duration();
            builder.append(itemDuration);
            builder.append(",");
        }

        return builder.toString();
    }

    @Override
    public String getOutBusinessTime() {
        return outBusinessTime;
    }

    @Override
    public void setOutBusinessTime(String outBusinessTime) {
        this.outBusinessTime = outBusinessTime;
    }

    @Override
    public List<OutBusinessItemBean> getList() {
        return listAdapter.getItems();
    }

    /**
     * Same as bindOutBusiness but takes the list directly.
     */
    public void updateItems(List<OutBusinessItemBean> items) {
        listAdapter.setItems(items);
        calculateTotalDuration();
    }

    /**
     * Joins each item's start time in the same comma-terminated form.
     */
    @Override
    public String getOutBusinessTimeStartTime() {
        String itemTime = "";
        StringBuilder builder = new StringBuilder();
        List<OutBusinessItemBean> items = listAdapter.getItems();
        for (OutBusinessItemBean item : items) {
            itemTime = item.getOutBusinessTime_start_time();
            builder.append(itemTime);
            builder.append(",");
        }

        return builder.toString();
    }

    /**
     * Joins each item's end time in the same comma-terminated form.
     */
    @Override
    public String getOutBusinessTimeEndTime() {
        String itemTime = "";
        StringBuilder builder = new StringBuilder();
        List<OutBusinessItemBean> items = listAdapter.getItems();
        for (OutBusinessItemBean item : items) {
            itemTime = item.getOutBusinessTime_end_time();
            builder.append(itemTime);
            builder.append(",");
        }

        return builder.toString();
    }

    public final void initListener() {
        // Cleared first so calling this again does not stack a second set of wheel columns.
        timeWheelData.clear();
        timeWheelData.addAll(WheelDataFactory.getDateWheel());
        timeWheelData.addAll(WheelDataFactory.getHourWheel());
        ArrayList<String> minuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {

            // Pads to two digits: 5 becomes "05", 12 stays "12".
            minuteList.add(((i < 10) ? ("0" + i) : i) + "");
        }
        timeWheelData.add(new TDataWVInfo(minuteList, 0));
        listAdapter.setSelectListener(new OutBusinessTimePickerListener(this));
        listAdapter.setChangeListener(new OutBusinessActionListener(this));
    }

    public final void initView(View view) {
        CustomListView listView = (CustomListView) view.findViewById(R.id.overwork_list);
        daysText = (TextView) view.findViewById(R.id.days_text);
        listAdapter = new OutBusinessAdapter(context, items);
        listView.setAdapter(listAdapter);
    }

    /**
     * Acts only when aiExtraInfo is non-empty and reads item 0, so it relies on addItem having
     * left at least one item in the list.
     */
    public final void applyFirstEndTime(String aiExtraInfo) {
        if (!TextUtils.isEmpty(aiExtraInfo)) {
            String firstEndTime = listAdapter.getItems().get(0).getOutBusinessTime_end_time();
            if (!TextUtils.isEmpty(firstEndTime)) {
                // Passes the first item's own end time back as an end time (false means not the
                // start), with the endTime field as the last argument.
                listAdapter.updateItemTime(0, false, firstEndTime, endTime);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers and results without data are ignored.
        if (Activity.RESULT_OK == resultCode && data != null) {
            List<TResultDataWVInfo> list = data.getParcelableArrayListExtra("FullTime");
            // A one-column result is either a type or a date, decided by pickerType.
            if (list.size() == 1) {
                String date = list.get(0).getValue();
                if (pickerType == 2) {
                    pickerValue = list.get(0).getIndex();
                    listAdapter.updateItemType(requestCode, date, pickerValue);
                } else {
                    listAdapter.updateItemDate(requestCode, date);
                }
                super.onActivityResult(requestCode, resultCode, data);
            }
            // A two-column result is an hour and a minute, and each drops its last character; e.g.
            // "09x" and "30x" give "09:30". The end value is cut to the start value's length minus
            // one, so both values need the same length.
            if (list.size() == 2) {
                String startTime = list.get(0).getValue();
                String endTime = list.get(1).getValue();
                String startHour = startTime.substring(0, startTime.length() - 1);
                String endHour = endTime.substring(0, startTime.length() - 1);
                endTime = startHour + ":" + endHour;
                // The isStartTime extra decides whether the start or the end of the item at
                // position requestCode receives the time.
                listAdapter.updateItemTime(requestCode, data.getBooleanExtra("isStartTime", false), endTime, this.endTime);
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_out_business, container, false);
        // Context and the empty list must exist before initView builds the adapter from them.
        context = getActivity();
        items = new ArrayList<>();
        initView(view);
        initListener();
        String mAiExtraInfo = getArguments().getString("aiExtraInfo");
        // The first item is made from aiExtraInfo before applyFirstEndTime reads item 0.
        listAdapter.addItem(mAiExtraInfo);
        applyFirstEndTime(mAiExtraInfo);
        registerPickerCallback();
        return view;
    }


    /**
     * Stores the picker type and returns the same value.
     */
    public static int setPickerType(OutBusinessFragment outBusinessFragment, int i) {
        outBusinessFragment.pickerType = i;
        return i;
    }

    public static Context getHostContext(OutBusinessFragment outBusinessFragment) {
        return outBusinessFragment.context;
    }

    public static void refreshTotalDuration(OutBusinessFragment outBusinessFragment) {
        outBusinessFragment.calculateTotalDuration();
    }

    public static OutBusinessAdapter getListAdapter(OutBusinessFragment outBusinessFragment) {
        return outBusinessFragment.listAdapter;
    }

    /**
     * Returns the wheel list built by initListener, typed as a raw ArrayList.
     */
    public static ArrayList getTimeWheelData(OutBusinessFragment outBusinessFragment) {
        return outBusinessFragment.timeWheelData;
    }

    /**
     * Falls back to getActivity() while context is still null, that is before onCreateView has
     * run.
     */
    public static Context getHostActivity(OutBusinessFragment f) { return f.context != null ? f.context : f.getActivity(); }
    public static void onItemsChanged(OutBusinessFragment f) { f.calculateTotalDuration(); }
}
