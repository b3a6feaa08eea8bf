/*
 * Shows the main details of a business opportunity: onCreateView inflates the layout, initView
 * looks up the views and sets the title, and a caller then passes a main-info bean to showMainInfo
 * to fill the fields. The view fields stay null until onCreateView has run, so showMainInfo must
 * not be called before that.
 */
package com.jalverix.quarolor.crm.fragment.BusOpportunityFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TBusOpportunityInfo;
import com.jalverix.quarolor.frame.fragment.BaseFragment;

import app.util2.AppUtils;

public class BusOpportunityInfoFg extends BaseFragment {

	public View rootInfoLayout;
	public TextView titleText;
	public TextView productText;
	public TextView budgetText;
	public TextView levelText;
	public TextView sourceText;
	public TextView descText;
	public View billsTypeLayout;
	public View documentLayout;
	public TextView businessTypeText;
	public TextView sourceBillIdText;

	/**
	 * Fills each text view from the bean and only then reveals the root. The bill-type and
	 * document rows appear together when the business type name is non-empty and are both gone
	 * when it is empty.
	 */
	public void showMainInfo(TBusOpportunityInfo.DataBean.MainInfoBean mainInfo){
		productText.setText(mainInfo.getProduct_name());
		budgetText.setText(mainInfo.getDemand_budget_name());
		levelText.setText(mainInfo.getBus_level_name());
		sourceText.setText(mainInfo.getBus_source_name());
		descText.setText(mainInfo.getBus_desc());

		billsTypeLayout.setVisibility(AppUtils.isEmpty(mainInfo.getBusiness_type_name()) ? View.GONE : View.VISIBLE);
		documentLayout.setVisibility(!AppUtils.isEmpty(mainInfo.getBusiness_type_name()) ? View.VISIBLE : View.GONE);
		businessTypeText.setText(mainInfo.getBusiness_type_name());
		// String.valueOf turns the source bill id into text whatever its declared type.
		sourceBillIdText.setText(String.valueOf(mainInfo.getSource_bill_id()));

		rootInfoLayout.setVisibility(View.VISIBLE);
	}

	public final void initView(View v){
		rootInfoLayout = v.findViewById(R.id.ll_root_info);

		productText = (TextView) v.findViewById(R.id.tv_product);
		budgetText = (TextView) v.findViewById(R.id.tv_budget);
		levelText = (TextView) v.findViewById(R.id.tv_level);
		sourceText = (TextView) v.findViewById(R.id.tv_source);
		descText = (TextView) v.findViewById(R.id.tv_desc);

		billsTypeLayout = v.findViewById(R.id.ll_bills_type);
		documentLayout = v.findViewById(R.id.ll_document);
		businessTypeText = (TextView) v.findViewById(R.id.tv_bills_type);
		sourceBillIdText = (TextView) v.findViewById(R.id.tv_document);
		titleText = (TextView) v.findViewById(R.id.tv_title);
		// The title is set only here; showMainInfo never changes it.
		titleText.setText(R.string.crm_opp_title_info);
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the returned view is the layout root itself.
		View v = inflater.inflate(R.layout.fragment_crm_opp_info, null);
		initView(v);
		return v;
	}
}
