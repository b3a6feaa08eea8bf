/*
 * Touch listener for the message search screen that hides the soft keyboard while the user drags.
 */
package app.ui.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.im.ui.activity.MessageSessionSearchAct;

import app.util2.AppUtils;

/**
 * 监听，用于键盘隐藏
 */
public class MessageSearchTouchListener2 implements View.OnTouchListener {
    public final MessageSessionSearchAct activity;

    public MessageSearchTouchListener2(MessageSessionSearchAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_MOVE acts; down, up and other actions pass straight through.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                AppUtils.hideKeyboard(activity);
                //关闭键盘后从新定向焦点。
                MessageSessionSearchAct.getSearchBar(activity).setFocusable(true);
                MessageSessionSearchAct.getSearchBar(activity).setFocusableInTouchMode(true);
                MessageSessionSearchAct.getSearchBar(activity).requestFocus();
                break;
        }
        // Returning false leaves every event unconsumed, so the touched view still handles
        // scrolling.
        return false;
    }
}
