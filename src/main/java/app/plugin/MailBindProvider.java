package app.plugin;

import android.content.Context;
import android.content.Intent;

/**
 * The advanced mailbox binding screen (server settings by hand); it reads the typed address and
 * password from the "name" and "password" extras.
 */
public interface MailBindProvider {
    Intent createBindIntent(Context context);
}
