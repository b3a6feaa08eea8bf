/*
 * Touch listener that hides the soft keyboard while a finger drags across the edit screen and
 * moves focus to the content layout so that no text field keeps the cursor.
 */
package app.fenvorix.listener;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.crm.fenvorix.ui.activity.DCCollectionWorkEditAct;

import app.util2.AppUtils;

/**
 * 上门催收编辑滑动隐藏键盘监听
 */

public class HideKeyboardTouchListener implements View.OnTouchListener {
    public final DCCollectionWorkEditAct activity;

    public HideKeyboardTouchListener(DCCollectionWorkEditAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            AppUtils.hideKeyboard(activity);
            // The layout is made focusable, including in touch mode, before requestFocus;
            // otherwise the request fails and the edit field keeps focus.
            DCCollectionWorkEditAct.getContentLayout(activity).setFocusable(true);
            DCCollectionWorkEditAct.getContentLayout(activity).setFocusableInTouchMode(true);
            DCCollectionWorkEditAct.getContentLayout(activity).requestFocus();
        }
        // Returning false leaves the event unconsumed, so the view still scrolls.
        return false;
    }
}
