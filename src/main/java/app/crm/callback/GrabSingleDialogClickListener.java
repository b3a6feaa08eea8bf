/*
 * Dialog button handler for the grab-order screen. It posts CRM_GRAB_SING_OK on the default
 * EventBus, dismisses the dialog and closes GrabSingleInfoAct.
 */
package app.crm.callback;

import android.content.DialogInterface;

import com.jalverix.quarolor.crm.activity.GrabSingleInfoAct;

import app.event.CrmEvent;

import org.greenrobot.eventbus.EventBus;

public
class GrabSingleDialogClickListener implements DialogInterface.OnClickListener {

    public final GrabSingleInfoAct activity;

    public GrabSingleDialogClickListener( final GrabSingleInfoAct activity ) {

        this.activity = activity;
    }

    @Override
    public void onClick( final DialogInterface dialog, final int which ) {

        // The event is posted before the dialog is dismissed and the activity finishes.
        EventBus.getDefault().post( CrmEvent.CRM_GRAB_SING_OK );
        dialog.dismiss();
        activity.finish();
    }
}
