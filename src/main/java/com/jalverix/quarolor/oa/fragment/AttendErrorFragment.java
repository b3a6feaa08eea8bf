/*
 * Edit form for one attendance exception. It shows the scheduled slot and the status from an
 * AttenItemErrorBeanV2, lets the user pick an actual time and type a reason, and exposes all of
 * these through AttendanceErrorView. onCreate reads the bean from the arguments. onCreateView
 * keeps rootView, builds employeeInfo from the logged-in user, then runs initView to fill the
 * views and the time wheel data. initData then requests the exception info on an io thread and
 * delivers it on the main thread to AttendErrorCallback. A picked time comes back through
 * onActivityResult and is written both to the label and to errorBean.
 */
package com.jalverix.quarolor.oa.fragment;

import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.AttenItemErrorBeanV2;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.view.timewheel.TDataWVInfo;

import app.prefs.LoginPrefs;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.listeners.AttendErrorCallback;
import app.oa.listeners.AttendErrorTimeClickListener;
import app.oa.listeners.AttendRemarkWatcher;
import app.oa.entry.view.AttendanceErrorView;
import app.util2.AppUtils;
import logging.Logger;
import app.timewheel.WheelDataFactory;

import java.util.ArrayList;

public class AttendErrorFragment extends BaseFragment implements AttendanceErrorView {
    public static Logger LOG = Logger.getLogger(AttendErrorFragment.class);
    public TextView attendTimeText, statusText, actualTimeText, applyNumText;
    public RelativeLayout applyNumLayout;
    public EditText reasonEdit;
    public AttenItemErrorBeanV2 errorBean;
    public ImageView statusIcon;
    public View rootView;
    /**
     * Filled in initView with the date entries first, then the hour entries, then a 00–59 minute
     * column.
     */
    public ArrayList<TDataWVInfo> timeWheelData = new ArrayList<>();
    public EmployeeInfoBean employeeInfo;
    /**
     * Read from the host activity's intent in initView; it picks date wheel limit 2 instead of 1.
     */
    public boolean isLastPosition = false;

    public static AttendErrorFragment newInstance(AttenItemErrorBeanV2 errorItem) {
        LOG.debug("newInstance");
        Bundle args = new Bundle();
        args.putParcelable("attenItemErrorBean", errorItem);
        AttendErrorFragment fragment = new AttendErrorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static TextView getApplyNumText(AttendErrorFragment fragment) {
        return fragment.applyNumText;
    }

    public static RelativeLayout getApplyNumLayout(AttendErrorFragment fragment) {
        return fragment.applyNumLayout;
    }

    public static TextView getActualTimeText(AttendErrorFragment fragment) {
        return fragment.actualTimeText;
    }

    public static TextView getAttendTimeText(AttendErrorFragment fragment) {
        return fragment.attendTimeText;
    }

    public static AttenItemErrorBeanV2 getErrorBean(AttendErrorFragment fragment) {
        return fragment.errorBean;
    }

    public static boolean isLastPositionOf(AttendErrorFragment fragment) {
        return fragment.isLastPosition;
    }

    @Override
    public String getErrorTime() {
        // Returns the bean's stored time, which onActivityResult updates, not the text shown in
        // the label.
        return errorBean.getAttendanceTime();
    }

    @Override
    public void setErrorTime(String errorTime) {
        errorBean.setAttendanceTime(errorTime);
    }

    @Override
    public String getErrorTitle() {
        return actualTimeText.getText().toString();
    }

    /**
     * Writes to the scheduled-slot label attendTimeText, not to reasonEdit.
     */
    @Override
    public void setErrorReason(String errorReason) {
        attendTimeText.setText(errorReason);
    }

    @Override
    public String getRemark() {
        return reasonEdit.getText().toString();
    }

    @Override
    public void setRemark(String remark) {
        reasonEdit.setText(remark);
    }

    public final void initData() {
        String beginTime = "";
        // initView already replaces a null bean with an empty one, so this check matters only if
        // initData runs without initView.
        if (null != errorBean) {
            beginTime = errorBean.getAttendanceDate();
        }
        // employeeInfo must already be set; onCreateView assigns it before calling initData.
        HttpClientFactory.getInstance().createOaService(true).getAttendErrorInfo(employeeInfo.getEmployeeId(), employeeInfo.getCompanyId(), beginTime)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(getActivity(),
                        AppUtils.createProgressDialog(getActivity(), R.layout.view_mprogressbar, null), new AttendErrorCallback(AttendErrorFragment.this)));
    }

