/*
 * Displays a read-only overtime record. newInstance packs the total hours, item list, remark and
 * copy-to summary into the fragment arguments, and onCreate unpacks them into fields. onCreateView
 * inflates the layout, fills the text views, binds the item adapter and attaches the copy-to click
 * listener. The copy-to row is hidden only when the summary is exactly "0个部门, 0个同事" (zero
 * departments, zero colleagues), and updateCc applies that same rule again after creation.
 */
package com.jalverix.quarolor.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.oa.bean.OWorkDetailItemBean;
import com.jalverix.quarolor.view.CustomListView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import app.oa.listeners.OverWorkDetailAdapter;
import app.oa.listeners.OverWorkDetailCopyListener;

import java.io.Serializable;
import java.util.List;

public class OverWorkDetailFrag extends BaseFragment {

    public CustomListView listView;
    public LinearLayout ccLayout;
    public ChangeWordTextView overTimeText,ccText,remarkText;

    public float overTime;
    public String cc;
    public String remark;
    public List<OWorkDetailItemBean> workItems;

    /**
     * The list is cast to Serializable, so the caller must pass a list that really is
     * serializable. The argument keys must match the keys that onCreate reads.
     */
    public static OverWorkDetailFrag newInstance(float over_time,List<OWorkDetailItemBean > o_work_list, String remark,String cc){
        Bundle args = new Bundle();
        args.putFloat("overtime",over_time);
        args.putSerializable("overWorkItemList", (Serializable) o_work_list);
        args.putString("remark",remark);
        args.putString("cc",cc);
        OverWorkDetailFrag fragment = new OverWorkDetailFrag();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Must run after initView, because ccLayout stays null until then.
     */
    public final void setCcClickListener(){
        ccLayout.setOnClickListener(new OverWorkDetailCopyListener(this));
    }

    /**
     * Needs workItems from onCreate and listView from initView. The adapter also goes to
     * addChangeView, like the text views in initView.
     */
    public final void initData() {
        OverWorkDetailAdapter adapter = new OverWorkDetailAdapter(this, getActivity(), workItems, R.layout.item_oa_overwork_detail);
        addChangeView(adapter);
        listView.setAdapter(adapter);
    }

    public final void initView(View v){
        overTimeText = v.findViewById(R.id.overwork_time);
        ccText = v.findViewById(R.id.cc);
        ccLayout = v.findViewById(R.id.oa_cc_ll);
        remarkText = v.findViewById(R.id.remark);
        listView = v.findViewById(R.id.listView);

        addChangeView(overTimeText,ccText,remarkText);

        // One decimal place, for example 8f gives "加班8.0小时".
        overTimeText.setText(String.format("加班%.1f小时",overTime));
        // Exact string match: only this precise zero summary hides the row, and any other text
        // shows it with the "抄送范围:" prefix.
        if (!"0个部门, 0个同事".equals(cc)) {
            ccText.setText(String.format("抄送范围:  %s",cc));
            ccLayout.setVisibility(View.VISIBLE);
        } else {
            ccLayout.setVisibility(View.GONE);
        }
        remarkText.setText(remark);
    }

    /**
     * Uses only the parameter and leaves the cc field unchanged.
     */
    public void updateCc(String cc){
        if (!"0个部门, 0个同事".equals(cc)) {
            ccText.setText(String.format("抄送范围:  %s",cc));
            ccLayout.setVisibility(View.VISIBLE);
        } else {
            ccLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only populated when the fragment was built through newInstance.
        overTime =getArguments().getFloat("overtime");
        workItems= (List<OWorkDetailItemBean>) getArguments().getSerializable("overWorkItemList");
        remark = getArguments().getString("remark");
        cc = getArguments().getString("cc");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs first because initData needs listView and setCcClickListener needs
        // ccLayout.
        View v = inflater.inflate(R.layout.fragment_oa_detail_overwork,container,false);
        initView(v);
        initData();
        setCcClickListener();
        return v;
    }
}
