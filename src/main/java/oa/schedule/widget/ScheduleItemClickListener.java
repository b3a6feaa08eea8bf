/*
 * Opens the matching screen when a schedule list row is tapped. It chooses first by the item's
 * data type and, for real entries, by its schedule type. Every launch casts the adapter's context
 * to Activity, so the adapter must be built with an Activity context.
 */
package oa.schedule.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.h5.WebViewActivity;
import com.jalverix.quarolor.oa.activity.MeetingDetailActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.ScheduleListItemBean;

import app.cache2.ForwardRouter;
import app.prefs.LoginPrefs;

public class ScheduleItemClickListener implements View.OnClickListener {
    public final ScheduleListAdapter adapter;
    public final ScheduleListItemBean item;

    public ScheduleItemClickListener(ScheduleListAdapter adapter, ScheduleListItemBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        final int itemDataType = item.getDataType();
        // Data type 1 is the row the adapter shows as a placeholder; it hands its start time to
        // openDailyNew and does nothing when that time is zero or negative.
        if (itemDataType == 1) {
            final long startTimeMill = item.getStartTimeMill();
            if (startTimeMill > 0) {
                ForwardRouter.openDailyNew((Activity) ScheduleListAdapter.getResourceContext(adapter), startTimeMill);
            }
        } else if (itemDataType == 2) {
            //日程提示影藏
        } else {
            int type = item.getType();
            // Type 0 opens the detail by auId. Type 1 opens the meeting detail for the relation id
            // with the current login user. Type 2 opens its URL in a web view when the URL is not
            // empty. Other types do nothing.
            switch (type) {
                case 0:
                    ForwardRouter.openDailyDetail((Activity) ScheduleListAdapter.getResourceContext(adapter), item.getAuId());
                    break;
                case 1:
                    // Started for result with request code 100 so the host activity can recognise
                    // the return from the meeting screen.
                    final String relationId = item.getRelationId();
                    ((Activity) ScheduleListAdapter.getResourceContext(adapter)).startActivityForResult(
                            MeetingDetailActivity.createIntent(ScheduleListAdapter.getResourceContext(adapter), relationId, 4,
                                    new EmployeeInfoBean(LoginPrefs.getCurrentUser(ScheduleListAdapter.getResourceContext(adapter)))),
                            100
                    );
                    break;
                case 2:
                    String dumpUrl = item.getDumpUrl();
                    if (!TextUtils.isEmpty(dumpUrl)) {
                        ScheduleListAdapter.getResourceContext(adapter).startActivity(
                                WebViewActivity.createIntent(ScheduleListAdapter.getResourceContext(adapter), dumpUrl, "诺言")
                        );
                    }
                    break;
            }
        }
    }
}
