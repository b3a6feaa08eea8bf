/*
 * Drives an overtime application form. onCreateView builds an adapter over an empty row list,
 * wires time-picker and data-change callbacks, requests overtime settings from the server for the
 * logged-in employee, adds one blank row and registers a keyboard visibility callback. The rule
 * fields type and advanceDays decide which dates buildTimeWheel offers and which warning appears
 * above the list. Picked times return through onActivityResult into the adapter, and
 * calculateTotal sums row durations into overTime and the total label. The OverWorkView getters
 * join per-row values into comma-terminated strings.
 */
package com.jalverix.quarolor.oa.fragment;

import io.reactivex.schedulers.Schedulers;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.OverWorkBean;
import com.jalverix.quarolor.oa.bean.OverWorkItemBean;
import com.jalverix.quarolor.view.CustomListView;
import com.jalverix.quarolor.view.timewheel.TDataWVInfo;
import com.jalverix.quarolor.view.timewheel.TResultDataWVInfo;

import app.oa.adapter.OverWorkAdapter;
import app.oa.listeners.OverWorkTimeCallback;
import app.oa.listeners.OverWorkRefreshListener;
import app.oa.listeners.OverWorkDataCallback;
import app.oa.listeners.EntryApplyVisibilityListener;
import app.oa.entry.view.OverWorkView;
import app.invoice.dialog.KeyboardVisibilityListener;
import app.util.DateUtils;
import app.util.text.StringUtils;
import app.util2.AppUtils;
import app.timewheel.WheelDataFactory;
import app.net.HttpClient;
import app.net.rx.MainThreadScheduler;
import app.prefs.LoginPrefs;


import java.util.ArrayList;
import java.util.List;

public class OverWorkFragment extends BaseFragment implements OverWorkView{


