/*
 * Long-click listener for the customer service chat that returns false, so the event is not
 * consumed and other handling still runs.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.CsChatActivity;

public class CsChatLongClickListener implements View.OnLongClickListener {
    public final CsChatActivity activity;

    public CsChatLongClickListener(CsChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
