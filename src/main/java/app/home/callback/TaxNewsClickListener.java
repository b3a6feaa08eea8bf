/*
 * Click handler for one tax news row. It logs a watch event with the item id and source 2, then
 * opens the item's URL in mode 0, titled with the pager's third title.
 */
package app.home.callback;

import android.app.Activity;
import android.view.View;

import com.jalverix.quarolor.home.fragment.home.HomeParentFragment;
import com.jalverix.quarolor.home.struct.THomeFunClassroom;

import app.analytics.AnalyticsEvents;
import app.home.callback.HomeClassroomFragment.ClassroomPagerAdapter;

public class TaxNewsClickListener implements View.OnClickListener {

    public final TaxNewsAdapter adapter;
    public final THomeFunClassroom.NuoTaxBean bean;

    public TaxNewsClickListener(TaxNewsAdapter adapter, THomeFunClassroom.NuoTaxBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        AnalyticsEvents.logHomeWatch(bean.getId(), 2);

        final Activity activity = adapter.classroom.activity;
        // Title index 2 is fixed, the same index MoreClickListener uses for its title.
        HomeParentFragment.openAppUrl(activity, adapter.holder.titles[2], bean.getUrl(), 0, false);
    }
}
