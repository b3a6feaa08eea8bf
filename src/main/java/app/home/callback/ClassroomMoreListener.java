/*
 * Click handler for the classroom section's more link. It logs the pager's current page index,
 * then opens the more URL for that same page under a fixed title.
 */
package app.home.callback;

import android.view.View;

import com.jalverix.quarolor.home.fragment.home.HomeParentFragment;

import app.analytics.AnalyticsEvents;

public class ClassroomMoreListener implements View.OnClickListener {

    public final HomeClassroomFragment classroom;

    public ClassroomMoreListener(HomeClassroomFragment classroom) {
        this.classroom = classroom;
    }

    @Override
    public void onClick(View v) {
        AnalyticsEvents.logHomeClass(HomeClassroomFragment.getViewPager(classroom).getCurrentItem());

        final String url = HomeClassroomFragment.getClassroom(classroom).getMoreUrl(HomeClassroomFragment.getViewPager(classroom).getCurrentItem());
        // Passes mode 1 and false, the same values the live and replay row clicks pass.
        HomeParentFragment.openAppUrl(classroom.activity, "示例学堂", url, 1, false);
    }
}
