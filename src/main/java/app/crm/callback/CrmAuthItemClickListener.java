/*
 * Row click handler that moves the selection in the authentication list. Before switching, it
 * saves the previous row's name and phone, read by readItemValues at the old index, into the
 * activity's arrays so they survive re-binding. For example, moving from row 2 to row 5 stores row
 * 2's values in names[2] and phones[2], then redraws.
 */
package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmAuthenticationAct;
import com.jalverix.quarolor.crm.bean.TEditselectList;

/**
 * CRM认证 - 列表项点击监听器
 */
public class CrmAuthItemClickListener implements View.OnClickListener {

    private final CrmAuthenticationAct.ContactAdapter adapter;
    private final int position;

    public CrmAuthItemClickListener(CrmAuthenticationAct.ContactAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        TEditselectList item = adapter.items.get(position);
        CrmAuthenticationAct act = adapter.activity;
        act.selectedId = item.getID();
        act.pendingId = act.selectedIndex;
        act.selectedIndex = position;
        String[] values = act.readItemValues(act.pendingId);
        act.names[act.pendingId] = values[0];
        act.phones[act.pendingId] = values[1];
        adapter.notifyDataSetChanged();
    }
}
