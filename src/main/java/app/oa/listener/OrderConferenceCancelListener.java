/*
 * Dialog button listener for the conference ordering screen. Its onClick is empty, so pressing
 * that button does no work of its own.
 */
package app.oa.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.oa.activity.OrderConferenceActivity;

public class OrderConferenceCancelListener implements android.content.DialogInterface.OnClickListener {

    public final OrderConferenceActivity activity;


    public OrderConferenceCancelListener(OrderConferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
