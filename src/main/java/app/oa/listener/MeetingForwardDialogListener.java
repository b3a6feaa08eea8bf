/*
 * On dialog confirmation, builds a forward card for the current meeting from the presenter's
 * loaded detail and serializes it with Gson. The card goes to ForwardManager with 2, the bottom
 * layout, the intent, the employee info and the form id. MeetingForwardCallback then reloads the
 * detail once forwarding completes.
 */
package app.oa.listener;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalverix.quarolor.im.imservice.entity.TOAForwardContent;
import com.jalverix.quarolor.oa.activity.MeetingDetailActivity;
import com.jalverix.quarolor.oa.bean.conference.MeetingDetailBean;
import com.google.gson.Gson;

import app.cache2.ForwardManager;

public class MeetingForwardDialogListener implements DialogInterface.OnClickListener {

    public final Intent intent;
    public final MeetingDetailActivity activity;

    public MeetingForwardDialogListener(MeetingDetailActivity activity, Intent intent) {

        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        TOAForwardContent mForwardContent = new TOAForwardContent();
        // The presenter must already hold a loaded detail, because its theme, employee id and name
        // fill the card.
        MeetingDetailBean mDetailBean = MeetingDetailActivity.getPresenter(activity).getMeetingDetail();
        mForwardContent.setFormId(MeetingDetailActivity.getFormId(activity));
        mForwardContent.setFormContent(mDetailBean.getMeetingTheme());
        mForwardContent.setEmployeeid(mDetailBean.getEmployeeId());
        mForwardContent.setFormtype("2");
        String viewer = mDetailBean.getEmployeeName();
        // Names longer than five characters are cut to their first five characters plus "...", so
        // a seven-character name loses its last two characters.
        if (viewer.length() > 5) {
            viewer = viewer.substring(0, 5) + "...";
        }
        mForwardContent.setTitle(viewer + "发起的会议");

        mForwardContent.setName(mDetailBean.getEmployeeName());
        Gson gson = new Gson();
        String msg = gson.toJson(mForwardContent);
        ForwardManager.getInstance().requestForwardCount(activity, 2,
                MeetingDetailActivity.getBottomLayout(activity), intent,
                MeetingDetailActivity.getEmployeeInfo(activity),
                MeetingDetailActivity.getFormId(activity), msg, new MeetingForwardCallback(this));
    }
}
