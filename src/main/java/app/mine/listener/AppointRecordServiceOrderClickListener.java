/*
 * Click listener on the appointment-record screen that opens ServiceOrderAct with a context from
 * AppointRecordAct.getContext. The intent carries nothing but the target class.
 */
package app.mine.listener;

import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.activity.ServiceOrderAct;
import com.jalverix.quarolor.mine.activity.AppointRecordAct;

public class AppointRecordServiceOrderClickListener implements View.OnClickListener {
    public final AppointRecordAct activity;

    public AppointRecordServiceOrderClickListener(AppointRecordAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.startActivity(new Intent(AppointRecordAct.getContext(activity), ServiceOrderAct.class));
    }
}
