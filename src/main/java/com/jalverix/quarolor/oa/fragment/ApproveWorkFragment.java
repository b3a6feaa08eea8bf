/*
 * Shows overtime entries passed in through the arguments, and lets an edit screen change each
 * entry's duration. newInstance stores the list under "overworkList", onCreate reads it into
 * overtimeList, and onCreateView binds ApproveWorkAdapter over that list. A result with request
 * code 176 sets the duration of the adapter item at the returned position. getDurations and getIds
 * read the adapter's items rather than overtimeList, and join one field per item with commas.
 */
package com.jalverix.quarolor.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.oa.bean.OWorkDetailItemBean;
import com.jalverix.quarolor.view.CustomListView;

import app.ui.adapter.BaseListAdapter;
import app.oa.listeners.ApproveWorkAdapter;
import app.oa.entry.view.EntryStateMarker;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class ApproveWorkFragment extends BaseFragment implements EntryStateMarker {
    public static Logger logger = Logger.getLogger(ApproveWorkFragment.class);

    public static ApproveWorkFragment newInstance(ArrayList<OWorkDetailItemBean> overworkList) {
        logger.debug("newInstance");

        Bundle args = new Bundle();
        args.putParcelableArrayList("overworkList", overworkList);

        ApproveWorkFragment fragment = new ApproveWorkFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public CustomListView listView;
    public BaseListAdapter<OWorkDetailItemBean> adapter;
    public List<OWorkDetailItemBean> overtimeList = new ArrayList<>();



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without data there is no position or duration to apply.
        if (data == null){
            return;
        }
        switch (requestCode) {
            case 176:
                // Missing extras fall back to position 0 and a duration of 0.
                int position = data.getIntExtra("position", 0);
                OWorkDetailItemBean itemBean = adapter.getItem(position);
                float num = data.getFloatExtra("overtime", 0);
                itemBean.setDuration(num);
                // Writes the edited adapter item back into overtimeList at the same index, so the
                // list also holds that object there.
                overtimeList.set(position,itemBean);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one newInstance writes.
        overtimeList = getArguments().getParcelableArrayList("overworkList");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        logger.debug("onCreateView");

        View view = inflater.inflate(R.layout.fragment_approve_work, container, false);
        listView = view.findViewById(R.id.overtime_list);

        // listView must be found first, because initAdapter binds the adapter to it.
        initAdapter();

        return view;
    }

    /**
     * Returns null before the adapter exists. With an empty list, these joins return an empty
     * string.
     */
    public String getDurations() {
        StringBuffer sb = new StringBuffer();
        final BaseListAdapter<OWorkDetailItemBean> adapter = this.adapter;
        if (adapter == null){
            return null;
        }
        // A comma follows every item and the last one is dropped afterwards, so two items give
        // "d1,d2" with no trailing comma.
        for (OWorkDetailItemBean item : adapter.getItems()) {
            sb.append(item.getDuration())
                    .append(",");
        }
        // The length check stops an empty item list from calling deleteCharAt(-1), which would
        // throw.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
    /**
     * Uses the same null-adapter and empty-list rules as getDurations; ids come out in the
     * adapter's item order, so they line up with the durations.
     */
    public String getIds() {
        StringBuffer sb = new StringBuffer();
        final BaseListAdapter<OWorkDetailItemBean> adapter = this.adapter;
        if (adapter == null){
            return null;
        }
        for (OWorkDetailItemBean item : adapter.getItems()) {
            sb.append(item.getId())
                    .append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }


    /**
     * The adapter is created only once, so a rebuilt view gets the existing one; this fragment
     * uses the item_overtime_agree row layout.
     */
    public final void initAdapter() {
        if (adapter == null){
            adapter = new ApproveWorkAdapter(this,getActivity(), overtimeList,R.layout.item_overtime_agree);
        }
        listView.setAdapter(adapter);
    }




}
