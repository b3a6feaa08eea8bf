/*
 * Shows an employee's leave summary for one calendar year. onCreate runs initView, which reads the
 * intent extras and fills the year labels, then loadVacationData, which requests that year's data
 * off the main thread and hands the result to VacationCaseCallback on the main thread, then
 * initListener. initView must run first because the request uses employeeInfo and year. Static
 * accessors let the separate listener and callback classes, which each hold this activity, read
 * and change its fields and views. A year picked through request code 22 updates year, row
 * visibility and labels, then reloads.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.view.timewheel.TResultDataWVInfo;

import app.net.HttpClient;
import app.net.rx.MainThreadScheduler;
import app.oa.listener.AttendanceClickListener;
import app.oa.listener.LeaveTypeClickListener;
import app.oa.listener.OverworkClickListener;
import app.oa.listener.VacationCaseCallback;
import app.oa.listener.VacationYearClickListener;


import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class VacationCaseActivity extends BaseActivity {


    /**
     * 假期情况
     */
    public LinearLayout leaveTypeLayout;
    /**
     * 加班
     */
    public RelativeLayout overworkLayout;
    /**
     * 考勤
     */
    public RelativeLayout attendanceLayout;
    /**
     * 年假
     */
    public RelativeLayout vacationYearLayout;
    /**
     * 出勤天数item
     */
    public RelativeLayout attendanceNumLayout;
    /**
     * 休假总计
     */
    public RelativeLayout vacationRestTotalLayout;
    /**
     * 加班总计
     */
    public RelativeLayout overworkTotalLayout;
    /**
     * 年份
     */
    public TextView vacationYearText;
    /**
     * 全年天数
     */
    public TextView yearTotalText;
    /**
     * 剩余天数
     */
    public TextView yearResidueText;
    /**
     * 年份+月份
     */
    public TextView vacationMonthText;
    /**
     * 剩余天数
     */
    public TextView overworkDayResidueText;
    /**
     *  加班图标
     */
    public ImageView overworkImage;

    /**
     * Read from the "employeeInfo" extra in initView; its company id is sent with each request and
     * decides whether the overwork total row shows, so it must be present in the intent.
     */
    public EmployeeInfoBean employeeInfo;
    /**
     * 年份
     */
    public String year;
    /**
     *  年月
     */
    public String month = "";
    /**
     * initView does not fill this from the intent; it changes only through setFormId, while
     * loadVacationData reads formId from the intent extra instead.
     */
    public String formId = "";

    // 供监听器与回调类访问的静态方法
    public static String getFormId(VacationCaseActivity activity) {
        return activity.formId;
    }

    public static String getYear(VacationCaseActivity activity) {
        return activity.year;
    }

    public static EmployeeInfoBean getEmployeeInfo(VacationCaseActivity activity) {
        return activity.employeeInfo;
    }

    public static String getMonth(VacationCaseActivity activity) {
        return activity.month;
    }

    public static RelativeLayout getVacationRestTotalLayout(VacationCaseActivity activity) {
        return activity.vacationRestTotalLayout;
    }

    public static TextView getYearTotalText(VacationCaseActivity activity) {
        return activity.yearTotalText;
    }

    public static TextView getYearResidueText(VacationCaseActivity activity) {
        return activity.yearResidueText;
    }

    public static TextView getOverworkDayResidueText(VacationCaseActivity activity) {
        return activity.overworkDayResidueText;
    }

    public static LinearLayout getLeaveTypeLayout(VacationCaseActivity activity) {
        return activity.leaveTypeLayout;
    }

    public static ImageView getOverworkImage(VacationCaseActivity activity) {
        return activity.overworkImage;
    }

    /**
     * Returns the value it stored, so a caller can assign and use it in one expression.
     */
    public static String setFormId(VacationCaseActivity activity, String formId) {
        activity.formId = formId;
        return formId;
    }

    /**
     * Delegates to buildLeaveTypeView so callers outside the class can build a row.
     */
    public static View createLeaveTypeView(VacationCaseActivity activity, JSONObject item) {
        return activity.buildLeaveTypeView(item);
    }

    /**
     * Uses the employee's id as sponsorId and leaves formId and month empty, so initView falls
     * back to the current month and takes the year from time.
     */
    public static Intent createIntent(Context context, EmployeeInfoBean employeeInfoBean, long time) {
        Intent intent = new Intent(context, VacationCaseActivity.class);
        intent.putExtra("sponsorId", employeeInfoBean.getEmployeeId());
        intent.putExtra("employeeInfo", employeeInfoBean);
        intent.putExtra("date", time);
        intent.putExtra("formId", "");
        intent.putExtra("month", "");

        return intent;
    }

    /**
     *    @param month 2019-11
     */
    public static Intent createIntent(Context context,String formId,String sponsorId,String month, EmployeeInfoBean employeeInfoBean ) {
        // No "date" extra is set here, so initView takes the year from the current time, while
        // month is kept as given, such as "2019-11".
        Intent intent = new Intent(context, VacationCaseActivity.class);
        intent.putExtra("formId", formId);
        intent.putExtra("sponsorId",sponsorId);
        intent.putExtra("employeeInfo", employeeInfoBean);
        intent.putExtra("month", month);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are bound and the year set before loading, since loadVacationData reads
        // employeeInfo and year.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_days_off_case);

        initView();
        loadVacationData(true);
        initListener();
    }

    public final void initListener() {
        // Each listener is given this activity so it can reach its state through the static
        // accessors.
        overworkLayout.setOnClickListener(new OverworkClickListener(this));
        attendanceLayout.setOnClickListener(new AttendanceClickListener(this));
        vacationYearLayout.setOnClickListener(new VacationYearClickListener(this));
    }

    public final void initView() {
        leaveTypeLayout = findViewById(R.id.leave_type_ll);
        overworkLayout = findViewById(R.id.overwork_rl);
        attendanceLayout = findViewById(R.id.attendance_rl);
        vacationYearLayout = findViewById(R.id.vacation_year_rl);
        attendanceNumLayout = findViewById(R.id.attendance_num_rl);
        vacationRestTotalLayout = findViewById(R.id.vacation_rest_total_rl);
        vacationYearText = findViewById(R.id.vacation_year);
        yearTotalText = findViewById(R.id.year_total);
        yearResidueText = findViewById(R.id.year_residue);
        vacationMonthText = findViewById(R.id.vacation_month);
        overworkTotalLayout = findViewById(R.id.overwork_total_rl);
        overworkDayResidueText = findViewById(R.id.overwork_day_residue);
        overworkImage = findViewById(R.id.overwork_image);

        employeeInfo = getIntent().getParcelableExtra("employeeInfo");

        // A missing "date" extra defaults to now; a time in March 2020 gives "2020", which sets
        // both labels below.
        year = new SimpleDateFormat("yyyy").format(new Date(getIntent().getLongExtra("date", System.currentTimeMillis())));
        vacationYearText.setText(year + "年");
        vacationMonthText.setText("(" + year + "年1月-" + year + "年12月)");
         // An empty or missing month extra is replaced by the current month in yyyy-MM form.
         month = getIntent().getStringExtra("month");
        if (TextUtils.isEmpty(month)){
            month = new SimpleDateFormat("yyyy-MM").format(new Date());
        }
        setTitle("假期情况");
        // For this one fixed company id the overwork total row is hidden; every other company
        // shows it.
        if ("cafb003e02cb4afabe17d908b70f0859".equals(employeeInfo.getCompanyId())) {
            overworkTotalLayout.setVisibility(View.GONE);
        } else {
            overworkTotalLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载假期信息
     */
    public final void loadVacationData(boolean init) {
        // Requests the whole selected year; year "2019" sends "2019-01-01" and "2019-12-31" as the
        // range, with sponsorId and formId taken from the intent. The call runs on an IO thread,
        // results arrive on the main thread, and init is passed on to the callback.
        HttpClient.getInstance().getApi(true).getVacationCase(getIntent().getStringExtra("sponsorId"), employeeInfo.getCompanyId(), getIntent().getStringExtra("formId"),year + "-01-01", year + "-12-31").subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, loddingProgress, new VacationCaseCallback(this,init)));
    }




    public final View buildLeaveTypeView(JSONObject item) {
        // Inflated with no parent, so the caller must add the returned view to a layout.
        View view = LayoutInflater.from(this).inflate(R.layout.item_leave_type, null);
        TextView leaveType = view.findViewById(R.id.leave_type);
        LinearLayout layout = view.findViewById(R.id.leave_type_ll);
        TextView duration = view.findViewById(R.id.leave_type_duration);
        TextView leaveTypeNum = view.findViewById(R.id.leave_type_num);
        ImageView leaveTypeImg = view.findViewById(R.id.leave_type_img);
        // Names of up to 7 characters are shown whole; longer ones are cut to their first 6
        // characters plus "...", so an 8-character name shows 6 characters and the ellipsis.
        if (item.optString("leaveName").length() <= 7) {
            leaveType.setText(item.optString("leaveName"));
        } else {
            leaveType.setText(item.optString("leaveName").substring(0, 6) + "...");
        }
        duration.setText(item.optString("usedDay") + "天");
        leaveTypeNum.setText(item.optString("count"));
        // A count of "0" hides the image with INVISIBLE, which keeps its space so rows stay
        // aligned.
        if ("0".equals(item.optString("count"))) {
            leaveTypeImg.setVisibility(View.INVISIBLE);
        }
        // The listener receives the whole item, so a tap can act on that leave type's data.
        layout.setOnClickListener(new LeaveTypeClickListener(this, item));
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data, such as a cancelled picker, are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 22: //年份
                // Only the last entry's value survives the loop, so with several entries the last
                // one is taken as the year.
                List<TResultDataWVInfo> dataInfoList = data.getParcelableArrayListExtra("FullTime");
                String yearChange = "";
                for (int i = 0; i < dataInfoList.size(); i++) {
                    yearChange = dataInfoList.get(i).getValue();
                }
                // Compares the picked year with the current calendar year. Picking a past year
                // hides the attendance, overwork and leave-total
                // rows and loads with init false. Picking the current or a later year restores them
                // and loads with init true. A non-numeric or empty value makes parseInt throw, and
                // an empty list leaves yearChange as "".
                if (Integer.parseInt(yearChange) < Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()))) {
                    attendanceNumLayout.setVisibility(View.GONE);
                    overworkTotalLayout.setVisibility(View.GONE);
                    vacationRestTotalLayout.setVisibility(View.GONE);
                    year = yearChange;
                    vacationYearText.setText(yearChange + "年");
                    loadVacationData(false); //改变年份与选定年份比较
                } else {
                    // This branch shows the attendance row again and sets the overwork row by
                    // company id, but leaves the leave-total row's visibility unchanged.
                    attendanceNumLayout.setVisibility(View.VISIBLE);
                    if ("cafb003e02cb4afabe17d908b70f0859".equals(employeeInfo.getCompanyId())) {
                        overworkTotalLayout.setVisibility(View.GONE);
                    } else {
                        overworkTotalLayout.setVisibility(View.VISIBLE);
                    }
                    year = yearChange;
                    loadVacationData(true); //改变年份与选定年份比较
                }
                // The labels are set after the load has been started; the request has already used
                // the new year.
                vacationYearText.setText(yearChange + "年");
                vacationMonthText.setText("(" + yearChange + "年1月-" + yearChange + "年12月)");
                break;
            default:
                break;

        }
    }


}
