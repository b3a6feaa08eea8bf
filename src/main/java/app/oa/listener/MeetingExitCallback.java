/*
 * Reacts to the end-meeting response for the activity held by MeetingConfirmListener. On a "true"
 * result, it leaves the detail screen in a way chosen by the activity's from-type and then
 * finishes it. Otherwise it shows the server message and keeps the screen open.
 */
package app.oa.listener;

import android.app.Activity;
import android.content.Intent;

import app.net.ApiCallback;
import app.cache2.ForwardRouter;
import app.oa.event.KeyResult;
import app.prefs.LoginPrefs;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.oa.activity.MeetingDetailActivity;
import com.jalverix.quarolor.oa.activity.MeetingMainActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;

import org.greenrobot.eventbus.EventBus;

public class MeetingExitCallback extends ApiCallback<BaseRespone> {
    public final MeetingConfirmListener holder;

    public MeetingExitCallback(MeetingConfirmListener meetingConfirmListener){
        super();
        this.holder = meetingConfirmListener;
    }

    @Override
    public void success(BaseRespone baseRespone) throws Exception {
        if ("true".equals(baseRespone.getResult())) {
            // From-type 0 reopens the meeting main screen for the logged-in user.
            // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of that
            // screen in the task.
            if (MeetingDetailActivity.getFromType(holder.activity) == 0) {
                final Activity context = holder.activity.mContext;
                holder.activity.startActivity(
                        MeetingMainActivity.createIntent(context, new EmployeeInfoBean(LoginPrefs.getCurrentUser(context)))
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } else if (MeetingDetailActivity.getFromType(holder.activity) == 2) {
                // From-type 2 hands control to ForwardRouter to finish a pending forward.
                ForwardRouter.finishPendingForward(MeetingDetailActivity.getActivity(holder.activity));
            } else {
                // Any other from-type posts a sticky KeyResult carrying the message and the
                // request id, which EventBus keeps for subscribers that register later. It also
                // reports RESULT_OK to the caller.
                EventBus.getDefault().postSticky(new KeyResult(baseRespone.getMessage(), holder.requestId));
                holder.activity.setResult(Activity.RESULT_OK);
            }
            // finish runs after all three branches, so the detail screen closes whichever path was
            // taken.
            holder.activity.finish();
        } else {
            BaseActivity.show(MeetingDetailActivity.getActivity(holder.activity), baseRespone.getMessage());
        }
    }
}
