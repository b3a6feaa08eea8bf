/*
 * Opens the system wireless settings screen on click, using the action string behind
 * Settings.ACTION_WIRELESS_SETTINGS and starting it from the context given at construction rather
 * than from the clicked view.
 */
package app.home.popup;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.view.MutiStatusView;

public class WirelessSettingsClickListener implements View.OnClickListener {
    public final MutiStatusView statusView;
    public final Context context;

    public WirelessSettingsClickListener(MutiStatusView view, Context context) {
        this.statusView = view;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent wirelessSettings = new Intent("android.settings.WIRELESS_SETTINGS");
        context.startActivity(wirelessSettings);
    }
}
