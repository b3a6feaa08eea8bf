/*
 * Wraps a call to the chat activity's refreshConferenceState in a Runnable, so the refresh can be
 * scheduled to run later.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.ChatActivity;

public class ChatActivityRunnable implements Runnable
{
    public final ChatActivity activity;

    public ChatActivityRunnable(ChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.refreshConferenceState();
    }
}
