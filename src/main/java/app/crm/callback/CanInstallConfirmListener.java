/*
 * Returns the installation list to the caller with RESULT_OK and closes the screen, but only when
 * at least one item is selected; otherwise the click does nothing.
 */
package app.crm.callback;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.jalverix.quarolor.crm.activity.CanInstallListAct;

import java.util.ArrayList;

public class CanInstallConfirmListener implements View.OnClickListener {

    public final CanInstallListAct activity;

    public CanInstallConfirmListener(CanInstallListAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (CanInstallListAct.getSelectedList(activity).size() > 0) {
            Intent intent = new Intent();
            // The full data list, not the selection, goes under datas, and the cast requires an
            // ArrayList of Parcelable beans.
            intent.putParcelableArrayListExtra("datas", (ArrayList<? extends Parcelable>) CanInstallListAct.getDataList(activity));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
