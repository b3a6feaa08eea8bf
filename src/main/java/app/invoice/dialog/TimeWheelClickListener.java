/*
 * Opens TimeWheelActivity from a FilterListView's time field, seeded with the current end time or,
 * if that is blank, today's date as yyyy-MM-dd. The picker is started for a result with request
 * code 23, so its answer arrives in the hosting activity's onActivityResult. The view's context
 * must be an Activity.
 */
package app.invoice.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.oa.view.FilterListView;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivity;
import app.util.DateUtils;

public class TimeWheelClickListener
        implements View.OnClickListener
{
    public final FilterListView filterView;

    public TimeWheelClickListener(final FilterListView view)
    {
        filterView=view;
    }

    @Override
    public void onClick(final View v)
    {
        String date;
        if(TextUtils.isEmpty(filterView.endTimeView.getText().toString().trim())) {
            date = DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        } else {
            date = filterView.endTimeView.getText().toString().trim();
        }
        ((Activity) filterView.getContext()).startActivityForResult(TimeWheelActivity.createIntent((Activity) filterView.getContext(), 9, date), 23);
    }
}
