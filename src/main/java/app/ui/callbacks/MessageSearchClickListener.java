/*
 * Click handler that leaves the message search screen through the activity's goBack, so the
 * activity decides how it exits.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.MessageSearchAct;

public class MessageSearchClickListener implements View.OnClickListener
{
    public final MessageSearchAct activity;

    public MessageSearchClickListener(MessageSearchAct act)
    {
        this.activity = act;
    }

    @Override
    public void onClick(View v)
    {
        MessageSearchAct.goBack(activity);
    }
}
