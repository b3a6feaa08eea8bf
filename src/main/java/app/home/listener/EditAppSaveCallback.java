/*
 * Handles the editor's save response. A success does anything only while OrientationUtils reports
 * the activity alive. A "true" result then posts a sticky weight-change event and closes the
 * editor; any other result shows the server's message and reverts the items. A request failure
 * shows a save-failed message and reverts the items, with no alive check.
 */
package app.home.listener;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.home.activity.EditAppWidgetAct;
import com.jalverix.quarolor.http.entity.BaseRespone;

import org.greenrobot.eventbus.EventBus;

import app.home.model.EventMessage;
import app.net.ApiCallback;
import app.util2.OrientationUtils;

/**
 * Handles the save response; reverts the items on error.
 */
public class EditAppSaveCallback extends ApiCallback<BaseRespone<String>> {
    public final EditAppWidgetAct activity;
    public EditAppSaveCallback(EditAppWidgetAct activity) {
        this.activity = activity;
    }

    @Override
    public void success(BaseRespone<String> res) {
        // Gating on the activity's context keeps a late response from finishing or touching a page
        // that is already gone.
        if (OrientationUtils.isActivityAlive(activity.mContext)) {
            if ("true".equals(res.getResult())) {
                EventBus.getDefault().postSticky(new EventMessage(EventMessage.WEIGHT_CHANGE_EVENT));
                activity.finish();
            } else {
                BaseActivity.show(activity.mContext, res.getMessage());
                activity.revertItems();
            }
        }
    }

    @Override
    public void failure() {
        super.failure();
        BaseActivity.show(activity.mContext, "保存失败");
        activity.revertItems();
    }
}
