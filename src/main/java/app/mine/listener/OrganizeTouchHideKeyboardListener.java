/*
 * Hides the keyboard on every touch event on the view, not only on movement. It returns false so
 * the view still handles the touch itself.
 */
package app.mine.listener;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.mine.activity.QueryByOrganizeAct;

import app.util2.AppUtils;

/**
 * 触摸屏幕，隐藏键盘
 */
public class OrganizeTouchHideKeyboardListener implements View.OnTouchListener {

    public final QueryByOrganizeAct activity;

    public OrganizeTouchHideKeyboardListener(QueryByOrganizeAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AppUtils.hideKeyboard(activity);
        return false;
    }
}
