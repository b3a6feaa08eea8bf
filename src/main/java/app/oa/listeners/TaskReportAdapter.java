/*
 * Binds each task-report entry into a list row. The numeric report type becomes a label from the
 * fragment's action-label array, and the report time, given in seconds, is formatted to minutes.
 * The applicant's name is shown only for types "8" and "9". The time goes into one of two text
 * views depending on how long the two employee names are together, and an empty remark hides its
 * view.
 */
package app.oa.listeners;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.ui.adapter.BaseListAdapter;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.TaskDetailBean;
import com.jalverix.quarolor.oa.fragment.TaskReportFragment;

import java.text.SimpleDateFormat;
import java.util.List;

public class TaskReportAdapter extends BaseListAdapter<TaskDetailBean.DataBean.TaskReportListBean> {
    public final TaskReportFragment fragment;

    public TaskReportAdapter(TaskReportFragment taskReportFragment, Context context, List<TaskDetailBean.DataBean.TaskReportListBean> list, int layoutId) {
        super(context, list, layoutId);
        this.fragment = taskReportFragment;
    }

    @Override
    public void bindItem(ItemViewHolder holder, TaskDetailBean.DataBean.TaskReportListBean reportListBean, int position) {

        // The type "-1" maps to index 10, and any other value is parsed as an integer; "3" picks
        // label 3. An index at or beyond the array length shows the "unknown type" text.
        int reportType = reportListBean.getReportType().equals("-1")?10:Integer.parseInt(reportListBean.getReportType());
        if (reportType< TaskReportFragment.getActionLabels(fragment).length)
            holder.setText(R.id.report_type, TaskReportFragment.getActionLabels(fragment)[reportType]);
        else
            holder.setText(R.id.report_type, "未知类型");

        // The stored time is in seconds, and multiplying by 1000 as a long gives the milliseconds
        // that SimpleDateFormat.format expects. The device's default time zone is used.
        String timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.parseLong(reportListBean.getReprotTime()) * 1000);

        holder.setText(R.id.report_time, timeStr);

        holder.setText(R.id.report_dec, reportListBean.getRemark());

        String applyname = "";
        if (reportListBean.getApplyEmployee() != null) {
            applyname = reportListBean.getApplyEmployee().getEmployeeName();
        }
        // Report types "8" and "9" show the applicant name, which is an empty string when there is
        // no applicant; all other types hide the field.
        if("8".equals(reportListBean.getReportType())||
                "9".equals(reportListBean.getReportType())) {
            holder.setText(R.id.applyname,applyname);
            holder.findView(R.id.applyname).setVisibility(View.VISIBLE);
        }else {
            holder.findView(R.id.applyname).setVisibility(View.GONE);

        }

        TextView tv_time=(TextView) holder.findView(R.id.report_time);
        TextView tv_time1= (TextView) holder.findView(R.id.report_time1);
        tv_time.setText(timeStr);
        android.util.Log.e("reportLineCount",tv_time.getLineCount()+"");
        android.util.Log.e("reportLineCoun高度",tv_time.getHeight()+"");
        // If the applicant's and the employee's names together are longer than 6 characters, the
        // time moves to the alternate view. For example, names of 3 and 4 characters total 7,
        // which selects report_time1.
        if (reportListBean.getApplyEmployee()!=null&&
                !TextUtils.isEmpty(reportListBean.getApplyEmployee().getEmployeeName())&&
                !TextUtils.isEmpty(reportListBean.getEmployeeInfo().getEmployeeName())&&
                reportListBean.getApplyEmployee().getEmployeeName().length()+
                reportListBean.getEmployeeInfo().getEmployeeName().length()>6){
            tv_time.setVisibility(View.GONE);
            tv_time1.setVisibility(View.VISIBLE);
            tv_time1.setText(timeStr);
        }else {
            tv_time.setText(timeStr);
            tv_time.setVisibility(View.VISIBLE);
            tv_time1.setVisibility(View.GONE);
        }

        // A null or empty remark hides its view, while any text makes it visible again on a reused
        // row.
        if(TextUtils.isEmpty(reportListBean.getRemark())){
            holder.findView(R.id.report_dec).setVisibility(View.GONE);
        }else{
            holder.findView(R.id.report_dec).setVisibility(View.VISIBLE);
        }

        // The employee name always fills the name field, so each entry is expected to carry
        // employee info.
        holder.setText(R.id.name, reportListBean.getEmployeeInfo().getEmployeeName());

    }
}