    public static OverWorkFragment newInstance(){
        Bundle args = new Bundle();
        OverWorkFragment fragment = new OverWorkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static accessors take the fragment as an argument so that listener classes can read and
     * drive its state.
     */
    public static ArrayList<TDataWVInfo> getTimeWheelData(OverWorkFragment fragment) {
        return fragment.timeWheelData;
    }

    public static long getStartTimeMillis(OverWorkFragment fragment) {
        return fragment.startTimeMillis;
    }

    public static Context getFragmentContext(OverWorkFragment fragment) {
        return fragment.context;
    }

    public static void refreshTotal(OverWorkFragment fragment) {
        fragment.calculateTotal();
    }

    public static String getEndTime(OverWorkFragment fragment) {
        return fragment.endTime;
    }

    public static int getType(OverWorkFragment fragment) {
        return fragment.type;
    }

    public static int getAdvanceDays(OverWorkFragment fragment) {
        return fragment.advanceDays;
    }

    public static OverWorkAdapter getAdapter(OverWorkFragment fragment) {
        return fragment.adapter;
    }

    public static void rebuildTimeWheel(OverWorkFragment fragment) {
        fragment.buildTimeWheel();
    }

    /**
     * Each setter stores the value and returns it unchanged.
     */
    public static String setEndTime(OverWorkFragment fragment, String endTime) {
        fragment.endTime = endTime;
        return endTime;
    }

    public static String setStartTime(OverWorkFragment fragment, String startTime) {
        fragment.startTime = startTime;
        return startTime;
    }

    public static int setType(OverWorkFragment fragment, int type) {
        fragment.type = type;
        return type;
    }

    public static int setAdvanceDays(OverWorkFragment fragment, int advanceDays) {
        fragment.advanceDays = advanceDays;
        return advanceDays;
    }

    public CustomListView listView;
    public TextView daysText;
    public TextView topTipText;

    /**
     * Stays "0" until setStartTime runs, and getOverWorkTitle returns this value.
     */
    public String startTime = "0";
    public String endTime = "0";
    /**
     * After buildTimeWheel it holds the date, hour and minute wheels in that order. Each rebuild
     * clears and refills it.
     */
    public ArrayList<TDataWVInfo> timeWheelData = new ArrayList<>();
    /**
     * Set only for rule types 1 and 2. For type 0 it keeps whatever value it had before.
     */
    public long startTimeMillis = 0;
    public String overTime;

    //当前用户
    public EmployeeInfoBean employeeInfo;
    public LayoutInflater inflater;
    public List<OverWorkItemBean> overWorkItems ;
    public OverWorkAdapter adapter;
    public Context context;
    public InputMethodManager inputMethodManager;

    //申请规则
    public int type;
    public int advanceDays;


    @Override
    public String getOverWorkTitle() {
        return startTime;
    }

    /**
     * Needs adapter and daysText from initView. Rows whose duration is empty or just "." (a number
     * still being typed) count as 0. For example, "1.5", "." and "2" total 3.5, which is stored as
     * "3.5" and shown as "3.5小时".
     */
    public final void calculateTotal() {
        float totalOverTime = 0f;
        for (int i=0;i<adapter.getItems().size();i++){
            if (StringUtils.isEmpty(adapter.getItems().get(i).getOvertime_duration()) || ".".equals(adapter.getItems().get(i).getOvertime_duration())){
                //如果加班时长为空或者“.”，默认为0
            }else {
                adapter.getItems().get(i).setOvertime_duration(adapter.getItems().get(i).getOvertime_duration());
                adapter.getItems().get(i).setOvertime_duration(adapter.getItems().get(i).getOvertime_duration());
                totalOverTime +=Float.valueOf(adapter.getItems().get(i).getOvertime_duration());
            }
        }
        // The total is kept as a formatted string because getOverTime returns it as text.
        setOverTime(String.format("%.1f",totalOverTime));
        daysText.setText(overTime + "小时");
    }

    public final void loadRules() {
        // Attaches the callback to the host activity, so getActivity() must be non-null here.
        KeyboardVisibilityListener.create(getActivity()).setCallback(new EntryApplyVisibilityListener(this));
    }

    @SuppressLint("DefaultLocale")
    public final void buildTimeWheel() {
        // The tip stays hidden unless case 1 or 2 shows it.
        topTipText.setVisibility(View.GONE);
        timeWheelData.clear();
        switch (type) {
            case 0:
                timeWheelData.addAll(WheelDataFactory.getDateWheel());
                break;
            case 1:
                // The tip text prints this day start as the earliest allowed start date.
                startTimeMillis = WheelDataFactory.getDayStartMillis(advanceDays);
                topTipText.setVisibility(View.VISIBLE);
                topTipText.setText(String.format("注：管理员限制必须提前 %d 天申请，故加班单“开始时间”不能早于 %s", advanceDays, DateUtils.formatTime(startTimeMillis, "yyyy年MM月dd日")));
                timeWheelData.addAll(WheelDataFactory.getDateWheelFromToday(advanceDays));
                break;
            case 2:
                startTimeMillis = WheelDataFactory.getDayStartMillis(advanceDays);
                topTipText.setVisibility(View.VISIBLE);
                // The absolute value is printed, so a negative advanceDays reads as a positive day
                // count.
                topTipText.setText(String.format("注：管理员限制只能补交 %d 天内的申请，故加班单“开始时间”不能早于 %s", Math.abs(advanceDays), DateUtils.formatTime(startTimeMillis, "yyyy年MM月dd日")));
                timeWheelData.addAll(WheelDataFactory.getDateWheelFromToday(advanceDays));
                break;
        }
        // There is no default branch, so a type outside 0–2 gets only the hour and minute wheels
        // and the date wheel is missing.
        timeWheelData.addAll(WheelDataFactory.getHourWheel());
        ArrayList<String> minuteWheelData = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            // Two-digit labels: 5 becomes "05" and 42 stays "42". The initial index is 0.
            minuteWheelData.add( (i < 10 ? "0" + i : i) + "" );
        }
        timeWheelData.add(new TDataWVInfo(minuteWheelData, 0));

    }

    @Override
    public List<OverWorkItemBean> getList() {
        return adapter.getItems();
    }

    @Override
    public String getOverTime() {
        return overTime;
    }

