package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmItemCodingAct;

import java.util.List;

import app.ui.adapter.BaseRecyclerAdapter;

/**
 * Navigation click of CrmItemCodingAct: requests the list of the clicked level,
 * trims the navigation list back to it and refreshes the navigation adapter.
 */
public class CodingNavigationClickListener implements BaseRecyclerAdapter.ItemClickListener {
    public final CrmItemCodingAct activity;

    public CodingNavigationClickListener(CrmItemCodingAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int i, Object obj, List list) {
        // The first level is requested with type 1 and deeper levels with type 2.
        CrmItemCodingAct.callRequestList(activity, activity.navigationList.get(i),
                i == 0 ? 1 : 2, "", "");
        // Removes from the end so indices stay valid. Example: size 5, i=1 removes 4, 3 and 2,
        // keeping 0 and 1.
        for (int index = activity.navigationList.size() - 1; index > i; index--) {
            activity.navigationList.remove(index);
        }
        CrmItemCodingAct.getNavigationAdapter(activity).notifyDataSetChanged();
    }
}
