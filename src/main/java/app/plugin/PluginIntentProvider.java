package app.plugin;

import android.content.Context;
import android.content.Intent;

/** The screen that follows the mail welcome screen: binding a mailbox. */
public interface PluginIntentProvider {
    Intent buildIntent(Context context);
}
