/*
 * Runnable that shows a short toast with the text of a string resource; the text is looked up from
 * the context only when run executes, not when the task is built.
 */
package app.ui.listener;

import android.content.Context;
import android.widget.Toast;

public final class ShowToastResTask implements Runnable {

    public final Context context;
    public final int messageRes;

    public ShowToastResTask(Context context, int messageRes) {
        this.context = context;
        this.messageRes = messageRes;
    }

    @Override
    public void run() {
        Toast.makeText(context, context.getString(messageRes), Toast.LENGTH_SHORT).show();
    }
}
