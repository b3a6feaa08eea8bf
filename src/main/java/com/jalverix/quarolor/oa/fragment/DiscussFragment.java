/*
 * Lists reply records and forwards a tapped record to an optional listener. The adapter starts
 * with an empty list and is registered through addChangeView. Once disableItemClick sets
 * itemClickDisabled, nothing in the class clears it, so later taps are ignored.
 */
package com.jalverix.quarolor.oa.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseListFragment;
import com.jalverix.quarolor.oa.bean.entrydetail.ReplyRecordBean;

import app.oa.listeners.ReplyRecordAdapter;
import app.ui.adapter.BaseListAdapter;

import java.util.ArrayList;

/**
 * 回复记录列表
 */

public class DiscussFragment extends BaseListFragment<ReplyRecordBean> {

    public interface OnItemSelectListener {
        void onItemSelected(ReplyRecordBean bean);
    }

    public OnItemSelectListener listener;
    public boolean itemClickDisabled = false;

    @Override
    public BaseListAdapter<ReplyRecordBean> createAdapter() {
        ReplyRecordAdapter adapter = new ReplyRecordAdapter(
                this,
                getContext(),
                new ArrayList<ReplyRecordBean>(),
                R.layout.item_oa_discuss);
        addChangeView(adapter);
        return adapter;
    }

    //  是否禁止点击
    public void disableItemClick(){
        this.itemClickDisabled = true;
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bean is fetched even when the tap is then ignored, and with no listener set nothing
        // further happens.
        final ReplyRecordBean bean = getAdapter().getItem(position);
        if (listener != null && !itemClickDisabled) {
            listener.onItemSelected(bean);
        }
    }
}
