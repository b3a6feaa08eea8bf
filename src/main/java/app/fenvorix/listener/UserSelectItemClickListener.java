/*
 * Row click handler for the person-selection list: it marks the tapped user's name as selected,
 * refreshes the list, then ends the activity with that user.
 */
package app.fenvorix.listener;

import com.jalverix.quarolor.crm.fenvorix.bean.TDcUser;
import com.jalverix.quarolor.crm.fenvorix.ui.activity.DCSelectListAct;

import app.ui.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * 选择选择人列表的点击事件
 */

public class UserSelectItemClickListener implements BaseRecyclerAdapter.ItemClickListener {
    public final DCSelectListAct activity;

    public UserSelectItemClickListener(DCSelectListAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, Object data, List objects) {
        // The name comes from the adapter's item at the clicked position, while the user passed on
        // is the click's data object cast to TDcUser.
        DCSelectListAct.getAdapter(activity).setSelectedName(DCSelectListAct.getAdapter(activity).getItems()
                .get(position).getName());
        DCSelectListAct.getAdapter(activity).notifyDataSetChanged();
        DCSelectListAct.finishWithUser(activity, (TDcUser) data);
    }
}
