/*
 * Does the same as DeleteConfirmOkListener: it reports the current position as "delPosition" with
 * RESULT_OK and closes without a transition.
 */
package e.b.c.p.a.browseclick;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.jalverix.quarolor.view.bigpicbrows.activity.BigPicBrowseAct;

public class FragmentDeleteConfirmOkListener implements DialogInterface.OnClickListener {
    public final FragmentDeleteButtonListener fragment;

    public FragmentDeleteConfirmOkListener(FragmentDeleteButtonListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The position is read when the user confirms, so it is the page shown at that moment, not
        // when the dialog opened.
        int del_position = BigPicBrowseAct.getPosition(this.fragment.activity);
        Intent intent = new Intent();
        intent.putExtra("delPosition", del_position);
        this.fragment.activity.setResult(Activity.RESULT_OK, intent);
        this.fragment.activity.finish();
        this.fragment.activity.overridePendingTransition(0, 0);
    }
}
