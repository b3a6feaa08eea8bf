/*
 * Opens the screen that lists processes linked to an entry, passing it the linked-process data
 * held by the entry-detail activity.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.EntryDetailActivity;
import com.jalverix.quarolor.oa.activity.LinkedPInFromDetailActivity;

public class EntryDetailLinkPInListener implements View.OnClickListener{
    public final EntryDetailActivity activity;

    public EntryDetailLinkPInListener(EntryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The list is read from the activity at click time, so the opened screen sees its current
        // contents.
        activity.startActivity(LinkedPInFromDetailActivity.createIntent(activity,
                EntryDetailActivity.getLinkedProcesses(activity)));
    }
}
