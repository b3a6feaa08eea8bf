/*
 * Parses the attendance-reminder reply and builds an AttendReminderBean from its "data" object. It
 * posts the bean on the EventBus, and when setAlarm is true it hands the same bean to
 * OaAlarmManager to schedule an alarm. A false or missing "result" does nothing.
 */
package app.attendance;

import android.content.Context;

import com.jalverix.quarolor.oa.OaAlarmManager;
import com.jalverix.quarolor.oa.bean.AttendReminderBean;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public final class AttendReminderCallback extends ApiCallback<ResponseBody> {

    public final boolean setAlarm;
    public final Context context;

    public AttendReminderCallback(boolean setAlarm, Context context) {
        this.setAlarm = setAlarm;
        this.context = context;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String json = responseBody.string();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optBoolean("result")) {
                AttendReminderBean bean = new AttendReminderBean(jsonObject.getJSONObject("data"));
                EventBus.getDefault().post(bean);
                // The post happens first, so subscribers already have the bean if scheduling the
                // alarm throws.
                if (setAlarm) OaAlarmManager.getInstance().setAlarm(context, bean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Here a parse error is logged and rethrown, so handling passes to whatever calls
            // success() instead of posting a failure event.
            throw e;
        }
    }
}
