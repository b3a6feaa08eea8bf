/*
 * Forwards the operation string chosen in the operate popup unchanged to the meeting detail
 * activity's handleButtonFor.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.MeetingDetailActivity;

import app.invoice.dialog.OperatePopupWindow;

public class MeetingDetailTextListener implements OperatePopupWindow.OperateCallback{
    public final MeetingDetailActivity activity;
    public MeetingDetailTextListener(MeetingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOperate(String operate) {
        activity.handleButtonFor(operate);
    }
}
