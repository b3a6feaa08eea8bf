/*
 * Sends a button click on the work-detail screen to that screen's handler, along with the URL
 * bound to this button.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.WorkDetailActivity;

public class WorkDetailClickListener implements View.OnClickListener{

    public final WorkDetailActivity activity;
    public final String url;

    public WorkDetailClickListener(WorkDetailActivity activity, String url) {
        this.activity = activity;
        // Each listener keeps its own URL, so many buttons can share this class and each still
        // passes its own target.
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        WorkDetailActivity.handleButtonFor(activity, url);
    }
}