    @Override
    public String getOverTimeDuration() {
        // Each value is followed by a comma, so durations 2 and 1.5 give "2,1.5," and an empty
        // list gives "".
        StringBuffer sb = new StringBuffer();
        for (OverWorkItemBean item:adapter.getItems()){
            sb.append(item.getOvertime_duration()).append(",");
        }
        return sb.toString();
    }

    @Override
    public String getOverTimeEndTime() {
        StringBuffer sb = new StringBuffer();
        for (OverWorkItemBean item:adapter.getItems()){
            sb.append(item.getOvertime_end_time()).append(",");
        }
        return sb.toString();
    }

    @Override
    public String getOverTimeStartTime() {
        StringBuffer sb = new StringBuffer();
        for (OverWorkItemBean item:adapter.getItems()){
            sb.append(item.getOvertime_start_time()).append(",");
        }
        return sb.toString();
    }

    public final void initData() {
        // Casts context to Activity for the progress dialog, so it must run after onCreateView
        // sets context. The request runs on the io scheduler, and results are observed on the main
        // thread and handed to OverWorkDataCallback.
        employeeInfo = new EmployeeInfoBean(LoginPrefs.getCurrentUser(getActivity()));
        HttpClient.getInstance().getApi(true).getOverWork(employeeInfo.getEmployeeId(), employeeInfo.getCompanyId())
                .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(getActivity(), AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, null), new OverWorkDataCallback(this)));
    }

    public final void initListener() {
        // Must run after initView, which creates the adapter.
        adapter.setTimeListener(new OverWorkTimeCallback(this));
        adapter.setDataListener(new OverWorkRefreshListener(this));

    }

    public final void initView(View v) {
        listView = v.findViewById(R.id.overwork_list);
        daysText = v.findViewById(R.id.days_text);
        topTipText = v.findViewById(R.id.tv_top);

        // Wraps the fresh overWorkItems list created in onCreateView, so context and that list
        // must be set first.
        adapter = new OverWorkAdapter(context,overWorkItems);
        listView.setAdapter(adapter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and missing data are ignored.
        if (Activity.RESULT_OK != resultCode || data == null) {
            return;
        }
        List<TResultDataWVInfo> result = data.getParcelableArrayListExtra("FullTime");
        // Expects date, hour and minute in wheel order. The hour label loses its last character,
        // so date D, hour "09x" and minute "30" give "D 09:30". The requestCode, the start/end
        // flag and the current endTime go to adapter.updateTime.
        if (result.size() == 3) {
            String date = result.get(0).getValue();
            String hour = result.get(1).getValue();
            String minute = result.get(2).getValue();
            boolean isStartTime = data.getBooleanExtra("isStartTime", false);
            String dateTime = date + " " + hour.substring(0, hour.length() - 1) + ":" + minute;
            adapter.updateTime(requestCode, isStartTime, dateTime, endTime);

            // Reached only for a three-value result.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_oa_overwork,container,false);

        // The order matters: context before initView (the adapter needs it) and before initData
        // (the Activity cast). initView comes before initListener, and addItem supplies the first
        // blank row.
        context = getActivity();
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        overWorkItems = new ArrayList<>();
        initView(view);
        initListener();
        initData();
        adapter.addItem();
        loadRules();
        return view;
    }

    @Override
    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public void updateList(List<OverWorkItemBean> list) {
        // Rows are replaced along with the current rule fields, then the total is recomputed so
        // daysText matches the new rows.
        adapter.replaceItems(list, type,advanceDays);
        calculateTotal();
    }

    @Override
    public void bindOverWork(OverWorkBean overWorkItemBean) {
        // Takes the server's overtime detail rows and recomputes the total in the same way as
        // updateList.
        adapter.replaceItems(overWorkItemBean.getOvertimeDetail(),type,advanceDays);
        calculateTotal();
    }

    /**
     * These are aliases for rebuildTimeWheel and getFragmentContext.
     */
    public static void refreshTimeWheel(OverWorkFragment fragment) { rebuildTimeWheel(fragment); }
    public static Context getHostContext(OverWorkFragment fragment) { return getFragmentContext(fragment); }
}
