/*
 * Shows one leave application. onCreate copies the argument bundle written by newInstance into
 * fields. onCreateView binds the views through ButterKnife and, when a leave list exists,
 * populateViews fills the total, the cc row, the remark and the entry list. A click on the cc row
 * opens MakeCopyDetailActivity. A click on the days-off row opens VacationCaseActivity with the
 * approver name, which starts empty and is set from outside through setApprover.
 */
package com.jalverix.quarolor.oa.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.oa.activity.MakeCopyDetailActivity;
import com.jalverix.quarolor.oa.activity.VacationCaseActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.entrydetail.LeaveApplicationBean;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import app.oa.listeners.LeaveApplicationAdapter;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class LeaveDetailFragment extends BaseFragment {
    @Bind(R.id.oa_leave_cc)
    public ChangeWordTextView oaLeaveCc;
    @Bind(R.id.oa_leave_remark)
    public ChangeWordTextView oa_leave_remark;
    @Bind(R.id.lv_oa_leave_detail)
    public ListView lvOaLeaveDetail;
    public List<LeaveApplicationBean> leaveList;
    public String remark;
    public String total;
    public Context context;
    @Bind(R.id.oa_leave_total_itme)
    public ChangeWordTextView oaLeaveTotalItme;
    @Bind(R.id.check_daysoff_num)
    public RelativeLayout checkDaysoffNum;
    @Bind(R.id.oa_leave_cc_ll)
    public LinearLayout oaLeaveCcLl;

    public int status;
    public String cc;
    public EmployeeInfoBean employeeInfo;

    /**
     * Only valid between onCreateView and onDestroyView, because it writes to bound views that are
     * null outside that span. It does not update the cc field, so a later populateViews would show
     * the old value.
     */
    public void setCc(String cc) {
        // The literal reads "0 departments, 0 colleagues". Only an exact match hides the row; any
        // other value, including null, shows it.
        if (!"0个部门, 0个同事".equals(cc)) {
            oaLeaveCc.setText(String.format("抄送范围:  %s", cc));
            oaLeaveCcLl.setVisibility(View.VISIBLE);
        } else {
            oaLeaveCcLl.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments from newInstance. getArguments() returns null for a fragment
        // built any other way, and these calls then throw.
        leaveList = getArguments().getParcelableArrayList("list");
        remark = getArguments().getString("remark");
        cc = getArguments().getString("cc");
        total = getArguments().getString("total");
        status = getArguments().getInt("status");
        employeeInfo = getArguments().getParcelable("employeeInfo");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_oa_detail_leave, container, false);
        ButterKnife.bind(this, rootView);
        context = getActivity();
        // Without a list, the bound views keep whatever the layout inflated, including the
        // days-off row and the cc row.
        if (null != leaveList) {
            populateViews();
        }
        addChangeView(oaLeaveCc, oa_leave_remark, oaLeaveTotalItme);
        return rootView;
    }

    public final void populateViews() {
        // With total "2.5", the header reads "请假2.5天", that is, leave of 2.5 days.
        oaLeaveTotalItme.setText(String.format("请假%s天", total));
        if (!"0个部门, 0个同事".equals(cc)) {
            oaLeaveCc.setText(String.format("抄送范围:  %s", cc));
            oaLeaveCcLl.setVisibility(View.VISIBLE);
        } else {
            oaLeaveCcLl.setVisibility(View.GONE);
        }
        // Only the string "1" shows the days-off row. Any other value, or none, leaves the row's
        // layout visibility unchanged.
        String s = getArguments().getString("hasLeaveDetailAuth");

        if ("1".equals(s)) {
            checkDaysoffNum.setVisibility(View.VISIBLE);
        }

        oa_leave_remark.setText(remark);
        LeaveApplicationAdapter leaveApplicationAdapter = new LeaveApplicationAdapter(this, context, leaveList, R.layout.item_oa_leave_detail);
        addChangeView(leaveApplicationAdapter);
        lvOaLeaveDetail.setAdapter(leaveApplicationAdapter);
        AppUtils.setListViewHeightBasedOnChildren(lvOaLeaveDetail);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ViewBinder's unbind nulls the bound fields, so setCc and populateViews must not run
        // after this.
        ButterKnife.unbind(this);
    }

    /**
     * Passed unchanged to VacationCaseActivity and stays empty until setApprover is called.
     */
    public String approverName = "";

    public static String setApprover(LeaveDetailFragment fragment, String name) {
        fragment.approverName = name;
        return name;
    }

    public static int getStatus(LeaveDetailFragment fragment) {
        return fragment.status;
    }

    @OnClick({R.id.oa_leave_cc_ll, R.id.check_daysoff_num})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.oa_leave_cc_ll:
                // The cc row reads formId from the host activity's intent, while the days-off row
                // reads it from this fragment's arguments, so the two can differ.
                startActivity(MakeCopyDetailActivity.createIntent(getContext(), getActivity().getIntent().getStringExtra("formId"), 0));
                break;
            case R.id.check_daysoff_num:

                startActivity(VacationCaseActivity.createIntent(getContext(), getArguments().getString("formId"), getArguments().getString("sponsorId"), approverName, employeeInfo));
                break;
        }
    }

    /**
     * The list must be an ArrayList of Parcelable items, or the cast throws ClassCastException.
     * The cc text arrives as monetType and is stored under "cc", the key onCreate reads.
     */
    public static LeaveDetailFragment newInstance(List<LeaveApplicationBean> list, String remark, String monetType, String total, String hasLeaveDetailAuth, String forId, String sponsorId, int status, EmployeeInfoBean employeeInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) list);
        bundle.putString("remark", remark);
        bundle.putString("hasLeaveDetailAuth", hasLeaveDetailAuth);
        bundle.putString("cc", monetType);
        bundle.putString("total", total);
        bundle.putString("formId", forId);
        bundle.putString("sponsorId", sponsorId);
        bundle.putInt("status", status);
        bundle.putString("sponsorId", sponsorId);
        bundle.putParcelable("employeeInfo", employeeInfo);
        LeaveDetailFragment fragment = new LeaveDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
