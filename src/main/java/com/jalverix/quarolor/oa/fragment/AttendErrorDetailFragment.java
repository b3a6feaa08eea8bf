/*
 * Shows a read-only detail of an attendance exception from arguments packed by newInstance.
 * onCreate copies the bundle into fields. onCreateView fills the date, status, actual time, remark
 * and cc text from the first item, and shows the monthly record row only when hasAbnormalAuth is
 * "1". The click listeners receive this fragment and read employeeInfo and sponsorId through the
 * static getters. updateCc refreshes the cc line later with the same rule onCreateView uses.
 */
package com.jalverix.quarolor.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.oa.bean.AttenErrorItemBean;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import app.oa.listeners.AttendErrorCopyListener;
import app.oa.listeners.AttendExplainClickListener;
import logging.Logger;

import java.util.ArrayList;

public class AttendErrorDetailFragment extends BaseFragment {
    public static Logger LOG = Logger.getLogger(AttendErrorDetailFragment.class);
    public ArrayList<AttenErrorItemBean> attenErrorItems;
    public LinearLayout ccLayout;
    public ChangeWordTextView ccText;
    public String cc, remark;
    public RelativeLayout attendRecordLayout;
    public TextView attendRecordText;
    public View dividerLine;
    public String hasAbnormalAuth;
    public String sponsorId;
    public EmployeeInfoBean employeeInfo;

    /**
     * Hides the cc row when the text equals the zero-departments, zero-colleagues literal; ccText
     * and ccLayout exist only after onCreateView.
     */
    public void updateCc(String cc) {
        if (!"0个部门, 0个同事".equals(cc)) {
            ccText.setText(String.format("抄送范围:  %s", cc));
            ccLayout.setVisibility(View.VISIBLE);
        } else {
            ccLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOG.debug("onCreate");
        // These keys must match the ones written in newInstance.
        attenErrorItems = getArguments().getParcelableArrayList("attenErrorItemBeen");
        cc = getArguments().getString("cc");
        remark = getArguments().getString("remark");
        sponsorId = getArguments().getString("sponsorId");
        employeeInfo = getArguments().getParcelable("employeeInfo");
        hasAbnormalAuth = getArguments().getString("hasAbnormalAuth");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LOG.debug("onCreateView");
        View view = inflater.inflate(R.layout.frag_detail_attend_error, container, false);
        // With a null or empty list, a blank bean is used so every view is still bound.
        AttenErrorItemBean item = new AttenErrorItemBean();
        if (null != attenErrorItems && attenErrorItems.size() > 0) {
            item = attenErrorItems.get(0);
        }
        // 日期
        ChangeWordTextView tv_error_bc = view.findViewById(R.id.tv_error_bc);
        tv_error_bc.setText(item.getAttendancedate());
        // 缺卡类型
        ChangeWordTextView qkType = view.findViewById(R.id.tv_error_qk);
        qkType.setText(item.getIstatus());
        // 实际时间
        ChangeWordTextView actTime = view.findViewById(R.id.act_time);
        String attendancetime = item.getAttendancetime();
        // When both values have at least ten characters and their first ten differ, the actual
        // time gets the next-day prefix; shorter values always show the plain time.
        if(item.getAbnormalTime().length()>=10
                &&item.getAttendancedate().length()>=10
                &&!item.getAbnormalTime().substring(0, 10).equals(item.getAttendancedate().substring(0, 10))){
            actTime.setText("次日 "+item.getAttendancetime());
        }else {
            actTime.setText(attendancetime);
        }
        // 抄送范围
        ccLayout = view.findViewById(R.id.oa_cc_ll);
        // 考勤年月记录
        attendRecordLayout = (RelativeLayout) view.findViewById(R.id.attend_record_rl);
        attendRecordText = (TextView) view.findViewById(R.id.attend_record);
        dividerLine = view.findViewById(R.id.line);
        // 说明
        ChangeWordTextView remarkText = (ChangeWordTextView) view.findViewById(R.id.remark);
        remarkText.setText(remark);
        // 抄送范围
        ccText = (ChangeWordTextView) view.findViewById(R.id.cc);
        if (!"0个部门, 0个同事".equals(cc)) {
            ccText.setText(String.format("抄送范围:  %s", cc));
            ccLayout.setVisibility(View.VISIBLE);
        } else {
            ccLayout.setVisibility(View.GONE);
        }
        // 标题
        ChangeWordTextView tv1 = view.findViewById(R.id.tv1);
        ChangeWordTextView tv2 = view.findViewById(R.id.tv2);
        ChangeWordTextView tv3 = view.findViewById(R.id.tv3);
        ChangeWordTextView tv4 = view.findViewById(R.id.tv4);

        String attendDate = item.getAttendancedate();
        // 员工是否有权限查看月度异常说明记录
        if ("1".equals(hasAbnormalAuth)) {
            attendRecordLayout.setVisibility(View.VISIBLE);
            // Takes characters 0–3 as the year and 5–6 as the month, so attendDate must have at
            // least seven characters with one separator character at index 4.
            attendRecordText.setText(attendDate.substring(0, 4) + "年" + attendDate.substring(5, 7) + "月考勤异常说明记录");
            dividerLine.setVisibility(View.VISIBLE);
        } else {
            attendRecordLayout.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }

        // Hands the text views to the base class's addChangeView.
        addChangeView(remarkText, ccText, tv_error_bc, qkType, actTime, tv1, tv2, tv3, tv4);
        ccLayout.setOnClickListener(new AttendErrorCopyListener(this));
        // The listener gets the same attendDate used for the record title.
        attendRecordLayout.setOnClickListener(new AttendExplainClickListener(this, attendDate));
        return view;
    }

    /**
     * Packs every value under the keys onCreate reads back; none of them is checked for null here.
     */
    public static AttendErrorDetailFragment newInstance(ArrayList<AttenErrorItemBean> attenErrorItemBeen, String cc, String remark, String hasAbnormalAuth, EmployeeInfoBean employeeInfo, String sponsorId) {
        LOG.debug("newInstance");
        Bundle args = new Bundle();
        args.putParcelableArrayList("attenErrorItemBeen", attenErrorItemBeen);
        args.putString("cc", cc);
        args.putString("remark", remark);
        args.putString("hasAbnormalAuth", hasAbnormalAuth);
        args.putParcelable("employeeInfo", employeeInfo);
        args.putString("sponsorId", sponsorId);
        AttendErrorDetailFragment fragment = new AttendErrorDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static EmployeeInfoBean getEmployeeInfo(AttendErrorDetailFragment frag) {
        return frag.employeeInfo;
    }

    public static String getSponsorId(AttendErrorDetailFragment frag) {
        return frag.sponsorId;
    }
}
