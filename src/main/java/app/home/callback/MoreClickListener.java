/*
 * Click handler for the more link on the third classroom page. It logs a banner event, then opens
 * that page's more URL in mode 0, titled with the pager's third title.
 */
package app.home.callback;

import android.app.Activity;
import android.view.View;

import com.jalverix.quarolor.home.fragment.home.HomeParentFragment;

import app.analytics.AnalyticsEvents;
import app.home.callback.HomeClassroomFragment.ClassroomPagerAdapter;

public class MoreClickListener implements View.OnClickListener {

    public final HomeClassroomFragment classroom;
    public final ClassroomPagerAdapter holder;

    public MoreClickListener(ClassroomPagerAdapter holder, HomeClassroomFragment classroom) {
        this.holder = holder;
        this.classroom = classroom;
    }

    @Override
    public void onClick(View v) {
        AnalyticsEvents.logBanner();

        final Activity activity = classroom.activity;
        // Index 2 is fixed here, whereas ClassroomMoreListener follows the pager's current page.
        HomeParentFragment.openAppUrl(activity, holder.titles[2],
                holder.classroom.getMoreUrl(2), 0, false);
    }
}
