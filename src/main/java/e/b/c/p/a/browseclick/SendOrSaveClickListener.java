/*
 * Handles the send or save button: it refuses while a call or meeting is in progress, otherwise
 * sets a result based on the source and closes the browser.
 */
package e.b.c.p.a.browseclick;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.view.bigpicbrows.activity.BigPicBrowseAct;

import app.call.CallManager;
import app.chat.export.RecordCameraHelper;
import app.crm.util.CommonUtils;
import app.util2.AppUtils;

public class SendOrSaveClickListener implements View.OnClickListener {
    public final BigPicBrowseAct activity;

    public SendOrSaveClickListener(BigPicBrowseAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A busy call manager blocks the action and shows its own busy message.
        if (CallManager.getInstance().isBusy()) {
            CommonUtils.showTextToast(activity, CallManager.getInstance().getBusyMessage());
            return;
        }

        // Source type 3 from the camera helper is handled as an ongoing meeting call and also
        // blocks the action.
        if (RecordCameraHelper.getSourceType() == 3) {
            AppUtils.showToast(activity, "你已经在会议通话中");
            return;
        }

        Intent intent = new Intent();
        // Source 4 returns workType 2; source 3 returns workType 1 plus the current title text as
        // photoType.
        if (BigPicBrowseAct.getSource(activity) == 4) {
            intent.putExtra("workType", 2);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        else if (BigPicBrowseAct.getSource(activity) == 3) {
            intent.putExtra("workType", 1);
            intent.putExtra("photoType", BigPicBrowseAct.getTitleView(activity).getText().toString());
            activity.setResult(Activity.RESULT_OK, intent);
        }

        // For any other source, no result is set before the activity finishes.
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
