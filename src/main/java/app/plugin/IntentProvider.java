package app.plugin;

import android.content.Context;
import android.content.Intent;

/**
 * Screens of the host app that the mail screens open: the mail editor and the web page viewer
 * (which reads the page from the "url" extra).
 */
public interface IntentProvider {
    Intent createComposeIntent(Context context);

    Intent createWebIntent(Context context);
}
