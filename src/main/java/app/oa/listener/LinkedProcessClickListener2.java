/*
 * One click handler with two outcomes, chosen by the activity's link-mode flag. When the flag is
 * set, it leaves that mode, restores the right text and the search bar, and reloads the list. When
 * the flag is clear, it returns the selected items to the caller and finishes.
 */
package app.oa.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.jalverix.quarolor.oa.activity.LinkedProcessActivity;

import java.util.ArrayList;

public class LinkedProcessClickListener2 implements View.OnClickListener {
    private final LinkedProcessActivity activity;

    public LinkedProcessClickListener2(LinkedProcessActivity linkedProcessActivity) {
        activity = linkedProcessActivity;
    }

    @Override
    public void onClick(View view) {
        if (LinkedProcessActivity.getLinkMode(activity)) {
            LinkedProcessActivity.getRightText(activity).setVisibility(View.VISIBLE);
            LinkedProcessActivity.getSearchViewContainer(activity).setVisibility(View.VISIBLE);
            LinkedProcessActivity.setLinkMode(activity, false);
            // Selections survive the mode switch: the count is refreshed and the kept selected
            // list is marked again on the current data before the pull refresh starts.
            LinkedProcessActivity.triggerUpdateSelectedCount(activity);
            LinkedProcessActivity.triggerMarkSelected(activity, LinkedProcessActivity.getDataList(activity), LinkedProcessActivity.getSelectedList(activity));
            LinkedProcessActivity.getRefreshLayout(activity).autoRefresh();
        } else {
            Intent res = new Intent();
            // The cast needs the selected list to be an ArrayList of Parcelable items; any other
            // List type throws ClassCastException here.
            res.putParcelableArrayListExtra("linkedProcess", (ArrayList<? extends Parcelable>) LinkedProcessActivity.getSelectedList(activity));
            activity.setResult(Activity.RESULT_OK, res);
            activity.finish();
        }
    }
}
