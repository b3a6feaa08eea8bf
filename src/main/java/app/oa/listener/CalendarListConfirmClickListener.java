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
        // Nothing is returned until a(activity) passes. The range goes back under the "range" key
        // with RESULT_OK.
        if (CalendarListActivity.a(activity)) {
            Intent intent = new Intent();
            intent.putExtra("range", CalendarListActivity.b(activity));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
