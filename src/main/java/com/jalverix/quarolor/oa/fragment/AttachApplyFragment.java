/*
 * Lists attachment entries in a BaseListFragment and opens a download screen for the one that is
 * tapped. The adapter starts with an empty list, and nothing in this class fills it. On a tap, the
 * item at that position supplies its name, full URL and size, while the public moduleName,
 * moduleId and downloadPrefix fields supply the rest of the intent data.
 */
package com.jalverix.quarolor.oa.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseListFragment;
import com.jalverix.quarolor.oa.activity.OADownLoadActivity;
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;

import app.ui.adapter.BaseListAdapter;
import app.oa.listeners.AttachApplyAdapter;

import java.util.ArrayList;

public class AttachApplyFragment extends BaseListFragment<AttachFileBean> {
    /**
     * These three fields are read only by onItemClick; a null downloadPrefix makes the per-row
     * value start with "null".
     */
    public String moduleName;
    public String moduleId;
    public String downloadPrefix;


    @Override
    public BaseListAdapter<AttachFileBean> createAdapter() {
        return new AttachApplyAdapter(this, getContext(), new ArrayList<AttachFileBean>(), R.layout.item_oa_attach);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the adapter, so position must be a valid index into its list.
        AttachFileBean item = getAdapter().getItem(position);

        // downloadPrefix + position gives each row its own value; for example, prefix "att_" at
        // position 2 gives "att_2".
        Intent intent = OADownLoadActivity.OnCreateIntent(getActivity(), item.getName(), item.getFullurl(),
                downloadPrefix + position, moduleName, moduleId, item.getCSize());
        startActivity(intent);
    }
}
