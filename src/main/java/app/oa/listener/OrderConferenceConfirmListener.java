/*
 * Handles the dialog confirm button on the conference ordering screen by moving the current form
 * to the screen for booking another conference. It gathers the day, time text, form id, type,
 * reason, theme, content, copy recipients and picture data from the activity into one intent, then
 * starts that screen.
 */
package app.oa.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.oa.activity.OrderAnotherConferenceActivity;
import com.jalverix.quarolor.oa.activity.OrderConferenceActivity;

public class OrderConferenceConfirmListener implements DialogInterface.OnClickListener {

    public final OrderConferenceActivity activity;

    public OrderConferenceConfirmListener(OrderConferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Text fields are trimmed before they are passed. Both copy fragments pass their
        // serialized selections, but only makeCopyFragment supplies names. The picture grid passes
        // its upload files, urls and new paths as three separate values. The ordering activity is
        // not finished here.
        activity.startActivity(OrderAnotherConferenceActivity.createIntent(activity, OrderConferenceActivity.getEmployeeInfo(activity), OrderConferenceActivity.getNowDay(activity),
                OrderConferenceActivity.getTimeView(activity).getText().toString().trim(), OrderConferenceActivity.getFormId(activity), OrderConferenceActivity.getFromTypeEdit(activity),
                OrderConferenceActivity.getEditReason(activity), OrderConferenceActivity.getThemeEditText(activity).getText().toString().trim(),
                OrderConferenceActivity.getContentEditText(activity).getText().toString().trim(), OrderConferenceActivity.getMakeCopyFragment(activity).getAllSerialized(), OrderConferenceActivity.getMakeACopyFragment(activity).getAllSerialized(),
                OrderConferenceActivity.getMakeCopyFragment(activity).getSelectedNames(), OrderConferenceActivity.getPicGridFragment(activity).getUploadFiles(),
                OrderConferenceActivity.getPicGridFragment(activity).getUrls(), OrderConferenceActivity.getPicGridFragment(activity).getNewPathList()));
    }
}
