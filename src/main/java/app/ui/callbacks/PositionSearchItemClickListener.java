/*
 * Returns the tapped location search result to the caller. The result goes into a new intent under
 * "search_poi", the result is set to OK, and the screen closes through its back handling.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.im.ui.activity.SendPositionSearchActivity;

import java.io.Serializable;

public class PositionSearchItemClickListener implements AdapterView.OnItemClickListener
{
    public final SendPositionSearchActivity activity;

    public PositionSearchItemClickListener(SendPositionSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent();
        // The list position indexes the activity's positions list directly, so the adapter must
        // show that same list in the same order.
        intent.putExtra("search_poi", (Serializable) SendPositionSearchActivity.getPositions(activity).get(position));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.onBackPressed();
    }
}
