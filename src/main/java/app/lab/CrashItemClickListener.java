/*
 * Tapping a crash entry opens a dialog that cannot be cancelled and asks whether to view the log.
 * The positive button opens the file at that position; the negative button, labelled to send the
 * log, sends it. Both button handlers carry the tapped position and reach the activity through
 * this listener.
 */
package app.lab;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import app.home.popup.CustomDialog;

import com.jalverix.config.lab.activity.LabCrashActivity;
import com.jalverix.quarolor.R;

public class CrashItemClickListener implements AdapterView.OnItemClickListener {
    public final LabCrashActivity activity;

    public CrashItemClickListener(LabCrashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage("是否查看日志");
        builder.setPositiveButton(R.string.tip_true, new CrashViewClickListener(this, position));
        builder.setNegativeButton("发送日志", new CrashSendClickListener(this, position));

        builder.setCancelable(false);
        Dialog dialog = builder.createSimple();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
