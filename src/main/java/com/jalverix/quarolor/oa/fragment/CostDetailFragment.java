/*
 * Shows a read-only summary of one expense application: the amount, employee, remark, copy-to
 * range and the total of its cost attributions. newInstance packs the values into arguments,
 * onCreate reads them back into fields, and onCreateView binds them to views. It hides the copy-to
 * row for the empty-range summary and hides the cost rows when there are no attributions. Clicks
 * on the copy-to and cost rows go to listeners built with this fragment, and getFeeList exposes
 * the list.
 */
package com.jalverix.quarolor.oa.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.oa.bean.TCostAttribution;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import app.oa.listeners.FeeRecordClickListener;
import app.oa.listeners.MakeCopyClickListener3;
import app.util2.AppUtils;
import logging.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 费用详情
 */

public class CostDetailFragment extends BaseFragment {
    public View feeView;
    public LinearLayout ccLayout;
    public String empName;
    public String amt;
    public String cc;
    public String remark;
    public List<TCostAttribution> feeList;
    public ChangeWordTextView ccView;
    public static Logger LOG = Logger.getLogger(CostDetailFragment.class);


    /**
     * 获取新实例
     *
     * @param empName 员工姓名
     * @param amt     申请金额
     * @param cc      抄送范围
     * @param remark  申请说明
     * @return 返回CostDetailFragment对象
     */
    public static CostDetailFragment newInstance(String empName, String amt, String cc, String remark, List<TCostAttribution> feeList) {
        LOG.debug("newInstance");
        Bundle args = new Bundle();

        args.putString("empName", empName);
        args.putString("amt", amt);
        args.putString("cc", cc);
        args.putString("remark", remark);
        // feeList must be an ArrayList at runtime for this cast. A null list is allowed and later
        // hides the cost rows.
        args.putParcelableArrayList("feeList", (ArrayList<? extends Parcelable>) feeList);
        CostDetailFragment fragment = new CostDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public List getFeeList() {
        return feeList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOG.debug("onCreate");
        empName = getArguments().getString("empName");
        amt = getArguments().getString("amt");
        cc = getArguments().getString("cc");
        remark = getArguments().getString("remark");
        feeList = getArguments().getParcelableArrayList("feeList");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LOG.debug("onCreateView");
        View view = inflater.inflate(R.layout.fragment_oa_detail_cost, container, false);
        ChangeWordTextView formTitleText = view.findViewById(R.id.tv1);
        ChangeWordTextView applyTimeText = view.findViewById(R.id.tv2);
        ChangeWordTextView amtText = view.findViewById(R.id.amt);
        ccLayout = view.findViewById(R.id.oa_cc_ll);
        feeView = view.findViewById(R.id.view_cost_fee);
        // An empty amount leaves the amount text as inflated. Otherwise "1200" shows as
        // "1200.00元", and a non-numeric value throws.
        if (!AppUtils.isEmpty(amt)) {
            String result = String.format("%s%s", new DecimalFormat("##0.00").format(Double.parseDouble(amt)), "元");
            amtText.setText(result);
        }
        ChangeWordTextView empNameText = view.findViewById(R.id.emp_name);
        empNameText.setText(empName);
        ChangeWordTextView remarkText = view.findViewById(R.id.remark);
        remarkText.setText(remark);
        // 费用总计
        ChangeWordTextView costTotal = view.findViewById(R.id.tv_detail_cost_amt);
        // 费用属性
        ChangeWordTextView costTitle = view.findViewById(R.id.tv_cost_title);
        RelativeLayout costLayout = view.findViewById(R.id.detail_cost_belong);
        ccView = view.findViewById(R.id.cc);
        // This is the same empty-range text as in the contract detail; any other value, including
        // null, is formatted and shows the row.
        if ("0个部门, 0个同事".equals(this.cc)) {
            ccLayout.setVisibility(View.GONE);
        } else {
            ccView.setText(String.format("抄送范围:  %s", this.cc));
            ccLayout.setVisibility(View.VISIBLE);
        }
        // Sums the attribution amounts: "3" and "4.25" give ¥7.25, and any non-numeric amount
        // throws. With no attributions, both the cost row and the fee view are hidden, but the
        // cost row's click listener is still attached below.
        if (feeList != null && feeList.size() != 0) {
            // 计算总计
            double totalAmount = 0.0;
            for (TCostAttribution cost : feeList) {
                totalAmount += Double.parseDouble(cost.getAmount());
            }
            DecimalFormat df = new DecimalFormat("0.00");
            costTotal.setText(String.format("¥%s", df.format(totalAmount)));
        } else {
            costLayout.setVisibility(View.GONE);
            feeView.setVisibility(View.GONE);
        }

        // 添加换字
        addChangeView(formTitleText, applyTimeText, amtText, empNameText, remarkText, ccView, costTotal, costTitle);
        ccLayout.setOnClickListener(new MakeCopyClickListener3(this));
        costLayout.setOnClickListener(new FeeRecordClickListener(this));
        return view;
    }

}
