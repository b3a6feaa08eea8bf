/*
 * Dialog button handler that opens the system Settings screen by starting Settings.ACTION_SETTINGS
 * from the collection-work fragment; it acts the same whichever button it is attached to.
 */
package app.fenvorix.listener2;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.jalverix.quarolor.crm.fenvorix.ui.fragment.DCCollectionWorkFragment;

public class OpenSettingsListener implements DialogInterface.OnClickListener {
    public final DCCollectionWorkFragment fragment;

    public OpenSettingsListener(DCCollectionWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        fragment.startActivity(intent);
    }

}
