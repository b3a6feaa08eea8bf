/*
 * Dismisses its dialog when the button is pressed and takes no other action on DailyNewActivity.
 */
package app.oa.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.oa.activity.DailyNewActivity;

public class DailyNewDismissListener implements DialogInterface.OnClickListener {

    private final DailyNewActivity activity;

    public DailyNewDismissListener(DailyNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

}
