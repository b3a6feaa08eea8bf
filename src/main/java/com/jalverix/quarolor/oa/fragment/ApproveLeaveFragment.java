/*
 * Shows a list of leave-application entries passed in through the fragment arguments, and lets an
 * editing screen change each entry's day count. newInstance stores the list in a Bundle under
 * "leaveList", and onCreate reads it back into leaveList. onCreateView then inflates the layout,
 * sets its title and binds LeaveApplicationAdapter2 over that list. A result with request code 174
 * writes a new day count into the entry at the returned position and refreshes the adapter. The
 * three getLeave methods each join one field of every entry into a comma-separated string in list
 * order, so their values line up index by index.
 */
package com.jalverix.quarolor.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.oa.bean.entrydetail.LeaveApplicationBean;
import com.jalverix.quarolor.view.CustomListView;

import app.ui.adapter.BaseListAdapter;
import app.oa.listeners.LeaveApplicationAdapter2;
import app.oa.entry.view.EntryDetailMarker;
import logging.Logger;

import java.util.ArrayList;

public class ApproveLeaveFragment extends BaseFragment implements EntryDetailMarker {
    public static Logger logger = Logger.getLogger(ApproveLeaveFragment.class);

    /**
     * The list goes into the arguments rather than a field so the framework keeps it when the
     * fragment is recreated; onCreate reads it back from the same key.
     */
    public static ApproveLeaveFragment newInstance(ArrayList<LeaveApplicationBean> leaveList) {
        logger.debug("newInstance");

        Bundle args = new Bundle();
        args.putParcelableArrayList("leaveList", leaveList);

        ApproveLeaveFragment fragment = new ApproveLeaveFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public CustomListView listView;
    public BaseListAdapter<LeaveApplicationBean> adapter;
    /**
     * Replaced in onCreate by the list from the arguments, before onCreateView hands it to the
     * adapter.
     */
    public ArrayList<LeaveApplicationBean> leaveList = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data carries no position or value, so nothing is changed.
        if (data == null){
            return;
        }
        // A missing position extra falls back to 0, the first entry.
        int position = data.getIntExtra("position", 0);
        String approveStr = data.getStringExtra("approveStr");
        switch (requestCode) {
            case 174:
                // Float.valueOf needs approveStr to be numeric text; for example "1.5" sets the
                // entry to 1.5 days.
                leaveList.get(position).setDates(Float.valueOf(approveStr));
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments written by newInstance; the list found there replaces the empty
        // initial one.
        leaveList = getArguments().getParcelableArrayList("leaveList");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        logger.debug("onCreateView");

        View view = inflater.inflate(R.layout.fragment_approve_work, container, false);
        listView = view.findViewById(R.id.overtime_list);

        TextView detailTitle=view.findViewById(R.id.detail_title);
        detailTitle.setText("请假明细");

        // Runs after listView is found, because initAdapter calls setAdapter on it.
        initAdapter();

        return view;
    }

    /**
     * Null ids become empty slots, so the comma count still matches the entries: ids 7, null, 9
     * give "7,,9", and an empty list gives "".
     */
    public String getLeaveIds() {
        StringBuilder sb=new StringBuilder();
        for (int i=0;i<leaveList.size();i++){
            LeaveApplicationBean item = leaveList.get(i);
            String text = String.format((i==0)?"%s":",%s", item.getId()==null ? "":item.getId());
            sb.append(text);
        }

        logger.error("请假单leaveId数据 %s" + sb.toString());

        return sb.toString();
    }
    /**
     * Same join as getLeaveIds, over leave names, with null names written as empty slots.
     */
    public String getLeaveNames() {
        StringBuilder sb=new StringBuilder();
        for (int i=0;i<leaveList.size();i++){
            LeaveApplicationBean item = leaveList.get(i);
            String text = String.format((i==0)?"%s":",%s", item.getLeavename()==null ? "":item.getLeavename());
            sb.append(text);
        }

        logger.error("getLeavename %s" + sb.toString());

        return sb.toString();
    }
    /**
     * %s prints each float in its own form, so day counts 1.5 and 2 give "1.5,2.0".
     */
    public String getLeaveDates() {
        StringBuilder sb=new StringBuilder();
        for (int i=0;i<leaveList.size();i++){
            LeaveApplicationBean item = leaveList.get(i);
            float dates =  item.getDates();
            String text = String.format((i==0)?"%s":",%s", dates);
            sb.append(text);
        }

        logger.error("请假单leaveiDates数据 %s" + sb.toString());

        return sb.toString();
    }


    /**
     * Builds the adapter once and hands it to the list view, also to one rebuilt while the adapter
     * already exists.
     */
    public final void initAdapter() {
        if (adapter == null){
            adapter = new LeaveApplicationAdapter2(this,getActivity(), leaveList,R.layout.item_oa_detail_total);
        }
        listView.setAdapter(adapter);
    }
}
