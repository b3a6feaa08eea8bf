/*
 * Confirms a calendar range selection and hands it back to the calling activity as this activity's
 * result.
 */
package app.oa.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.oa.activity.CalendarListActivity;

public class CalendarListConfirmClickListener implements View.OnClickListener{

    public final CalendarListActivity activity;

    public CalendarListConfirmClickListener(CalendarListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing is returned until isSelectionValid(activity) passes. The range goes back under the "range" key
        // with RESULT_OK.
        if (CalendarListActivity.isSelectionValid(activity)) {
            Intent intent = new Intent();
            intent.putExtra("range", CalendarListActivity.getSelectedRange(activity));
            // The result is set before finish(), since the caller only receives it once this
            // activity closes.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
