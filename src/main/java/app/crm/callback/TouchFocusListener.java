/*
 * Touch listener that makes the history input box focusable, in touch mode too, and requests focus
 * for it on every touch.
 */
package app.crm.callback;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmhistoryLogAct;

public class TouchFocusListener implements View.OnTouchListener {
    public final CrmhistoryLogAct activity;

    public TouchFocusListener(CrmhistoryLogAct act) {
        activity = act;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both focus flags are set before requestFocus, because a view that is not focusable
        // cannot take focus.
        CrmhistoryLogAct.getInputEdit(activity).setFocusable(true);
        CrmhistoryLogAct.getInputEdit(activity).setFocusableInTouchMode(true);
        CrmhistoryLogAct.getInputEdit(activity).requestFocus();
        // Returning false lets the touched view still handle the event as usual.
        return false;
    }
}
