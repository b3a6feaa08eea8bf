/*
 * Shows a reimbursement under approval: a list of expense entries, a list of travel entries and,
 * when reimType is not 1, a per-diem block of traveler count, days and daily allowance, with a
 * grand total. newInstance packs the lists and strings into arguments, and onCreate unpacks them.
 * onCreateView finds the views, then runs initViewState to set visibility and the per-diem values
 * before initAdapter binds the two adapters. Edit screens return with request codes 171, 172, 173
 * or 175; onActivityResult writes the new value into the matching entry or view, then calls
 * updateTotal. updateTotal takes its per-diem inputs from the day and allowance views and sends
 * any changed total to the host ApproveIdeaActV2.
 */
package com.jalverix.quarolor.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.ReimTravelBean;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.oa.activity.ApproveIdeaActV2;
import com.jalverix.quarolor.oa.bean.entrydetail.ReimbursemenBean;
import com.jalverix.quarolor.oa.model.ApproveModel;
import com.jalverix.quarolor.view.CustomListView;

import app.ui.adapter.BaseListAdapter;
import app.net.FormParams;
import app.oa.listeners.TravelDaysClickListener;
import app.oa.listeners.SupplementStandardClickListener;
import app.oa.listeners.ApproveReimbursementAdapter;
import app.oa.listeners.ReimTravelAdapter2;
import app.oa.entry.view.EntryFormMarker;
import logging.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ApproveReimbureFragment extends BaseFragment implements EntryFormMarker {
    public static Logger logger = Logger.getLogger(ApproveReimbureFragment.class);

    /**
     * reimType is stored under "ireimtype"; onCreate falls back to 1 when that key is missing.
     */
    public static ApproveReimbureFragment newInstance(ArrayList<ReimbursemenBean> reimbursements, ArrayList<ReimTravelBean> travelList,
                                                      int reimType,String travelers,String subsidy,String accommodation) {
        logger.debug("newInstance");

        Bundle args = new Bundle();
        args.putParcelableArrayList("reimbursemenList", reimbursements);
        args.putParcelableArrayList("reimTravelList", travelList);
        args.putInt("ireimtype", reimType);
        args.putString("travelers", travelers);
        args.putString("subsidy", subsidy);
        args.putString("accommodation", accommodation);

        ApproveReimbureFragment fragment = new ApproveReimbureFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public CustomListView travelListView,totalListView;
    public View lineView;
    public LinearLayout totalLayout;
    /**
     * fullDayView holds the day count and fullDayTotalView the daily allowance; updateTotal parses
     * both texts as doubles, so they must stay numeric.
     */
    public TextView approveTotalView,travelTotalView,fullDayView,fullDayTotalView,fullPerNumView,remiTotalView;
    public TableRow pinfoDayRow,dayTotalRow;

    public BaseListAdapter<ReimbursemenBean> reimbursementAdapter;
    public BaseListAdapter<ReimTravelBean> travelAdapter;
    public ArrayList<ReimbursemenBean> reimbursements = new ArrayList<>();
    public ArrayList<ReimTravelBean> travelList = new ArrayList<>();
    /**
     * travelerCount stays 0 unless initViewState counts travelers, and 0 makes the per-diem part
     * of the total 0.
     */
    public int reimType,travelerCount=0;
    public ApproveModel approveModel;
    /**
     * lastTotal is the last formatted total sent to the activity; updateTotal compares against it
     * so an unchanged total is not sent again.
     */
    public String travelers,subsidy,accommodation,lastTotal;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without data every value stays unchanged and the total is not recomputed.
        if (data == null){
            return;
        }
        // A missing position extra falls back to 0; cases 171 and 172 do not use the position.
        int position = data.getIntExtra("position", 0);
        String approveStr = data.getStringExtra("approveStr");
        switch (requestCode) {
            case 173:
                // Amounts are kept as strings; updateTotal parses them when it sums.
                reimbursements.get(position).setCheckamt(approveStr);
                reimbursementAdapter.notifyDataSetChanged();
                break;
            case 175:
                travelList.get(position).setCheckamt(approveStr);
                travelAdapter.notifyDataSetChanged();
                break;
            case 171:
                // The returned day count is shown as given and must parse as a number, because
                // updateTotal reads it back from this view.
                fullDayView.setText(approveStr);
                break;
            case 172:
                // Passing the value through Double normalizes its text, so "30" is shown as
                // "30.0".
                fullDayTotalView.setText(""+Double.parseDouble(approveStr));
                break;
        }
        // Runs for every result that has data, including unlisted request codes, so the displayed
        // total and lastTotal follow each edit.
        updateTotal();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // newInstance never puts an approveModel; if one is present, the other arguments are not
        // read and both lists stay empty.
        approveModel = getArguments().getParcelable("approveModel");
        if (approveModel==null){
            reimbursements = getArguments().getParcelableArrayList("reimbursemenList");
            travelList = getArguments().getParcelableArrayList("reimTravelList");
            reimType = getArguments().getInt("ireimtype",1);
            travelers = getArguments().getString("travelers");
            subsidy = getArguments().getString("subsidy");
            accommodation = getArguments().getString("accommodation");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        logger.debug("onCreateView");

        View view = inflater.inflate(R.layout.fragment_approve_reim, container, false);
        travelListView = view.findViewById(R.id.lv_travel_remi_detail);
        totalListView = view.findViewById(R.id.lv_total_detail);
        lineView = view.findViewById(R.id.line_list);
        totalLayout = view.findViewById(R.id.ll_travel_total);
        approveTotalView=view.findViewById(R.id.tv_approve_total);
        travelTotalView=view.findViewById(R.id.tv_travel_total);
        fullDayView=view.findViewById(R.id.tv_full_day);
        fullDayTotalView=view.findViewById(R.id.tv_full_day_total);
        fullPerNumView=view.findViewById(R.id.tv_full_pernum);
        remiTotalView=view.findViewById(R.id.tv_remi_total_str);
        pinfoDayRow=view.findViewById(R.id.pinfo_day_TableRow);
        dayTotalRow=view.findViewById(R.id.day_total_TableRow);

        // initViewState must run first: it sets travelerCount and the per-diem texts that
        // updateTotal reads.
        initViewState();
        initAdapter();

        return view;
    }

    public final void initViewState() {
        // reimType 1 hides the travel total and the per-diem block, and updateTotal is not called
        // from here.
        if (reimType == 1) {
            travelTotalView.setVisibility(View.GONE);
            totalLayout.setVisibility(View.GONE);
            // With no expense entries, the total header and the expense list are hidden as well.
            if (reimbursements.size()==0){
                approveTotalView.setVisibility(View.GONE);
                totalListView.setVisibility(View.GONE);
            }
        } else {
            // travelers must be non-null here. The count is the number of comma-separated names:
            // "A,B,C" gives 3 and a single name gives 1. An empty string leaves 0, and split drops
            // trailing empty parts, so "A,B," gives 2.
            if (!travelers.isEmpty()){
                if (travelers.contains(",")){
                    travelerCount = travelers.split(",").length;
                }else {
                    travelerCount = 1;
                }
            }
            fullPerNumView.setText(travelerCount+"人");
            // Null or empty values fall back to "0" days and "0.0" allowance, which keeps
            // updateTotal's parsing valid.
            fullDayView.setText((accommodation!=null && !accommodation.isEmpty())?accommodation:"0");
            fullDayTotalView.setText((subsidy!=null && !subsidy.isEmpty())?subsidy:"0.0");
            // Both row listeners receive this fragment; the static getters at the end of the class
            // expose the two views they edit.
            pinfoDayRow.setOnClickListener(new TravelDaysClickListener(this));
            dayTotalRow.setOnClickListener(new SupplementStandardClickListener(this));

            // Computes the first total once the per-diem texts are set, which also sends it to the
            // activity because lastTotal is still null.
            updateTotal();
            // For this type, the header and expense list hide only when both lists are empty.
            if (reimbursements.size()==0 && travelList.size()==0){
                approveTotalView.setVisibility(View.GONE);
                totalListView.setVisibility(View.GONE);
            }
        }
    }
    public final void initAdapter() {
        /** 报销项目 */
        if (reimbursementAdapter == null){
            reimbursementAdapter = new ApproveReimbursementAdapter(this, getActivity(), reimbursements,R.layout.item_oa_detail_total);
        }
        totalListView.setAdapter(reimbursementAdapter);

        /** 差旅补助 */
        if (travelList == null || travelList.size() == 0){
            lineView.setVisibility(View.GONE);
        }
        if (travelAdapter == null){
            travelAdapter = new ReimTravelAdapter2(this, getActivity(), travelList,R.layout.item_oa_detail_total);
        }
        travelListView.setAdapter(travelAdapter);
    }

    // Total = item amounts + travelers * daily subsidy * days
    public final void updateTotal(){
        // Example: expense amounts "100" and "50.5", travel amount "20", 2 travelers, allowance
        // "30.0" and 3 days give 170.5 + 2*30*3 = 350.5, shown as "350.50".
        double total = 0,totalDay=0;
        for (int i = 0; i < reimbursements.size(); i++) {
            ReimbursemenBean item = reimbursements.get(i);
            // Null or empty amounts count as 0; any other text must parse as a double.
            if (item.getCheckamt() != null && !item.getCheckamt().isEmpty()) {
                total += Double.parseDouble(item.getCheckamt());
            }
        }
        for (int i = 0; i < travelList.size(); i++) {
            ReimTravelBean item = travelList.get(i);
            if (item.getCheckamt() != null && !item.getCheckamt().isEmpty()) {
                total += Double.parseDouble(item.getCheckamt());
            }
        }
        // The allowance and days come from the views rather than from the subsidy and
        // accommodation fields, so values edited in onActivityResult are included.
        String subsidyStr = fullDayTotalView.getText().toString();
        String dayStr = fullDayView.getText().toString();
        totalDay = travelerCount*Double.parseDouble(subsidyStr)*Double.parseDouble(dayStr);
        total +=totalDay;
        // The "0.00" pattern always prints two decimals, so 350.5 becomes "350.50".
        DecimalFormat df = new DecimalFormat("0.00");
        remiTotalView.setText(String.format("报销总额：%s", df.format(total)));

        // The first call always sends, because TextUtils.equals treats a null lastTotal as unequal
        // to any formatted total.
        if (!TextUtils.equals(lastTotal, df.format(total))){
            lastTotal = df.format(total);
            // The host activity must be ApproveIdeaActV2 or the cast throws ClassCastException; it
            // receives the total in the "reimAmount" field.
            FormParams params=new FormParams();
            params.addField("reimAmount",df.format(total));
            ((ApproveIdeaActV2) getActivity()).findEnableItems(true, params);
        }
    }

    /**
     * Amounts are joined as stored, without a null check, so a null amount is written as "null";
     * the order matches getReimbursementIds.
     */
    public String getReimbursementAmounts(){
        StringBuilder sb=new StringBuilder();
        for(int i = 0; i < reimbursements.size(); i++){
            String text = String.format((i==0)?"%s":",%s", reimbursements.get(i).getCheckamt());
            sb.append(text);
        }
        return sb.toString();
    }
    /**
     * Null ids become empty slots, keeping positions aligned with getReimbursementAmounts.
     */
    public String getReimbursementIds(){
        StringBuilder sb=new StringBuilder();
        for(int i = 0; i < reimbursements.size(); i++){
            ReimbursemenBean item = reimbursements.get(i);
            String text = String.format((i==0)?"%s":",%s", item.getId()==null ? "":item.getId());
            sb.append(text);
        }
        return sb.toString();
    }


    /**
     * Same join as getReimbursementAmounts, over the travel entries; the order matches
     * getTravelIds.
     */
    public String getTravelAmounts(){
        StringBuilder sb=new StringBuilder();
        for(int i = 0; i < travelList.size(); i++){
            String text = String.format((i==0)?"%s":",%s", travelList.get(i).getCheckamt());
            sb.append(text);
        }
        return sb.toString();
    }
    /**
     * Null ids become empty slots, keeping positions aligned with getTravelAmounts; only the id
     * string is returned.
     */
    public String getTravelIds(){
        StringBuilder sb=new StringBuilder();
        StringBuilder sb1=new StringBuilder();
        for(int i =0; i< travelList.size(); i++){
            ReimTravelBean item = travelList.get(i);
            String text = String.format((i==0)?"%s":",%s", item.getId()==null ? "":item.getId());
            sb.append(text);
            String text1 = String.format((i==0)?"%s":",%s", item.getCheckamt());
            sb1.append(text1);
        }
        return sb.toString();
    }

    /**
     * Returns 0 for reimType 1 or an empty travelers string; otherwise the count set in
     * initViewState.
     */
    public int getTravelerCount() {
        return travelerCount;
    }

    /** Travel days, edited through ModifyDetailAmountAct (request 171). */
    public static TextView getTravelDaysView(ApproveReimbureFragment f) { return f.fullDayView; }
    /** Daily allowance, edited through ModifyDetailAmountAct (request 172). */
    public static TextView getAllowanceStandardView(ApproveReimbureFragment f) { return f.fullDayTotalView; }
}
