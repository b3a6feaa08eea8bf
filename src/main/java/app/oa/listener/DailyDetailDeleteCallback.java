/*
 * Handles the reply to a delete request from DailyDetailActivity: code "200" shows the del_suc
 * string, posts a schedule refresh on EventBus, reports RESULT_OK and closes the screen; any other
 * code shows the server's message and leaves the screen open.
 */
package app.oa.listener;

import android.app.Activity;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.oa.activity.DailyDetailActivity;

import org.greenrobot.eventbus.EventBus;

import app.net.ApiCallback;
import app.oa.event.ScheduleEvent;

public class DailyDetailDeleteCallback extends ApiCallback<BaseRespone> {
    public final DailyDetailActivity activity;

    public DailyDetailDeleteCallback(DailyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(BaseRespone response) throws Exception {
        // The literal is compared first, so a response without a code takes the else branch
        // instead of failing.
        if ("200".equals(response.getCode())) {
            BaseActivity.show(activity, R.string.del_suc);
            EventBus.getDefault().post(ScheduleEvent.SCHEDULE_DATA_REFRESH);
            // The result must be set before finish so the caller receives RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            BaseActivity.show(activity, response.getMessage());
        }
    }
}
