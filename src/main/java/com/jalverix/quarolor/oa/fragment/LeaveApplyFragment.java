/*
 * Builds a leave application form in which leaveList holds one LeaveDetailBean per leave row,
 * shown through LeaveDetailAdapter in a list sized to its content. Listener classes open picker
 * activities, and onActivityResult routes their answers by request code. A row index sets that
 * row's leave project, 22 and 23 set the start or end time of the row at currentPosition, and
 * OVERTIME_REQUEST_CODE brings back chosen overtime. Once a row has both times, checkTimeRange
 * validates them and submitLeave asks the server to count the leave, with LeaveDetailCallback
 * receiving the answer for that row.
 */
package com.jalverix.quarolor.oa.fragment;

import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.OWorkAbtItemBean;
import com.jalverix.quarolor.oa.bean.entrydetail.LeaveDetailBean;
import com.jalverix.quarolor.view.timewheel.TDataWVInfo;
import com.jalverix.quarolor.view.timewheel.TResultDataWVInfo;

import app.prefs.LoginPrefs;
import app.net.FormParams;
import app.net.HttpClientFactory;
import app.net.rx.RxSchedulers;
import app.oa.entry.view.LeaveDetailView;
import app.oa.listeners.LeaveAddClickListener;
import app.oa.listeners.LeaveApplyVacationClickListener;
import app.oa.listeners.LeaveDetailAdapter;
import app.oa.listeners.LeaveDetailCallback;
import app.oa.listeners.LeaveDetailsCallback;
import app.oa.listeners.LeaveDialogDismissListener;
import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;
import app.util.DateUtils;
import app.home.popup.CustomDialog;
import app.timewheel.WheelDataFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class LeaveApplyFragment extends BaseFragment implements LeaveDetailView {

    public EmployeeInfoBean employeeInfo;
    public List<String> projectNames = new ArrayList<>();
    public BaseListAdapter<String> projectAdapter;
    public ArrayList<OWorkAbtItemBean> overtimeList;

   /*加班天数*/
    public float overtimeDays;
    /**
     * Request code for the overtime picker; its results fill overtimeList and overtimeDays and are
     * copied onto rows whose project is "调休".
     */
    public final int OVERTIME_REQUEST_CODE= 100;

    /**
     * Index of the row that the next time-picker result applies to; listeners set it through
     * setCurrentPosition.
     */
    public int currentPosition;

    /**
     * dayCount, startParts and endParts hold the working values of the latest checkTimeRange or
     * checkAndSubmit call.
     */
    public long dayCount;

    public String[] startParts;

    public String[] endParts;

    /**
     * Columns for the time picker: the date columns from WheelDataFactory, plus a last column
     * holding the two labels that initView adds.
     */
    public ArrayList<TDataWVInfo> wheelData;

    @Bind(R.id.lv_leave)
    public ListView lvLeave;

    @Bind(R.id.add_leave_des)
    public LinearLayout addLeaveDes;

    @Bind(R.id.tv_total_time)
    public TextView totalTime;

    @Bind(R.id.sv_leave)
    public ScrollView sv_leave;

    public int leaveType;

    public List<LeaveDetailBean> leaveList = new ArrayList<LeaveDetailBean>();

    public RelativeLayout daysOffLayout;

    public Context context;

    public BaseListAdapter<LeaveDetailBean> adapter;

    /**
     * Set before a time or project result leads to a recount; listeners read and change it through
     * isSkipNext and setSkipNext.
     */
    public boolean skipNext =false;

    public boolean submitting = false;

    /**
     * An empty or null aiExtraInfo is left out of the arguments, and initView then starts with a
     * blank row.
     */
    public static LeaveApplyFragment newInstance(String aiExtraInfo) {
        Bundle args=new Bundle();
        if (!TextUtils.isEmpty(aiExtraInfo)) {
            args.putString("aiExtraInfo", aiExtraInfo);
        }
        LeaveApplyFragment fragment = new LeaveApplyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == Activity.RESULT_OK) {
            // Row indices are checked first, so a request code equal to a row index is handled as
            // a project choice for that row whenever exactly one value comes back.
            for (int i = 0; i < leaveList.size(); i++) {
                if (requestCode==i){
                    LeaveDetailBean bean = leaveList.get(i);
                    ArrayList<TResultDataWVInfo> result= data.getParcelableArrayListExtra("FullTime");
                    // If the row has both times, it is recounted on the server. Otherwise, when
                    // the activity's processingType is "1", the chosen projects are reported to
                    // the activity. The early return skips the notify at the end, which this
                    // branch has already done.
                    if (result.size()==1){
                        bean.setLeaveProject(result.get(0).getValue());
                        adapter.notifyDataSetChanged();
                        AppUtils.fitListViewHeight(lvLeave);
                        if (!AppUtils.isEmpty(bean.startTime) && !AppUtils.isEmpty(bean.endTime)) {
                            skipNext = true;
                            checkAndSubmit(bean, bean.startTime,bean.endTime);
                        } else if ("1".equals(((EntryApplyActivity)getActivity()).processingType)) {
                            skipNext = false;
                            updateLeaveProjects();
                        }
                        return;
                    }
                }
            }
            if (22 == requestCode) {
                skipNext = true;
                handleTimeResult(data, 22);
            } else if (23 == requestCode) {
                skipNext = true;
                handleTimeResult(data, 23);
            } else if (OVERTIME_REQUEST_CODE==requestCode){
                String finish = data.getStringExtra("finish");
                if ("finish".equals(finish)){
                    getActivity().finish();
                    return;
                }
                // The days are read from the extra key "overtine_days" as it is spelled there,
                // with 0 when it is absent.
                overtimeList = (ArrayList<OWorkAbtItemBean>) data.getSerializableExtra("overtimeList");
                overtimeDays = data.getFloatExtra("overtine_days", 0);
                // Joins the picked items as cId,selectedTime pairs separated by "#". For example,
                // items (5, 1.0) and (7, 0.5) give "5,1.0#7,0.5", and a null list gives an empty
                // string.
                StringBuffer sb = new StringBuffer("");
                if (overtimeList != null) {
                    for (OWorkAbtItemBean oWorkAbtItemBean : overtimeList) {
                        if (sb.length() > 0) {
                            sb.append("#");
                        }
                        sb.append(oWorkAbtItemBean.getcId()).append(",").append(oWorkAbtItemBean.getSelectedTime());
                    }
                }
                // Every row whose project is "调休" gets the same days and pairs.
                for (LeaveDetailBean bean : leaveList) {
                    if("调休".equals(bean.getLeaveProject())){
                        bean.setOvertimeDays(overtimeDays);
                        bean.setOvertimeArr(sb.toString());
                    }
                }
            }
            adapter.notifyDataSetChanged();
            AppUtils.fitListViewHeight(lvLeave);
        }
    }

    @Override
    public void setTotalTime(String totalTimeStr) {
        totalTime.setText(totalTimeStr);
    }

    /**
     * Sums time over all rows. For example, 0.5 and 1.25 add up to 1.75, which is shown as 1.8
     * after rounding.
     */
    public void updateTotalTime(){
        float i = 0f;
        for (int c = 0; c < leaveList.size(); c++) {
            i += leaveList.get(c).time;
        }
        i = roundOneDecimal(i);
        totalTime.setText(i + "");
        Log.d("countTime", i + "");
    }

    /**
     * Collects projects from the first row up to the first row without a project, so rows after
     * that gap are ignored; rows A 1.0, B 0.5 and a blank row of 2.0 give "A,B" and 1.5. The
     * activity is asked for enabled items only when some name was collected and the rounded total
     * is above zero.
     */
    public final void updateLeaveProjects() {
        String leaveNames="";
        float i=0f;
        for (int c = 0; c < leaveList.size(); c++) {
            if (AppUtils.isEmpty(leaveList.get(c).getLeaveProject())){
                break;
            }
            if (c==0){
                leaveNames=leaveList.get(c).getLeaveProject();
            }else {
                leaveNames=String.format("%s,%s", leaveNames,leaveList.get(c).getLeaveProject());
            }
            i += leaveList.get(c).time;
        }
        i = roundOneDecimal(i);
        if (!AppUtils.isEmpty(leaveNames) && i>0f) {
            FormParams params = new FormParams();
            params.addField("leaveName", leaveNames);
            params.addField("leaveDates",String.valueOf(i));
            ((EntryApplyActivity) getActivity()).findEnableItems(true, params);
        }
    }

    @Override
    public void setLeaveProject(List<String> projects) {
        // Names are added to those already held rather than replacing them. projectAdapter may not
        // exist yet, hence the null check.
        this.projectNames.addAll(projects);
        if (projectAdapter != null) {
            projectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_oa_levae, container, false);
        context = getActivity();
        // Binding has to come before initView, which uses lvLeave and addLeaveDes. employeeInfo is
        // set before initView too, because initView already sends requests that read its ids.
        ButterKnife.bind(this,view);
        employeeInfo = new EmployeeInfoBean(LoginPrefs.getCurrentUser(getActivity()));
        initView(view);
        initListener();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns a separate list, so callers can keep or change it without touching projectNames.
     */
    public final ArrayList<String> copyProjectNames() {
        ArrayList<String> copy = new ArrayList<String>();
        for (int i = 0; i < projectNames.size(); i++) {
            copy.add(projectNames.get(i));
        }
        return copy;
    }

    public final void initLeaveAdapter() {
        adapter = new LeaveDetailAdapter(this,context,leaveList, R.layout.oa_item_leave);
        lvLeave.setAdapter(adapter);
        AppUtils.fitListViewHeight(lvLeave);
    }

    /**
     * A row is seeded only when the list is empty, so existing rows are kept when the view is
     * rebuilt for the same fragment instance.
     */
    public final void initView(View v) {
        daysOffLayout = (RelativeLayout) v.findViewById(R.id.check_daysoff_num);
        if (leaveList.size() == 0) {
            String aiExtraInfo = getArguments() == null ? "" : getArguments().getString("aiExtraInfo");
            if (TextUtils.isEmpty(aiExtraInfo)){
                LeaveDetailBean detailBean = new LeaveDetailBean(leaveType,0f,"","","");
                leaveList.add(detailBean);
            }else {
                LeaveDetailBean detailBean = new LeaveDetailBean(aiExtraInfo);
                leaveList.add(detailBean);
            }

        }
        addLeaveDes.setOnClickListener(new LeaveAddClickListener(this));
        wheelData = WheelDataFactory.getDateWheel();
        ArrayList<String> strings = new ArrayList<>();
        strings.add("上午");
        strings.add("下午");
        TDataWVInfo wvInfoTime = new TDataWVInfo(strings, 0);
        wheelData.add(wvInfoTime);
        initLeaveAdapter();
        loadLeaveTypes(leaveList, true);
        // A first row that already holds both times is counted straight away.
        if (!leaveList.isEmpty()) {
            LeaveDetailBean detailBean = leaveList.get(0);
            if (!TextUtils.isEmpty(detailBean.startTime) && !TextUtils.isEmpty(detailBean.endTime)) {
                checkAndSubmit(detailBean, detailBean.startTime, detailBean.endTime);
            }
        }
    }

    public final void initListener() {
        daysOffLayout.setOnClickListener(new LeaveApplyVacationClickListener(this));
    }

    @Override
    public void setLeaveItems(List<LeaveDetailBean> leaveItems) {
        loadLeaveTypes(leaveItems, false);
    }

    @Override
    public List<LeaveDetailBean> getLeaveItems() {
        return leaveList;
    }

    @Override
    public String getTotalTime() {
        return totalTime.getText().toString();
    }

    @Override
    public void refreshLeaves() {
        Log.e("goFinish","finish");
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Applies a picked time to the row at currentPosition and drops results for a position past
     * the end of the list. The picker has to return exactly two values, joined as "<date>
     * <label>". Code 22 checks the value as a new start against the stored end, and 23 checks it
     * as a new end against the stored start. An invalid range leaves the stored time as it was,
     * but the row is still recounted with its stored times.
     */
    public final void handleTimeResult(Intent data, int requestCode) {
        if (currentPosition >= leaveList.size())  return;
        LeaveDetailBean leaveDetailBean = leaveList.get(currentPosition);
        ArrayList<TResultDataWVInfo> parcelableArrayListExtra = data.getParcelableArrayListExtra("FullTime");
        if (parcelableArrayListExtra.size() == 2) {
            String choiceDate = parcelableArrayListExtra.get(0).getValue()
                    + " " + parcelableArrayListExtra.get(1).getValue();
            String st;
            String en;
            if (requestCode == 22) {
                st = choiceDate;
                en = leaveDetailBean.endTime;
            } else {
                st = leaveDetailBean.startTime;
                en = choiceDate;
            }
            if (checkTimeRange(st, en)){
                if (requestCode == 22) {
                    leaveDetailBean.startTime = choiceDate;
                } else if (requestCode == 23) {
                    leaveDetailBean.endTime = choiceDate;
                }
            }
            checkAndSubmit(leaveDetailBean, leaveDetailBean.startTime,leaveDetailBean.endTime);
        }
    }

    /**
     * Only the date parts are parsed, and only the sign of dayCount and whether it is zero matter.
     * If either time is empty, no check is made and true is returned. A rejected range opens a
     * dialog whose button runs LeaveDialogDismissListener.
     */
    public final Boolean checkTimeRange(String st,String en){
        if (!TextUtils.isEmpty(st) && !TextUtils.isEmpty(en)){
            startParts = st.split(" ");
            endParts = en.split(" ");
            dayCount = DateUtils.parseTime(endParts[0], "yyyy-MM-dd") - DateUtils.parseTime(startParts[0], "yyyy-MM-dd");
            //规避结束早于开始，以及同一天下午到上午
            if (dayCount < 0 || (dayCount == 0 && ("下午".equals(startParts[1]) && "上午".equals(endParts[1])))) {
                showMessageDialog(R.string.oa_leave_timeSelect,new LeaveDialogDismissListener(this));
                return false;
            }
        }
        return true;
    }


    /**
     * A count request is sent only when both times are present and checkTimeRange accepts them.
     * Each time has to contain a space, since index 1 of each split is read as its label. true is
     * returned whether or not a request was sent.
     */
    public final Boolean checkAndSubmit(final LeaveDetailBean leaveDetailBean, String st,String en) {
        if (!TextUtils.isEmpty(st) && !TextUtils.isEmpty(en) && checkTimeRange(st, en)) {
            startParts = st.split(" ");
            endParts = en.split(" ");
            submitLeave(leaveDetailBean, startParts[0], endParts[0], startParts[1], endParts[1]);

        }
        return true;
    }

    /**
     * The observer shows a progress dialog while the request runs. The call runs on the io
     * scheduler, and its result reaches LeaveDetailCallback for this row on the main thread.
     * context has to be an Activity for the cast to succeed.
     */
    public final void submitLeave(final LeaveDetailBean leaveDetailBean, String startDate, String endDate, String startZone, String endZone) {
        BaseObserver loadLeaveTypeObserver = new BaseObserver(getActivity(), AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, null),
                new LeaveDetailCallback(this, leaveDetailBean));

        HttpClientFactory.getInstance().createOaService(true)
                .countLeaveTime(employeeInfo.getEmployeeId(), employeeInfo.getCompanyId(), startDate, endDate, startZone, endZone, leaveDetailBean.getLeaveProject())
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(loadLeaveTypeObserver);
    }

    /**
     * Rounds half up at one decimal: 1.25f gives 1.3, and -1.25f gives -1.3, because half-up
     * rounds ties away from zero.
     */
    public final float roundOneDecimal(float origin) {
        // The float's decimal text is used, so 2.35f gives 2.4.
        BigDecimal setScale = new BigDecimal(Float.toString(origin));
        setScale = setScale.setScale(1, BigDecimal.ROUND_HALF_UP);
        return setScale.floatValue();
    }

    /**
     * Touches outside do not close the dialog and the builder is set non-cancelable; the positive
     * button runs the given listener.
     */
    public final void showMessageDialog(int messageId,DialogInterface.OnClickListener listener) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage(messageId);
        builder.setPositiveButton("确定", listener);
        builder.setCancelable(false);
        Dialog dialog = builder.createSimple();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Fetches leave types for the current employee without a progress dialog. LeaveDetailsCallback
     * receives the given rows and isInit to apply the answer.
     */
    public final void loadLeaveTypes(List<LeaveDetailBean> leaves, boolean isInit) {
        BaseObserver loadLeaveTypeObserver = new BaseObserver(context,
                null,
                new LeaveDetailsCallback(this, isInit, leaves));

        HttpClientFactory.getInstance().createOaService(true)
                .getLeaveTypes(employeeInfo.getEmployeeId(), employeeInfo.getCompanyId())
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(loadLeaveTypeObserver);
    }

    // ---------------- accessors used by the listeners in app.oa.listeners ----------------

    public static Context getFragmentContext(LeaveApplyFragment f) { return f.context != null ? f.context : f.getActivity(); }
    /**
     * These static helpers let the app.oa.listeners classes read and change this fragment's state.
     */
    public static BaseListAdapter<LeaveDetailBean> getLeaveAdapter(LeaveApplyFragment f) { return f.adapter; }
    public static List<LeaveDetailBean> getLeaveList(LeaveApplyFragment f) { return f.leaveList; }
    public static int getLeaveType(LeaveApplyFragment f) { return f.leaveType; }
    public static void setLeaveType(LeaveApplyFragment f, int leaveType) { f.leaveType = leaveType; }
    public static List<String> getProjectNames(LeaveApplyFragment f) { return f.projectNames; }
    public static ArrayList<String> getProjectNameCopy(LeaveApplyFragment f) { return f.copyProjectNames(); }
    public static boolean isSkipNext(LeaveApplyFragment f) { return f.skipNext; }
    public static void setSkipNext(LeaveApplyFragment f, boolean skip) { f.skipNext = skip; }
    public static void refreshProjectSelection(LeaveApplyFragment f) { f.updateLeaveProjects(); }

    public static ArrayList<TDataWVInfo> getWheelData(LeaveApplyFragment f) { return f.wheelData; }
    public static void setCurrentPosition(LeaveApplyFragment f, int position) { f.currentPosition = position; }

    /**
     * Unlike refreshLeaves, this checks that the fragment still has an activity before setting the
     * result and finishing.
     */
    @Override
    public void onSubmitSuccess() {
        if (getActivity() != null) {
            getActivity().setResult(android.app.Activity.RESULT_OK);
            getActivity().finish();
        }
    }
}
