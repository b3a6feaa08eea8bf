/*
 * Leaves the filter view when clicked: hides the filter and search containers, marks the activity
 * as switched, refreshes the tab state and shows the main data list.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.LinkedProcessActivity;

public class LinkedProcessSearchListener3 implements View.OnClickListener {
    public final LinkedProcessActivity activity;

    public LinkedProcessSearchListener3(LinkedProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The switched flag makes repeated clicks do nothing once the change has been made.
        if (!LinkedProcessActivity.isSwitched(activity)) {
            LinkedProcessActivity.getFilterView(activity).setVisibility(View.GONE);
            LinkedProcessActivity.getSearchViewContainer(activity).setVisibility(View.GONE);
            LinkedProcessActivity.setSwitched(activity,true);
            LinkedProcessActivity.refreshTabState(activity);
            // The adapter goes back to the full data list that was replaced while filtering.
            LinkedProcessActivity.getAdapter(activity).setItems(LinkedProcessActivity.getDataList(activity));
        }
    }
}
