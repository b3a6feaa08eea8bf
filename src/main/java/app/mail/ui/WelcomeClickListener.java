package app.mail.ui;

import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.email.activity.MailWelcomeActivity;

import app.plugin.PluginIntentProvider;
import app.plugin.PluginRegistry;

public class WelcomeClickListener implements View.OnClickListener {

    public final MailWelcomeActivity activity;

    public WelcomeClickListener(MailWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The welcome screen always closes; if no intent provider is registered, nothing else
        // opens.
        activity.finish();

        PluginRegistry registry = PluginRegistry.INSTANCE;

        PluginIntentProvider provider = registry.get(PluginIntentProvider.class);

        if (provider != null) {
            Intent intent = provider.buildIntent(MailWelcomeActivity.getWelcomeContext(activity));
            activity.startActivity(intent);
        }
    }
}
