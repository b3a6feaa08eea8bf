/*
 * Handles the work item delete response. On a "true" result it shows the del_suc toast and posts a
 * sticky ReasonResult. It then sets RESULT_OK and finishes the screen. Any other result shows the
 * server message and leaves the screen open.
 */
package app.oa.listener;

import android.app.Activity;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.oa.activity.WorkDetailActivity;

import app.net.ApiCallback;
import app.oa.event.ReasonResult;
import app.util2.AppUtils;

import org.greenrobot.eventbus.EventBus;

public class WorkDetailDeleteCallback extends ApiCallback<BaseRespone> {
    public final WorkDetailActivity activity;
    /**
     * Supplied by the caller and carried into the ReasonResult next to the server's message.
     */
    public final String message;

    public WorkDetailDeleteCallback(WorkDetailActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void success(BaseRespone baseRespone) throws Exception {
        if ("true".equals(baseRespone.getResult())) {
            AppUtils.showInfoToast(WorkDetailActivity.getActivity(this.activity), WorkDetailActivity.getActivity(this.activity).getResources().getString(R.string.del_suc));
            // The event is sticky, so a subscriber that registers after this screen finishes still
            // receives it.
            EventBus.getDefault().postSticky(new ReasonResult(baseRespone.getMessage(), this.message));
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
            return;
        }
        BaseActivity.show(this.activity, baseRespone.getMessage());
    }
}
