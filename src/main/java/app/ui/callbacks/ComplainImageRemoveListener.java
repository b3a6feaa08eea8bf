/*
 * Click handler tied to one picture slot of the complaint form. It removes the path at its fixed
 * position and asks the activity to rebuild the pictures, passing no new ones.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.ComplainActivity;

import java.util.Collection;

public class ComplainImageRemoveListener implements View.OnClickListener
{
    public final ComplainActivity activity;
    public final int position;

    public ComplainImageRemoveListener(ComplainActivity activity, int position)
    {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        // Skips a position at or past the end of the list, which a listener created before the
        // list shrank can hold.
        if (position < activity.picPaths.size())
        {
            activity.picPaths.remove(position);
            activity.addPics((Collection) null);
        }
    }
}
