/*
 * Shows the entries of an OfficeItemdesBean list passed in through the arguments, and lets an
 * editing screen change each entry's apply number. newInstance stores the list under "officelist",
 * and onCreate reads it into officeList. onCreateView inflates the shared approval layout, sets
 * its title and binds ApproveOfficeItemAdapter over that list. A result with request code 177
 * stores the returned string as the apply number of the entry at the returned position.
 * getApplyNameIds and getApplyNumbers each join one field per entry in list order, so their values
 * line up by index.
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
import com.jalverix.quarolor.oa.bean.entrydetail.OfficeItemdesBean;
import com.jalverix.quarolor.view.CustomListView;

import app.ui.adapter.BaseListAdapter;
import app.oa.listeners.ApproveOfficeItemAdapter;
import app.oa.entry.view.EntryListMarker;
import logging.Logger;

import java.util.ArrayList;

public class ApproveOfficeFragment extends BaseFragment implements EntryListMarker {
    public static Logger logger = Logger.getLogger(ApproveOfficeFragment.class);

    public static ApproveOfficeFragment newInstance(ArrayList<OfficeItemdesBean> officeList) {
        logger.debug("newInstance");
        Bundle args = new Bundle();
        args.putParcelableArrayList("officelist",officeList);

        ApproveOfficeFragment fragment = new ApproveOfficeFragment();
        fragment.setArguments(args);


        return fragment;
    }

    public CustomListView listView;
    public BaseListAdapter<OfficeItemdesBean> adapter;
    public ArrayList<OfficeItemdesBean> officeList = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without data there is no position or value to apply.
        if (data == null){
            return;
        }
        // A missing position extra falls back to 0, the first entry.
        int position = data.getIntExtra("position", 0);
        String approveStr = data.getStringExtra("approveStr");
        switch (requestCode) {
            case 177:
                // The returned string is stored as given, with no numeric parsing.
                officeList.get(position).setApplyNumber(approveStr);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one newInstance writes, "officelist" in lower case.
        officeList = getArguments().getParcelableArrayList("officelist");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        logger.debug("onCreateView");

        View view = inflater.inflate(R.layout.fragment_approve_work, container, false);
        listView = view.findViewById(R.id.overtime_list);

        TextView detailTitle=view.findViewById(R.id.detail_title);
        detailTitle.setText("办公申领明细");

        initAdapter();

        return view;
    }

    /**
     * Null ids become empty slots, so ids 3 and null give "3,"; an empty list gives "".
     */
    public String getApplyNameIds() {
        StringBuilder sb=new StringBuilder();
        for (int i=0;i<officeList.size();i++){
            OfficeItemdesBean item = officeList.get(i);
            String text = String.format((i==0)?"%s":",%s", item.getApplyNameId()==null ? "":item.getApplyNameId());
            sb.append(text);
        }
        return sb.toString();
    }
    /**
     * Apply numbers are not null-checked, so %s writes a null number as the text "null".
     */
    public String getApplyNumbers() {
        StringBuilder sb=new StringBuilder();
        for (int i=0;i<officeList.size();i++){
            OfficeItemdesBean item = officeList.get(i);
            String text = String.format((i==0)?"%s":",%s", item.getApplyNumber());
            sb.append(text);
        }
        return sb.toString();
    }


    /**
     * The adapter is created only on the first call, so a recreated view reuses the same adapter;
     * the new listView is bound every time.
     */
    public final void initAdapter() {
        if (adapter == null){
            adapter = new ApproveOfficeItemAdapter(this,getActivity(), officeList,R.layout.item_oa_detail_total);
        }
        listView.setAdapter(adapter);
    }




}
