/*
 * Touch listener that hides the soft keyboard on every touch, using the search button's window
 * token to identify the window. It returns false, so the touch is not consumed and the touched
 * view still handles it normally.
 */
package app.crm.callback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalverix.quarolor.crm.activity.CrmSearchAct;

/**
 * CRM搜索 - 触摸隐藏键盘监听器
 */
public class CrmSearchTouchListener implements View.OnTouchListener {

    private final CrmSearchAct activity;

    public CrmSearchTouchListener(CrmSearchAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(CrmSearchAct.getSearchButton(activity).getWindowToken(), 0);
        return false;
    }
}
