/*
 * Handles loan amount entry. onCreateView shows the employee name from the arguments and gives the
 * amount field a text watcher and a focus listener, both built with this fragment. getAmt returns
 * the field's raw text. setAmt rewrites the field in two-decimal form, then asks the host, which
 * must be an EntryApplyActivity, to recompute its enabled items with the new borrowing amount.
 */
package com.jalverix.quarolor.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;

import app.net.FormParams;
import app.oa.entry.view.AmountView;
import app.oa.listeners.LeonAmountTextWatcher;
import app.oa.listeners.LeonFocusChangeListener;
import logging.Logger;

import java.text.DecimalFormat;

public class LeonApplyFragment extends BaseFragment implements AmountView {
    public EditText amountEdit;
    public static Logger logger = Logger.getLogger(LeonApplyFragment.class);
    public String empName;
    public TextView nameView;

    public static EditText getAmountEdit(LeonApplyFragment fragment) {
        return fragment.amountEdit;
    }

    @Override
    public String getAmt() {
        // Returns the text as typed, without normalising it, so "5" stays "5".
        return amountEdit.getText().toString();
    }

    public static LeonApplyFragment newInstance(String empName) {
        logger.debug("newInstance");
        Bundle args = new Bundle();
        args.putString("empName", empName);
        LeonApplyFragment fragment = new LeonApplyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        empName = getArguments().getString("empName");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logger.debug("onCreateView");
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_oa_leon, container, false);
        nameView = (TextView) rootView.findViewById(R.id.name);
        nameView.setText(empName);
        amountEdit = (EditText) rootView.findViewById(R.id.money);
        // setText in setAmt also reaches this watcher, since a TextView notifies its TextWatchers
        // on every text change.
        amountEdit.addTextChangedListener(new LeonAmountTextWatcher(this));
        amountEdit.setOnFocusChangeListener(new LeonFocusChangeListener(this));
        return rootView;
    }

    @Override
    public void setAmt(String amt) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Double.parseDouble throws on empty or non-numeric text. The "0.00" pattern always gives
        // two decimals and keeps a leading zero: 0.5 becomes "0.50", 12.345 becomes "12.35".
        amountEdit.setText(df.format(Double.parseDouble(amt)));
        // 借款Amount总额发生变化
        {
            // The parameter carries the caller's amt rather than the formatted text, so "12.345"
            // is sent as "12.345" while the field shows "12.35". The cast throws
            // ClassCastException if the host is any other activity.
            FormParams params = new FormParams();
            params.addField("borrowingAmount", amt);
            ((EntryApplyActivity) (getActivity())).findEnableItems(true, params);
        }
    }
}
