/*
 * Handles a tap on an area row by growing the navigation path kept in the activity. A branch entry
 * (info "1") is chained to the current last path entry, shown in the navigation bar and used as
 * the parent for the next administrative query. A leaf entry ends the selection, and the whole
 * path goes back to the caller.
 */
package app.crm.callback;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.crm.activity.SelectAreaAct;
import com.jalverix.quarolor.crm.bean.TEditselectList;

import java.util.ArrayList;

import app.crm.CrmController;
import app.crm.util.CrmSessionStore;

/**
 * Item click of SelectAreaAct.
 *
 * <p>An area with info "1" is added to the navigation and its children are queried;
 * any other area is added and the selection is returned as "selectAarea".
 */
public class AreaItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectAreaAct activity;

    public AreaItemClickListener(SelectAreaAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        TEditselectList item = SelectAreaAct.getAreaList(activity).get(position);
        if (item.getInfo().equals("1")) {
            // Parents the item to the last path entry. For example, a path [root with ID 10] gives
            // the item parent ID 10. The path must not be empty, or get(-1) throws.
            item.setParentId(
                    SelectAreaAct.getProvinceList(activity)
                            .get(SelectAreaAct.getProvinceList(activity).size() - 1)
                            .getID());
            SelectAreaAct.getProvinceList(activity).add(item);
            SelectAreaAct.getProvinceAdapter(activity).notifyDataSetChanged();
            // Queries the administrative children of the tapped area by its ID, together with the
            // session's service ID.
            CrmController.getInstance().queryCategoryList(
                    activity.mContext, "administrative",
                    SelectAreaAct.getCustomerId(activity),
                    "", 1, String.valueOf(item.getID()),
                    CrmSessionStore.getSessionMap(activity.mContext).get("crm_serviceid"));
        } else {
            // The leaf is appended before the list is sent, so "selectAarea" carries the full path
            // from the root to the chosen area.
            SelectAreaAct.getProvinceList(activity).add(item);
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra(
                    "selectAarea",
                    (ArrayList) SelectAreaAct.getProvinceList(activity));
            // RESULT_OK with this intent lets the calling screen read the path, and finish then
            // closes this one.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
