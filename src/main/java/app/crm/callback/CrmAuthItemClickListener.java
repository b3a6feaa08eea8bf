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
        TEditselectList item = CrmAuthenticationAct.ContactAdapter.getItems(adapter).get(position);
        CrmAuthenticationAct.setSelectedId(adapter.activity, item.getID());
        // The previous selection index is saved before the new position replaces it. Its name and
        // phone arrays are then refilled from the contact values, index 0 for name and 1 for
        // phone, so edits survive switching rows.
        CrmAuthenticationAct.setPendingId(adapter.activity, CrmAuthenticationAct.getSelectedIndex(adapter.activity));
        CrmAuthenticationAct.setSelectedIndex(adapter.activity, position);
        CrmAuthenticationAct.getNames(adapter.activity)[CrmAuthenticationAct.getPendingId(adapter.activity)] =
                CrmAuthenticationAct.getContactValues(adapter.activity, CrmAuthenticationAct.getPendingId(adapter.activity))[0];
        CrmAuthenticationAct.getPhones(adapter.activity)[CrmAuthenticationAct.getPendingId(adapter.activity)] =
                CrmAuthenticationAct.getContactValues(adapter.activity, CrmAuthenticationAct.getPendingId(adapter.activity))[1];
        adapter.notifyDataSetChanged();
    }
}
