/*
 * Lists a task's reports using BaseListFragment and TaskReportAdapter. The adapter starts empty
 * and setDataList fills it. A tapped row's report goes to listener, but only when a listener is
 * set and selectionLocked is false. The eleven action labels are exposed through a static getter.
 */
package com.jalverix.quarolor.oa.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseListFragment;
import com.jalverix.quarolor.oa.bean.TaskDetailBean;

import app.ui.adapter.BaseListAdapter;
import app.oa.listeners.TaskReportAdapter;

import java.util.ArrayList;
import java.util.List;

public class TaskReportFragment extends BaseListFragment<TaskDetailBean.DataBean.TaskReportListBean> {

    /**
     * While true, row taps are ignored.
     */
    public boolean selectionLocked = false;
    /**
     * Set directly, since there is no setter; when it is null, taps do nothing.
     */
    public ReportSelectListener listener;
    public String[] actionLabels = {"发起", "已完成", "汇报", "催办",
            "增加执行人", "增加抄送人", "修改",
            "申请完成", "检查通过", "检查不通过", "关闭"};


    @Override
    public BaseListAdapter<TaskDetailBean.DataBean.TaskReportListBean> createAdapter() {
        // The adapter gets the fragment and an empty list; rows arrive later through setDataList.
        return new TaskReportAdapter(this, getContext(), new ArrayList<>(), R.layout.fragment_task_report);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks up the tapped row's report by its position in the adapter.
        TaskDetailBean.DataBean.TaskReportListBean report =
                getAdapter().getItem(position);
        if (listener != null && !selectionLocked) {
            listener.onReportSelected(report);
        }
    }


    /**
     * Receives the report a user tapped, when selection is not locked.
     */
    public interface ReportSelectListener {
        void onReportSelected(TaskDetailBean.DataBean.TaskReportListBean report);
    }

    /**
     * Passes the reports to BaseListFragment.setItems.
     */
    public void setDataList(List<TaskDetailBean.DataBean.TaskReportListBean> reports) { setItems(reports); }

    public static String[] getActionLabels(TaskReportFragment fragment) { return fragment.actionLabels; }
}
