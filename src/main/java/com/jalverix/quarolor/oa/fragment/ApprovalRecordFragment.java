/*
 * Shows operation records in a BaseListFragment. createAdapter builds an OperationRecordAdapter
 * over an empty list and registers it through addChangeView. Row taps are not handled here;
 * selection goes through the OperationRecordListener set by setListener, which helpers read
 * through listenerOf.
 */
package com.jalverix.quarolor.oa.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseListFragment;
import com.jalverix.quarolor.oa.bean.entrydetail.OperationRecordBean;

import app.oa.listeners.OperationRecordAdapter;
import app.ui.adapter.BaseListAdapter;

import java.util.ArrayList;

public class ApprovalRecordFragment extends BaseListFragment<OperationRecordBean>  {

    public OperationRecordListener listener;
    /**
     * Only markLoaded sets this flag, and nothing here clears it.
     */
    public boolean loaded = false;

    public static OperationRecordListener listenerOf(ApprovalRecordFragment fragment) {
        return fragment.listener;
    }

    public static interface OperationRecordListener {
        void onRecordSelected(OperationRecordBean bean);
    }

    public void setListener(OperationRecordListener listener) {
        this.listener = listener;
    }

    public void markLoaded() {
        loaded = true;
    }

    @Override
    public BaseListAdapter<OperationRecordBean> createAdapter() {
        OperationRecordAdapter adapter = new OperationRecordAdapter(this, getContext(), new ArrayList<OperationRecordBean>(), R.layout.item_oa_approval_record);
        addChangeView(adapter);
        return adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


}
