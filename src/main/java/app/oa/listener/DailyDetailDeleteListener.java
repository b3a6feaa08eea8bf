/*
 * Dialog button handler that dismisses the dialog and then calls
 * DailyDetailActivity.loadDailyDetail for the held activity.
 */
package app.oa.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.oa.activity.DailyDetailActivity;

public class DailyDetailDeleteListener implements DialogInterface.OnClickListener {
    public final DailyDetailActivity activity;

    public DailyDetailDeleteListener(DailyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, so it is gone before the request starts.
        dialog.dismiss();
        DailyDetailActivity.loadDailyDetail(activity);

    }
}