    public final void initView(View view) {
        attendTimeText = (TextView) view.findViewById(R.id.error_bc);
        statusText = (TextView) view.findViewById(R.id.error_qk);
        statusIcon = (ImageView) view.findViewById(R.id.iv2);
        actualTimeText = (TextView) view.findViewById(R.id.real_time);
        applyNumText = (TextView) view.findViewById(R.id.apply_num);
        applyNumLayout = (RelativeLayout) view.findViewById(R.id.apply_num_rl);
        reasonEdit = (EditText) view.findViewById(R.id.reason);
        reasonEdit.addTextChangedListener(new AttendRemarkWatcher(this));
        if (null != errorBean) {
            // dutyType chooses the time and label. 1 gives standardTime with the on-duty label,
            // and -1 gives standardTime1 with the off-duty label. 2 gives standardTime2 with the
            // on-duty label, and -2 gives standardTime3 with the off-duty label. Any other value
            // leaves the label unset.
            if (errorBean.getDutyType() == 1) {
                attendTimeText.setText(String.format("%s   %s %s", errorBean.getAttendanceDate(), errorBean.getStandardTime(), "上班"));
            } else if (errorBean.getDutyType() == -1) {
                attendTimeText.setText(String.format("%s   %s %s", errorBean.getAttendanceDate(), errorBean.getStandardTime1(), "下班"));
            } else if (errorBean.getDutyType() == 2) {
                attendTimeText.setText(String.format("%s   %s %s", errorBean.getAttendanceDate(), errorBean.getStandardTime2(), "上班"));
            } else if (errorBean.getDutyType() == -2) {
                attendTimeText.setText(String.format("%s   %s %s", errorBean.getAttendanceDate(), errorBean.getStandardTime3(), "下班"));
            }
            // Read from the activity intent rather than from the fragment arguments.
            isLastPosition = getActivity().getIntent().getBooleanExtra("isLastPosition", false);
            if (isLastPosition) {
                timeWheelData.addAll(WheelDataFactory.getDateWheelLimit(2));
            } else {
                timeWheelData.addAll(WheelDataFactory.getDateWheelLimit(1));
            }
            // 时间
            timeWheelData.addAll(WheelDataFactory.getCurrentHourWheel());
            ArrayList<String> minute = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                // Zero-pads single digits, so 5 becomes "05" and 42 stays "42".
                minute.add(i < 10 ? "0" + i + "" : i + "");
            }
            timeWheelData.add(new TDataWVInfo(minute, 0));
            int status = errorBean.getStatus();
            // -1 means no punch and 2 means late; every other value is shown as leaving early.
            String errorType = status == -1 ? "未打卡" : status == 2 ? "迟到" : "早退";
            statusText.setText(errorType);
            // rootView is already set here because onCreateView assigns it before initView. This
            // call shows the icon and makes the time row clickable; the status code itself is not
            // read.
            setErrorType(status + "");
            setErrorBean(errorBean);
        } else {
            // An empty bean keeps the later getters and setters from working on null.
            errorBean = new AttenItemErrorBeanV2();
        }
    }

    public void setErrorBean(AttenItemErrorBeanV2 errorBean) {
        this.errorBean = errorBean;
    }

    @Override
    public AttenItemErrorBeanV2 getErrorItem() {
        return errorBean;
    }

    @Override
    public void setErrorStatus(String errorStatus) {
        statusText.setText(errorStatus);
    }

    @Override
    public void setErrorType(String statusCode) {
        if (null == rootView) return;
        statusIcon.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.ll_act_ime).setOnClickListener(new AttendErrorTimeClickListener(this));
    }

    @Override
    public void setErrorDate(String errorDate) {
        actualTimeText.setText(errorDate);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null == data) return;
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 22:
                    String crmTime = data.getStringExtra("crmSelect");
                    actualTimeText.setText(crmTime);
                    // The picker's full text goes to the label, but the bean keeps only characters
                    // 11–15 (hours and minutes after a date and a space) and only when the text is
                    // at least 16 characters long.
                    if (crmTime.length() >= 16) {
                        errorBean.setAttendanceTime(data.getStringExtra("crmSelect").substring(11, 16));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null; initView handles that case.
        errorBean = getArguments().getParcelable("attenItemErrorBean");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LOG.debug("onCreateView");
        rootView = inflater.inflate(R.layout.fragment_attend_error, container, false);
        // Built before initView and initData because initData reads its employee and company ids.
        employeeInfo = new EmployeeInfoBean(LoginPrefs.getCurrentUser(getActivity()));
        initView(rootView);
        initData();
        return rootView;
    }

    @Override
    public String getErrorDate() {
        return actualTimeText.getText().toString().trim();
    }
}
