/*
 * Shows the customer side of a business opportunity and handles taps on its detail link and its
 * phone number. initView looks up the views of a shared work-info layout and adapts it to this
 * screen: the duty and fixed-phone rows are hidden, the phone row gets a phone label, and the
 * address row is reused as a description row. showMainInfo then fills the fields from the
 * opportunity bean and reveals the root. Click handling casts the host activity to
 * BusOpportunityInfoAct, so the fragment works only inside that activity.
 */
package com.jalverix.quarolor.crm.fragment.BusOpportunityFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.BusOpportunityInfoAct;
import com.jalverix.quarolor.crm.bean.TBusOpportunityInfo;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.view.PhoneClickTextView;

import app.crm.fragment.handler.phone.CustInfoPhoneListener;
import app.util.DensityUtil;

public class CustInfoFragment extends BaseFragment implements View.OnClickListener {

	public View rootLayout;
	public TextView titleText;
	public TextView serviceText;
	public TextView custNameText;
	public TextView dutyText;
	public TextView contactText;
	public TextView phoneText;
	public TextView telText;
	public PhoneClickTextView addressText;
	public TextView skipInfoText;
	public TextView phoneLabelText;
	public TextView addressLabelText;
	public View fixedPhoneLayout;
	public View phoneLayout;
	public View addressLayout;

	/**
	 * Last bean passed to showMainInfo; null until then.
	 */
	public TBusOpportunityInfo.DataBean.MainInfoBean mainInfo;

	public void showMainInfo(TBusOpportunityInfo.DataBean.MainInfoBean mainInfo) {
		this.mainInfo = mainInfo;
		custNameText.setText(mainInfo.getCust_name());
		contactText.setText(mainInfo.getContact());
		phoneText.setText(mainInfo.getTel());
		// The address view shows the opportunity description, which matches the description label
		// set in initView.
		addressText.setTextContent(mainInfo.getBus_desc());
		rootLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * 是否显示服务事项列
	 */

	public void setServiceVisible(boolean serviceVisible) {
		// The detail link and the description row are shown or hidden together.
		serviceText.setVisibility(serviceVisible ? View.VISIBLE : View.GONE);
		addressLayout.setVisibility(!serviceVisible ? View.GONE : View.VISIBLE);
	}

	public final void initView(View v) {
		rootLayout = v.findViewById(R.id.ll_root_custinfo);
		titleText = (TextView) v.findViewById(R.id.tv_title);
		serviceText = (TextView) v.findViewById(R.id.tv_service);

		titleText.setText("客户信息");

		custNameText = (TextView) v.findViewById(R.id.tv_workinfo1_name);
		dutyText = (TextView) v.findViewById(R.id.tv_duty);
		contactText = (TextView) v.findViewById(R.id.tv_contacts);
		phoneText = (TextView) v.findViewById(R.id.tv_phone);
		telText = (TextView) v.findViewById(R.id.tv_tel);
		addressText = (PhoneClickTextView) v.findViewById(R.id.tv_address);
		skipInfoText = (TextView) v.findViewById(R.id.tv_skip_info);
		phoneLabelText = (TextView) v.findViewById(R.id.tv_phone_str);
		addressLabelText = (TextView) v.findViewById(R.id.tv_address_str);
		fixedPhoneLayout = v.findViewById(R.id.ll_fixedphone);
		phoneLayout = v.findViewById(R.id.ll_phone);
		addressLayout = v.findViewById(R.id.ll_address);

		// dutyText is looked up above, but this line hides the row through a fresh lookup of the
		// same id.
		v.findViewById(R.id.tv_duty).setVisibility(View.GONE);
		serviceText.setText("详细" + ">");
		serviceText.setTextColor(getResources().getColor(R.color.crm_tab_selectbg));
		phoneLabelText.setText("电话");
		phoneText.setTextColor(getResources().getColor(R.color.crm_tab_selectbg));
		addressLabelText.setText("描述");
		skipInfoText.setVisibility(View.GONE);
		fixedPhoneLayout.setVisibility(View.GONE);

		LinearLayout.LayoutParams llp2 =
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The phone and description rows get the same margins of 12, 15, 19 and 0 dp, and both are
		// assigned this one params object.
		llp2.setMargins(DensityUtil.dpToPx(getActivity(), 12),
				DensityUtil.dpToPx(getActivity(), 15),
				DensityUtil.dpToPx(getActivity(), 19),
				0);
		phoneLayout.setLayoutParams(llp2);
		addressLayout.setLayoutParams(llp2);
		// Copies the description text's current params so that only its left margin changes, to 44
		// dp. The cast requires the view's parent to be a LinearLayout.
		LinearLayout.LayoutParams _llp2 = new LinearLayout.LayoutParams((LinearLayout.LayoutParams) addressText.getLayoutParams());
		_llp2.setMargins(DensityUtil.dpToPx(getActivity(), 44), _llp2.topMargin, _llp2.rightMargin, _llp2.bottomMargin);
		addressText.setLayoutParams(_llp2);


		serviceText.setOnClickListener(this);
		phoneText.setOnClickListener(this);
		// Taps on numbers inside the description go to a listener that receives this fragment.
		addressText.setPhoneClickListener(new CustInfoPhoneListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_service:
				// Opens BusOpportunityInfoAct again with the host's state and opportunity id and a
				// final argument of 1.
				startActivity(BusOpportunityInfoAct.CreateIntent(getActivity(), ((BusOpportunityInfoAct) getActivity()).state, ((BusOpportunityInfoAct) getActivity()).bus_opp_id, 1));
				break;
			// Dials whatever number the phone text currently shows.
			case R.id.tv_phone:
				((BusOpportunityInfoAct) getActivity()).callPhone(phoneText.getText().toString());
				break;
			default:
				break;
		}
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The third argument is false here, so the layout is not attached to container and v
		// is the inflated root.
		View v = inflater.inflate(R.layout.fragment_crm_workinfo1, container, false);
		initView(v);
		return v;
	}

    // accessors for the listeners and callbacks of this screen
    public static TextView getPhoneText(CustInfoFragment fragment) {
        return fragment.phoneText;
    }
}
