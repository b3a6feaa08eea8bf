/*
 * Runnable that shows the stored message as a short toast each time run is called.
 */
package app.ui.listener;

import android.content.Context;
import android.widget.Toast;

public final class ShowToastTask implements Runnable {

    public final Context context;
    public final String message;

    public ShowToastTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
