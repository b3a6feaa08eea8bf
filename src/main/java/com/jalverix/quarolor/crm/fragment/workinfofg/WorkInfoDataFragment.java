package com.jalverix.quarolor.crm.fragment.workinfofg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TWorkInfo;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.view.PhoneClickTextView;

import java.util.ArrayList;
import java.util.List;

import crm.workinfo.adapter.PhoneClickListener;
import crm.workinfo.adapter.WorkDetailAdapter;

/**
 * Body of the work-order details: contact, phone numbers (tap to call), address, notes and the
 * products with their problems and answers. A dispatch (not yet an order) shows no answers list
 * header.
 */
public class WorkInfoDataFragment extends BaseFragment {

    public TextView contactText;
    public PhoneClickTextView mobileText;
    public PhoneClickTextView telText;
    public TextView addressText;
    public TextView notesText;
    public TextView remarkText;
    public View detailTitle;
    public ListView detailListView;
    public WorkDetailAdapter detailAdapter;
    public List<TWorkInfo.DataBean.DetailListBean> detailList = new ArrayList<>();

    public static List<TWorkInfo.DataBean.DetailListBean> getDetailList(WorkInfoDataFragment fragment) {
        return fragment.detailList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crm_workinfo_data, container, false);
        contactText = (TextView) view.findViewById(R.id.tv_contact);
        mobileText = (PhoneClickTextView) view.findViewById(R.id.tv_mobile);
        telText = (PhoneClickTextView) view.findViewById(R.id.tv_tel);
        addressText = (TextView) view.findViewById(R.id.tv_address);
        notesText = (TextView) view.findViewById(R.id.tv_notes);
        remarkText = (TextView) view.findViewById(R.id.tv_remark);
        detailTitle = view.findViewById(R.id.tv_detail_title);
        detailListView = (ListView) view.findViewById(R.id.lv_detail);
        PhoneClickListener phoneClickListener = new PhoneClickListener(this);
        mobileText.setPhoneClickListener(phoneClickListener);
        telText.setPhoneClickListener(phoneClickListener);
        detailAdapter = new WorkDetailAdapter(this, getActivity(), detailList, R.layout.item_crm_work_detail);
        detailListView.setAdapter(detailAdapter);
        return view;
    }

    public void bindData(TWorkInfo.DataBean dataBean, boolean isDispatch) {
        TWorkInfo.DataBean.MainInfoBean mainInfo = dataBean.getMainInfo();
        if (mainInfo != null) {
            contactText.setText(mainInfo.getContact());
            mobileText.setTextContent(mainInfo.getMobile());
            telText.setTextContent(mainInfo.getTel());
            addressText.setText(mainInfo.getOffice_space());
            notesText.setText(mainInfo.getNotes());
            remarkText.setText(mainInfo.getDispatch_remark());
        }
        detailList.clear();
        if (dataBean.getDetailList() != null) {
            detailList.addAll(dataBean.getDetailList());
        }
        detailTitle.setVisibility(isDispatch || detailList.isEmpty() ? View.GONE : View.VISIBLE);
        detailAdapter.notifyDataSetChanged();
    }
}
