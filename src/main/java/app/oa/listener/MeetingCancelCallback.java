/*
 * Handles the meeting cancel response. When the result is "true", the next step depends on the
 * activity's from type. Type 0 opens the meeting main screen with clear-top, type 2 completes a
 * pending forward through ForwardRouter, and any other type posts a sticky KeyResult and sets
 * RESULT_OK. In each of these cases the activity then finishes. Any other result shows the server
 * message, and both that path and a failed request clear the activity's submitting flag.
 */
package app.oa.listener;

import android.app.Activity;
import android.content.Intent;
import app.cache2.ForwardRouter;
import app.net.ApiCallback;
import app.oa.event.KeyResult;
import app.prefs.LoginPrefs;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.oa.activity.MeetingCancelActivity;
import com.jalverix.quarolor.oa.activity.MeetingMainActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;

import org.greenrobot.eventbus.EventBus;

public class MeetingCancelCallback extends ApiCallback<BaseRespone> {
    public final MeetingCancelActivity activity;

    public MeetingCancelCallback(MeetingCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(BaseRespone baseRespone) throws Exception {
        // The result is compared as the string "true", so a null or any other value takes the
        // error path at the end.
        if ("true".equals(baseRespone.getResult())) {
            if (MeetingCancelActivity.getFromType(this.activity) == 0) {
                // From type 0, the meeting main screen opens for the current user.
                this.activity.startActivity(MeetingMainActivity.createIntent(this.activity.mContext, new EmployeeInfoBean(LoginPrefs.getCurrentUser(this.activity.mContext))).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } else if (2 == MeetingCancelActivity.getFromType(this.activity)) {
                ForwardRouter.finishPendingForward(this.activity);
            } else {
                // The event is sticky, so a subscriber that registers after this screen closes
                // still receives the message and meeting id.
                EventBus.getDefault().postSticky(new KeyResult(baseRespone.getMessage(), MeetingCancelActivity.getMeetingId(this.activity)));
                this.activity.setResult(Activity.RESULT_OK);
            }
            // Every success branch finishes the screen. The return keeps the error handling below
            // from running.
            this.activity.finish();
            return;
        }
        BaseActivity.show(MeetingCancelActivity.getContext(this.activity), baseRespone.getMessage());
        // Clearing the submitting flag after a rejected request lets the activity submit again.
        MeetingCancelActivity.setSubmitting(this.activity, false);
    }

    @Override
    public void failure() {
        // The base failure handling runs first, and the submitting flag is then cleared just as on
        // a rejected result.
        super.failure();
        MeetingCancelActivity.setSubmitting(this.activity, false);
    }
}
