/*
 * Shows a read-only detail of a business entry: a list of BusinessItem rows plus the recipients,
 * remark, cc and range text. newInstance packs the values into a bundle and onCreate unpacks them.
 * onCreateView calls initView, initData and setupListeners in that order, because each step uses
 * views that initView finds. The cc row is hidden when its text equals the zero-count literal, and
 * updateCc reapplies that rule later.
 */
package com.jalverix.quarolor.oa.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.oa.bean.entrydetail.BusinessItem;
import com.jalverix.quarolor.view.CustomListView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import app.oa.listeners.BusinessItemAdapter;
import app.oa.listeners.CopyDetailClickListener2;

import java.util.ArrayList;
import java.util.List;

public class BusinessDetailFrag extends BaseFragment {
    public CustomListView listView;
    public List<BusinessItem> items;
    public ChangeWordTextView toView, remarkView, ccView, rangeView;
    public String toNames, remark, range, ccNames;
    public LinearLayout ccLayout;

    public static BusinessDetailFrag newInstance(List<BusinessItem> items,
                                                 String toNames, String remark, String cc, String range) {
        Bundle args = new Bundle();
        // The cast requires items to be an ArrayList; any other List type throws
        // ClassCastException here.
        args.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) items);
        args.putString("tobmp", toNames);
        args.putString("remark", remark);
        args.putString("cc", cc);
        args.putString("range", range);
        BusinessDetailFrag fragment = new BusinessDetailFrag();
        fragment.setArguments(args);
        return fragment;
    }

    public final void setupListeners() {
        // The listener receives this fragment; ccLayout must already have been found by initView.
        ccLayout.setOnClickListener(new CopyDetailClickListener2(this));
    }

    /**
     * Uses the same zero-count rule as initData; it works only after onCreateView has assigned
     * ccView and ccLayout.
     */
    public void updateCc(String cc) {
        if (!"0个部门, 0个同事".equals(cc)) {
            ccView.setText(String.format("抄送范围:  %s", cc));
            ccLayout.setVisibility(View.VISIBLE);
        } else {
            ccLayout.setVisibility(View.GONE);
        }
    }

    public final void initData() {
        toView.setText(toNames);
        remarkView.setText(remark);
        if (!"0个部门, 0个同事".equals(ccNames)) {
            ccView.setText(String.format("抄送范围:  %s", ccNames));
            ccLayout.setVisibility(View.VISIBLE);
        } else {
            ccLayout.setVisibility(View.GONE);
        }
        rangeView.setText(range);
        // The adapter receives this fragment as well as the context, and it is registered with
        // addChangeView before being set on the list.
        BusinessItemAdapter adapter = new BusinessItemAdapter(this, getActivity(), items, R.layout.item_oa_business_detail);
        addChangeView(adapter);
        listView.setAdapter(adapter);
    }

    public final void initView(View rootView) {
        listView = rootView.findViewById(R.id.listView);
        toView = rootView.findViewById(R.id.tobmp);
        remarkView = rootView.findViewById(R.id.remark);
        ccView = rootView.findViewById(R.id.cc);
        ccLayout = rootView.findViewById(R.id.oa_cc_ll);
        rangeView = rootView.findViewById(R.id.accommodation);
        ChangeWordTextView title_1 = rootView.findViewById(R.id.title_1);
        // title_1 is not kept as a field; it is only passed to addChangeView.
        addChangeView(toView, remarkView, ccView, rangeView, title_1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys match those written in newInstance.
        items = getArguments().getParcelableArrayList("list");
        toNames = getArguments().getString("tobmp");
        remark = getArguments().getString("remark");
        ccNames = getArguments().getString("cc");
        range = getArguments().getString("range");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_oa_detail_business, container, false);
        initView(rootView);
        initData();
        setupListeners();
        return rootView;
    }
}
