/*
 * Handles a tap on the personnel breadcrumb: it reloads the tapped level and drops every entry
 * after it.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmSelectPersonnelAct;

import java.util.List;

import app.ui.adapter.BaseRecyclerAdapter;

public class NavigationItemClickListener implements BaseRecyclerAdapter.ItemClickListener {

    public final CrmSelectPersonnelAct activity;

    public NavigationItemClickListener(final CrmSelectPersonnelAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, Object data, List datas) {
        // Position 0 loads with type 1, any other position with type 2.
        CrmSelectPersonnelAct.loadPersonnel(activity, activity.navigationList.get(position), position == 0 ? 1 : 2);

        // Removing from the end keeps the remaining indices valid; with 4 entries and a tap on 1,
        // indices 3 and 2 are removed, leaving 0 and 1.
        for (int i = activity.navigationList.size() - 1; i > position; i--) {
            activity.navigationList.remove(i);
        }
        CrmSelectPersonnelAct.getNavigationAdapter(activity).notifyDataSetChanged();
    }
}
