package com.jalverix.quarolor.crm.fragment.workinfofg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TWorkInfo;
import com.jalverix.quarolor.frame.fragment.BaseFragment;

import crm.workinfo.adapter.CustomerClickListener;
import crm.workinfo.adapter.ExpireProductClickListener;

/**
 * Head of the work-order details: the customer (tap for the customer page), its tax id, the order
 * type, state and urgency, the appointment, and the products whose service expires (tap for the
 * list).
 */
public class WorkInfoMainFragment extends BaseFragment {

    public TextView customerNameText;
    public TextView taxIdText;
    public TextView typeText;
    public TextView statusText;
    public TextView urgencyText;
    public TextView reservationText;
    public TextView expireText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crm_workinfo_main, container, false);
        customerNameText = (TextView) view.findViewById(R.id.tv_customer_name);
        taxIdText = (TextView) view.findViewById(R.id.tv_tax_id);
        typeText = (TextView) view.findViewById(R.id.tv_type);
        statusText = (TextView) view.findViewById(R.id.tv_status);
        urgencyText = (TextView) view.findViewById(R.id.tv_urgency);
        reservationText = (TextView) view.findViewById(R.id.tv_reservation);
        expireText = (TextView) view.findViewById(R.id.tv_expire);
        return view;
    }

    public void bindData(TWorkInfo.DataBean dataBean) {
        TWorkInfo.DataBean.MainInfoBean mainInfo = dataBean.getMainInfo();
        if (mainInfo == null) {
            return;
        }
        customerNameText.setText(mainInfo.getCustomer_name());
        customerNameText.setOnClickListener(new CustomerClickListener(this, dataBean));
        taxIdText.setText(mainInfo.getCustomer_tax_id());
        // a work order's reply carries its type as service_type_name; only a telephone dispatch's has dispatch_type_name
        typeText.setText(mainInfo.getDispatch_type_name() != null ? mainInfo.getDispatch_type_name() : mainInfo.getService_type_name());
        // likewise a dispatch's state, urgency and appointment (date and period) come under their own keys
        statusText.setText(mainInfo.getDispatch_status_name() != null ? mainInfo.getDispatch_status_name() : mainInfo.getStatus_name());
        urgencyText.setText(mainInfo.getUrgencyName() != null ? mainInfo.getUrgencyName() : mainInfo.getUrgency_name());
        reservationText.setText(mainInfo.getReservation_date() != null ? mainInfo.getReservation_date() + " " + mainInfo.getReservation_period() : mainInfo.getReservationstr());
        // the expiry line only shows when some product's service expires
        expireText.setVisibility(mainInfo.getExpire_state() != 0 && !TextUtils.isEmpty(mainInfo.getExpire()) ? View.VISIBLE : View.GONE);
        expireText.setText(mainInfo.getExpire());
        expireText.setOnClickListener(new ExpireProductClickListener(this, mainInfo, dataBean));
    }
}
