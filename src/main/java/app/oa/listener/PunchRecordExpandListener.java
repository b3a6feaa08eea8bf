/*
 * Toggles PunchRecordActivity's record list between one visible row and all records, and switches
 * the page bottom and footer icon to match.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.PunchRecordActivity;

public class PunchRecordExpandListener implements View.OnClickListener {
    public final PunchRecordActivity activity;

    public PunchRecordExpandListener(PunchRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When the adapter reports one row, the visible count is widened to the full record count;
        // otherwise it drops back to 1.
        if(PunchRecordActivity.getAdapter(activity).getCount()==1){
            PunchRecordActivity.getAdapter(activity).setVisibleCount(PunchRecordActivity.getRecords(activity).size());
            PunchRecordActivity.getAdapter(activity).notifyDataSetChanged();
            // Expanded state hides the page bottom and shows icon_attend_more; collapsed state
            // shows it again with icon_attend_down.
            PunchRecordActivity.getPageBottom(activity).setVisibility(View.GONE);
            PunchRecordActivity.getFootImage(activity).setImageResource(R.mipmap.icon_attend_more);
        }else{
            PunchRecordActivity.getAdapter(activity).setVisibleCount(1);
            PunchRecordActivity.getAdapter(activity).notifyDataSetChanged();
            PunchRecordActivity.getPageBottom(activity).setVisibility(View.VISIBLE);
            PunchRecordActivity.getFootImage(activity).setImageResource(R.mipmap.icon_attend_down);
        }
    }
}
