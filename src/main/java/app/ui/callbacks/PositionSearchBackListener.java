/*
 * Click handler for the back control on the location search screen; it calls the activity's
 * onBackPressed, so it behaves like the system back key.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.SendPositionSearchActivity;

public class PositionSearchBackListener implements View.OnClickListener
{
    public final SendPositionSearchActivity activity;

    public PositionSearchBackListener(SendPositionSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
