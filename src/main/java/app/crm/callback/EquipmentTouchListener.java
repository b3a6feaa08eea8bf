/*
 * Touch listener for the equipment picker that, on a move event, hides the soft keyboard and gives
 * focus to the list view. It returns false for every event, so the touch still goes on to normal
 * scrolling and clicks.
 */
package app.crm.callback;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmSelectEquipmentNumberAct;

import app.util2.AppUtils;

public class EquipmentTouchListener implements View.OnTouchListener {
    public final CrmSelectEquipmentNumberAct activity;

    /**
     * {@link EquipmentTouchListener} 的构造子
     *
     * @param activity
     */
    public EquipmentTouchListener(CrmSelectEquipmentNumberAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(activity);
            // The list is made focusable, including in touch mode, so that requestFocus can move
            // focus onto it.
            CrmSelectEquipmentNumberAct.getListView(activity).setFocusable(true);
            CrmSelectEquipmentNumberAct.getListView(activity).setFocusableInTouchMode(true);
            CrmSelectEquipmentNumberAct.getListView(activity).requestFocus();
        }
        return false;
    }
}
