/*
 * Shows a finished out-of-office request read-only: its total time, the list of its items, the
 * copy-to range and the remark. newInstance packs these values into the arguments and onCreate
 * unpacks them into fields. onCreateView then runs initView, initData and initListeners in that
 * order, because the last two use views that initView finds. updateCc can later replace the
 * copy-to text under the same show-or-hide rule that initView uses.
 */
package com.jalverix.quarolor.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.oa.bean.OutBusinessItemBean;
import com.jalverix.quarolor.view.CustomListView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import app.oa.listeners.MakeCopyClickListener2;
import app.oa.listeners.OutBusinessDetailAdapter;

import java.io.Serializable;
import java.util.List;

public class OutBusinessDetailFrag extends BaseFragment{


    /**
     * Total length in minutes, shown by initView as hours and minutes.
     */
    public int outBusinessTime;
    public List<OutBusinessItemBean> items;
    public String remark;
    public String cc;

    public ChangeWordTextView overworkTimeView;
    public ChangeWordTextView ccView;
    public ChangeWordTextView remarkView;


    public LinearLayout ccLayout;


    public CustomListView listView;



    public static OutBusinessDetailFrag newInstance( int outBusinessTime,List<OutBusinessItemBean> items,String remark,String cc) {
        Bundle args = new Bundle();
        args.putInt("outBusinessTime", outBusinessTime);
        // The list is cast to Serializable, so it must be a serializable list or the cast throws;
        // the key must match the one onCreate reads.
        args.putSerializable("overWorkItemList", (Serializable) items);
        args.putString("remark", remark);
        args.putString("cc", cc);
        OutBusinessDetailFrag fragment = new OutBusinessDetailFrag();
        fragment.setArguments(args);
        return fragment;
    }

    public final void initListeners(){
        ccLayout.setOnClickListener(new MakeCopyClickListener2(OutBusinessDetailFrag.this));
    }

    public final void initData(){
        // Uses the items unpacked in onCreate and the listView found in initView, so it must run
        // after both.
        OutBusinessDetailAdapter adapter=new OutBusinessDetailAdapter(this,getActivity(),items,R.layout.item_oa_outbusiness_detail);
        addChangeView(adapter);
        listView.setAdapter(adapter);
    }

    public final void initView(View view){
        overworkTimeView=(ChangeWordTextView) view.findViewById(R.id.overwork_time);
        ccLayout=(LinearLayout) view.findViewById(R.id.oa_cc_ll);
        ccView=(ChangeWordTextView) view.findViewById(R.id.cc);
        remarkView=(ChangeWordTextView) view.findViewById(R.id.remark);
        listView=(CustomListView) view.findViewById(R.id.listView);
        addChangeView(overworkTimeView,ccView,remarkView);
        // Minutes are split by integer division, e.g. 125 gives 2 and 5, shown as "外出2小时5分钟"; 45
        // gives only minutes; 120 and 0 fall to the hours-only branch, "外出2小时" and "外出0小时".
        int hours = outBusinessTime / 60;
        int minute=outBusinessTime%60;

        if(hours!=0&&minute!=0){
            overworkTimeView.setText(String.format("外出%s小时%s分钟",hours,minute));
        }else if(hours==0&&minute!=0){
            overworkTimeView.setText(String.format("外出%s分钟",minute));
        }else{
            overworkTimeView.setText(String.format("外出%s小时",hours));
        }

        // Only the exact text "0个部门, 0个同事" hides the copy-to row; a null cc is not equal to it, so
        // the row is shown with "null" formatted in.
        if(!"0个部门, 0个同事".equals(cc)){
            ccView.setText(String.format("抄送范围:  %s",cc ));
            ccLayout.setVisibility(View.VISIBLE);
        }else{
            ccLayout.setVisibility(View.GONE);
        }


        remarkView.setText(remark);
    }
    /**
     * Same show-or-hide rule as initView, but the cc field itself is left unchanged.
     */
    public void updateCc(String ccStr){
        if(!"0个部门, 0个同事".equals(ccStr)){
            ccView.setText(String.format("抄送范围:  %s",ccStr ));
            ccLayout.setVisibility(View.VISIBLE);
        }else{
            ccLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments from newInstance; a missing int reads as 0, which then displays as
        // "外出0小时".
        outBusinessTime=getArguments().getInt("outBusinessTime");
        items=(List<OutBusinessItemBean>) getArguments().getSerializable("overWorkItemList");
        remark=getArguments().getString("remark");
        cc=getArguments().getString("cc");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_oa_detail_overwork, container, false);
        initView(view);
        initData();
        initListeners();
        return view;
    }
}
