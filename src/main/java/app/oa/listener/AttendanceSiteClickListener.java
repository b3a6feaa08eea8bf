/*
 * Opens the map screen for one attendance site when its row's view button is clicked. The
 * adapter's activity serves both as the context for the intent and as the activity that starts it.
 */
package app.oa.listener;

import android.app.Activity;
import android.view.View;

import com.jalverix.quarolor.oa.activity.MapActivity;
import com.jalverix.quarolor.oa.bean.attendance.AttendanceSite;

public class AttendanceSiteClickListener implements View.OnClickListener {

    public final AttendanceSiteAdapter adapter;
    public final AttendanceSite site;

    public AttendanceSiteClickListener(AttendanceSiteAdapter adapter, AttendanceSite site) {
        this.adapter = adapter;
        this.site = site;
    }

    @Override
    public void onClick(View view) {
        Activity activity = this.adapter.activity;
        activity.startActivity(MapActivity.createIntent(activity, this.site));
    }

}
