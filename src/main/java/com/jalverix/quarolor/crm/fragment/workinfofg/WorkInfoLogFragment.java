package com.jalverix.quarolor.crm.fragment.workinfofg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TWorkInfo;
import com.jalverix.quarolor.frame.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import crm.workinfo.adapter.WorkLogAdapter;

/**
 * Timeline of a work order: each step with its time and, for a transfer, the reason.
 */
public class WorkInfoLogFragment extends BaseFragment {

    public ListView logListView;
    public WorkLogAdapter logAdapter;
    public List<TWorkInfo.DataBean.LogListBean> logList = new ArrayList<>();

    public static List<TWorkInfo.DataBean.LogListBean> getLogList(WorkInfoLogFragment fragment) {
        return fragment.logList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crm_workinfo_log, container, false);
        logListView = (ListView) view.findViewById(R.id.lv_log);
        logAdapter = new WorkLogAdapter(this, getActivity(), logList, R.layout.item_crm_work_log);
        logListView.setAdapter(logAdapter);
        return view;
    }

    public void updateLogList(List<TWorkInfo.DataBean.LogListBean> logs) {
        logList.clear();
        if (logs != null) {
            logList.addAll(logs);
        }
        logAdapter.notifyDataSetChanged();
    }
}
