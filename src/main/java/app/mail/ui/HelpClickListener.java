/*
 * Opens the usage help page in a web screen that the IntentProvider plugin supplies.
 */
package app.mail.ui;

import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.email.activity.BindMailActivity;

import app.plugin.IntentProvider;
import app.plugin.PluginRegistry;

public class HelpClickListener implements View.OnClickListener {
    public final BindMailActivity activity;

    public HelpClickListener(BindMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentProvider plugin = PluginRegistry.INSTANCE.get(IntentProvider.class);
        // If no plugin is registered, the click does nothing. The page address reaches the web
        // screen through the url extra.
        if (plugin != null) {
            Intent intent = plugin.createWebIntent(activity);
            intent.putExtra("url", "http://help.example/usingHelp.html");
            activity.startActivity(intent);
        }
    }
}
