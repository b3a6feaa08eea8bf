/*
 * Click handler for one live class row. It logs a watch event with the class id and source 0, then
 * opens the class URL under the fixed classroom title, using the activity of the adapter's
 * classroom.
 */
package app.home.callback;

import android.app.Activity;
import android.view.View;

import com.jalverix.quarolor.home.fragment.home.HomeParentFragment;
import com.jalverix.quarolor.home.struct.THomeFunClassroom;

import app.analytics.AnalyticsEvents;

public class LiveClassClickListener implements View.OnClickListener {

    public final LiveClassAdapter adapter;
    public final THomeFunClassroom.ClassBean bean;

    public LiveClassClickListener(LiveClassAdapter adapter, THomeFunClassroom.ClassBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Live rows pass 0 here, replay rows pass 1 and tax news rows pass 2.
        AnalyticsEvents.logHomeWatch(bean.getId(), 0);

        final Activity activity = adapter.classroom.activity;
        HomeParentFragment.openAppUrl(activity, "示例学堂", bean.getUrl(), 1, false);
    }
}
