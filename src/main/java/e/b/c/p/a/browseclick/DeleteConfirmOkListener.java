/*
 * On delete confirmation, returns the position of the current photo to the caller under the
 * "delPosition" extra with RESULT_OK, then closes the browser.
 */
package e.b.c.p.a.browseclick;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.jalverix.quarolor.view.bigpicbrows.activity.BigPicBrowseAct;

public class DeleteConfirmOkListener implements DialogInterface.OnClickListener {
    public final DeleteButtonListener activity;

    public DeleteConfirmOkListener(DeleteButtonListener activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        int del_position = BigPicBrowseAct.getPosition(this.activity.activity);
        Intent intent = new Intent();
        intent.putExtra("delPosition", del_position);
        this.activity.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.activity.finish();
        // 0, 0 removes the transition animation, so the screen closes at once.
        this.activity.activity.overridePendingTransition(0, 0);
    }
}
