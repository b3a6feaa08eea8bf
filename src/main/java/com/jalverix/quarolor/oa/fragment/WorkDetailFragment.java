/*
 * Shows one work report: its copy range, remark, time and the finished, planned and summary texts.
 * newInstance packs the values into the argument Bundle, onCreate unpacks them into public fields,
 * and onCreateView inflates the layout, binds the views and decides what each row shows. A row
 * whose text is null or empty is hidden. The section labels depend on type. setCopyRange and the
 * copy-row click act on the bound views, so they only work between onCreateView and onDestroyView.
 */
package com.jalverix.quarolor.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.oa.activity.MakeCopyDetailActivity;
import com.jalverix.quarolor.oa.activity.WorkDetailActivity;

import logging.Logger;

public class WorkDetailFragment extends BaseFragment {
    public static Logger LOG = Logger.getLogger(WorkDetailFragment.class);

    /**
     * These are filled from the arguments in onCreate and read in onCreateView. They must be set
     * before the views are built.
     */
    public String finishWork,planWork,sumWork,empNum,deptNum,time,remark;
    public int type;

    @Bind(R.id.tv_copy)
    public TextView tvCopy;
    @Bind(R.id.work_comment)
    public TextView tvComment;
    @Bind(R.id.work_time)
    public TextView tvWorkTime;
    @Bind(R.id.tv_finish_work)
    public TextView tvFinishWork;
    @Bind(R.id.finish_work)
    public TextView finishWorkText;
    @Bind(R.id.tv_work_plan)
    public TextView tvPlanWork;
    @Bind(R.id.work_plan)
    public TextView planWorkText;
    @Bind(R.id.tv_work_sum)
    public TextView tvSumWork;
    @Bind(R.id.work_sum)
    public TextView sumWorkText;

    @Bind(R.id.ll_work_comment)
    public LinearLayout ll_work_comment;
    @Bind(R.id.ll_work_sum)
    public LinearLayout ll_work_sum;
    @Bind(R.id.ll_work_plan)
    public LinearLayout ll_work_plan;
    @Bind(R.id.ll_work_finish)
    public LinearLayout ll_work_finish;
    @Bind(R.id.tv_copy_ll)
    public LinearLayout tvCopyLl;

    /**
     * The parameter order (deptNum before empNum) differs from the order the keys are written.
     * Department and employee counts go under "iccDeptNum" and "iccEmpNum", and onCreate must read
     * back exactly these keys.
     */
    public static WorkDetailFragment newInstance(String finishWork, String planWork, String sumWork,
                                                 String deptNum, String empNum, String time, String remark, int type) {
        LOG.debug("newInstance",new Object[0]);
        Bundle args = new Bundle();
        args.putString("finishWork",finishWork);
        args.putString("iccDeptNum",deptNum);
        args.putString("iccEmpNum",empNum);
        args.putString("planWork",planWork);
        args.putString("sumWork",sumWork);
        args.putString("remark",remark);
        args.putString("time",time);
        args.putInt("type",type);
        WorkDetailFragment fragment = new WorkDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This assumes the fragment was made by newInstance; without arguments getArguments() has
     * nothing to read from.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishWork = getArguments().getString("finishWork");
        deptNum = getArguments().getString("iccDeptNum");
        empNum = getArguments().getString("iccEmpNum");
        remark = getArguments().getString("remark");
        planWork = getArguments().getString("planWork");
        sumWork = getArguments().getString("sumWork");
        time = getArguments().getString("time");
        type = getArguments().getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LOG.debug("onCreateView",new Object[0]);
        View view = inflater.inflate(R.layout.fragment_oa_detail_work, container, false);
        // Binding happens here, so every view field used below and in setCopyRange is null until
        // this line runs.
        ButterKnife.bind(this, view);

        // The copy row is hidden only when both counts are the string "0". If just one is "0", the
        // row still shows, for example "0个部门, 3个同事".
        if("0".equals(deptNum)&&"0".equals(empNum)){
            tvCopyLl.setVisibility(View.GONE);
        }else{
            // For deptNum "2" and empNum "3", the text becomes "抄送范围:  2个部门, 3个同事", meaning a copy
            // range of 2 departments and 3 colleagues.
            tvCopy.setText(String.format("抄送范围:  "+deptNum+"个部门, "+empNum+"个同事"));
            tvCopyLl.setVisibility(View.VISIBLE);
        }

        if(remark== null || remark.isEmpty()){
            ll_work_comment.setVisibility(View.GONE);
        }else{
            ll_work_comment.setVisibility(View.VISIBLE);
            // A "\r\n" pair becomes one line break, and any other carriage return becomes a line
            // break.
            tvComment.setText(remark.replaceAll("\r\n", "\n").replaceAll("\r", "\n"));
        }

        tvWorkTime.setText(time);
        // The value of type picks the wording: 0 gives today/tomorrow labels, 1 gives
        // this-week/next-week labels, and 2 gives this-month/next-month labels. Any other value
        // leaves the layout's own label text.
        switch (type){
            case 0:
                tvFinishWork.setText("今日完成工作:");
                tvPlanWork.setText("明日工作计划:");
                tvSumWork.setText("今日工作总结:");
                break;
            case 1:
                tvFinishWork.setText("本周完成工作:");
                tvPlanWork.setText("下周工作计划:");
                tvSumWork.setText("本周工作总结:");
                break;
            case 2:
                tvFinishWork.setText("本月完成工作:");
                tvPlanWork.setText("下月工作计划:");
                tvSumWork.setText("本月工作总结:");
                break;
        }

        // Each of the three sections below follows the same rule: a null or empty string hides the
        // whole row, and otherwise the row is shown and its text is filled in.
        if(finishWork== null || finishWork.isEmpty()){
            ll_work_finish.setVisibility(View.GONE);
        }else{
            ll_work_finish.setVisibility(View.VISIBLE);
            finishWorkText.setText(finishWork);
        }

        if(planWork== null || planWork.isEmpty()){
            ll_work_plan.setVisibility(View.GONE);
        }else{
            ll_work_plan.setVisibility(View.VISIBLE);
            planWorkText.setText(planWork);
        }
        if(sumWork== null || sumWork.isEmpty()){
            ll_work_sum.setVisibility(View.GONE);
        }else{
            ll_work_sum.setVisibility(View.VISIBLE);
            sumWorkText.setText(sumWork);
        }
        return view;
    }


    /**
     * Opens the copy-detail screen. It passes WorkDetailActivity's cId together with the constant
     * 2.
     */
    @OnClick(R.id.tv_copy_ll)
    public void onClick() {
        startActivity(MakeCopyDetailActivity.createIntent(getContext(), WorkDetailActivity.cId, 2));
    }

    /**
     * ButterKnife.unbind nulls the bound view fields. Calling setCopyRange after this point would
     * fail on the null tvCopyLl.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Applies the same show/hide rule and text as onCreateView. It refreshes the copy row in place
     * and needs the views to be bound.
     */
    public void setCopyRange(String deptNum, String empNum) {

        if("0".equals(deptNum)&&"0".equals(empNum)){
            tvCopyLl.setVisibility(View.GONE);
        }else{
            tvCopy.setText(String.format("抄送范围:  "+deptNum+"个部门, "+empNum+"个同事"));
            tvCopyLl.setVisibility(View.VISIBLE);
        }

    }
}
