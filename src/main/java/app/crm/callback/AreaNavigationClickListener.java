package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.SelectAreaAct;

import app.crm.util.CrmSessionStore;
import app.crm.CrmController;

/**
 * Navigation click of SelectAreaAct: queries the administrative areas of the clicked
 * level, trims the navigation list back to it and refreshes the adapter.
 */
public class AreaNavigationClickListener implements SelectAreaAct.ItemClickListener {
    public final SelectAreaAct activity;

    public AreaNavigationClickListener(SelectAreaAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemclick(View itemView, int position) {
        // Queries the children of the clicked entry's parentId. The parentId comes from the item
        // the navigation list holds, before trimming.
        CrmController.getInstance().queryCategoryList(
                activity.mContext, "administrative",
                SelectAreaAct.getCustomerId(activity), "", 1,
                String.valueOf(SelectAreaAct.getProvinceList(activity).get(position).getParentId()),
                CrmSessionStore.getSessionMap(activity.mContext).get("crm_serviceid")
        );
        // Removes from the end so indices stay valid, keeping only the entries before position;
        // the root entry always stays.
        for (int i = SelectAreaAct.getProvinceList(activity).size() - 1; i >= Math.max(position, 1); i--) {
            SelectAreaAct.getProvinceList(activity).remove(i);
        }
        // The adapter is refreshed after trimming so the navigation shows the shortened list.
        SelectAreaAct.getProvinceAdapter(activity).notifyDataSetChanged();
    }
}
