/*
 * Shows the follow-up records of a business opportunity as a list sized to its content, under a
 * header link that names the follow-up person. bindData stores the records, the persons, the
 * opportunity number and name, and the track type. It then updates the link through
 * showTrackPerson, feeds the records to the adapter built in initView and stretches the list's
 * height. Tapping the link opens FollowPersonAct with the values saved by the last bindData, so
 * before that call they are null or zero.
 */
package com.jalverix.quarolor.crm.fragment.BusOpportunityFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.FollowPersonAct;
import com.jalverix.quarolor.crm.bean.TBusOpportunityInfo;
import com.jalverix.quarolor.crm.bean.TrackPersonListBean;
import com.jalverix.quarolor.frame.fragment.BaseFragment;

import app.crm.fragment.handler.phone.FollowUpRecordAdapter;
import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class FollowUpRecordFragment extends BaseFragment implements View.OnClickListener {

	public View rootLayout;
	public TextView titleText;
	public TextView serviceText;
	public ListView listView;
	public List<TBusOpportunityInfo.DataBean.TrackInfoListBean> trackInfos = new ArrayList<>();
	public BaseListAdapter<TBusOpportunityInfo.DataBean.TrackInfoListBean> adapter;

	public List<TrackPersonListBean> trackPersons;
	public int trackType;
	public String busNo,busName;

	/**
	 * Runs only while the fragment is attached, because it reads resources. State 1 shows the link
	 * with the first person's name: a list whose first entry is named X gives "跟进人：X>", and a null
	 * or empty list gives the placeholder "无". Any other state hides the link.
	 */
	public final void showTrackPerson(List<TrackPersonListBean> programms,int state){
		if (isAdded()) {
			if(state == 1){
				serviceText.setVisibility(View.VISIBLE);
				boolean flag = programms != null && programms.size() > 0 ? true : false;
				serviceText.setTextColor(getResources().getColor(R.color.crm_btnText));
				serviceText.setText(String.format("跟进人：%s>" ,flag ? programms.get(0).getNAME():"无"));
			}else{
				serviceText.setVisibility(View.GONE);
			}
		}
	}

	public final void initView(View v){

		rootLayout = v.findViewById(R.id.ll_root_log);
		titleText = (TextView) v.findViewById(R.id.tv_title);
		serviceText = (TextView) v.findViewById(R.id.tv_service);

		// Visible by default; showTrackPerson may hide it later.
		serviceText.setVisibility(View.VISIBLE);
		serviceText.setOnClickListener(this);

		listView = (ListView) v.findViewById(R.id.lv_crmworkinfo3);

		// The adapter starts on the empty initial list; bindData swaps in the real records through
		// setItems.
		adapter = new FollowUpRecordAdapter(this, getActivity(), trackInfos, R.layout.item_crm_workinfo3);
		listView.setAdapter(adapter);
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Does not attach to container, so v is the inflated root.
		View v = inflater.inflate(R.layout.fragment_crm_workinfo3, container, false);
		initView(v);
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_service:
				startActivity(FollowPersonAct.newCreateIntent(getActivity(), trackPersons, busNo, busName,trackType));
				break;
		}
	}


	public void bindData(List<TBusOpportunityInfo.DataBean.TrackInfoListBean> trackInfoList,List<TrackPersonListBean> trackPersons,String busNo,String busName,int trackType,int state) {

		this.trackInfos = trackInfoList;
		this.trackPersons = trackPersons;
		this.busNo = busNo;
		this.busName = busName;
		this.trackType = trackType;
		showTrackPerson(trackPersons,state);

		rootLayout.setVisibility(View.VISIBLE);
		titleText.setText(R.string.crm_follow_top_name);

		adapter.setItems(trackInfoList);
		// Runs after setItems so the list is measured with the new rows.
		AppUtils.fitListViewHeight(listView);
	}

    // accessors for the listeners and callbacks of this screen
    public static List<TBusOpportunityInfo.DataBean.TrackInfoListBean> getTrackInfos(FollowUpRecordFragment fragment) {
        return fragment.trackInfos;
    }
}
