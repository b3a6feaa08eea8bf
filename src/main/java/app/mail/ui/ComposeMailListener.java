/*
 * Opens the compose screen through the IntentProvider plugin when one is registered.
 */
package app.mail.ui;

import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.email.activity.InBoxActivity;

import app.plugin.IntentProvider;
import app.plugin.PluginRegistry;

public class ComposeMailListener implements View.OnClickListener {
    public final InBoxActivity activity;

    public ComposeMailListener(InBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentProvider plugin = PluginRegistry.INSTANCE.get(IntentProvider.class);
        // Without a plugin the click does nothing. Request code 1 differs from the code 2 used to
        // open a mail's detail screen.
        if (plugin != null) {
            Intent intent = plugin.createComposeIntent(activity);
            activity.startActivityForResult(intent, 1);
        }
    }
}
