/*
 * Long-press handler for the file display screen that calls setTbsDebug(false) on the activity and
 * returns true, marking the long click as consumed.
 */
package app.support.ui;

import android.view.View;

import com.jalverix.quarolor.activity.FileDisplayActivity;

public class FileLongClickListener implements View.OnLongClickListener {
    public final FileDisplayActivity activity;

    public FileLongClickListener(FileDisplayActivity fileDisplayActivity) {
        this.activity = fileDisplayActivity;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        activity.setTbsDebug(false);
        return true;
    }
}
