/*
 * Shows a read-only loan detail. newInstance stores the name, amount, cc and remark as arguments,
 * onCreate copies them into fields, and onCreateView finds each view by id and fills it. The cc
 * row is hidden when cc equals the literal for zero departments and zero colleagues, and shown
 * otherwise. A click on that row goes to MakeCopyClickListener. setCc uses the ccView and ccLayout
 * fields that onCreateView assigns, so it may only run after the view exists.
 */
package com.jalverix.quarolor.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import app.oa.listeners.MakeCopyClickListener;
import logging.Logger;

public class LeonDetailFragment extends BaseFragment {

    public static Logger logger = Logger.getLogger(LeonDetailFragment.class);
    public String empName;
    public String amt;
    public String remark;
    public String cc;
    public LinearLayout ccLayout;
    public ChangeWordTextView ccView;

    public static LeonDetailFragment newInstance(String empName, String amt, String cc, String remark) {
        logger.debug("newInstance");
        Bundle args = new Bundle();
        args.putString("empName", empName);
        args.putString("amt", amt);
        args.putString("cc", cc);
        args.putString("remark", remark);
        LeonDetailFragment fragment = new LeonDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCc(String cc) {
        // Unlike the branch in onCreateView, this updates only the views and leaves the cc field
        // unchanged.
        if (!"0个部门, 0个同事".equals(cc)) {
            ccView.setText(String.format("抄送范围:  %s", cc));
            ccLayout.setVisibility(View.VISIBLE);
        } else {
            ccLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.debug("onCreate");
        empName = getArguments().getString("empName");
        amt = getArguments().getString("amt");
        cc = getArguments().getString("cc");
        remark = getArguments().getString("remark");


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logger.debug("onCreateView");

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_oa_detail_leon, container, false);
        // These three labels are not filled here; they are only passed to addChangeView along with
        // the filled views.
        ChangeWordTextView tv1 = (ChangeWordTextView) rootView.findViewById(R.id.tv1);
        ChangeWordTextView tv2 = (ChangeWordTextView) rootView.findViewById(R.id.tv2);
        ChangeWordTextView textView8 = (ChangeWordTextView) rootView.findViewById(R.id.textView8);
        ChangeWordTextView amtView = (ChangeWordTextView) rootView.findViewById(R.id.amt);
        ccLayout = (LinearLayout) rootView.findViewById(R.id.oa_cc_ll);
        amtView.setText(amt);
        // This local shadows the empName field, which is why the next line reads this.empName.
        ChangeWordTextView empName = (ChangeWordTextView) rootView.findViewById(R.id.emp_name);
        empName.setText(this.empName);
        ChangeWordTextView remarkView = (ChangeWordTextView) rootView.findViewById(R.id.remark);
        remarkView.setText(remark);
        ccView = (ChangeWordTextView) rootView.findViewById(R.id.cc);
        if (!"0个部门, 0个同事".equals(cc)) {
            ccView.setText(String.format("抄送范围:  %s", cc));
            ccLayout.setVisibility(View.VISIBLE);
        } else {
            ccLayout.setVisibility(View.GONE);
        }
        ChangeWordTextView titleTv = (ChangeWordTextView) rootView.findViewById(R.id.title);
        // With amt "500", the title reads "借款500元", a loan of 500 yuan. The amount is shown
        // exactly as given, with no number formatting.
        titleTv.setText(String.format("借款%s元", amt));
        addChangeView(tv1, tv2, textView8, amtView, empName, remarkView, ccView, titleTv);
        ccLayout.setOnClickListener(new MakeCopyClickListener(this));
        return rootView;
    }
}
